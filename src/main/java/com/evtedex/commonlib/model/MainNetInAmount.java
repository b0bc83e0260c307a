/*
 * Pairs a trade date string with a BigDecimal amount for that date.
 */
package com.evtedex.commonlib.model;

import java.math.BigDecimal;

public class MainNetInAmount {
    public String tradeDate;
    public BigDecimal mainNetInAmount;
}
