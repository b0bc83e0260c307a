/*
 * Request body for stock validation, filled from a StockTradeParameter by from: the inherited sync
 * runs first, then symbol, stop price, display amount, the fractional fields and the trading
 * period are copied.
 */
package com.telbenex.ustrade.model;

import com.evtedex.commonlib.model.trade.OrderPeriod;

import java.io.Serializable;
import java.math.BigDecimal;

public class StockValidate extends AbsTradeValidate  implements Serializable {
    public String symbol;  // 股票/期权代码
    public BigDecimal stopPrice;  // 止损价
    public BigDecimal displayAmount;  // tipsAttr 中的 金额
    public boolean fractions;    // 零股单
    public Integer fractionsType;
    public BigDecimal fractionsQuantity; // 零股数量
    // 订单时段
    @OrderPeriod
    public Integer orderTradingPeriod;

    /**
     * Unlike OptionValidate.from, this copies the fractional and period fields but not pledgeType;
     * every copy is a plain reference assignment.
     */
    public static StockValidate from(StockTradeParameter tradeParameter) {
        StockValidate m = new StockValidate();
        sync(m, tradeParameter);
        m.symbol = tradeParameter.symbol;
        m.stopPrice = tradeParameter.stopPrice;
        m.displayAmount = tradeParameter.displayAmount;
        m.fractions = tradeParameter.fractions;
        m.fractionsType = tradeParameter.fractionsType;
        m.fractionsQuantity = tradeParameter.fractionsQuantity;
        m.orderTradingPeriod = tradeParameter.orderTradingPeriod;
        return m;
    }


}
