/*
 * Serializable stock row whose price and change figures are strings, while stockType is a nullable
 * Integer.
 */
package com.evtedex.market.model.market;

import java.io.Serializable;

public class HotStockItem implements Serializable {

    public String symbol;
    public String name;
    public String price;
    public String change;
    public String changePercent;
    public Integer stockType;
}
