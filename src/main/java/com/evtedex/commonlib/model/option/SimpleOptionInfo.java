/*
 * Extends the basic option quote with day open, high and low, an underlying market data object
 * alongside the underlying's own last price and change, open interest, intrinsic and time value,
 * and a trading period.
 */
package com.evtedex.commonlib.model.option;

import com.evtedex.commonlib.model.UnderlyingMarketData;

import java.math.BigDecimal;

public class SimpleOptionInfo extends TinyOptionInfo {
    //期权的开盘价
    public BigDecimal open;
    //期权的最高价
    public BigDecimal high;
    //期权的最低价
    public BigDecimal low;

    //底层商品的标的物行情数据
    public UnderlyingMarketData underlyingMarketData;


    //底层商品的最新价
    public BigDecimal underlyingLastPrice;
    //底层商品的最新涨跌
    public BigDecimal underlyingChange;
    //底层商品的最新涨跌幅,百分比,保留两位小数
    public BigDecimal underlyingChangePercent;

    //持仓量合约数量
    public BigDecimal openInterest;

    //期权的内在价值
    public BigDecimal intrinsicValue;
    //期权的时间价值
    public BigDecimal timeValue;

    //交易周期
    public int tradingPeriod;
}
