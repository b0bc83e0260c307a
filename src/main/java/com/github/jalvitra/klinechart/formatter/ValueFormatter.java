/*
 * Formats indicator and price values to three decimal places and passes raw strings to the shared
 * decimal formatting tool.
 */
package com.github.jalvitra.klinechart.formatter;

import com.github.jalvitra.klinechart.base.IValueFormatter;
import com.github.jalvitra.klinechart.utils.DecimalFormatTool;

import java.util.Locale;

public class ValueFormatter implements IValueFormatter {

    private int priceMinNumber;

    @Override
    public String formatIndicator(double indicator) {
        // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale, so 1.5
        // becomes 1.500.
        return String.format(Locale.ENGLISH, "%.3f", indicator);
    }

    @Override
    public String formatPrice(double price) {
        return String.format(Locale.ENGLISH, "%.3f", price);
    }

    @Override
    public String formatStr(String str, boolean flag) {
        return DecimalFormatTool.getFormattedDecimalV2(str,flag);
    }

    public int getPriceMinNumber() {
        return priceMinNumber;
    }

    public void setPriceMinNumber(int priceMinNumber) {
        this.priceMinNumber = priceMinNumber;
    }
}
