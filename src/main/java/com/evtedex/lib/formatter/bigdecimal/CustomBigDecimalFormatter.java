/*
 * Formats any input as text through a java.text.DecimalFormat. The constructor converts the input
 * to a BigDecimal, leaving null when conversion fails. getResult builds a pattern from the flags:
 * "#" or "#,##" for the integer part, a fraction part chosen by the strip, decimal or
 * original-precision rule, an optional quoted currency symbol, and a '+' form for positive values.
 * The configurator's separators then replace the US ones, a negative value that rounds to zero
 * prints as zero, and "%" and the suffix are appended.
 */
package com.evtedex.lib.formatter.bigdecimal;

import com.evtedex.lib.config.IDecimalFormatStyleConfigurator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Objects;

public class CustomBigDecimalFormatter extends AbsBigDecimalFormatter {

    private final IDecimalFormatStyleConfigurator configurator;
    private RoundingMode roundingMode;
    /**
     * Used only when currency() has set FLAG_CURRENCY; stays "$" unless currencySymbol replaces
     * it.
     */
    private String currencySymbolText = "$";

    /**
     * Unconvertible input becomes a null value, so getResult falls back to defaultValue or
     * defaultResult.
     */
    public CustomBigDecimalFormatter(Object value, IDecimalFormatStyleConfigurator configurator) {
        super(toBigDecimal(value, configurator));
        this.configurator = configurator;
    }

    private static BigDecimal toBigDecimal(Object value, IDecimalFormatStyleConfigurator configurator) {
        if (value == null) {
            return null;
        }
        try {
            if (value instanceof BigDecimal) {
                return (BigDecimal) value;
            } else if (value instanceof CharSequence) {
                // Surrounding spaces are trimmed; empty text throws NumberFormatException and ends
                // as null.
                String str = value.toString().trim();
                return new BigDecimal(str);
            } else if (value instanceof Float) {
                // Going through Float.toString keeps the short decimal form, so 0.1f becomes 0.1
                // rather than a long binary expansion.
                return new BigDecimal(Float.toString((Float) value));
            } else if (value instanceof Double) {
                return new BigDecimal(Double.toString((Double) value));
            } else if (value instanceof Integer) {
                return new BigDecimal(Integer.toString((Integer) value));
            } else if (value instanceof Long) {
                return new BigDecimal(Long.toString((Long) value));
            }
            // Other types go through their text form; for example, a Short 5 becomes "5".
            return new BigDecimal(String.valueOf(value));
        } catch (NumberFormatException e) {
            System.out.println("BigDecimal Format Fail. " + value);
        }
        return null;
    }

    @Override
    public AbsBigDecimalFormatter currencySymbol(String currencySymbol) {
        this.currencySymbolText = currencySymbol;
        return this;
    }

    @Override
    public BigDecimal getBigDecimal() {
        if (getValue() == null) {
            // getValue is null only when value and defaultValue are both null, so this gives zero.
            return defaultValue == null ? BigDecimal.ZERO : defaultValue;
        }
        try {
            if (roundingMode == null) {
                // The default is stored in the field, so later calls, getResult included, use
                // HALF_EVEN too.
                roundingMode = RoundingMode.HALF_EVEN;
            }
            if (scale > -1) {
                // decimal(1) turns 1.25 into 1.2 under HALF_EVEN; if setScale throws, the fallback
                // is returned.
                return getValue().setScale(scale, roundingMode);
            }
            return getValue();
        } catch (Exception e) {
            return defaultValue == null ? BigDecimal.ZERO : defaultValue;
        }
    }

    @Override
    public String getResult() {
        if (getValue() == null) {
            return defaultResult + getSuffixOrEmpty();
        } else if (isFlag(0) && roundingMode == null) {
            return getValue().toPlainString() + getSuffixOrEmpty();
        } else {
            String result;
            Locale locale = Locale.US;
            // Starts from US symbols, so at this point the decimal separator is '.' and the
            // grouping separator is ','.
            NumberFormat instance = NumberFormat.getInstance(locale);
            DecimalFormat df;
            if (instance instanceof DecimalFormat) {
                df = (DecimalFormat) instance;
            } else {
                df = new DecimalFormat();
                df.setDecimalFormatSymbols(new DecimalFormatSymbols(locale));
            }
            DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
            if (roundingMode != null) {
                df.setRoundingMode(roundingMode);
            }
            StringBuilder builder = new StringBuilder();
            if (isFlag(FLAG_THOUSANDS_SEPARATOR)) {
                // "#,##" followed by the final "0" gives groups of three, so 1234567 prints as
                // "1,234,567".
                builder.append("#,##");
            } else {
                builder.append("#");
            }

            BigDecimal fraction = getValue().remainder(BigDecimal.ONE);
            // The fraction comes from the unrounded value: with decimal(2) and
            // stripAllZerosDecimal, 5.00 prints "5" but 4.999 prints "5.00".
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
                String plainFraction = fraction.abs().toPlainString();
                // Keeps the input's own precision: 3.250 has fraction "0.250", which becomes
                // "0.000", so the pattern is "#0.000" and trailing zeros survive. The US '.' still
                // applies here, matching toPlainString.
                if (plainFraction.indexOf(symbols.getDecimalSeparator()) > -1) {
                    builder.append(plainFraction.replaceAll("\\d", "0"));
                } else {
                    builder.append("0");
                }
            }

            StringBuilder pattern = new StringBuilder();
            String currencySymbol = "";
            if (isFlag(FLAG_CURRENCY)) {
                currencySymbol = String.valueOf(currencySymbolText);
                if (!currencySymbol.isEmpty()) {
                    // Quoted so that characters such as '.' or '#' are kept as literal text.
                    currencySymbol = "'" + currencySymbol.replace("'", "''") + "'";
                }
            }
            // Only values above zero get the '+' form; zero and negatives use the plain pattern,
            // so 5 prints "+5" and 0 prints "0". The part after ';' is DecimalFormat's negative
            // form.
            if (isFlag(FLAG_SIGN) && getValue().compareTo(BigDecimal.ZERO) > 0) {
                pattern.append('+');
                pattern.append(currencySymbol);
                pattern.append(builder);
                pattern.append(';');
                pattern.append('-');
                pattern.append(currencySymbol);
                pattern.append(builder);
            } else {
                pattern.append(currencySymbol);
                pattern.append(builder);
            }
            df.applyPattern(pattern.toString());
            // config edits the copy returned by getDecimalFormatSymbols and also sets the custom
            // views' separators; the edited copy is then set back on the format.
            if (configurator != null) {
                configurator.config(symbols);
                df.setDecimalFormatSymbols(symbols);
            }
            result = df.format(getValue());
            // A negative value that rounds to zero prints a minus sign, such as "-0" or "-0.00".
            // For example, -0.4 with integer() gives "0".
            if (Objects.equals(result, "-0")) {
                result = "0";
            } else if (getValue().signum() < 0
                    && getValue().setScale(df.getMaximumFractionDigits(), df.getRoundingMode()).signum() == 0) {
                result = df.format(BigDecimal.ZERO);
            }
            if (isFlag(FLAG_PERCENT)) {
                // "%" is only appended, so 12.5 with percent() alone prints "12.5%".
                result += "%";
            }
            // The suffix follows the percent sign; it is also added to defaultResult above.
            return result + getSuffixOrEmpty();
        }
    }

    @Override
    public AbsBigDecimalFormatter roundingMode(RoundingMode roundingMode) {
        this.roundingMode = roundingMode;
        return this;
    }
}
