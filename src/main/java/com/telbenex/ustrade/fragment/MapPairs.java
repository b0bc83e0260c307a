/*
 * Wraps the two key-value pairs as AbstractMap.SimpleEntry objects, first pair first, and returns
 * the Map that MapUtils.ofEntries builds from that two-entry array.
 */
package com.telbenex.ustrade.fragment;

import util.MapUtils;

import java.util.AbstractMap;
import java.util.Map;

public abstract class MapPairs {
    public static Map mapOf(Object pair1First, Object pair1Second, Object pair2First, Object pair2Second) {
        Map.Entry[] arr = new Map.Entry[2];
        arr[0] = new AbstractMap.SimpleEntry(pair1First, pair1Second);
        arr[1] = new AbstractMap.SimpleEntry(pair2First, pair2Second);
        return MapUtils.ofEntries(arr);
    }
}
