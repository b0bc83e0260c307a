/*
 * Server answer to the validate calls. It carries tips as plain strings or as typed MarkdownTip
 * entries, the echoed order values, fee and commission figures and margin changes, and, for
 * combined options, the spread and its two legs.
 */
package com.telbenex.ustrade.model;

import com.evtedex.commonlib.interfaces.TradeEntrustProp;
import com.evtedex.commonlib.model.trade.OrderPeriod;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 交易验证结果 对应后台 校验实体
 */
public class TradeResult implements Serializable {
    /**
     * Values for MarkdownTip.type; TYPE_OPTION_CONTRACT is a third value beyond the two that its
     * comment links.
     */
    public static final String TYPE_TEXT = "text";    //文本类型
    public static final String TYPE_MD = "md";    //Markdown
    public static final String TYPE_OPTION_CONTRACT = "optionContract";
    /**
     * Values for MarkdownTip.level.
     */
    public static final String LEVEL_INFO = "info";
    public static final String LEVEL_ALERT = "alert";

    public List<String> tips;
    public List<MarkdownTip> tipsAttr;
    /**
     * 校验信息 类型
     *
     * @see TradeEntrustProp
     */
    @TradeEntrustProp
    public String type;

    public String name;
    // 标的代码, 用户提交时回传给服务
    public String symbol;
    /**
     * 单笔买入下单时
     * 合计扣款 包含 佣金
     */
    public BigDecimal total;
    /**
     * 单笔卖出下单时字段
     * 合计到账金额 不包含 佣金
     */
    public BigDecimal totalWithCommission;

    /**
     * 单笔下单手续费（美股，期权）
     * 用于提交
     */
    public BigDecimal expectedCommission;
    public int orderSide;
    public String orderTimeInForce;
    /**
     * A String here, although StockTradeParameter holds entrustAmount as a BigDecimal, so copying
     * it back means parsing.
     */
    public String entrustAmount;
    public BigDecimal entrustPrice;
    public BigDecimal stopPrice;
    public BigDecimal orderTotal;
    public BigDecimal lastCallAmount;
    /**
     * Primitive, so it cannot be null and defaults to false, unlike the nullable Boolean in
     * StockTradeParameter.
     */
    public boolean allowExtHrsFill;
    /**
     * 页面供显
     */
    public BigDecimal displayAmount;
    /**
     * Both contract counts are ints, so an unset count reads as 0.
     */
    public int inPackageAmount;                 /*套内合约数量*/
    public int outPackageAmount;                /*套外合约数量*/
    public BigDecimal outPackageCommission;     /*套外手续费*/
    /**
     * 组合 期权套利品类 裸卖期权缺少FEE
     */
    public BigDecimal commPerContract;
    /**
     * 标的代码
     */
    public String underlying;
    /**
     * 期权 手续费
     */
    public BigDecimal expectedOvernightTransactionFee;
    public BigDecimal expectedPlatformFee;
    public BigDecimal optionOrf;
    /**
     * 订单时段
     */
    @OrderPeriod
    public Integer orderTradingPeriod;
    public int marginRatioType;
    /**
     * 初始保证金指标
     */
    public String marginRatio;
    public String positionRatio;
    public boolean isHighRisk;
    /**
     * 保证金变化
     */
    public BigDecimal marginChange;
    /**
     * The spread and leg fields describe a combined option; the leg symbols share their names with
     * buyLegSymbol and sellLegSymbol in StockTradeParameter.
     */
    public int spreadId;
    public String spreadName;
    public String spreadType;
    public String buyLegName;
    public int buyLegOrderSide;
    public String buyLegSymbol;
    public String sellLegName;
    public int sellLegOrderSide;
    public String sellLegSymbol;

    //[{"type":"text","level":"info","content":"The Value of .... "}]
    public class MarkdownTip implements Serializable {
        /**
         * 类型
         *
         * @see TradeResult#TYPE_TEXT
         * @see TradeResult#TYPE_MD
         */
        public String type;
        /**
         * .... #st
         * .....
         */
        public String category;
        /**
         * 警告级别
         *
         * @see TradeResult#LEVEL_ALERT
         * @see TradeResult#LEVEL_INFO
         */
        public String level;
        /**
         * MarkdownTip is a non-static inner class, so each tip keeps a hidden reference to its
         * TradeResult, and Java serialization of a tip writes that TradeResult too.
         */
        public String content;
    }
}
