/*
 * Mutable holder for one account's asset, margin, profit-and-loss and risk figures, mostly
 * BigDecimal fields that stay null until something assigns them. Nested types carry percentage
 * breakdowns and per-date day-trade counts. Both deprecated isWireIn methods ignore the asset data
 * and ask AccountManager's singleton whether the account is funded, so their result can change
 * between calls on the same object.
 */
package com.evtedex.commonlib.model.assets;

import com.evtedex.commonlib.manager.AccountManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class MainTotalAssets {

    /**
     * 启用的金额
     */
    public BigDecimal enableBalance;
    /**
     * No meaning is documented here; like the other BigDecimal fields it is null unless set, so
     * check for null before doing arithmetic.
     */
    public BigDecimal riskValue;
    public BigDecimal tradeBalance;
    /**
     * 融资率
     */
    public BigDecimal marginInterest;
    /**
     * 融资的金额
     */
    public BigDecimal marginUsed;
    /**
     * 全仓保证金要求
     */
    public BigDecimal marginRequirement;
    /**
     * 倍率
     */
    public BigDecimal leverageRatio;
    /**
     * 提现金额
     */
    public BigDecimal cashFetchBalance;
    public BigDecimal positionBalance;
    public BigDecimal portfolioBalance;
    public BigDecimal fundsBlocked;
    /**
     * 总资产
     */
    public BigDecimal totalAssets;
    /**
     * 负债
     */
    public BigDecimal accountDebt;
    /**
     * 投资组合利润
     */
    public BigDecimal portfolioPnl;
    /**
     * 投资组合利润率
     */
    public BigDecimal portfolioPnlPercent;
    /**
     * Account-level profit figures kept apart from the portfolio ones; nothing in this class
     * derives one from the other.
     */
    public BigDecimal accountPnl;
    public BigDecimal accountPnlPercent;
    /**
     * 在途资金
     */
    public BigDecimal inTransitFunds;
    /**
     * 待交收买入
     */
    public BigDecimal pendingInAmount;
    /**
     * 待交收卖出
     */
    public BigDecimal pendingOutAmount;
    /**
     * 待生效委托的金额,委托冻结的金额
     */
    public BigDecimal pendingOrderAmount;
    public BigDecimal cashCoveringSolePut;
    /**
     * 可用购买力
     */
    public BigDecimal dtbpBalance;
    /**
     * 可用保证金
     */
    public BigDecimal marginExcess;
    /**
     * 资产中的货币类型
     */
    public String currency;
    /**
     * 期权资产
     */
    public BigDecimal optionBalance;
    /**
     * 期权的利润
     */
    public BigDecimal optionPnl;
    /**
     * The percent fields have no scale enforced here, so whether five percent arrives as 0.05 or
     * as 5 depends on whoever fills them.
     */
    public BigDecimal optionPnlPercent;
    /**
     * 证券资产
     */
    public BigDecimal securitiesAsset;
    /**
     * 名义资产
     */
    public BigDecimal positionAsset;
    /**
     * 资产盈亏金额
     */
    public BigDecimal positionPnl;
    /**
     * 资产相对收益率
     */
    public BigDecimal positionPnlPercent;
    /**
     * 融资净值
     */
    public BigDecimal marginNetEquity;
    /**
     * 多头期权市值
     */
    public BigDecimal longPositionBalance;
    /**
     * 多头期权浮动盈亏
     */
    public BigDecimal longPositionPnl;
    /**
     * 多头期权相对收益率
     */
    public BigDecimal longPositionPnlPercent;
    /**
     * 空头期权市值
     */
    public BigDecimal shortPositionBalance;
    /**
     * 空头期权浮动盈亏
     */
    public BigDecimal shortPositionPnl;
    /**
     * 空头期权相对收益率
     */
    public BigDecimal shortPositionPnlPercent;
    /**
     * 未提取收益
     */
    public BigDecimal unWithdrawReward;
    /**
     * The sold and held option figures are set on their own; nothing here keeps soldOptionBalance
     * plus holdOptionBalance equal to optionBalance.
     */
    public BigDecimal soldOptionBalance;
    public BigDecimal soldOptionPnl;
    public BigDecimal soldOptionPnlPercent;
    public BigDecimal holdOptionBalance;
    /**
     * 持仓盈亏
     */
    public BigDecimal holdOptionPnl;
    /**
     * 持仓收益率
     */
    public BigDecimal holdOptionPnlPercent;
    /**
     * 其他仓位
     */
    public BigDecimal otherAsset;
    /**
     * 其他仓位金额
     */
    public BigDecimal otherPnl;
    /**
     * 其他仓位收益率
     */
    public BigDecimal otherPnlPercent;
    /**
     * 同类期权资产
     */
    public BigDecimal multiOptionBalance;
    /**
     * 同类期权盈亏
     */
    public BigDecimal multiOptionPnl;
    /**
     * 同类期权收益率
     */
    public BigDecimal multiOptionPnlPercent;
    /**
     * 证券市值
     */
    public BigDecimal securitiesMarketCap;
    /**
     * 风险调整资产
     */
    public BigDecimal riskAmendAmount;
    /**
     * 计算得出融资授信资产净值
     */
    public BigDecimal sma;
    /**
     * 净值
     */
    public BigDecimal netAssets;
    /**
     * Defaults to true, so an instance whose value is never assigned reports an unlimited same-day
     * allowance.
     */
    public boolean isUnlimitedT0 = true;//T+0账户可用额度无限制

    /**
     * 账户类型
     */
    public Integer accountType = 1; // 默认是1

    /**
     * 是否风险警告控制模块
     */
    public boolean highRiskValue;

    /**
     * 普通账户可用资金
     */
    public BigDecimal fetchBalance;

    /**
     * Has no documented meaning and no default, so it is null until assigned.
     */
    public BigDecimal unSettlementBalance;
    public BigDecimal unClearBalance;
    public BigDecimal dailyChange;
    public BigDecimal dailyChangePercent;
    /**
     * Primitive flags, so they read false when never assigned.
     */
    public boolean riskWithConcentration;
    public boolean hasValidCall;
    /**
     * Nested breakdowns are null until assigned; check them before reading their float fields.
     */
    public OptionalPercent optionalPercentVo;
    public CashPercentVo cashPercentVo;

    /**
     * Holds a list of date and count entries rather than a single count, and may be null or empty.
     */
    public List<DayTradeItem> leftT0Number;

    /**
     * 账户等级图的风控流程
     */
    public boolean showRiskModule = false;

    /**
     * 总资产走势图的刻度
     */
    public int pricePeriod = 2;

    /**
     * 账户id
     */
    public String userId;
    /**
     * 信用账户编号
     */
    public String accountNumber;
    /**
     * 账户等级
     */
    public Integer riskLevel = 0;

    /**
     * Float percentages for long and short stock and option exposure; nothing here requires them
     * to add up to any total.
     */
    public static class OptionalPercent implements Serializable {
        public float stockLongPercent;
        public float optionLongPercent;
        public float optionMultiPercent;
        public float stockShortPercent;
        public float optionShortPercent;

    }

    /**
     * Another unconstrained set of float shares: cash, portfolio, position and other.
     */
    public static class CashPercentVo implements Serializable {

        public float cashPercent;
        public float portfolioPercent;
        public float positionPercent;
        public float otherPercent;
    }

    /**
     * One entry of leftT0Number: the date is kept as an unparsed String, alongside its count.
     */
    public static class DayTradeItem implements Serializable {
        public String date;
        public int num;
    }

    /**
     * Ignores data entirely, null included, and returns the funded flag from AccountManager's
     * singleton.
     */
    @Deprecated
    public static boolean isWireIn(MainTotalAssets data) {
        return AccountManager.getIns().isFunded();
    }

    /**
     * Gives the same result as the static form and reads no field of this instance.
     */
    @Deprecated
    public boolean isWireIn() {
        return AccountManager.getIns().isFunded();
    }


    /**
     * Declared after the methods but an ordinary instance field like the rest, and null until
     * assigned.
     */
    public BigDecimal marginAssets;
}
