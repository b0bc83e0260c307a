/*
 * Buy request body that takes the portfolio id and investment type of SmartCanBuy and adds an
 * amount.
 */
package com.telbenex.smart.model;

import java.math.BigDecimal;

public class SmartBuy extends SmartCanBuy {
    public BigDecimal amount;

    public SmartBuy(String portfolioBizId, String investmentType, BigDecimal amount) {
        super(portfolioBizId, investmentType);
        this.amount = amount;
    }
}
