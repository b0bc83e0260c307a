/*
 * Serializable request parameters for a unit query. The shorter constructors leave shares null and
 * unitType at 0, so callers that need those values must use the three-argument constructor.
 */
package com.telbenex.useraccount.spac;

import java.io.Serializable;
import java.math.BigDecimal;

public class UnitParamsModel implements Serializable {
    public String symbol;
    public BigDecimal shares;
    public int unitType;

    public UnitParamsModel() {
    }

    public UnitParamsModel(String symbol) {
        this.symbol = symbol;
    }

    public UnitParamsModel(String symbol, BigDecimal shares, int unitType) {
        this.symbol = symbol;
        this.shares = shares;
        this.unitType = unitType;
    }
}
