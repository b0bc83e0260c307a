/*
 * Serializable detail of one portfolio: names, description, issue and disclaimer texts, four
 * minimum amounts as BigDecimal, and candidate holdings in candidateModelList.
 */
package com.telbenex.smart.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class PortfolioDetail implements Serializable{
    public String portfolioBizId;
    public String portfolioName;
    public String symbolName;
    public String portfolioDescription;
    public String issueDescription;
    public String disclaimer;
    public BigDecimal minimumDepositAmount;
    public BigDecimal minimumAmount;
    public BigDecimal minimumPurchase;
    public BigDecimal minimumRedeem;
    public ArrayList<PortfolioHolding> candidateModelList;

}
