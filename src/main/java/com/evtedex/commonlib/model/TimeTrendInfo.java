/*
 * One time-series bar holding start and end date and time strings, with open, high, low, close,
 * volume, VWAP, TWAP and change figures. getStartDate and getEndDate turn each string pair into a
 * java.util.Date.
 */
package com.evtedex.commonlib.model;

import com.evtedex.commonlib.utils.date.DateManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TimeTrendInfo implements Serializable {
    public String StartDate;
    public String StartTime;
    public BigDecimal Open;
    public BigDecimal TWAP;
    public BigDecimal VWAP;
    public BigDecimal Volume;
    public BigDecimal Amount;
    public BigDecimal UTCOffset;
    public String EndDate;
    public String EndTime;
    public BigDecimal High;
    public BigDecimal Low;
    public BigDecimal PreviousClose;
    public BigDecimal Close;
    public BigDecimal Trades;
    public BigDecimal TotalValueTraded;
    public BigDecimal ChangeFromPreviousClose;//涨跌金额
    public BigDecimal PercentChangeFromPreviousClose;//涨跌百分比

    /**
     * Joins date and time with one space and tries DateManager first. Only a null result falls
     * back to the deprecated Date(String) constructor, which throws IllegalArgumentException on
     * text it cannot read. Null inputs become the text "null".
     */
    private Date parseDateTime(String date, String time) {
        Date tempDate;
        String format = String.format("%s %s", date, time);
        tempDate = DateManager.getIns().parse(format, true);
        if (tempDate == null) {
            // fall back to the legacy date parser
            tempDate = new Date(format);
        }
        return tempDate;
    }

    public Date getEndDate() {
        return parseDateTime(EndDate, EndTime);
    }

    public Date getStartDate() {
        return parseDateTime(StartDate, StartTime);
    }
}
