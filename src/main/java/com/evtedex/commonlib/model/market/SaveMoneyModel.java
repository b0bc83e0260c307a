/*
 * Accumulated fee savings kept as strings, with a parsed amount and a show rule. SKIP is one
 * shared sentinel instance that never shows.
 */
package com.evtedex.commonlib.model.market;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.math.BigDecimal;

public class SaveMoneyModel implements Serializable {
    public static final SaveMoneyModel SKIP = new SaveMoneyModel();
    public String accumulateAmountYear;
    public String accumulateAmount;
    public String accumulateTimeStr;

    @Nullable
    public BigDecimal getAccumulateAmountNumber() {
        if (TextUtils.isEmpty(accumulateAmount)) {
            return null;
        }
        // Text BigDecimal cannot parse, such as "1,000", returns null instead of throwing.
        try {
            return new BigDecimal(accumulateAmount);
        } catch (NumberFormatException e) {
            return null;
        }

    }

    /**
     * 累计节省手续费不是跳过默认，且金额大于0
     */
    public boolean isShowAccumulateAmount() {
        // Compared by identity, so only SKIP itself is excluded. A new empty model falls through
        // to the amount check.
        if (this == SKIP) {
            return false;
        }
        BigDecimal number = getAccumulateAmountNumber();
        if (number == null) {
            return false;
        }
        // For example, "0.00" gives false and "12.5" gives true.
        return number.compareTo(BigDecimal.ZERO) > 0;
    }
}
