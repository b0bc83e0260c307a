/*
 * Request body for the current marginChange call: the base stock request plus an entrust amount
 * and a fractional quantity, with value equality and a signature string.
 */
package com.telbenex.ustrade.model;

import java.math.BigDecimal;
import java.util.Objects;

public class StockMarginChangeRequestModel extends AbsStockRequestModel {
    /**
     * 二次获取保证金交易金额
     */
    public BigDecimal entrustAmount;
    /**
     * 零股单数量
     */
    public String fractionsQuantity;

    @Override
    public boolean equals(Object o) {
        // The classes must match exactly, so a subclass instance never compares equal; the base
        // equals must pass before the two added fields are compared null-safely.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        StockMarginChangeRequestModel that = (StockMarginChangeRequestModel) o;
        return Objects.equals(entrustAmount, that.entrustAmount) && Objects.equals(fractionsQuantity, that.fractionsQuantity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), entrustAmount, fractionsQuantity);
    }

    /**
     * Joins eleven fields, several of them inherited, with commas in a fixed order; a null field
     * prints as null, so a missing stop price gives ...,null,... in the sixth slot.
     */
    public String signature() {
        return "" + symbol + ","
                + type + ","
                + orderSide + ","
                + entrustAmount + ","
                + entrustPrice + ","
                + stopPrice + ","
                + fractionsQuantity + ","
                + orderTimeInForce + ","
                + fractions + ","
                + fractionsType + ","
                + orderNumber;
    }
}
