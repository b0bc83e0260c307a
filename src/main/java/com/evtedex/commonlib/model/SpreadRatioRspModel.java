package com.evtedex.commonlib.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Profit and loss figures of a two-leg option spread: break-even, maximum gain and loss with
 * their prices, the gain/loss ratio, the underlying price, and the spread's name and type
 * ("C" credit, "D" debit).
 */
public class SpreadRatioRspModel implements Serializable {
    public BigDecimal breakEven;
    public BigDecimal maxGain;
    public BigDecimal maxGainPrice;
    public BigDecimal maxLoss;
    public BigDecimal maxLossPrice;
    public BigDecimal rate;
    public BigDecimal underlyingPrice;
    public String spreadName;
    public String spreadType;
}
