/*
 * Defines integer codes that tag callbacks for market data requests, and string codes for market
 * trading periods. The period codes are the strings "1" to "4", so callers must compare them as
 * text, not as numbers.
 */
package com.evtedex.market.constant;

public class NetCallbackConstant {
    public static final int FRAGMENT_MARKET_GET_DAY_K_LINE = 1013;
    public static final int FRAGMENT_MARKET_GET_DAY_K_LINE_MORE = 1014;

    // 美股期权行情列表
    public static final int FRAGMENT_MARKET_GET_USD_MARKET_INFO_ALL = 2014;
    // 沪深港通期权行情列表
    public static final int FRAGMENT_MARKET_GET_CN_MARKET_INFO_ALL = 2016;

    /**
     * 收盘
     */
    public static final String MARKET_TRADING_PERIOD_AFTER = "3";
    /**
     * 交易中
     */
    public static final String MARKET_TRADING_PERIOD_IN = "2";
    /**
     * 开盘前
     */
    public static final String MARKET_TRADING_PERIOD_PRE = "1";
    /**
     * 休市
     */
    public static final String MARKET_TRADING_PERIOD_CLOSED = "4";
}
