package com.bb.aa.config;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.dorvezo.in.ui.App;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's persistent key/value store (one file per name, the default file for getInstance()).
 * It sits on blankj SPUtils, so values written through SPUtils.getInstance() are read here too.
 * get(key, def) reads by the type of def and never returns null.
 */
public class ConfigStore {

    private static final Map<String, ConfigStore> INSTANCES = new HashMap<>();

    private final String name;

    private ConfigStore(String name) {
        this.name = name;
    }

    public static ConfigStore getInstance() {
        return getInstance("");
    }

    public static ConfigStore getDefault() {
        return getInstance("");
    }

    public static synchronized ConfigStore getInstance(String name) {
        String key = name == null ? "" : name;
        ConfigStore store = INSTANCES.get(key);
        if (store == null) {
            store = new ConfigStore(key);
            INSTANCES.put(key, store);
        }
        return store;
    }

    private SPUtils sp() {
        if (App.getInstance() != null) {
            Utils.init(App.getInstance());
        }
        return name.isEmpty() ? SPUtils.getInstance() : SPUtils.getInstance(name);
    }

    /** The stored value of any type, or null when absent. */
    public Object get(String key) {
        return sp().getAll().get(key);
    }

    /** Typed read chosen by the type of def; def when absent or stored under another type. */
    public Object get(String key, Object def) {
        SPUtils sp = sp();
        if (!sp.contains(key)) {
            return def;
        }
        try {
            if (def instanceof Integer) {
                return sp.getInt(key, (Integer) def);
            } else if (def instanceof Long) {
                return sp.getLong(key, (Long) def);
            } else if (def instanceof Boolean) {
                return sp.getBoolean(key, (Boolean) def);
            } else if (def instanceof Float) {
                return sp.getFloat(key, (Float) def);
            } else if (def instanceof String) {
                return sp.getString(key, (String) def);
            }
            Object value = sp.getAll().get(key);
            return value == null ? def : value;
        } catch (ClassCastException e) {
            return def;
        }
    }

    /** Typed write by the runtime type of value; other types are stored as their text. */
    public void put(String key, Object value) {
        SPUtils sp = sp();
        if (value == null) {
            sp.remove(key);
        } else if (value instanceof Integer) {
            sp.put(key, (Integer) value);
        } else if (value instanceof Long) {
            sp.put(key, (Long) value);
        } else if (value instanceof Boolean) {
            sp.put(key, (Boolean) value);
        } else if (value instanceof Float) {
            sp.put(key, (Float) value);
        } else {
            sp.put(key, value.toString());
        }
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        Object value = get(key, def == null ? "" : def);
        return value instanceof String ? (String) value : def;
    }

    public String getStringOrDefault(String key, String def) {
        return getString(key, def);
    }

    public String getStringValue(String key, String def) {
        return getString(key, def);
    }

    public Object getValue(String key, Object def) {
        return get(key, def);
    }

    public void setValue(String key, Object value) {
        put(key, value);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public void remove(String key) {
        sp().remove(key);
    }
}
