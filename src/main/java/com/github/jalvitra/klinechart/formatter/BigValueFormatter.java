/*
 * Formats numbers into short strings by dividing large magnitudes by the biggest matching power of
 * a thousand and appending K, M, B or T. Indicator and price calls both go through formatWithUnit.
 * formatStr parses the text first and returns the input unchanged when parsing fails.
 */
package com.github.jalvitra.klinechart.formatter;

import com.github.jalvitra.klinechart.base.IValueFormatter;
import com.github.jalvitra.klinechart.utils.DecimalFormatTool;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigValueFormatter implements IValueFormatter {

   /**
    * Paired by index with suffixes, so both arrays must keep the same length and order.
    */
   private long[] thresholds = {1000, 1000000, 1000000000, 1000000000000L};
   private String[] suffixes = {"K", "M", "B", "T"};

    private String formatWithUnit(double value) {
        // NaN and infinities have no decimal form, so they are returned as their plain text.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Scanning from the largest threshold down picks the biggest unit: 2,500,000 skips 1e12
        // and 1e9, matches 1e6, and passes 2.500 on before appending M.
        for (int i = thresholds.length - 1; i >= 0; i--) {
            if (Math.abs(value) >= thresholds[i]) {
                value /= thresholds[i];
                return DecimalFormatTool.getFormattedDecimal(BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).toPlainString(),true) + suffixes[i];
            }
        }
        return DecimalFormatTool.getFormattedDecimal(BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).toPlainString(),true);
    }

    @Override
    public String formatIndicator(double indicator) {
        return formatWithUnit(indicator);
    }

    @Override
    public String formatPrice(double price) {
        return formatWithUnit(price);
    }

    @Override
    public String formatStr(String str, boolean flag) {
        try {
            return formatIndicator(Double.parseDouble(str));

        } catch (Exception e) {
            return str;
        }

    }
}
