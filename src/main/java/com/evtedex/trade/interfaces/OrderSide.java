package com.evtedex.trade.interfaces;

/**
 * <pre>
 *     desc   : 交易方向：
 *              OrderSide.BUY BUY_TO_CLOSE SELL SELL_TO_CLOSE
 *              OrderSide.BUY_TO_OPEN COVER SHORT SELL_TO_OPEN
 *
 * </pre>
 */
public @interface OrderSide {
    /**
     * Sides are plain int codes compared only by number, so every value must stay unique.
     */
    int BUY = 1; // buy
    int SELL = 2; // sell
    int SHORT = 3; // short sale
    int COVER = 4; // cover
    int BUY_TO_OPEN = 5; // buy to open(期权)
    int SELL_TO_CLOSE = 6;
    int SELL_TO_OPEN = 7;
    int BUY_TO_CLOSE = 8;
    int COMBINATION_BUY = 9; // 组合买入
    int COMBINATION_SELL = 10; // 组合卖出
    int ROLL = 11; // 换仓
}
