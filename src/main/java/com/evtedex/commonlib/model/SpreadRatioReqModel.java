package com.evtedex.commonlib.model;

import java.math.BigDecimal;

/**
 * Request of the spread ratio of a two-leg option order: both leg symbols and the order price.
 */
public class SpreadRatioReqModel {
    public String buyLegSymbol;
    public String sellLegSymbol;
    public BigDecimal entrustPrice;
}
