/*
 * Generic page of Entrusts items with a total count and an offset.
 */
package com.evtedex.market.model.market;

import java.util.ArrayList;

public class TradeRecord<T> {



    public int TotalNum;

    public int offset;

    public ArrayList<T> Entrusts;
}
