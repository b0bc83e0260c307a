/*
 * Holds a symbol and a penny-stock support flag, with a create factory and plain getters and
 * setters.
 */
package com.evtedex.commonlib.model.trade;

public class TradeCheckModel {
    public String symbol;
    public boolean pennyStockSupport;

    /**
     * Sets both fields through the setters, so a null symbol is stored as given.
     */
    public static TradeCheckModel create(String symbol, boolean pennyStockSupport) {
        TradeCheckModel model = new TradeCheckModel();
        model.setSymbol(symbol);
        model.setPennyStockSupport(pennyStockSupport);
        return model;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public boolean isPennyStockSupport() {
        return pennyStockSupport;
    }

    public void setPennyStockSupport(boolean pennyStockSupport) {
        this.pennyStockSupport = pennyStockSupport;
    }
}
