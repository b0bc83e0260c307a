/*
 * Quote payload with a refresh value, a handling flag and a list of per-symbol bid and ask
 * entries.
 */
package com.evtedex.commonlib.model.trade;

import java.math.BigDecimal;
import java.util.List;

public class QuoteInfo {
    public int refresh;
    public boolean needHandleQuote;
    public List<BidAsk> quoteList;

    public static class BidAsk {
        public String symbol;
        /**
         * Sizes are Integer and prices BigDecimal, so any side's size or price may be null when
         * not supplied.
         */
        public Integer bidSize;
        public BigDecimal bidPrice;
        public String bidExchangeShortName;

        public Integer askSize;
        public BigDecimal askPrice;
        public String askExchangeShortName;
    }
}
