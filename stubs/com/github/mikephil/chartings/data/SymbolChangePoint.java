// Stand-in for the chart library used under com.github.mikephil.chartings (customised MPAndroidChart 2.x API), not served by any registry: only the members this app calls.
package com.github.mikephil.chartings.data;

import java.io.Serializable;

/**
 * A corporate event on a candle's day, as delivered with a quote: type 4 share split, 5 reverse
 * split, 6 dividend, 7 earnings. rate holds a split ratio such as "2:1", time tells whether
 * earnings come before (1) or after (2) the session.
 */
public class SymbolChangePoint implements Serializable {

    public int type;
    public String rate;
    public String effDate;
    public String dividend;
    public String currencyId;
    public int time;
}
