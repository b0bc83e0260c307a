/*
 * Choices offered by the trade form's selectors, each carrying a string value. Order types,
 * display, timeliness, session, mode, pledge and spread groups share this one enum.
 * SelectOptionData keys its hidden and disabled maps by ordinal, so reordering the constants
 * changes those keys.
 */
package com.telbenex.ustrade.viewmodel.trade;

public enum SelectOption {
    ORDER_MARKET("MARKET"),
    ORDER_LIMIT("LIMIT"),
    ORDER_STOP("STOP"),
    ORDER_STOP_LIMIT("STOP_LIMIT"),
    ORDER_MARKET_ON_CLOSE("MARKET_ON_CLOSE"),
    DISPLAY_ALL("SHOW_ALL"),
    DISPLAY_HIDDEN("HIDDEN"),
    DISPLAY_HUNDRED("100"),
    DISPLAY_ONE("1"),
    TIMELINESS_DAY("DAY"),
    TIMELINESS_GTC("GOOD_TILL_CANCEL"),
    TRADING_EXT_MARKET("EXT_MARKET"),
    TRADING_REGULAR("REGULAR"),
    TRADING_OVERNIGHT("OVERNIGHT"),
    MODE_EASY("MODE_EASY"),
    MODE_STANDARD("MODE_STANDARD"),
    /**
     * Pledge values "0", "1" and "2" are parsed back into integer pledge codes by the sell-open
     * view model.
     */
    PLEDGE_EQUITY(String.valueOf(0)),
    PLEDGE_OPTION(String.valueOf(1)),
    PLEDGE_EXCESS(String.valueOf(2)),
    SPREAD_DEBIT("D"),
    SPREAD_CREDIT("C"),
    NONE("");

    public final String value;

    SelectOption(String value) {
        this.value = value;
    }
}
