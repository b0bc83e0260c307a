/*
 * One dated point of the account trend list, with asset, value and cost figures plus lists of ETF
 * payment and ex-dividend entries.
 */
package com.telbenex.smart.model;

import java.math.BigDecimal;
import java.util.List;

public class SmartAccountHistory {
    public String date;
    public BigDecimal changeAssets;
    public BigDecimal totalAssets;
    public BigDecimal val;
    public BigDecimal costBasic;
    public List<SmartAccountHistoryETF> paymentList;
    public List<SmartAccountHistoryETF> exDividendList;

}
