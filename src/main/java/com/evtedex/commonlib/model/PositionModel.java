/*
 * Serializable holder for one position's quantities, prices and profit figures, with every field
 * public and filled from outside. toString prints every field, the two legs included, and that
 * text is what lists of positions are compared by.
 */
package com.evtedex.commonlib.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One position of a watched symbol, as the watchlist quotes carry it.
 */
public class PositionModel implements Serializable {
    public String symbol;
    public String displayName;
    public String positionBizId;
    /**
     * 0 whole shares, 2 a named leg combination; see the watchlist adapter.
     */
    public int amountType;
    /**
     * 1 long, 2 short.
     */
    public int positionType;
    public BigDecimal currentAmount;
    public BigDecimal enableAmount;
    public BigDecimal costPrice;
    public BigDecimal incomeBalance;
    public BigDecimal percentIncomeBalance;
    public BigDecimal dailyChange;
    public BigDecimal dailyPercentChange;
    public BigDecimal Last;
    public BigDecimal PercentChangeFromPreviousClose;
    public boolean alwaysWin;
    /**
     * The legs print through CapitalSymbol's own toString, so change detection also depends on
     * that text.
     */
    public CapitalSymbol buyLeg;
    public CapitalSymbol sellLeg;

    /**
     * Lists of positions are compared by this text to find changes.
     */
    @Override
    public String toString() {
        // BigDecimal prints its scale, so 1.0 and 1.00 give different text and count as a change
        // although the amounts are equal. A null field prints as null, and a null leg prints as
        // null too.
        return "PositionModel{" +
                "symbol='" + symbol + '\'' +
                ", displayName='" + displayName + '\'' +
                ", positionBizId='" + positionBizId + '\'' +
                ", amountType=" + amountType +
                ", positionType=" + positionType +
                ", currentAmount=" + currentAmount +
                ", enableAmount=" + enableAmount +
                ", costPrice=" + costPrice +
                ", incomeBalance=" + incomeBalance +
                ", percentIncomeBalance=" + percentIncomeBalance +
                ", dailyChange=" + dailyChange +
                ", dailyPercentChange=" + dailyPercentChange +
                ", Last=" + Last +
                ", PercentChangeFromPreviousClose=" + PercentChangeFromPreviousClose +
                ", alwaysWin=" + alwaysWin +
                ", buyLeg=" + buyLeg +
                ", sellLeg=" + sellLeg +
                '}';
    }
}
