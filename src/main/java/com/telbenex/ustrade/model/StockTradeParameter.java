/*
 * Mutable set of order inputs for a stock, option or combined-option trade. It is posted whole as
 * the body of the validate, confirm and trade calls in TradeNetApi, and the from methods of
 * StockValidate and OptionValidate copy it field by field.
 */
package com.telbenex.ustrade.model;

import com.evtedex.commonlib.interfaces.TradeNativeType;
import com.evtedex.commonlib.model.trade.OrderPeriod;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.utils.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class StockTradeParameter implements Serializable {

    /**
     * The two allowed values of fractionsType, as its own comment links them.
     */
    public static final int FRACTION_TYPE_NUM = 0;
    public static final int FRACTION_TYPE_PRICE = 1;

    public String idempotentId;
    public String symbol;
    public String symbolName;
    /**
     * 组合期权 买腿的 symbol
     */
    public String buyLegSymbol;
    /**
     * 组合期权 卖腿的 symbol
     */
    public String sellLegSymbol;
    public int orderSide;
    /**
     * 定价 𝐝𝐚𝐲：日内有效 𝐠𝐭𝐜：GTC（有效至取消）
     */
    public String orderTimeInForce;
    public boolean isOption;
    public boolean isCombinedOption;

    /**
     * 只用于解冻、二次获取接口
     */
    public BigDecimal entrustPrice;
    public BigDecimal entrustAmount;
    public String type;
    public BigDecimal stopPrice;
    public String orderNo;
    public BigDecimal expectedCommission;
    /**
     * Boxed Boolean, so it may stay null, whereas TradeResult.allowExtHrsFill is a primitive that
     * defaults to false.
     */
    public Boolean allowExtHrsFill;
    /**
     * 零股单 是否选中
     */
    public boolean fractions;
    /**
     * {@link #FRACTION_TYPE_NUM}
     * {@link #FRACTION_TYPE_PRICE}
     */
    public Integer fractionsType;
    /**
     * BigDecimal here but a String in StockMarginChangeRequestModel, so moving the value between
     * them needs a conversion.
     */
    public BigDecimal fractionsQuantity;

    public String orderNumber;
    public int orderSource;

    public TradeStockModel stockModel;
    public TradeResult tradeResult;
    public String displayNameBuy;
    public String displayNameSell;
    public String usAccountId;
    /**
     * tipsAttr 中的 金额
     *
     * @see TradeResult#tipsAttr
     */
    public BigDecimal displayAmount;
    public String stock;
    public String copyOrderNumber;
    /**
     * 订单时段
     */
    @OrderPeriod
    public Integer orderTradingPeriod;
    @TradeNativeType
    public int tradeNativeType;
    public Integer pledgeType;

    // 开仓方向的 orderSide
    public boolean isOpenOrder() {
        // Tests orderSide against the odd codes 1, 3, 5, 7 and 9, building a new int array on each
        // call.
        return StringUtil.isEqualOr(orderSide, new int[]{1, 3, 5, 7, 9});
    }
}
