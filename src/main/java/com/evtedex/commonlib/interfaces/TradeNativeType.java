/*
 * Source-retained IntDef limiting annotated ints to twelve codes numbered 1 to 12, so lint flags
 * any other value, 0 included.
 */
package com.evtedex.commonlib.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 这里对应Native交易类型
 */
@IntDef({TradeNativeType.TRADE_CASH_BUY, TradeNativeType.TRADE_CASH_SELL,
        TradeNativeType.TRADE_MARGIN_BUY, TradeNativeType.TRADE_MARGIN_SELL,
        TradeNativeType.TRADE_MARGIN_SHORT, TradeNativeType.TRADE_MARGIN_BY_TO_COVER,
        TradeNativeType.TRADE_CASH_OPTION_BUY, TradeNativeType.TRADE_CASH_OPTION_SELL,
        TradeNativeType.TRADE_MARGIN_OPTION_BUY, TradeNativeType.TRADE_MARGIN_OPTION_SELL,
        TradeNativeType.TRADE_MARGIN_OPTION_COMBINATION_BUY, TradeNativeType.TRADE_MARGIN_OPTION_COMBINATION_SELL})
@Retention(RetentionPolicy.SOURCE)
public @interface TradeNativeType {
    int TRADE_CASH_BUY = 1;
    int TRADE_CASH_SELL = 2;
    int TRADE_MARGIN_BUY = 3;
    int TRADE_MARGIN_SELL = 4;
    int TRADE_MARGIN_SHORT = 5;
    int TRADE_MARGIN_BY_TO_COVER = 6;

    // Codes 7 to 12 belong to the constants whose names contain OPTION; a new code needs an unused
    // value and an entry in the IntDef list above.
    int TRADE_CASH_OPTION_BUY = 7;
    int TRADE_CASH_OPTION_SELL = 8;
    int TRADE_MARGIN_OPTION_BUY = 9;
    int TRADE_MARGIN_OPTION_SELL = 10;
    int TRADE_MARGIN_OPTION_COMBINATION_BUY = 11;
    int TRADE_MARGIN_OPTION_COMBINATION_SELL = 12;
}
