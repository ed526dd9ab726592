package com.bb.aa.common;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide memory cache (lost when the process ends); ConfigStore is the persistent store
 * behind it.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final ConcurrentHashMap<String, Object> cache = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** The cached value, or null. */
    public Object get(String key) {
        return key == null ? null : cache.get(key);
    }

    /** Caches the value; a null value removes the key. */
    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            cache.remove(key);
        } else {
            cache.put(key, value);
        }
    }

    /** Same as put (Kotlin writes cache[key] = value). */
    public void set(String key, Object value) {
        put(key, value);
    }
}
