package com.evtedex.commonlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * Methods without a file-name argument use the file "BBAE". That name differs in case from
 * SPUtility.SP_NAME ("bbae"), so they touch different preference files.
 */
public class SharePreferenceUtils {
    /**
     * Despite the name, this calls commit() and blocks until the write is persisted.
     */
    public static void applyBoolean(String str, Boolean bool, Context context) {
        applyBoolean("BBAE", str, bool, context);
    }

    public static void applyInt(String str, int i, Context context) {
        applyInt("BBAE", str, i, context);
    }

    public static void clearAll(Context context) {
        clearAll("BBAE", context);
    }

    /**
     * A null bool default throws NullPointerException on unboxing, and so does a null bool passed
     * to the setters.
     */
    public static Boolean getBoolean(String str, Boolean bool, Context context) {
        return getBoolean("BBAE", str, bool, context);
    }

    public static float getFloat(String str, float f, Context context) {
        return getFloat("BBAE", str, f, context);
    }

    public static int getInt(String str, int i, Context context) {
        return getInt("BBAE", str, i, context);
    }

    public static long getLong(String str, long j, Context context) {
        return getLong("BBAE", str, j, context);
    }

    public static SharedPreferences getSharedPreferences(String str, Context context) {
        return context.getSharedPreferences(str, 0);
    }

    public static String getString(String str, String str2, Context context) {
        return getString("BBAE", str, str2, context);
    }

    public static void remove(String str, Context context) {
        remove("BBAE", str, context);
    }

    public static void setBoolean(String str, Boolean bool, Context context) {
        setBoolean("BBAE", str, bool, context);
    }

    public static void setFloat(String str, String str2, float f, Context context) {
        getSharedPreferences(str, context).edit().putFloat(str2, f).commit();
    }

    /**
     * Same as setFloat on "BBAE".
     */
    public static void setFoat(String str, float f, Context context) {
        setFloat("BBAE", str, f, context);
    }

    public static void setInt(String str, int i, Context context) {
        setInt("BBAE", str, i, context);
    }

    public static void setLong(String str, long j, Context context) {
        setLong("BBAE", str, j, context);
    }

    public static void setString(String str, String str2, Context context) {
        setString("BBAE", str, str2, context);
    }

    /**
     * Uses commit(), not apply(), like every writer in this class.
     */
    public static void applyBoolean(String str, String str2, Boolean bool, Context context) {
        getSharedPreferences(str, context).edit().putBoolean(str2, bool.booleanValue()).commit();
    }

    public static void applyInt(String str, String str2, int i, Context context) {
        getSharedPreferences(str, context).edit().putInt(str2, i).commit();
    }

    public static void clearAll(String str, Context context) {
        getSharedPreferences(str, context).edit().clear().commit();
    }

    public static Boolean getBoolean(String str, String str2, Boolean bool, Context context) {
        return Boolean.valueOf(getSharedPreferences(str, context).getBoolean(str2, bool.booleanValue()));
    }

    public static float getFloat(String str, String str2, float f, Context context) {
        return getSharedPreferences(str, context).getFloat(str2, f);
    }

    public static int getInt(String str, String str2, int i, Context context) {
        return getSharedPreferences(str, context).getInt(str2, i);
    }

    public static long getLong(String str, String str2, long j, Context context) {
        return getSharedPreferences(str, context).getLong(str2, j);
    }

    public static String getString(String str, String str2, String str3, Context context) {
        return getSharedPreferences(str, context).getString(str2, str3);
    }

    public static void remove(String str, String str2, Context context) {
        getSharedPreferences(str, context).edit().remove(str2).commit();
    }

    public static void setBoolean(String str, String str2, Boolean bool, Context context) {
        getSharedPreferences(str, context).edit().putBoolean(str2, bool.booleanValue()).commit();
    }

    public static void setInt(String str, String str2, int i, Context context) {
        getSharedPreferences(str, context).edit().putInt(str2, i).commit();
    }

    public static void setLong(String str, String str2, long j, Context context) {
        getSharedPreferences(str, context).edit().putLong(str2, j).commit();
    }

    public static void setString(String str, String str2, String str3, Context context) {
        getSharedPreferences(str, context).edit().putString(str2, str3).commit();
    }

    public static void remove(List<String> list, Context context) {
        remove("BBAE", list, context);
    }

    /**
     * A null or empty list returns without opening an editor. All keys are removed in a single
     * commit.
     */
    public static void remove(String str, List<String> list, Context context) {
        if (list == null || list.size() == 0) {
            return;
        }
        SharedPreferences.Editor edit = getSharedPreferences(str, context).edit();
        for (String str2 : list) {
            edit.remove(str2);
        }
        edit.commit();
    }
}
