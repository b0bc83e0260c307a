/*
 * Holds a last price, an absolute change and a percent change. All three start at zero, and set
 * replaces them together.
 */
package com.telbenex.ustrade.viewmodel.trade;

import java.math.BigDecimal;

public class MarketValue {
    public BigDecimal Change = BigDecimal.ZERO;
    public BigDecimal Last = BigDecimal.ZERO;
    public BigDecimal PrecentChange = BigDecimal.ZERO;

    /**
     * Returns this so a call can be chained onto construction.
     */
    public MarketValue set(BigDecimal last, BigDecimal change, BigDecimal percentChange) {
        this.Last = last;
        this.Change = change;
        this.PrecentChange = percentChange;
        return this;
    }
}
