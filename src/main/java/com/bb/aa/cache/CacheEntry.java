package com.bb.aa.cache;

/**
 * A cached value with the time it was made.
 */
public class CacheEntry<T> {

    private final T value;
    private final long createdAt;

    public CacheEntry(T value) {
        this.value = value;
        this.createdAt = System.currentTimeMillis();
    }

    public T getValue() {
        return value;
    }

    /** true while the entry is younger than thresholdMs. */
    public boolean isValid(long thresholdMs) {
        return System.currentTimeMillis() - createdAt < thresholdMs;
    }
}
