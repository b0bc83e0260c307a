package com.evtedex.lib.transform.decimal;

import java.math.BigDecimal;

/**
 * 股票价格刻度
 */
public interface IStockPriceStep extends IDecimalStep {
    /**
     * Display decimals for prices at or above limitValue. This is 3 unless an implementation
     * overrides it.
     */
    default int normalPriceSize(){
        return 3;
    }
    /**Small Price Step*/
    BigDecimal smallValue();
    /**Small Price Decimal*/
    int smallSize();
    /**Normal to Small Price Step*/
    BigDecimal limitValue();
}
