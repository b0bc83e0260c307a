package com.evtedex.lib.transform.decimal;

import java.math.BigDecimal;

/**
 * Tick size for a price and the number of decimals that goes with it.
 */
public interface IDecimalStep {
    /**Normal Price Step*/
    BigDecimal normalValue();
    /**Normal Price Decimal*/
    int normalSize();
}
