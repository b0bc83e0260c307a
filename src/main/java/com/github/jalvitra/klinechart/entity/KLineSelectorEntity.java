/*
 * Plain mutable bean holding the values shown for a selected candle: time as text plus a timestamp
 * and time zone, identifying strings, a few flags, price and volume figures as strings, and three
 * order entities. Setters only store and getters only return, with no conversion, parsing or
 * checks, so every object field stays null and every primitive stays at its default until it is
 * set.
 */
package com.github.jalvitra.klinechart.entity;

import android.icu.util.TimeZone;

public class KLineSelectorEntity {
    private String time;

    /**
     * Primitive long, so it reads 0 rather than null until set.
     */
    private long timeStamp;

    /**
     * Uses the android.icu TimeZone type, not java.util.TimeZone, so values passed in must be of
     * the ICU type.
     */
    private TimeZone timeZone;

    private String tradePointId;

    private String timePeriod;

    private boolean left;

    /**
     * Stored as an int, not a boolean; its meaning comes from whatever number the caller passes to
     * setUp.
     */
    private int up;

    private boolean futures;

    /**
     * This and the following price, volume and rate fields are plain strings, so no numeric
     * parsing or rounding happens in this class.
     */
    private String open;

    private String close;

    private String high;

    private String low;

    private String changeRate;

    private String vol;

    private String amount;

    private String change;

    private String lastPrice;

    private String dailyIncrease;

    private String openInterest;

    private String vwap;

    private String range;

    private String settlement;

    /**
     * The three order fields stay null until set, so readers must handle null for any of them.
     */
    private HistorySignEntity buyOrder;

    private HistorySignEntity sellOrder;

    private HistorySignEntity liqOrder;

    public String getTime() {
        return time;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public String getTradePointId() {
        return tradePointId;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public boolean isLeft() {
        return left;
    }

    /**
     * Despite the boolean-style name, returns the stored int unchanged.
     */
    public int isUp() {
        return up;
    }

    public boolean isFutures() {
        return futures;
    }

    public String getOpen() {
        return open;
    }

    public String getClose() {
        return close;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public String getVol() {
        return vol;
    }

    public String getAmount() {
        return amount;
    }

    public String getChange() {
        return change;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getDailyIncrease() {
        return dailyIncrease;
    }

    public String getOpenInterest() {
        return openInterest;
    }

    public String getVwap() {
        return vwap;
    }

    public String getRange() {
        return range;
    }

    public String getSettlement() {
        return settlement;
    }

    public HistorySignEntity getBuyOrder() {
        return buyOrder;
    }

    public HistorySignEntity getSellOrder() {
        return sellOrder;
    }

    public HistorySignEntity getLiqOrder() {
        return liqOrder;
    }


    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public void setTradePointId(String tradePointId) {
        this.tradePointId = tradePointId;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    /**
     * Stores the int as given, with no limit on its range.
     */
    public void setUp(int isUp) {
        this.up = isUp;
    }

    public void setFutures(boolean futures) {
        this.futures = futures;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public void setClose(String close) {
        this.close = close;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setDailyIncrease(String dailyIncrease) {
        this.dailyIncrease = dailyIncrease;
    }

    public void setOpenInterest(String openInterest) {
        this.openInterest = openInterest;
    }

    public void setVwap(String vwap) {
        this.vwap = vwap;
    }

    public void setRange(String range) {
        this.range = range;
    }

    public void setSettlement(String settlement) {
        this.settlement = settlement;
    }

    public void setBuyOrder(HistorySignEntity buyOrder) {
        this.buyOrder = buyOrder;
    }

    public void setSellOrder(HistorySignEntity sellOrder) {
        this.sellOrder = sellOrder;
    }

    public void setLiqOrder(HistorySignEntity liqOrder) {
        this.liqOrder = liqOrder;
    }

}
