/*
 * Sets the contract for turning amounts, assets, other sums and stock prices or quantities into
 * configured formatters, plus price step objects. Only displayStockPrice takes a BigDecimal, since
 * its format depends on comparing the value.
 */
package com.evtedex.lib.transform.decimal;

import com.evtedex.lib.formatter.bigdecimal.AbsBigDecimalFormatter;

import java.math.BigDecimal;

public abstract class AbsDecimalStrategy {

    /**输出金额*/
    public abstract AbsBigDecimalFormatter displayAmount(Object decimal);

    /**输出资产金额*/
    public abstract AbsBigDecimalFormatter displayAssets(Object decimal);

    /**输出其他金额*/
    public abstract AbsBigDecimalFormatter displayOther(Object decimal);

    /**输出股票价格*/
    public abstract AbsBigDecimalFormatter displayStockPrice(BigDecimal decimal);

    /**输出股票数量*/
    public abstract AbsBigDecimalFormatter displayStockAmount(Object decimal);

    /**股票价格刻度对象*/
    public abstract IStockPriceStep stockPriceStep();

    /**期权价格刻度对象*/
    public abstract IOptionPriceStep optionPriceStep();
}
