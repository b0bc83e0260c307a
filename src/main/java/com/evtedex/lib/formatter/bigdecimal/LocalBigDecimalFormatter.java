/*
 * Formats a BigDecimal with the separators of a given Locale, building the same flag-driven
 * pattern as CustomBigDecimalFormatter. A currency flag writes DecimalFormat's currency
 * placeholder, which prints the locale's symbol or the one set through currencySymbol. Unlike the
 * configurator-based formatter, it adds no suffix, uses no negative subpattern and normalizes only
 * the exact text "-0".
 */
package com.evtedex.lib.formatter.bigdecimal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public class LocalBigDecimalFormatter extends AbsBigDecimalFormatter {

    private final Locale locale;
    private RoundingMode roundingMode;
    private String currencySymbolText;

    public LocalBigDecimalFormatter(BigDecimal value, Locale locale) {
        super(value);
        this.locale = locale;
    }

    @Override
    public AbsBigDecimalFormatter currencySymbol(String currencySymbol) {
        this.currencySymbolText = currencySymbol;
        return this;
    }

    @Override
    public BigDecimal getBigDecimal() {
        if (getValue() == null) {
            // getValue already falls back to defaultValue, so null here means there is nothing to
            // format and zero is returned.
            return BigDecimal.ZERO;
        }
        try {
            if (roundingMode == null) {
                roundingMode = RoundingMode.HALF_EVEN;
            }
            if (scale > -1) {
                return getValue().setScale(scale, roundingMode);
            }
            return getValue();
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    @Override
    public String getResult() {
        if (getValue() == null) {
            // Returned without the suffix.
            return defaultResult;
        }
        NumberFormat nf = NumberFormat.getInstance(locale);
        DecimalFormat df;
        if (nf instanceof DecimalFormat) {
            df = (DecimalFormat) nf;
        } else {
            df = new DecimalFormat();
            // Falls back to US symbols when the locale's NumberFormat is not a DecimalFormat.
            df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        }
        DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
        // The symbols are a copy, so the currency symbol applies only once they are set back on
        // the format.
        if (currencySymbolText != null) {
            symbols.setCurrencySymbol(currencySymbolText);
            df.setDecimalFormatSymbols(symbols);
        }
        if (roundingMode != null) {
            df.setRoundingMode(roundingMode);
        }
        StringBuilder builder = new StringBuilder();
        if (isFlag(FLAG_THOUSANDS_SEPARATOR)) {
            builder.append("#,##");
        } else {
            builder.append("#");
        }

        BigDecimal fraction = getValue().remainder(BigDecimal.ONE);
        if (isFlag(FLAG_STRIP_ALL_ZEROS_DECIMAL) && BigDecimal.ZERO.compareTo(fraction) == 0) {
            builder.append("0");
        } else if (isFlag(FLAG_DECIMAL)) {
            builder.append("0");
            if (scale > 0) {
                builder.append('.');
            }
            for (int i = 0; i < scale; ++i) {
                builder.append('0');
            }
        } else {
            // 如果需要保留原精度，那么应该考虑对整数部分使用#占位，以做千分位格式化
            // toPlainString 始终使用 '.' 作为小数点，与区域设置无关
            String plainFraction = fraction.abs().toPlainString();
            if (plainFraction.indexOf('.') > -1) {
                builder.append(plainFraction.replaceAll("\\d", "0"));
            } else {
                builder.append("0");
            }
        }

        StringBuilder pattern = new StringBuilder();
        String currencySymbol = "";
        if (isFlag(FLAG_CURRENCY)) {
            // The currency placeholder, which DecimalFormat replaces with the symbols' currency
            // symbol when formatting.
            currencySymbol = "\u00a4";
        }
        // Zero and negatives keep the plain pattern; 5 prints "+5".
        if (isFlag(FLAG_SIGN) && getValue().compareTo(BigDecimal.ZERO) > 0) {
            pattern.append('+');
            pattern.append(currencySymbol);
            pattern.append(builder);
        } else {
            pattern.append(currencySymbol);
            pattern.append(builder);
        }
        // Pattern characters are fixed, ',' for grouping and '.' for decimals, while output uses
        // the locale's symbols: with Locale.GERMANY and split, 1234.5 prints "1.234,5".
        df.applyPattern(pattern.toString());
        String result = df.format(getValue());
        // Only this exact text is normalized; -0.4 with integer() gives "0".
        if (Objects.equals(result, "-0")) {
            result = "0";
        }
        if (isFlag(FLAG_PERCENT)) {
            result += "%";
        }
        return result;
    }

    @Override
    public AbsBigDecimalFormatter roundingMode(RoundingMode roundingMode) {
        this.roundingMode = roundingMode;
        return this;
    }
}
