/*
 * Serializable pair of a handling flag and a list of TradeCountModel rows.
 */
package com.evtedex.market.model.market;

import java.io.Serializable;
import java.util.List;

public class TimeAndSaleList implements Serializable {

    /**
     * 是否需要用时间与销售
     */
    public boolean needHandleTimeAndSale;
    public List<TradeCountModel> timeAndSaleList;
}
