/*
 * Fluent base for turning a BigDecimal into text. Option methods set bit flags, the scale, a
 * fallback value and fallback text, and a suffix, and each returns this for chaining. Subclasses
 * read these options in getBigDecimal, which gives the rounded number, and in getResult, which
 * gives the string. Options accumulate on the instance and only clearFlag removes a flag, so
 * shortcuts such as signPercent leave their settings in place for later calls.
 */
package com.evtedex.lib.formatter.bigdecimal;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class AbsBigDecimalFormatter {

    /**
     * Each flag is a separate bit (1, 2, 4, 8, 16 and 32), so any set of them fits in one int.
     */
    protected static final int FLAG_THOUSANDS_SEPARATOR = 1;
    protected static final int FLAG_SIGN = FLAG_THOUSANDS_SEPARATOR << 1;
    protected static final int FLAG_PERCENT = FLAG_THOUSANDS_SEPARATOR << 2;
    protected static final int FLAG_DECIMAL = FLAG_THOUSANDS_SEPARATOR << 3;
    protected static final int FLAG_CURRENCY = FLAG_THOUSANDS_SEPARATOR << 4;

    protected static final int FLAG_STRIP_ALL_ZEROS_DECIMAL = FLAG_THOUSANDS_SEPARATOR << 5;
    protected final BigDecimal value;
    protected String defaultResult = "--";
    protected BigDecimal defaultValue = null;
    protected String suffixText;

    /**
     * -1 means no fixed scale; decimal() sets it.
     */
    protected int scale = -1;
    /**
     * XOR of a value with itself is 0, so no flag is set at start.
     */
    private int flags = FLAG_SIGN ^ FLAG_SIGN;

    public AbsBigDecimalFormatter(BigDecimal value) {
        this.value = value;
    }

    private void addFlag(int flagId) {
        flags |= flagId;
    }

    protected void clearFlag(int flagId) {
        flags &= ~flagId;
    }

    public AbsBigDecimalFormatter currency() {
        addFlag(FLAG_CURRENCY);
        return this;
    }

    public abstract AbsBigDecimalFormatter currencySymbol(String currencySymbol);

    public final AbsBigDecimalFormatter decimal(int scale) {
        addFlag(FLAG_DECIMAL);
        this.scale = scale;
        return this;
    }

    public final String decimalNumber() {
        // The remainder keeps the value's scale: 12.345 gives "345", 3.00 gives "00", and a plain
        // 3 gives "0" because its text has no point.
        String[] split = getBigDecimal().remainder(BigDecimal.ONE).toPlainString().split("\\.");
        return (split.length > 1) ? split[1] : "0";
    }

    public final BigDecimal decimalPart() {
        return getBigDecimal().remainder(BigDecimal.ONE);
    }

    public abstract BigDecimal getBigDecimal();

    public final AbsBigDecimalFormatter defaultResult(String defaultResult) {
        this.defaultResult = defaultResult;
        return this;
    }

    public final AbsBigDecimalFormatter defaultValue(BigDecimal defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    protected String getSuffixOrEmpty() {
        return suffixText == null ? "" : suffixText;
    }

    public abstract String getResult();

    protected BigDecimal getValue() {
        // Falls back to defaultValue, which may also be null.
        return value == null ? defaultValue : value;
    }

    public final AbsBigDecimalFormatter integer() {
        // Truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2.
        return decimal(0).roundingMode(RoundingMode.DOWN);
    }

    public final BigDecimal integerPart() {
        return getBigDecimal().divide(BigDecimal.ONE, 0, RoundingMode.DOWN);
    }

    protected boolean isFlag(int flagId) {
        return (flags & flagId) != 0;
    }

    public AbsBigDecimalFormatter percent() {
        addFlag(FLAG_PERCENT);
        return this;
    }

    public String plainString() {
        return getResult();
    }

    public abstract AbsBigDecimalFormatter roundingMode(RoundingMode roundingMode);

    public AbsBigDecimalFormatter sign() {
        addFlag(FLAG_SIGN);
        return this;
    }

    public final String signPercent() {
        // With CustomBigDecimalFormatter, 12.345 gives "+12.35%"; the value is not multiplied by
        // 100.
        return sign().percent().decimal(2).roundingMode(RoundingMode.HALF_UP).getResult();
    }

    public final String simplePercent() {
        return percent().decimal(2).roundingMode(RoundingMode.HALF_UP).getResult();
    }

    public final AbsBigDecimalFormatter split() {
        addFlag(FLAG_THOUSANDS_SEPARATOR);
        return this;
    }

    public final AbsBigDecimalFormatter stripAllZerosDecimal() {
        addFlag(FLAG_STRIP_ALL_ZEROS_DECIMAL);
        return this;
    }

    public final AbsBigDecimalFormatter suffix(String suffix) {
        this.suffixText = suffix;
        return this;
    }
}
