/*
 * Margin-change request for a single option, adding amount and pledge type, a text signature, and
 * equality over both.
 */
package com.telbenex.ustrade.model;

import com.evtedex.commonlib.model.trade.PledgeType;

import java.math.BigDecimal;
import java.util.Objects;

public class OptionMarginChangeRequestModel extends AbsOptionRequestModel {
    public BigDecimal entrustAmount;
    @PledgeType
    public Integer pledgeType; // 1-新仓，0-平仓、减仓

    /**
     * Joins nine fields with commas; null fields appear as "null", so two requests differing only
     * in null versus unset fields give the same text.
     */
    public String signature() {
        return symbol + "," +
                type + "," +
                orderSide + "," +
                entrustAmount + "," +
                pledgeType + "," +
                entrustPrice + "," +
                stopPrice + "," +
                orderTimeInForce + "," +
                orderNumber;
    }

    /**
     * Requires the same class, equal base fields and symbol, then equal amount and pledgeType;
     * BigDecimal equality counts scale, so 5 and 5.0 differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        OptionMarginChangeRequestModel that = (OptionMarginChangeRequestModel) o;
        return Objects.equals(entrustAmount, that.entrustAmount) && Objects.equals(pledgeType, that.pledgeType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), entrustAmount, pledgeType);
    }
}
