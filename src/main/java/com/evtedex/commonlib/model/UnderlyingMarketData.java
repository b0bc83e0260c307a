/*
 * Quote of the underlying behind a US-stock order or position: names, latest price, day and
 * overnight changes, and the pre/after-hours quote with its period code. Helper methods classify
 * that code.
 */
package com.evtedex.commonlib.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class UnderlyingMarketData implements Serializable {
    public String underlying;
    public int type;//类型：1：美股 2:港股 3:台股 4:分级基金
    public String enName;
    public String cnName;

    public BigDecimal underlyingPrice;// 标的最新价格

    @PAMarketPeriod
    public int PATradingPeriod;
    public BigDecimal PAPrice;
    public BigDecimal PAChangeFromDayClose;
    public BigDecimal PAPercentChangeFromDayClose;

    public BigDecimal dayChangeFromDayClose;

    public BigDecimal overnightPrice;
    public BigDecimal overnightChangeFromDayClose;
    public BigDecimal dayPercentChangeFromDayClose;
    public BigDecimal overnightPercentChangeFromDayClose;
    public boolean isOvernight;

    /**
     * True only for period 1 or 3. Code 2, code 0 and overnight all give false, because overnight
     * is kept in the separate isOvernight flag.
     */
    public boolean isExtTradingPeriod() {
        return PATradingPeriod == PAMarketPeriod.TRADE_PRE || PATradingPeriod == PAMarketPeriod.TRADE_AFTER;
    }

    public boolean isPreTradingPeriod() {
        return PATradingPeriod == PAMarketPeriod.TRADE_PRE;
    }

    public boolean isAfterTradingPeriod() {
        return PATradingPeriod == PAMarketPeriod.TRADE_AFTER;
    }
    public boolean isOvernight() {
        return isOvernight;
    }

    /**
     * Marker annotation whose constants name the allowed PATradingPeriod values; it adds no
     * runtime check.
     */
    public @interface PAMarketPeriod {
        /**
         * 交易阶段：1=盘前交易;2=交易中;3=盘后交易;0=其他;
         */
        int TRADE_PRE = 1;
        int TRADE_ON = 2;
        int TRADE_AFTER = 3;
    }
}
