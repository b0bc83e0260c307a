/*
 * Sell request body, a portfolio id plus amount, also sent as the body of the sell-fee request.
 */
package com.telbenex.smart.model;

import java.math.BigDecimal;

public class SmartSell extends SmartCanSell {
    public BigDecimal amount;

    public SmartSell(String portfolioBizId, BigDecimal amount) {
        super(portfolioBizId);
        this.amount = amount;
    }
}
