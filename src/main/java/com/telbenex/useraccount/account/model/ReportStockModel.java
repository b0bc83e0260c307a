/*
 * Report row for one instrument, with earnings, earnings ratio and time. symbolType holds one of
 * the TYPE_ codes, and the SORT_ constants name the sort orders.
 */
package com.telbenex.useraccount.account.model;

import java.math.BigDecimal;

public class ReportStockModel {
    public static final int TYPE_STOCK = 2;
    public static final int TYPE_OPTION = 5;
    public static final int TYPE_PORTFOLIO = 6;
    public static final int TYPE_CPT = 8;
    /**
     * Sort codes: 0 sorts by time, 1 and 2 by percent, and 3 and 4 by amount, with the odd codes
     * descending.
     */
    public static final int SORT_PNL_PERCENT_DESC = 1;
    public static final int SORT_PNL_PERCENT = 2;
    public static final int SORT_PNL_DESC = 3;
    public static final int SORT_PNL = 4;
    public static final int SORT_TIME = 0;
    public String instrumentId;
    public String name;
    public String symbol;
    public int symbolType;
    public BigDecimal earnings;
    public BigDecimal earningsRatio;
    public String time;

    /**
     * True only for symbolType 2; option 5, portfolio 6 and CPT 8 return false.
     */
    public boolean isStock() {
        return symbolType == TYPE_STOCK;
    }
}
