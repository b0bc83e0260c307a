/*
 * Lets items in trade lists expose an order id; PortfolioModel returns its bizId here.
 */
package com.telbenex.useraccount.account.interfaces;

public interface TradeRecycleViewItemData {
    String getOrderId();
}
