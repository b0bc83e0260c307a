/*
 * Mini chart response: a refresh value and trend items, each pairing a symbol with string values
 * and a maxCount.
 */
package com.evtedex.newstyle.market.model;

import java.util.List;

public class TinyTimeTrendModel {

    public static class TrendItem {
        public String symbol;
        public int maxCount;
        public List<String> values;
    }

    public Integer refresh;
    public List<TrendItem> dataList;
}
