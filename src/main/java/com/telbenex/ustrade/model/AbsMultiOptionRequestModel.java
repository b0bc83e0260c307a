/*
 * Base for requests on a two-leg option spread, adding the buy and sell leg symbols to the shared
 * order fields.
 */
package com.telbenex.ustrade.model;

import java.util.Objects;

public class AbsMultiOptionRequestModel extends AbsRequestModel {
    public String buyLegSymbol;
    public String sellLegSymbol;

    /**
     * Equal only when the exact classes match, the base order fields match and both leg symbols
     * match; either leg may be null on both sides.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        AbsMultiOptionRequestModel that = (AbsMultiOptionRequestModel) o;
        return Objects.equals(buyLegSymbol, that.buyLegSymbol) && Objects.equals(sellLegSymbol, that.sellLegSymbol);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), buyLegSymbol, sellLegSymbol);
    }
}
