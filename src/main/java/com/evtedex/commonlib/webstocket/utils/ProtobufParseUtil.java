/*
 * Converts protobuf string fields to typed values. Empty text and the placeholder "--" count as
 * absent, and the caller's default is returned for them; each overload is independent and keeps no
 * state.
 */
package com.evtedex.commonlib.webstocket.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

public class ProtobufParseUtil {
    public static boolean getProtobufValue(String value, boolean defaultValue) {
        // 字符串为空不处理
        if (TextUtils.isEmpty(value) || "--".equals(value)) {
            return defaultValue;
        } else {
            // Any text other than "true" in any letter case, such as "yes" or "1", gives false
            // rather than the default.
            return Boolean.parseBoolean(value);
        }
    }

    public static BigDecimal getProtobufValue(String value, BigDecimal defaultValue) {
        // 字符串为空不处理
        if (TextUtils.isEmpty(value) || "--".equals(value)) {
            return defaultValue;
        }

        BigDecimal valueBD;
        try {
            // Malformed text such as "1,5" throws here and falls back to the default.
            valueBD = new BigDecimal(value);
        } catch (Exception e) {
            valueBD = defaultValue;
        }
        return valueBD;
    }

    public static String getProtobufValue(String value, String defaultValue) {
        // 字符串为空不处理
        if (TextUtils.isEmpty(value) || "--".equals(value)) {
            return defaultValue;
        } else {
            return value;
        }
    }

    public static int getProtobufValue(String value, int defaultValue) {
        // 字符串为空不处理
        if (TextUtils.isEmpty(value) || "--".equals(value)) {
            return defaultValue;
        }

        // For "12a" the parse fails, the stack trace is printed and the default is kept.
        int valueInt = defaultValue;
        try {
            valueInt = Integer.parseInt(value);
        } catch (NumberFormatException exception) {
            exception.printStackTrace();
        }
        return valueInt;
    }
}
