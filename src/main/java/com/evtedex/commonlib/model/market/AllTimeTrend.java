/*
 * Time-trend data for one Identity: previous close, max and min, start, middle and end times, and
 * total volume. It also holds a list of bars, each with its own open, high, low, close, VWAP,
 * volume and change from the previous close.
 */
package com.evtedex.commonlib.model.market;

import java.math.BigDecimal;
import java.util.List;

public class AllTimeTrend {
    public String Identity;
    public int tradingPeriod;
    public BigDecimal PreviousClose;
    public BigDecimal Max;
    public BigDecimal Min;
    public String startTime;
    public String middleTime;
    public String endTime;
    public int MaxCount;
    public BigDecimal TotalVolume;
    public String Outcome;
    /**
     * Boxed, so an unset middle index stays null rather than 0.
     */
    public Integer middleTimeIndex;

    /**
     * Null until assigned, so callers should check it before iterating.
     */
    public List<Bar> Bars;

    public static class Bar {
        public BigDecimal Low;
        public String StartTime;
        public BigDecimal VWAP;
        public String StartDate;
        public BigDecimal Close;
        public String EndDate;
        public BigDecimal Amount;
        public BigDecimal Volume;
        public String EndTime;
        public BigDecimal TotalValueTraded;
        public BigDecimal ChangeFromPreviousClose;
        public BigDecimal PercentChangeFromPreviousClose;
        public BigDecimal High;
        public BigDecimal Open;
        public BigDecimal PreviousClose;
    }
}
