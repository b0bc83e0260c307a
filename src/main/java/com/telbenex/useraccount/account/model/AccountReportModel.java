/*
 * Serializable data for an account report over a period: net asset summary, asset change items, an
 * earnings breakdown, a daily trend compared with three indexes, and the top profit and loss
 * symbols. V3 extends it with more asset change items and four distribution blocks, each pairing
 * BigDecimal amounts with float percentages. All fields are public with no defaults, so any of
 * them may be null. ReportAccountInterface.updateView receives the V3 form.
 */
package com.telbenex.useraccount.account.model;

import com.evtedex.commonlib.utils.DateUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class AccountReportModel implements Serializable {
    public String adBrokerBizId;
    public String userId;
    public String apexAccountId;
    public String processDate;

    // summary data
    public BigDecimal initialNetAsset;
    public BigDecimal finalNetAsset;
    public BigDecimal totalReturn;
    public BigDecimal totalReturnRatio;

    // account asset change
    public BigDecimal deposit;
    public BigDecimal dividend;
    public BigDecimal withdraw;
    public BigDecimal interest;

    // account earnings
    public BigDecimal commission;
    public BigDecimal portfolio;
    public BigDecimal profitPercent;
    public BigDecimal lossPercent;
    public BigDecimal balancePercent;
    public BigDecimal overAccountPercent;

    // daily earnings
    public List<EarningTrend> earningsTrends;

    /**
     * Display names for the three index series whose daily values sit in EarningTrend.djia, ixic
     * and spx.
     */
    public String djiaName;
    public String ixicName;
    public String spxName;

    // top profit/loss stocks/options
    public List<SymbolEarning> topProfit;
    public List<SymbolEarning> topLoss;

    /**
     * One point of the daily trend: the account earning plus the three index values for the same
     * date.
     */
    public static class EarningTrend implements Serializable {
        public String date;
        public BigDecimal earning;
        public BigDecimal djia;
        public BigDecimal ixic;
        public BigDecimal spx;

        /**
         * Formats the raw date string for display through DateUtils.transYMD, so date must be in
         * the form that helper reads.
         */
        public String i18nDate() {
            return DateUtils.transYMD(date);
        }
    }

    public static class SymbolEarning implements Serializable {
        public String instrumentId;
        public String name;
        public String symbol;
        public int symbolType;
        public BigDecimal earnings;
        public BigDecimal earningsRatio;
    }

    /**
     * Adds fields on top of the base report; as a subclass, a V3 can be passed wherever
     * AccountReportModel is expected.
     */
    public static class V3 extends AccountReportModel implements Serializable {
        // account asset change
        public BigDecimal transaction;
        public BigDecimal reward;
        public BigDecimal fee;
        public BigDecimal others;

        // account earnings
        public BigDecimal realizedReturn;
        public BigDecimal realizedReturnRatio;

        public OrderDistribution orderDistribution;
        public LossDistributionVo lossDistributionVo;
        public ProfitDistributionVo profitDistributionVo;
        public ProductionDistributionVo productionDistributionVo;

        /**
         * Each BigDecimal order count is paired with a float percentage for the same category:
         * profit, loss and break-even.
         */
        public static class OrderDistribution implements Serializable {
            public BigDecimal profitOrderNum;
            public float profitOrderPercent;
            public BigDecimal lossOrderNum;
            public float lossOrderPercent;
            public BigDecimal breakEvenOrderNum;
            public float breakEvenOrderPercent;
        }

        public static class ProfitDistributionVo implements Serializable {
            public BigDecimal stockProfit;
            public float stockProfitPercent;
            public BigDecimal optionProfit;
            public float optionProfitPercent;
            public BigDecimal otherProfit;
            public float otherProfitPercent;
        }

        public static class LossDistributionVo implements Serializable {
            public BigDecimal stockLoss;
            public float stockLossPercent;
            public BigDecimal optionLoss;
            public float optionLossPercent;
            public BigDecimal otherLoss;
            public float otherLossPercent;
        }

        /**
         * Splits positions by product and direction (stock and option, each long and short) into
         * four amount and percentage pairs.
         */
        public static class ProductionDistributionVo implements Serializable {
            public BigDecimal stockLong;
            public float stockLongPercent;
            public BigDecimal optionLong;
            public float optionLongPercent;
            public BigDecimal stockShort;
            public float stockShortPercent;
            public BigDecimal optionShort;
            public float optionShortPercent;
        }
    }

}
