/*
 * Minimal option quote: contract identity, expiry in raw and display forms, last price, previous
 * close, change, volume, strike, top-of-book bid and ask with exchanges and sizes, break-even
 * figures, shares per contract and days to expiry. preCloseTheo and lastPriceTheo sit beside the
 * live prices for the order-page profit chart. Boxed fields such as bidSize, askSize and dte stay
 * null when unset, unlike type, which defaults to 0.
 */
package com.evtedex.commonlib.model.option;

import java.io.Serializable;
import java.math.BigDecimal;

public class TinyOptionInfo implements Serializable {
    //期权的方向,CALLS或PUTS
    public int type;
    //期权的简短描述信息,CAPPITECH HOLDING 232.5 1,000 Shares
    public String name;
    //期权代码,ANET250617C00080000.US
    public String optionSymbol;
    //期权的最后交易日
    public String expirationDate;
    //期权的最后交易日-用于展示的格式
    public String displayExpirationDate;
    //期权的最新价
    public BigDecimal lastPrice;
    //期权的昨收
    public BigDecimal preClose;
    //期权的最新涨跌
    public BigDecimal change;
    //期权的最新涨跌幅
    public BigDecimal changePercent;
    //期权的总成交量
    public BigDecimal volume;
    //期权的底层资产
    public String underlying;

    //期权的行权价
    public BigDecimal strikePrice;
    //行情的更新时间
    public String updateTime;

    //期权的买一价格
    public BigDecimal bidPrice;
    //期权的买一交易所
    public String bidExchangeShortName;
    //期权的买一数量
    public Integer bidSize;
    //期权的卖一价格
    public BigDecimal askPrice;
    //期权的卖一交易所
    public String askExchangeShortName;
    //期权的卖一数量
    public Integer askSize;
    //期权合约最后成交的交易所
    public String lastExchangeShortName;
    //交易所简称
    public String paExchangeShortName;
    //生成下单界面盈亏图，需要一个假的preclose
    public BigDecimal preCloseTheo;
    public BigDecimal lastPriceTheo;

    /**
     * Same pair as in OptionPrice.OptionPriceItem, where toBreakEven is a two-decimal percentage
     * distance to breakEven.
     */
    public BigDecimal breakEven;
    public BigDecimal toBreakEven;

    //每份合约的股数
    public BigDecimal sharePerContract;

    //是否需要在发单前重新查行情
    public boolean needHandleQuote;

    //距离到期日的天数
    public Integer dte;
}
