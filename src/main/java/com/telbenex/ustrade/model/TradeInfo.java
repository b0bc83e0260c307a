/*
 * Response of getTradeExtraInfo, holding only whether working orders exist.
 */
package com.telbenex.ustrade.model;

public class TradeInfo {

    /**
     * hasWorkingOrders : false
     */

    public boolean hasWorkingOrders;
}
