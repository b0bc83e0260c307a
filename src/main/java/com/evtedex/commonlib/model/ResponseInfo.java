package com.evtedex.commonlib.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Chart data of one symbol: the time-trend bars or the K-line quotes, with the range, volume and
 * trading sessions of the day.
 */
public class ResponseInfo implements Serializable {
    public List<TimeTrendInfo> Bars;
    public List<GlobalQuote> GlobalQuotes;
    public int MaxCount;
    public BigDecimal Max;
    public BigDecimal Min;
    public BigDecimal PreviousClose;
    public BigDecimal TotalVolume;
    public BigDecimal totalAmount;
    public String startTime;
    public String middleTime;
    public String endTime;
    public int middleTimeIndex;
    public TimeTrendSession preMarket;
    public TimeTrendSession duringMarket;
    public TimeTrendSession afterMarket;
    public TimeTrendSession overnight;
}
