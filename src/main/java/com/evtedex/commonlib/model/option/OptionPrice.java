/*
 * Option chain quote snapshot: the underlying's latest price, change and change percent plus an
 * update time, with one OptionPriceItem per contract holding its price, strike and break-even
 * figures.
 */
package com.evtedex.commonlib.model.option;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OptionPrice implements Serializable {
    //底层商品的最新价
    public BigDecimal underlyingLastPrice;
    //底层商品的最新涨跌
    public BigDecimal underlyingChange;
    //底层商品的最新涨跌幅
    public BigDecimal underlyingChangePercent;
    //行情刷新时间,yyyy-MM-dd HH:mm:ss
    public String updateTime;
    //期权合约实时行情
    public List<OptionPriceItem> optionList;

    /**
     * Non-static inner class, so each item keeps a reference to its enclosing OptionPrice.
     */
    public class OptionPriceItem implements Serializable {
        public String underlying;
        //期权合约代码，ANET250617C00080000.US
        public String optionSymbol;
        //期权合约的名字，CAPPITECH HOLDING 232.5 1,000 Shares
        public String name;
        //期权合约的最后交易日，09/19/23
        public String expirationDate;
        //以CALLS或PUTS形式的期权类型
        public int type;
        //期权的最新价
        public BigDecimal lastPrice;
        //期权的最新涨跌
        public BigDecimal change;
        //期权的最新涨跌幅
        public BigDecimal changePercent;
        //期权行权价
        public BigDecimal strikePrice;
        //盈亏平衡价
        public BigDecimal breakEven;
        //距盈亏平衡价的幅度,百分比,保留两位小数
        public BigDecimal toBreakEven;

        public BigDecimal preClose;

    }
}
