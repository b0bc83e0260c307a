/*
 * Value holder for one extended-session quote: period code, price, change and percent change from
 * day close, volume, time, and an overnight flag. The constructor copies each argument into the
 * public field of the same name without checks, so null values are kept.
 */
package com.evtedex.commonlib.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class StockPlateInfo implements Serializable {
    public int PATradingPeriod;
    public BigDecimal PAPrice;
    public BigDecimal PAChangeFromDayClose;
    public BigDecimal PAPercentChangeFromDayClose;
    public BigDecimal PAVolume;
    public String PATime;
    public boolean isOvernight;

    public StockPlateInfo(int PATradingPeriod, BigDecimal PAPrice, BigDecimal PAChangeFromDayClose, BigDecimal PAPercentChangeFromDayClose, BigDecimal PAVolume, String PATime, boolean isOvernight) {
        this.PATradingPeriod = PATradingPeriod;
        this.PAPrice = PAPrice;
        this.PAChangeFromDayClose = PAChangeFromDayClose;
        this.PAPercentChangeFromDayClose = PAPercentChangeFromDayClose;
        this.PAVolume = PAVolume;
        this.PATime = PATime;
        this.isOvernight = isOvernight;
    }
}
