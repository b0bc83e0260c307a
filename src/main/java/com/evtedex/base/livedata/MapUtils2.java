/*
 * Builds a Map from exactly four key/value pairs by wrapping each pair in a SimpleEntry and
 * passing the array to MapBuilder.ofEntries; AbsThrottleLiveData uses it for its log payload.
 */
package com.evtedex.base.livedata;

import collection.MapBuilder;

import java.util.AbstractMap;
import java.util.Map;

public abstract class MapUtils2 {

    public static Map mapOf(Object key1, Object value1, Object key2, Object value2, Object key3, Object value3, Object key4, Object value4) {
        return MapBuilder.ofEntries(new Map.Entry[]{new AbstractMap.SimpleEntry(key1, value1),
                new AbstractMap.SimpleEntry(key2, value2),
                new AbstractMap.SimpleEntry(key3, value3),
                new AbstractMap.SimpleEntry(key4, value4)});
    }
}
