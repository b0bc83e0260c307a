/*
 * Serializable margin-change request covering single symbols, two-leg spreads and fractional
 * orders. isEqual decides whether two requests describe the same order shape, and
 * isEqualMarginChange adds the quantity, so a caller can tell whether a new request repeats one
 * already sent.
 */
package com.telbenex.ustrade.model;

import com.evtedex.commonlib.utils.StringUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class MarginRequestModel implements Serializable {

    //得知按股数买入还是按照金额买入
    public static final int FRACTION_TYPE_NUM = 0x00;
    public static final int FRACTION_TYPE_PRICE = 0x01;

    public BigDecimal entrustPrice;//price

    public BigDecimal stopPrice; //止损价格

    public String symbol;

    public String type; //多空头寸，初始化，减仓，平仓

    public int orderSide;//Buy Sell

    //增加组合相关
    public String buyLegSymbol;
    public String sellLegSymbol;

    public String fractionsQuantity;

    //多签时候的倍数
    public String tradeMultiplier;

    public String orderNumber;

    public String orderTimeInForce;//GTX(订单一直有效，直至撤单，若无法当时成交，收盘后会自动撤销), DAY（当天有效），FOD（立即，全部成交或者全部取消）

    public BigDecimal entrustAmount;//购买的金额

    public boolean fractions;//美股是否碎股

    /**
     {@value FRACTION_TYPE_NUM}, {@value FRACTION_TYPE_PRICE}.
     */
    public int fractionsType;

    public Integer pledgeType;

    /**
     * Both null counts as equal; otherwise the values are compared as floats, so scale is ignored,
     * e.g. 10.5 and 10.50 match.
     */
    private boolean amountEquals(BigDecimal a, BigDecimal b) {
        if (a == null && b == null)
            return true;
        else if (a != null && b != null) {
            if (a.floatValue() == b.floatValue()) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("ConstantConditions")
    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    /**
     * Same side and type, then either equal non-empty symbols or matching leg pairs, then prices,
     * fractional settings and pledgeType; amount and quantity are left to isEqualMarginChange.
     */
    public boolean isEqual(MarginRequestModel requestModel) {
        return requestModel != null
                && this.orderSide == requestModel.orderSide //买卖方向一样
                && this.type.equals(requestModel.type) // type一样
                && ((StringUtil.isNotEmpty(this.symbol) && StringUtil.isNotEmpty(requestModel.symbol)
                    && this.symbol.equals(requestModel.symbol))
                    // 组合相同
                    || (StringUtil.isEqual(this.buyLegSymbol, requestModel.buyLegSymbol)
                    && StringUtil.isEqual(this.sellLegSymbol, requestModel.sellLegSymbol)))
                && amountEquals(this.entrustPrice, requestModel.entrustPrice)
                && amountEquals(this.stopPrice, requestModel.stopPrice)
                && this.fractions ==  requestModel.fractions
                && this.fractionsType == requestModel.fractionsType
                && equals(this.pledgeType, requestModel.pledgeType)
                ;
    }

    /**
     * Beyond isEqual, matches when both entrustAmount values compare equal numerically, otherwise
     * when both fractionsQuantity strings are equal.
     */
    public boolean isEqualMarginChange(MarginRequestModel requestModel) {
        try {
            if (this.isEqual(requestModel)) {
                // compareTo ignores scale, so 100 and 100.00 count as the same amount.
                if (this.entrustAmount != null && requestModel.entrustAmount != null && this.entrustAmount.compareTo(requestModel.entrustAmount) == 0)
                    return true;
                else if (this.fractionsQuantity != null && requestModel.fractionsQuantity != null) {
                    return this.fractionsQuantity.equals(requestModel.fractionsQuantity);
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return false;
    }
}
