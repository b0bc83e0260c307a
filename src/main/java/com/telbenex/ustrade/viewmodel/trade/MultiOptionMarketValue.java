/*
 * Holds a theoretical last price and a last price for a multi-leg option. Both start at zero, and
 * set returns this for chaining.
 */
package com.telbenex.ustrade.viewmodel.trade;

import java.math.BigDecimal;

public class MultiOptionMarketValue {

    public BigDecimal lastPriceTheo = BigDecimal.ZERO;

    public BigDecimal Last = BigDecimal.ZERO;

    public MultiOptionMarketValue set(BigDecimal lastPriceTheo, BigDecimal last) {
        this.lastPriceTheo = lastPriceTheo;
        this.Last = last;
        return this;
    }
}
