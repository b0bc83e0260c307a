/*
 * Holds a single working count, which stays 0 when not set.
 */
package com.evtedex.commonlib.model.trade;

public class TradePendingOrderCountModel {


    public int workingNum;
}
