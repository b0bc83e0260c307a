/*
 * Holds daily change totals, a list of CapitalSymbol entries and a refresh value that is a
 * nullable Integer.
 */
package com.evtedex.market.model.market;

import com.evtedex.commonlib.model.CapitalSymbol;

import java.math.BigDecimal;
import java.util.ArrayList;

public class PositionStockResponse {


    public BigDecimal DailyChange;
    public BigDecimal DailyPercentChange;


    public ArrayList<CapitalSymbol> data;

    public Integer refresh;

}
