/*
 * Describes one portfolio position on top of the CapitalSymbol quote fields, adding identifiers,
 * statuses and profit and loss figures. positionSortCompare orders two positions by one metric
 * chosen by a type code.
 */
package com.evtedex.commonlib.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class PortfolioPosition extends CapitalSymbol implements Serializable {
    public String portfolioBizId;//持仓唯一标识

    public String portfolioName;//持仓名称
    //证券持仓数据
    public BigDecimal dailyChange;//单位每日盈亏
    public BigDecimal dailyPercentChange;//涨跌幅
    public BigDecimal totalAssets;//持仓总金额
    public BigDecimal positionProfitAndLoss;//持仓总盈亏
    public BigDecimal percentPositionProfitAndLoss;//持仓收益率百分比

    public String investmentType;//投资品种
    public int portfolioStatus;//持仓状态
    public int adjustStatus;//调仓状态
    public int accountStatus;

    /**
     * 持仓排序比较
     *
     * @param symbol 比较对象
     * @param type sortType
     * @return 比较结果
     */
    public int positionSortCompare(MainCapitalSymbol symbol, int type) {
        // A non-null argument that is not a PortfolioPosition fails this cast with
        // ClassCastException; a null argument compares as equal.
        PortfolioPosition tmp = (PortfolioPosition) symbol;
        if (tmp == null)
            return 0;
        BigDecimal value1 = null;
        BigDecimal value2 = null;
        // Codes 1, 2 and 4 pick daily change, position profit and loss, and market cap; any other
        // code leaves both values null, so the result is 0.
        if (type == 1) {
            value1 = this.dailyChange;
            value2 = tmp.dailyChange;
        } else if (type == 2) {
            value1 = this.positionProfitAndLoss;
            value2 = tmp.positionProfitAndLoss;
        } else if (type == 4) {
            value1 = this.MarketCap;
            value2 = tmp.MarketCap;
        }

        if (value1 == null && value2 == null) return 0; // 都为null视为相等
        if (value1 == null) return -1; // 仅当前对象为null
        if (value2 == null) return 1; // 仅比较对象为null

        // The arguments are swapped to give descending order: if this holds 5 and the other holds
        // 3, 3.compareTo(5) is negative, so this sorts first.
        return value2.compareTo(value1);
    }
}
