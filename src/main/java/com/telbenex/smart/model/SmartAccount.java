/*
 * Account summary returned by getSmartAccount: a robot-account flag, BigDecimal totals and
 * profit/loss figures, the positions per portfolio as PortfolioPosition entries, and the
 * InvestmentStyle.
 */
package com.telbenex.smart.model;

import com.evtedex.commonlib.model.PortfolioPosition;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SmartAccount {
    public boolean hasRobotAccount;
    public BigDecimal enableAmount;
    public BigDecimal totalAssets;
    public BigDecimal totalCost;
    public BigDecimal dailyChange;
    public BigDecimal positionProfitAndLoss;
    public BigDecimal percentPositionProfitAndLoss;
    public ArrayList<PortfolioPosition> assetInPortfolioList;
    public InvestmentStyle investmentStyle;

}
