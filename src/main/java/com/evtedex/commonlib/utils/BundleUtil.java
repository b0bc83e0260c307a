package com.evtedex.commonlib.utils;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

public class BundleUtil {

    public  static @NonNull Bundle mapToBundle(@Nullable Map<String, Object> params) {

        Bundle bundle = new Bundle();

        // A null map yields an empty Bundle, never null.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {

                Object obj = entry.getValue();
                // String is tested before CharSequence, so plain strings use putString and other
                // CharSequences keep putCharSequence.
                if (obj instanceof String) {
                    bundle.putString(entry.getKey(), (String) obj);
                } else if (obj instanceof Integer) {
                    bundle.putInt(entry.getKey(), (Integer) obj);
                } else if (obj instanceof CharSequence) {
                    bundle.putCharSequence(entry.getKey(), (CharSequence) obj);
                } else if (obj instanceof Long) {
                    bundle.putLong(entry.getKey(), (Long) obj);
                } else if (obj instanceof Double) {
                    bundle.putDouble(entry.getKey(), (Double) obj);
                } else if (obj instanceof Float) {
                    bundle.putFloat(entry.getKey(), (Float) obj);
                } else if (obj instanceof Boolean) {
                    // Null values and any other type are skipped without error, so the Bundle can
                    // hold fewer keys than the map.
                    bundle.putBoolean(entry.getKey(), (Boolean) obj);
                }

            }
        }

        return bundle;
    }
}
