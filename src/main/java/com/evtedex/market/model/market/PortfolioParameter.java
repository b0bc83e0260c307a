/*
 * Holds a symbol, an exchange code and a type, all set together through the single constructor.
 */
package com.evtedex.market.model.market;

public class PortfolioParameter {

    public String symbol;
    public String exchangeCode;
    public String type;

    public PortfolioParameter(String symbol, String exchangeCode, String type) {
        this.symbol = symbol;
        this.exchangeCode = exchangeCode;
        this.type = type;
    }
}
