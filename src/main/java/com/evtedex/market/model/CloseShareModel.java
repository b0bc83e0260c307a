/*
 * Public-field data holder for a closed trade; type and isMulti select the stock long/short or
 * option case, alongside earnings, prices and identifiers.
 */
package com.evtedex.market.model;

import java.math.BigDecimal;

public class CloseShareModel {

    public int type;//1:正股多空交易 0:期权仓位平仓
    public boolean isMulti; //true:正股多头 false:正股空头
    public String imgUrl;
    public String name;
    public String symbol;
    public BigDecimal orderEarnings;//盈亏
    public String tradingDate;
    public String buyOption;
    public String sellOption;
    public BigDecimal filledPrice;
    public String clientOrderId;
    public BigDecimal cost;
}
