/*
 * Formats decimal amounts as strings with a fixed number of fractional digits, rounding half up,
 * and returns a zeroed string for null input. Each method builds its own DecimalFormat, and each
 * first lets a patch registered through PatchProxy supply the result.
 */
package com.evtedex.market.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class CommonUtility {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 保留两位小数
     */
    public static String retain2Decimal(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 9938, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (str == null) {
            return "0.00";
        } else {
            // The pattern has no grouping separators and always prints two decimals, so
            // 1234567.891 gives 1234567.89 and 3 gives 3.00.
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            // Parsing through BigDecimal keeps the value exact, so "1.005" rounds to 1.01. A
            // non-numeric string makes the constructor throw NumberFormatException.
            return decimalFormat.format(new BigDecimal(str));
        }
    }

    public static String retain2Decimal(BigDecimal bigDecimal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bigDecimal}, null, changeQuickRedirect, true, 9939, new Class[]{BigDecimal.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (bigDecimal == null) {
            return "0.00";
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            String format = decimalFormat.format(bigDecimal);
            // A small negative such as -0.001 rounds to -0.00, which is replaced by 0.00.
            return "-0.00".equals(format) ? "0.00" : format;
        }
    }

    /**
     * 保留三位小数
     */
    public static String retain3Decimal(BigDecimal bigDecimal) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bigDecimal}, null, changeQuickRedirect, true, 9940, new Class[]{BigDecimal.class},
                String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else if (bigDecimal == null) {
            return "0.000";
        } else {
            // Works like the two-digit format with one more place, so 2.0005 gives 2.001.
            DecimalFormat decimalFormat = new DecimalFormat("######0.000");
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(bigDecimal);
        }
    }

}
