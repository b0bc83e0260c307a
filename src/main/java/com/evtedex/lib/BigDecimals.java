/*
 * Null-tolerant helpers for BigDecimal: parsing, averaging, scale-insensitive equality and a check
 * for a nonzero fractional part, plus shared constants.
 */
package com.evtedex.lib;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BigDecimals {
    public static final BigDecimal ONE_HUNDRED = new BigDecimal("100");
    public static final BigDecimal HALF = new BigDecimal("0.5");
    public static final BigDecimal TWO = new BigDecimal("2");
    /**
     * Both equal zero but keep scale 2 and 3, so toPlainString gives "0.00" and "0.000".
     */
    public static final BigDecimal ZERO2 = new BigDecimal("0.00");
    public static final BigDecimal ZERO3 = new BigDecimal("0.000");

    @Nullable
    public static BigDecimal parse(String value) {
        // Empty or unparsable text yields null instead of an exception.
        try {
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            return new BigDecimal(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static BigDecimal avg(BigDecimal v1, BigDecimal v2) {
        if (v1 == null || v2 == null) {
            return null;
        }

        // The quotient keeps the scale of the sum, so avg(1, 4) gives 5 / 2 = 2.5, rounded
        // HALF_EVEN to 2.
        return v1.add(v2).divide(TWO, RoundingMode.HALF_EVEN);
    }

    public static boolean equals(BigDecimal v1, BigDecimal v2) {
        if (v1 == null && v2 == null) {
            return true;
        }
        if (v1 == null || v2 == null) {
            return false;
        }

        // compareTo ignores scale, so 1.0 and 1.00 count as equal here.
        return v1.compareTo(v2) == 0;
    }

    public static boolean isDecimal(@NonNull BigDecimal value) {
        // 2.50 passes both checks, while 2.00 fails because stripping zeros leaves scale 0.
        return value.scale() > 0 && value.stripTrailingZeros().scale() > 0;
    }

}
