package com.evtedex.market.model;

public class GfvItem {

    /**
     *  "name":"阿里",
     *  "tradeDate":"2021-01-27",
     *  "operation":"buy"
     */
    public String name;
    /**
     * tradeDate stays an unparsed string, exactly as sent.
     */
    public String tradeDate;
    public String operation;  //buy:买入  sell:卖出



}
