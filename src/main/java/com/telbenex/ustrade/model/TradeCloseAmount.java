/*
 * Response of the closeTradeAmount calls; the nested Option subtype adds a trade multiplier and is
 * what the option and combined-option variants return.
 */
package com.telbenex.ustrade.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class TradeCloseAmount implements Serializable {

    /**
     * enableAmount : 0.1
     * enableAmountInt : 10
     * hasFractions true
     * costPrice
     */
    public BigDecimal enableAmount;
    public BigDecimal enableAmountInt;
    public boolean hasFractions;
    /**
     * 仓位的成本/当前数量
     * CloseByCTC 仓位使用
     */
    public BigDecimal costPrice;

    public static class Option extends TradeCloseAmount {
        public BigDecimal tradeMultiplier;
    }

}
