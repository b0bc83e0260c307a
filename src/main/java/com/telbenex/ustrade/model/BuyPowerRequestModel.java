/*
 * Stock buy-power request; adds nothing to the stock request fields.
 */
package com.telbenex.ustrade.model;

public class BuyPowerRequestModel extends AbsStockRequestModel {
}
