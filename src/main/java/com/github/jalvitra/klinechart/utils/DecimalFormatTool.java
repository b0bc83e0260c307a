package com.github.jalvitra.klinechart.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number text helpers: trailing zeros are dropped; with shouldLang the device locale's separators
 * are used, otherwise '.' and no grouping.
 */
public class DecimalFormatTool {

    public static String getFormattedDecimalV2(String value) {
        return getFormattedDecimalV2(value, false);
    }

    /**
     * Without grouping. A value that is not a number is returned as it is.
     */
    public static String getFormattedDecimalV2(String value, boolean shouldLang) {
        BigDecimal number = parse(value);
        if (number == null) return value;
        String plain = strip(number).toPlainString();
        if (!shouldLang) return plain;
        char separator = DecimalFormatSymbols.getInstance(Locale.getDefault()).getDecimalSeparator();
        return plain.replace('.', separator);
    }

    /**
     * With grouping of the integer digits.
     */
    public static String getFormattedDecimal(String value, boolean shouldLang) {
        BigDecimal number = parse(value);
        if (number == null) return value;
        BigDecimal stripped = strip(number);
        DecimalFormat format = new DecimalFormat("#,##0",
                shouldLang ? DecimalFormatSymbols.getInstance(Locale.getDefault()) : DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        format.setMaximumFractionDigits(Math.max(0, stripped.scale()));
        format.setMinimumFractionDigits(Math.max(0, stripped.scale()));
        return format.format(stripped);
    }

    private static BigDecimal parse(String value) {
        if (value == null) return null;
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static BigDecimal strip(BigDecimal number) {
        if (number.signum() == 0) return BigDecimal.ZERO;
        BigDecimal stripped = number.stripTrailingZeros();
        return stripped.scale() < 0 ? stripped.setScale(0) : stripped;
    }
}
