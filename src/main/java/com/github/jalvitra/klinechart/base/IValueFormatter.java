package com.github.jalvitra.klinechart.base;

/**
 * Prices and indicator values go through separate methods, so they can be formatted differently.
 */
public interface IValueFormatter {
    String formatStr(String value, boolean shouldLang);

    /** Formats a chart-rendered price. */
    String formatPrice(double value);

    /** Formats technical indicator values. */
    String formatIndicator(double value);
}
