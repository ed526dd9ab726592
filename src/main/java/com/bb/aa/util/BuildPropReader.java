package com.bb.aa.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Loads build.prop from the system root directory and passes read calls through to the loaded
 * Properties.
 */
public class BuildPropReader {
    public static BuildPropReader instance;
    public Properties properties;

    /**
     * If construction throws, instance stays null and the next call reads the file again. After a
     * successful load, values are never refreshed.
     */
    public static BuildPropReader getInstance() throws IOException { if(instance == null) instance = new BuildPropReader(); return instance; }

    public BuildPropReader() throws IOException {
        super();
        properties = new Properties();
        File buildProp = new File(Environment.getRootDirectory(), "build.prop");
        // A missing file throws IOException rather than giving an empty property set.
        if(!buildProp.exists()) throw new IOException();
        // Properties parses key=value lines. A key with an empty value still makes containsKey
        // return true.
        FileInputStream in = new FileInputStream(buildProp);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    /**
     * Returns {@code true} if the specified object is a key in this property
     * list, {@code false} otherwise.
     *
     * @param key key to search for.
     */
    public boolean containsKey(Object key) { return properties.containsKey(key); }

    /**
     * Returns {@code true} if the specified object is a value in this property
     * list, {@code false} otherwise.
     *
     * @param value the value to search for.
     */
    public boolean containsValue(Object value) { return properties.containsValue(value); }

    /**
     * Returns a {@link Set} of the key/value pairs in this property list.
     *
     * @return a Set of key/value pairs for each entry in this property list.
     */
    public Set<Map.Entry<Object, Object>> entrySet() { return properties.entrySet(); }

    /**
     * Searches for the property with the specified name.
     *
     * @param name the name of the property to find.
     * @return the named property value, or null if it can't be found.
     */
    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    /**
     * Searches for the property with the specified key in this property list.
     * The method returns the default value argument if the property is not found.
     *
     * @param key the key to search for.
     * @param defaultValue the value returned if the property is not found.
     * @return the value for the given key
     */
    public String getPropertyOrDefault(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    /**
     * Gets the set of the keys of this property list.
     *
     * @return the set of keys of this property list.
     */
    public Set keySet() {
        return properties.keySet();
    }

    /**
     * Returns an enumeration of the keys in this property list.
     *
     * @return an enumeration of the keys in this property list.
     */
    public Enumeration keys() { return properties.keys(); }

    public boolean isEmpty() { return properties.isEmpty(); }

    /**
     * Returns the number of elements in this property list.
     *
     * @return the number of elements in this property list.
     */
    public int size() { return properties.size(); }

    /**
     * Returns a collection of the values of this property list.
     *
     * @return a collection of the values of this property list.
     */
    public Collection values() { return properties.values(); }
}
