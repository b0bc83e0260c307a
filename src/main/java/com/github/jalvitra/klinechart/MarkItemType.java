/*
 * Holds public string constants that act as keys for chart series and indicators; each is a
 * compile-time constant whose value equals its field name, except ORDERS.
 */
package com.github.jalvitra.klinechart;

/**
 * Key constants for the chart's indicator values.
 */
public class MarkItemType{

    /**
     * K, D and J are strings distinct from KDJ, so keys of the two kinds cannot collide.
     */
    public static final String K = "K";
    public static final String D = "D";
    public static final String J = "J";


    public static final String RSI = "RSI";

    public static final String MA5 = "MA5";
    public static final String MA10 = "MA10";

    public static final String VOL = "VOL";


    public static final String DIF = "DIF";
    public static final String DEA = "DEA";
    public static final String MACD = "MACD";

    public static final String KDJ = "KDJ";

    public static final String CCI = "CCI";

    public static final String BOLL = "BOLL";

    /**
     * Unlike the other values, this one is mixed case, so a comparison against "ORDERS" does not
     * match.
     */
    public static final String ORDERS = "Orders";

    public static final String TRIX = "TRIX";

    public static final String WR = "WR";

    public static final String DMI = "DMI";

    public static final String ROC = "ROC";

    public static final String OBV = "OBV";
}
