/*
 * Ranking and distribution data: top profit and loss Rank lists plus stock, option and other trade
 * counts, delivered through the ReportAccountInterface listeners.
 */
package com.telbenex.useraccount.account.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 排名展示实体
 */
public class TargetDistribution implements Serializable {

    public List<Rank> topProfitList;
    public List<Rank> topLossList;

    /**
     * 交易分布
     */
    public BigDecimal stockNum;// 正股数量
    public BigDecimal optionNum;// 期权数量
    public BigDecimal otherNum;// 其他数量

    public static class Rank {
        public int symbolType;
        public String symbol;
        public String instrumentId;
        public String name;
        public BigDecimal earnings;
        public BigDecimal earningsRatio;
        public String time;
        public String underlyingInsId;

        /**
         * Compares against the literal 2, the same stock code that ReportStockModel.TYPE_STOCK
         * uses.
         */
        public boolean isStock(){
            return symbolType == 2;
        }
    }
}
