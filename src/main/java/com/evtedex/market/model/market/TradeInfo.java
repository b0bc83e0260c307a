/*
 * Carries a single flag telling whether working orders exist.
 */
package com.evtedex.market.model.market;

public class TradeInfo {

    public boolean hasWorkingOrders;

}
