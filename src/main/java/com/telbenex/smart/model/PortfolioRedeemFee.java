/*
 * Reply of the sell-fee request: fee, amount and quitAmount as BigDecimal, a list of message
 * lines, rate texts and an execution time string.
 */
package com.telbenex.smart.model;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PortfolioRedeemFee {
    public BigDecimal exceptFee;
    public BigDecimal amount;
    public ArrayList<String> msg;
    public String monthlyRate;
    public String carryRate;
    public String robotExecutionTime;
    public BigDecimal quitAmount;


}
