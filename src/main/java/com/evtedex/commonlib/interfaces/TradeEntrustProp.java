/*
 * Source-retained StringDef limiting annotated Strings to five constants, each spelled the same as
 * its name, so lint flags any other string.
 */
package com.evtedex.commonlib.interfaces;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({TradeEntrustProp.LIMIT, TradeEntrustProp.MARKET, TradeEntrustProp.STOP,
        TradeEntrustProp.STOP_LIMIT, TradeEntrustProp.MARKET_ON_CLOSE})
@Retention(RetentionPolicy.SOURCE)
public @interface TradeEntrustProp {
    String LIMIT = "LIMIT";
    String MARKET = "MARKET";
    String STOP = "STOP";
    String STOP_LIMIT = "STOP_LIMIT";
    String MARKET_ON_CLOSE = "MARKET_ON_CLOSE";
}
