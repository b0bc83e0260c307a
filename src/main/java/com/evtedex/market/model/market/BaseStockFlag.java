/*
 * Plain data holder pairing seven int status fields with seven String titles. It also defines
 * three static int codes, SUPPORT, NO_SUPPORT and OTHER, valued 1 to 3.
 */
package com.evtedex.market.model.market;

/**
 * 股票类型基础class
 */

public class BaseStockFlag {
    public static int SUPPORT = 1;
    public static int NO_SUPPORT = 2;
    public static int OTHER = 3;

    public int lpStatus;
    public int shortStatus;
    public int warrantStatus;
    public int marginStatus;
    public int adrStatus;
    public int otcStatus;
    public int realTimeStatus;

    public String lpTitle;
    public String shortTitle;
    public String warrantTitle;
    public String marginTitle;
    public String adrTitle;
    public String otcTitle;
    public String realTimeTitle;
}
