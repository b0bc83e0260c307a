/*
 * Contract for screens that fetch a closable amount, with a helper that trims a margin request to
 * the fields that call needs.
 */
package com.telbenex.ustrade.interfaces;

import com.telbenex.ustrade.model.MarginRequestModel;

public interface ITradeCloseAmount {

    void getCloseAmount();

    /**
     * Returns a new model with only symbol, orderSide, orderNumber and both leg symbols copied;
     * every other field keeps its default, and null input gives null.
     */
    default MarginRequestModel thinParam(MarginRequestModel source) {
        if (source != null) {
            MarginRequestModel target = new MarginRequestModel();
            target.symbol = source.symbol;
            target.orderSide = source.orderSide;
            target.orderNumber = source.orderNumber;
            target.buyLegSymbol = source.buyLegSymbol;
            target.sellLegSymbol = source.sellLegSymbol;
            return target;
        }
        return null;
    }
}
