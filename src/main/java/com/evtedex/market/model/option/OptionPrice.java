/*
 * Holds an option price snapshot: update time and change figures for the underlying, plus a list
 * of per-option quote items, all as public mutable fields with no behaviour.
 */
package com.evtedex.market.model.option;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OptionPrice implements Serializable {

    public String updateTime;
    public BigDecimal underlyingLastPrice;
    public BigDecimal underlyingChange;
    public BigDecimal underlyingChangePercent;
    public List<OptionPriceItem> optionList;

    /**
     * A non-static inner class, so each item holds a reference to an enclosing OptionPrice, and
     * serializing an item also serializes that outer object.
     */
    public class OptionPriceItem implements Serializable {

        public String optionSymbol;
        public String underlying;
        public String name;
        public String expirationDate;
        public BigDecimal strikePrice;
        public int type;
        public BigDecimal lastPrice;
        public BigDecimal change;
        public BigDecimal changePercent;
        public BigDecimal toBreakEven;
        public BigDecimal breakEven;
        public BigDecimal preClose;
    }

}
