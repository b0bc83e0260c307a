/*
 * Integer codes giving why a selector option is disabled, with ENABLED (0) meaning no reason.
 * SelectOptionData keeps a list of these per option and reports the most recently added one.
 */
package com.telbenex.ustrade.viewmodel.trade;

public @interface ReasonId {
    int ENABLED = 0;
    int FRACTIONS = 1;
    int ONLY_ON_CLOSE = 2;
    int CASH_ACCOUNT = 3;
    int ONLY_LIMIT_ORDER = 4;
    int TIME_UNSUPPORTED = 5;
    int TIMELINESS_GTC = 6;
    int TRADING_HOURS_OVERNIGHT = 7;
    int EXT_MARKET_PERMISSION = 8;
    int OPTION_STO_CALL = 9;
    int OPTION_STO_PUT = 10;
    int OPTION_LEVEL_1 = 11;
    int OPTION_LEVEL_2 = 12;
}
