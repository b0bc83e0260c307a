package com.evtedex.commonlib.model.account;

/**
 * String codes compared with EntrustBs. 1, 4, 5 and 8 are the buy side in EntrustModel.isBuy.
 */
public class TradeType {
    public static final String BUY = "1"; //买入
    public static final String SELL = "2";//卖出
    public static final String SHORT = "3";//卖空
    public static final String COVER = "4";//买进平仓
    public static final String BUY_TO_OPEN = "5";//买入开仓
    public static final String SELL_TO_CLOSE = "6";//卖出平仓
    public static final String SELL_TO_OPEN = "7";//卖出开仓
    public static final String BUY_TO_CLOSE = "8";//买入平仓
    public static final String MULTI_BUY = "9";   //期权多腿 买入类型
    public static final String MULTI_SELL = "10";//期权多腿 卖出类型
}
