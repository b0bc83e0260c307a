package com.github.jalvitra.klinechart.entity;

/**
 * One order shown on the chart. side 1 is a buy and 3 a sell; createTime is epoch millis.
 */
public class KLineOrderEntity {
    public String symbol;
    public int orderType;
    public String price;
    public String vol;
    public int side;
    public long createTime;
    public String tradePointId;
    public String titlePrefix;
    public String buyPrice;
    public String buyVol;
    public String sellPrice;
    public String sellVol;

    public boolean isBuy() {
        return side == 1;
    }
}
