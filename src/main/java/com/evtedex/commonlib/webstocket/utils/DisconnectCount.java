package com.evtedex.commonlib.webstocket.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The last maxSize entries in the order they were put; older entries drop out first.
 */
public class DisconnectCount<K, V> {
    private final LinkedHashMap<K, V> entries;

    public DisconnectCount(final int maxSize) {
        entries = new LinkedHashMap<K, V>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > maxSize;
            }
        };
    }

    public synchronized void put(K key, V value) {
        entries.put(key, value);
    }

    public synchronized int size() {
        return entries.size();
    }

    /**
     * The value of the oldest entry kept, or null when there is none.
     */
    public synchronized V getFistValue() {
        for (V value : entries.values()) {
            return value;
        }
        return null;
    }
}
