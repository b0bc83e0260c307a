/*
 * Stock order request adding the symbol and fractional-share settings to the shared order fields.
 */
package com.telbenex.ustrade.model;

import java.util.Objects;

public class AbsStockRequestModel extends AbsRequestModel {
    public String symbol;

    //是否碎股
    public boolean fractions;
    //碎股下单类型 0:按照股数下单  1:按照金额下单
    public Integer fractionsType;

    /**
     * fractionsType is a boxed Integer, so null and 0 count as different.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AbsStockRequestModel that = (AbsStockRequestModel) o;
        return fractions == that.fractions && Objects.equals(symbol, that.symbol) && Objects.equals(fractionsType, that.fractionsType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), symbol, fractions, fractionsType);
    }
}
