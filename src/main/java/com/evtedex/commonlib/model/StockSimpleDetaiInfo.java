/*
 * Light quote and position snapshot for one symbol, used as push input:
 * StockDetailInfo.updateDetailData copies its price, status, overnight and period fields. Equality
 * is by Symbol, so a snapshot can be matched against CapitalSymbol holdings.
 */
package com.evtedex.commonlib.model;

import java.math.BigDecimal;

/**
 * 精简报价信息 -> 用于行情推送.
 */
public class StockSimpleDetaiInfo {
    public BigDecimal CurrentAmount;
    public BigDecimal EnableAmount;

    public BigDecimal Last;
    public Integer Status;//股票状态 020000=长期停牌；13000=C短期停牌；1104=正常交易；
    public String Symbol;
    public String Date;
    public String Time;

    /**
     * Defaults to StockDetailInfo.TRADE_ON, so an instance whose period is never set reports the
     * regular session.
     */
    public int paTradingPeriod = StockDetailInfo.TRADE_ON;
    public BigDecimal paPrice;
    public BigDecimal paChangeFromDayClose;
    public BigDecimal paPercentChangeFromDayClose;
    public boolean tradingHalted;//该盘类是否停止交易,true=停  false=非停
    public BigDecimal overnightPrice;
    public BigDecimal overnightChangeFromDayClose;
    public BigDecimal overnightPercentChangeFromDayClose;
    public String overnightExchangeShortName;
    // 日盘数据.
    public BigDecimal stockChange;
    public BigDecimal stockPercentChange;

    public BigDecimal Volume;//成交量
    public BigDecimal DailyChange;
    public BigDecimal DailyPercentChange;

    public Integer status;// 停止交易状态码 para transaction status 020000=长期停牌；13000=C短期停牌：1104=正常交易;

    /* 持仓信息 */
    public int PositionType;// 持仓类型:1=现金账户持仓;2=保证金账户持仓;
    public BigDecimal PositionPercent;// 仓位持仓占比：保证金账户＝持仓市值/(现金资产里的应计利息+应计欠款+净值)
    public BigDecimal marketValue;//市值
    public BigDecimal incomeBalance;//总盈亏
    public BigDecimal percentIncomeBalance;//总盈亏%
    public BigDecimal cost;//持仓成本
    public BigDecimal MarginRequirement;//维持保证金要求

    public String DataTime;

    @Override
    public boolean equals(Object obj) {
        // Matches when this Symbol is non-null and equals the other object's Symbol, whether that
        // object is a CapitalSymbol or another StockSimpleDetaiInfo. With a null or different
        // Symbol it falls back to Object identity, and any other type is unequal. For example, two
        // snapshots that both have Symbol "X" are equal, but with null Symbols only the same
        // instance is equal.
        if (obj instanceof CapitalSymbol || obj instanceof StockSimpleDetaiInfo) {
            if (obj instanceof CapitalSymbol) {
                CapitalSymbol temp = (CapitalSymbol) obj;
                if (Symbol != null && Symbol.equals(temp.Symbol)) {
                    return true;
                }
            } else {
                StockSimpleDetaiInfo temp = (StockSimpleDetaiInfo) obj;
                if (Symbol != null && Symbol.equals(temp.Symbol)) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return super.equals(obj);
    }
}
