/*
 * Serializable request naming a symbol or spread legs, side and order number for an amount lookup.
 */
package com.telbenex.ustrade.model;

import java.io.Serializable;

public class MultiOptionTradeAmountRequestModel implements Serializable {
    public String symbol;
    public String buyLegSymbol;
    public String sellLegSymbol;
    public int orderSide;
    public String orderNumber;
}
