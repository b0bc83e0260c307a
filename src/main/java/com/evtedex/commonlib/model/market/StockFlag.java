/*
 * Adds nothing, so it carries exactly the BaseStockFlag fields and isRedirect.
 */
package com.evtedex.commonlib.model.market;

public class StockFlag extends BaseStockFlag {
}
