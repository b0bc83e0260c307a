/*
 * Serializable data for sharing one order: symbol, name, option legs, trading date, fill price,
 * cost and earnings, with isMulti false unless set.
 */
package com.evtedex.commonlib.share.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class ShareOrderModel implements Serializable {

    public BigDecimal cost;
    public String imgUrl;
    public String symbol;
    public String name;
    public String buyOption;
    public String sellOption;
    public int type;
    public String tradingDate;
    public BigDecimal filledPrice;
    public BigDecimal orderEarnings;
    public boolean isMulti; //是否是多腿单 默认false
}
