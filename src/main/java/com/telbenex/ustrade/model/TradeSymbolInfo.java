package com.telbenex.ustrade.model;

import java.io.Serializable;

/**
 * Because this class is Serializable, any new field must be serializable too. Total and commission
 * are doubles, while prices are Strings.
 */
public class TradeSymbolInfo implements Serializable {
    public int entrustAmount;
    public String symbol;
    public String stockName;
    public String entrustPrice;
    public String timeStr;
    public String timeValue;
    public String typeStr;
    public String typeValue;
    public double total;
    public double expectedCommission; // Estimated commission
    public String stopPrice; // The price at which this action is triggered
    public String marginPosition;
    public String maginChange; // Change in margin
}
