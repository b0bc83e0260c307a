/*
 * Body for the current closeTradeAmount calls, naming a symbol and a side; the constructor leaves
 * orderNumber null until it is set.
 */
package com.telbenex.ustrade.model;

import java.io.Serializable;

public class TradeAmountRequestModel implements Serializable {

    /**
     * symbol : tsla
     * orderNumber : 123
     * orderSide : 1
     */

    public String symbol;
    public String orderNumber;
    public int orderSide;

    public TradeAmountRequestModel(String symbol, int orderSide){
        this.symbol=symbol;
        this.orderSide=orderSide;
    }

}
