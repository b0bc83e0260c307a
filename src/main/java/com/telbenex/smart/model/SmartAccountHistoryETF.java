/*
 * One ETF entry with symbol, payment and ex-dividend date strings, and a price.
 */
package com.telbenex.smart.model;

import java.math.BigDecimal;

public class SmartAccountHistoryETF {
    public String symbol;
    public String paymentDate;
    public String exDividendDate;
    public BigDecimal price;

}
