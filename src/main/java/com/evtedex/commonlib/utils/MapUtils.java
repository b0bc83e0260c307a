/*
 * Builds mutable HashMap instances either from parallel key and value arrays or from one to five
 * inline key-value pairs, and each call returns a new map.
 */
package com.evtedex.commonlib.utils;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

    public static <K, V> Map<K, V> newMap(K[] key, V[] value) {
        Map<K, V> m = new HashMap<K, V>();
        // Pairs are taken only up to the shorter array's length, so extra keys or values are
        // dropped: keys {a,b,c} with values {1,2} give a=1 and b=2, and a repeated key keeps its
        // later value.
        for (int i = 0, n = Math.min(key.length, value.length); i < n; i++) {
            m.put(key[i], value[i]);
        }
        return m;
    }

    public static <K, V> Map<K, V> of(K key1, V value1) {
        Map<K, V> m = new HashMap<K, V>();
        m.put(key1, value1);
        return m;
    }

    public static <K, V> Map<K, V> of(K key1, V value1, K key2, V value2) {
        Map<K, V> m = new HashMap<K, V>();
        m.put(key1, value1);
        // If key2 equals key1, this put replaces the first value and the map holds one entry.
        m.put(key2, value2);
        return m;
    }

    public static <K, V> Map<K, V> of(K key1, V value1, K key2, V value2, K key3, V value3) {
        Map<K, V> m = new HashMap<K, V>();
        m.put(key1, value1);
        m.put(key2, value2);
        m.put(key3, value3);
        return m;
    }

    public static <K, V> Map<K, V> of(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4) {
        Map<K, V> m = new HashMap<K, V>();
        m.put(key1, value1);
        m.put(key2, value2);
        m.put(key3, value3);
        m.put(key4, value4);
        return m;
    }

    public static <K, V> Map<K, V> of(K key1, V value1, K key2, V value2, K key3, V value3, K key4, V value4, K key5, V value5) {
        Map<K, V> m = new HashMap<K, V>();
        m.put(key1, value1);
        m.put(key2, value2);
        m.put(key3, value3);
        m.put(key4, value4);
        m.put(key5, value5);
        return m;
    }
}
