/*
 * Int constants for the five market periods, numbered 1 to 5; the IntDef lets lint flag annotated
 * ints that hold any other value.
 */
package com.telbenex.ustrade.interfaces;

import androidx.annotation.IntDef;

@IntDef(value = {MarketPeriod.TRADE_PRE, MarketPeriod.TRADE_ON, MarketPeriod.TRADE_AFTER, MarketPeriod.MARKET_CLOSE, MarketPeriod.OVERNIGHT})
public @interface MarketPeriod {
    int TRADE_PRE = 0x01;
    int TRADE_ON = 0x02;
    int TRADE_AFTER = 0x03;
    int MARKET_CLOSE = 0x04;
    int OVERNIGHT = 0x05;
}
