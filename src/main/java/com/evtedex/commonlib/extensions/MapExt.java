/*
 * Null-tolerant map helpers: a lookup with a fallback, and conversion of a map into a Bundle by
 * the runtime type of each value.
 */
package com.evtedex.commonlib.extensions;

import android.os.Bundle;
import android.os.Parcelable;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.io.Serializable;
import java.util.Map;

public class MapExt {

    /**
     * Falls back to defaultValue for a null map, a missing key, and also a key mapped to null.
     */
    public static <V, K> V getOrDefault(Map<K, V> map, K key, V defaultValue) {
        if (null != map) {
            V value = map.get(key);
            if (null != value) {
                return value;
            }
            return defaultValue;
        }
        return defaultValue;
    }

    @NonNull
    public static Bundle toBundle(@Nullable Map<String, Object> map) {
        // A null map yields an empty bundle.
        final Bundle bundle = new Bundle();
        if (null != map) {
            // Order matters: String is tested before CharSequence and Parcelable before
            // Serializable, so a value matching both goes to the earlier putter. Types without
            // their own branch, such as Double, end up stored as Serializable.
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Character) {
                    bundle.putChar(entry.getKey(), (Character) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(entry.getKey(), (Boolean) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(entry.getKey(), (Integer) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(entry.getKey(), (Float) value);
                } else if (value instanceof Short) {
                    bundle.putShort(entry.getKey(), (Short) value);
                } else if (value instanceof Long) {
                    bundle.putLong(entry.getKey(), (Long) value);
                } else if (value instanceof String) {
                    bundle.putString(entry.getKey(), (String) value);
                } else if (value instanceof CharSequence) {
                    bundle.putCharSequence(entry.getKey(), (CharSequence) value);
                } else if (value instanceof Parcelable) {
                    bundle.putParcelable(entry.getKey(), (Parcelable) value);
                } else if (value instanceof Serializable) {
                    bundle.putSerializable(entry.getKey(), (Serializable) value);
                } else {
                    // A null value fails every instanceof test, so it lands here too and aborts
                    // the whole conversion.
                    throw new RuntimeException("unsupported type. [" + value);
                }
            }
        }
        return bundle;
    }
}
