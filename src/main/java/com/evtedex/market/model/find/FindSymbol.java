/*
 * Serializable holder of a name, a bizId and one TopGainer entry with its symbol, exchange, type
 * codes, price and change.
 */
package com.evtedex.market.model.find;

import java.io.Serializable;
import java.math.BigDecimal;

public class FindSymbol implements Serializable {


    public String name;
    public String bizId;
    public TopGainer topGainer;

    /**
     * Non-static inner class, so a TopGainer instance needs an enclosing FindSymbol.
     */
    public class TopGainer implements Serializable {

        public int type;
        public String symbol;
        public String exchangeCode;
        public int stockType;
        public BigDecimal price;
        public BigDecimal change;
    }
}
