/*
 * Mutable holder of an option's theoretical price, last price, daily change and percent change,
 * all starting at zero; set replaces all four and returns this for chaining.
 */
package com.telbenex.ustrade.viewmodel.trade;

import java.math.BigDecimal;

public class OptionMarketValue {
    // 期权市场价值
    public BigDecimal lastPriceTheo = BigDecimal.ZERO; // 理论价格
    public BigDecimal Last = BigDecimal.ZERO; // 报价
    public BigDecimal Change = BigDecimal.ZERO; // 交易日的涨跌额
    public BigDecimal PrecentChange = BigDecimal.ZERO; // 交易日的涨跌幅

    public OptionMarketValue set(BigDecimal lastPriceTheo, BigDecimal last, BigDecimal change, BigDecimal precentChange) {
        this.lastPriceTheo = lastPriceTheo;
        this.Last = last;
        this.Change = change;
        this.PrecentChange = precentChange;
        return this;
    }
}
