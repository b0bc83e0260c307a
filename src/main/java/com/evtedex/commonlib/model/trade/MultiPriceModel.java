/*
 * Plain holder for a spread's buy and sell symbols and two spread type strings.
 */
package com.evtedex.commonlib.model.trade;

public class MultiPriceModel {
    public String sellSymbol;
    public String buySymbol;
    public String spreadType;
    public String orderSpreadType;
}
