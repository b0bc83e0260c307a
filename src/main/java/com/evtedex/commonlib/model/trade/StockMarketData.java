/*
 * Serializable quote snapshot for one symbol. It extends QuoteInfo with regular, extended-hours
 * and overnight prices, changes and exchange names. At construction it builds one DayMarketReader
 * and one OvernightMarketReader, passing this object to each. The getters then return those same
 * two instances on every call.
 */
package com.evtedex.commonlib.model.trade;

import com.evtedex.commonlib.model.trade.reader.DayMarketReader;
import com.evtedex.commonlib.model.trade.reader.OvernightMarketReader;

import java.io.Serializable;
import java.math.BigDecimal;

public class StockMarketData extends QuoteInfo implements Serializable {
    public static final int TRADE_PRE = 1;
    public static final int TRADE_ON = 2;
    public static final int TRADE_AFTER = 3;
    public static final int DATE_TYPE_NON_TRADE = 0;
    public static final int DATE_TYPE_TRADE = 1;
    public static final int DATE_TYPE_HALF = 2;
    public String Symbol;
    public int requestCount;
    public boolean fractions;

    public BigDecimal Last;
    public BigDecimal ChangeFromPreviousClose;
    public BigDecimal PercentChangeFromPreviousClose;
    public int PATradingPeriod;
    /**
     * The DATE_TYPE_ constants give 0, 1 and 2. Being an Integer, this field stays null when
     * unset, unlike the int PATradingPeriod, which defaults to 0.
     */
    public Integer currentDateType;

    public String lastExchangeShortName;
    public BigDecimal PAPrice;
    public BigDecimal PAChangeFromDayClose;
    public BigDecimal PAPercentChangeFromDayClose;
    public String paExchangeShortName;

    public boolean overnight;
    public BigDecimal overnightPrice;
    public BigDecimal overnightChangeFromDayClose;
    public BigDecimal overnightPercentChangeFromDayClose;
    public String overnightExchangeShortName;


    /**
     * True for PATradingPeriod 1 (pre) or 3 (after). The value 2 (regular trading), the default 0
     * and any other value give false.
     */
    public boolean isExtTradingPeriod() {
        return PATradingPeriod == TRADE_PRE
                || PATradingPeriod == TRADE_AFTER;
    }


    /**
     * Created during construction with this passed in. At that moment every data field still holds
     * its default value, since none has an initializer.
     */
    private final DayMarketReader dayMarketReader = new DayMarketReader(this);

    public DayMarketReader getDayMarketReader() {
        return dayMarketReader;
    }

    private final OvernightMarketReader overnightMarketReader = new OvernightMarketReader(this);

    public OvernightMarketReader getOvernightMarketReader() {
        return overnightMarketReader;
    }

	public boolean isOvernightSupported() {
        return overnight;
    }
}
