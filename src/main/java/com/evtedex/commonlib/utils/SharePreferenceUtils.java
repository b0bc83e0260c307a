/*
 * Reads and writes typed values in a private preferences file named by the caller, with short
 * overloads that fix the name to "BBAE". Each access opens the file through getSharedPreferences,
 * and every write or removal ends in commit, which writes synchronously before the method returns.
 * "BBAE" is a different file name from SPUtility.SP_NAME.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

public class SharePreferenceUtils {
    /**
     * Same committed write as setBoolean; nothing here defers it.
     */
    public static void applyBoolean(String key, Boolean value, Context context) {
        applyBoolean("BBAE", key, value, context);
    }

    public static void applyInt(String key, int value, Context context) {
        applyInt("BBAE", key, value, context);
    }

    /**
     * Removes every key in the "BBAE" file only.
     */
    public static void clearAll(Context context) {
        clearAll("BBAE", context);
    }

    /**
     * A null defaultValue throws NullPointerException on unboxing, and so does a null value passed
     * to the setters.
     */
    public static Boolean getBoolean(String key, Boolean defaultValue, Context context) {
        return getBoolean("BBAE", key, defaultValue, context);
    }

    public static float getFloat(String key, float defaultValue, Context context) {
        return getFloat("BBAE", key, defaultValue, context);
    }

    public static int getInt(String key, int defaultValue, Context context) {
        return getInt("BBAE", key, defaultValue, context);
    }

    public static long getLong(String key, long defaultValue, Context context) {
        return getLong("BBAE", key, defaultValue, context);
    }

    /**
     * Every other method opens its file here; MODE_PRIVATE keeps it to this app.
     */
    public static SharedPreferences getSharedPreferences(String fileName, Context context) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue, Context context) {
        return getString("BBAE", key, defaultValue, context);
    }

    public static void remove(String key, Context context) {
        remove("BBAE", key, context);
    }

    public static void setBoolean(String key, Boolean value, Context context) {
        setBoolean("BBAE", key, value, context);
    }

    public static void setFloat(String fileName, String key, float value, Context context) {
        getSharedPreferences(fileName, context).edit().putFloat(key, value).commit();
    }

    /**
     * Same write as setFloat on the "BBAE" file.
     */
    public static void setFoat(String key, float value, Context context) {
        setFloat("BBAE", key, value, context);
    }

    public static void setInt(String key, int value, Context context) {
        setInt("BBAE", key, value, context);
    }

    public static void setLong(String key, long value, Context context) {
        setLong("BBAE", key, value, context);
    }

    public static void setString(String key, String value, Context context) {
        setString("BBAE", key, value, context);
    }

    public static void applyBoolean(String fileName, String key, Boolean value, Context context) {
        // The boolean that commit returns is not passed back to the caller.
        getSharedPreferences(fileName, context).edit().putBoolean(key, value.booleanValue()).commit();
    }

    public static void applyInt(String fileName, String key, int value, Context context) {
        getSharedPreferences(fileName, context).edit().putInt(key, value).commit();
    }

    public static void clearAll(String fileName, Context context) {
        // Empties only the named file; other preference files keep their keys.
        getSharedPreferences(fileName, context).edit().clear().commit();
    }

    public static Boolean getBoolean(String fileName, String key, Boolean defaultValue, Context context) {
        // Unboxes defaultValue and boxes the stored boolean again, so the result is never null.
        return Boolean.valueOf(getSharedPreferences(fileName, context).getBoolean(key, defaultValue.booleanValue()));
    }

    public static float getFloat(String fileName, String key, float defaultValue, Context context) {
        // SharedPreferences throws ClassCastException when the key holds a value of another type;
        // the same holds for the other typed getters here.
        return getSharedPreferences(fileName, context).getFloat(key, defaultValue);
    }

    public static int getInt(String fileName, String key, int defaultValue, Context context) {
        return getSharedPreferences(fileName, context).getInt(key, defaultValue);
    }

    public static long getLong(String fileName, String key, long defaultValue, Context context) {
        return getSharedPreferences(fileName, context).getLong(key, defaultValue);
    }

    public static String getString(String fileName, String key, String defaultValue, Context context) {
        return getSharedPreferences(fileName, context).getString(key, defaultValue);
    }

    public static void remove(String fileName, String key, Context context) {
        getSharedPreferences(fileName, context).edit().remove(key).commit();
    }

    public static void setBoolean(String fileName, String key, Boolean value, Context context) {
        getSharedPreferences(fileName, context).edit().putBoolean(key, value.booleanValue()).commit();
    }

    public static void setInt(String fileName, String key, int value, Context context) {
        getSharedPreferences(fileName, context).edit().putInt(key, value).commit();
    }

    public static void setLong(String fileName, String key, long value, Context context) {
        getSharedPreferences(fileName, context).edit().putLong(key, value).commit();
    }

    public static void setString(String fileName, String key, String value, Context context) {
        // Per SharedPreferences, putString with a null value removes the key.
        getSharedPreferences(fileName, context).edit().putString(key, value).commit();
    }

    public static void remove(List<String> keys, Context context) {
        remove("BBAE", keys, context);
    }

    public static void remove(String fileName, List<String> keys, Context context) {
        // A null or empty list returns before the file is opened.
        if (keys == null || keys.size() == 0) {
            return;
        }
        // All keys go into one editor so a single commit removes them together; absent or repeated
        // keys do no harm.
        SharedPreferences.Editor edit = getSharedPreferences(fileName, context).edit();
        for (String key : keys) {
            edit.remove(key);
        }
        edit.commit();
    }
}
