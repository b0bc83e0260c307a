/*
 * Integer identifiers for the trade view models' network requests. They key per-request loading
 * and error state, as StockCloseHelper does with TRADE_AMOUNT. Related requests share a hundreds
 * block, for example loading, cancelling and counting orders.
 */
package com.telbenex.ustrade.viewmodel.trade;

public @interface RequestId {
    /**
     * 是否允许分享订单到社区
     */
    int CAN_SHARE_TO_COMMUNITY = 100;
    /**
     * 创建订单
     */
    int CREATE_ORDER = 200;
    /**
     * 提交订单
     */
    int SUBMIT_ORDER = 201;
    /**
     * 设置
     */
    int MODIFY_SETTING = 300;
    int FRACTIONAL = 400;
    int MARKET_DATA = 500;
    int COMMISSION_RULE = 600;
    /**
     * TRADE_AMOUNT (701) sits in the BUY_POWER block (700). Codes must stay distinct because they
     * key loading state.
     */
    int TRADE_AMOUNT = 701;
    int BUY_POWER = 700;
    int MARGIN_INFO = 800;
    int MARGIN_CHANGE = 801;
    int CAN_TRADE_MESSAGE = 900;
    int TRADING_PERIOD = 1000;
    int BID_ASK = 1100;
    int OPTION_CONTRACT_FORMULA = 1200;
    int MULTI_OPTION_PRICE = 1300;
    int LOAD_ORDERS = 1400;
    int CANCEL_ORDER = 1401;
    int PENDING_ORDER_COUNT = 1402;
    int PLATFORM_FEE_TAG = 1501;
}
