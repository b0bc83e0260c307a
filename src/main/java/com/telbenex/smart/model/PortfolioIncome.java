/*
 * One income row: portfolio id and name, an amount and a date string, listed inside AdIncome.
 */
package com.telbenex.smart.model;

import java.math.BigDecimal;

public class PortfolioIncome {
    public String portfolioBizId;
    public String portfolioName;
    public BigDecimal amount;
    public String date;


}
