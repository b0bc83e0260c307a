/*
 * Holds the current market period and answers whether it is the overnight session.
 */
package com.telbenex.ustrade.model;

import com.telbenex.ustrade.interfaces.MarketPeriod;

public class MarketTrading {

    @MarketPeriod
    public Integer tradingPeriod;

    /**
     * Expects tradingPeriod to be set; unboxing a null Integer throws NullPointerException.
     */
    public boolean isOvernight() {
        return tradingPeriod.intValue() == MarketPeriod.OVERNIGHT;
    }

}
