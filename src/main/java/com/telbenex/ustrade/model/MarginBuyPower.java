/*
 * Serializable result of a buy-power query, holding option contract counts and multipliers,
 * leverage levels, and split margin/non-margin quantities and counts.
 */
package com.telbenex.ustrade.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class MarginBuyPower implements Serializable {

    //期权的保证金处理

    //能买入的期权数量
    public BigDecimal optionContractAmount;
    //能购买的合约数量
    public int contractAmount;
    //合约乘数
    public int contractSpc;

    //期权账户的实际杠杆倍数
    public int actualOptionLevel;

    //期权账户在页面上显示的杠杆倍数(期权页的一倍杠杆)
    public int optionLevel;

    //综合账户返回字段
    public BigDecimal marginQuantity;
    public BigDecimal nonMarginQuantity;

    public int marginCount;
    public int nonMarginCount;

    //期权杠杆账户返回的金额
    public BigDecimal marginAmount;
}
