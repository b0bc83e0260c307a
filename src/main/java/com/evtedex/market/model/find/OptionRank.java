/*
 * Plain holder for one ranked option row with symbols, expiry, strike as text, a type code,
 * BigDecimal prices and a show flag.
 */
package com.evtedex.market.model.find;

import java.math.BigDecimal;

public class OptionRank {


    public String underlying;
    public String optionSymbol;
    public String expiryDate;
    public String strike;
    public int optionType;
    public BigDecimal changePercent;
    public BigDecimal bid;
    public BigDecimal ask;
    public BigDecimal vol;
    public boolean isShow;


}
