package com.telbenex.ustrade.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Serializable result of a margin-check call: account risk and day-trading flags, underlying
 * position changes, interest rate, margin ratios and a list of per-symbol change details.
 */
public class MarginResultModel implements Serializable {
    //是否现金账户T0限制
    public boolean isUnlimitedT0;

    //是否风险账户
    public boolean isHighRisk;

    //股票代码
    public String underlying;

    //标的证券可变化的持仓数量
    public BigDecimal underlyingAmount;

    //是否冻结标的（不让交易期权了）
    public boolean freezeUnderlying;

    //是否有可追但未追的
    public boolean hasUnderlyingChange;

    //融资利率
    public String marginInterestRate;

    //期权账户U股交易剩余多少天的T0告示
    public int leftDayTradingCount;

    // 是否有过保证金变化的，有的话要展示以下3个字段内的信息
    public boolean hasMarginChange;

    public BigDecimal marginChange;

    /** 合并账户新增字段 */
    public String positionRatio;
    public String marginRatio;
    public int marginRatioType;
    public BigDecimal canCoveredAmount;
    public List<ChangeDetail> changeDetail;
    public boolean hasValidCall;

    /**
     * Starts at -1.00 rather than null.
     */
    public BigDecimal lastCallAmount = new BigDecimal("-1.00");

    //保证金追缴型号（仅当hasMarginChange为true时候有用）
    public class ChangeDetail implements Serializable {

        //标的正负表示MC/DMC,期权标的正负代表提前平仓或者MAX追缴
        public String symbol;

        //符号代表是减少还是增加
        public Integer changeType;//MC =0 DMC = 1

        public BigDecimal amount;
    }
}
