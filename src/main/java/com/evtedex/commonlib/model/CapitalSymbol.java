/*
 * Subclass of MainCapitalSymbol that adds only constructors, each passing its arguments straight
 * to the matching superclass constructor.
 */
package com.evtedex.commonlib.model;

public class CapitalSymbol extends MainCapitalSymbol {
    public CapitalSymbol() {
    }

    public CapitalSymbol(String symbol) {
        super(symbol);
    }

    public CapitalSymbol(String symbol, String name, String chineseName) {
        super(symbol, name, chineseName);
    }

    public CapitalSymbol(String symbol, String displayName, String chineseName, String tw, String es, String currency, String exchangeCode, int stockType, String insertDate, int sort, boolean isSpac) {
        super(symbol, displayName, chineseName, tw, es, currency, exchangeCode, stockType, insertDate, sort, isSpac);
    }
}
