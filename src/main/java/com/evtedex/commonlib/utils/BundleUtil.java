/*
 * Copies a map of values into a new Bundle, choosing the typed put method from each value's
 * runtime class; a null map gives an empty Bundle.
 */
package com.evtedex.commonlib.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class BundleUtil {

    public  static @NonNull Bundle mapToBundle(@Nullable Map<String, Object> params) {

        Bundle bundle = new Bundle();

        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {

                Object value = entry.getValue();
                // String is tested before CharSequence so plain strings are stored with putString;
                // null values and types not listed, such as Short or nested maps, are skipped
                // without error.
                if (value instanceof String) {
                    bundle.putString(entry.getKey(), (String) value);
                } else if (value instanceof Integer) {
                    bundle.putInt(entry.getKey(), (Integer) value);
                } else if (value instanceof CharSequence) {
                    bundle.putCharSequence(entry.getKey(), (CharSequence) value);
                } else if (value instanceof Long) {
                    bundle.putLong(entry.getKey(), (Long) value);
                } else if (value instanceof Double) {
                    bundle.putDouble(entry.getKey(), (Double) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(entry.getKey(), (Float) value);
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(entry.getKey(), (Boolean) value);
                }

            }
        }

        return bundle;
    }
}
