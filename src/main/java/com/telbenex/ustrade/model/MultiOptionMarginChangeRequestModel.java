/*
 * Margin-change request for a two-leg spread, adding amount and multiplier, a text signature and
 * matching equality.
 */
package com.telbenex.ustrade.model;

import java.math.BigDecimal;
import java.util.Objects;

public class MultiOptionMarginChangeRequestModel extends AbsMultiOptionRequestModel {

    public BigDecimal entrustAmount;

    // 倍数
    public BigDecimal tradeMultiplier;

    /**
     * Joins the fields with commas; Java string concatenation writes null fields as "null", and
     * the leg symbols appear twice, in positions one to two and four to five.
     */
    public String signature() {
        return buyLegSymbol + "," +
                sellLegSymbol + "," +
                type + "," +
                buyLegSymbol + "," +
                sellLegSymbol + "," +
                orderSide + "," +
                entrustAmount + "," +
                tradeMultiplier + "," +
                entrustPrice + "," +
                stopPrice + "," +
                orderTimeInForce + "," +
                orderNumber;
    }

    /**
     * After the base and leg checks, also requires equal amount and multiplier; BigDecimal
     * equality here counts scale, so 2 and 2.0 differ.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        MultiOptionMarginChangeRequestModel that = (MultiOptionMarginChangeRequestModel) o;
        return Objects.equals(entrustAmount, that.entrustAmount) && Objects.equals(tradeMultiplier, that.tradeMultiplier) && Objects.equals(buyLegSymbol, that.buyLegSymbol) && Objects.equals(sellLegSymbol, that.sellLegSymbol);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), entrustAmount, tradeMultiplier, buyLegSymbol, sellLegSymbol);
    }
}
