package com.github.jalvitra.klinechart;

import com.github.jalvitra.klinechart.entity.ICCI;
import com.github.jalvitra.klinechart.entity.ICandle;
import com.github.jalvitra.klinechart.entity.MAIndicator;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One bar. Prices and volumes are kept as number strings; date holds the bar time in epoch
 * millis. The indicator lists are filled by {@link DataHelper#calculate}.
 */
public class KLineEntity implements ICandle, ICCI {
    public String date;
    public String Open;
    public String High;
    public String Low;
    public String Close;
    public String Volume;
    public String Amount;
    public BigDecimal previousClose;

    /**
     * Main chart lines, one per configured period.
     */
    public List<MAIndicator> MA = new ArrayList<>();
    public List<MAIndicator> EMA = new ArrayList<>();
    /**
     * Middle, upper and lower band.
     */
    public List<MAIndicator> BOLL = new ArrayList<>();
    /**
     * DIF, DEA and MACD.
     */
    public List<MAIndicator> MACD = new ArrayList<>();
    /**
     * K, D and J.
     */
    public List<MAIndicator> KDJ = new ArrayList<>();
    public List<MAIndicator> RSI = new ArrayList<>();
    public List<MAIndicator> CCI = new ArrayList<>();
    /**
     * Volume averages, 5 and 10 bars.
     */
    public List<MAIndicator> VOL = new ArrayList<>();

    /**
     * Bar time in epoch millis, 0 when date is not a number.
     */
    public long getLongDate() {
        if (date == null) return 0L;
        try {
            return Long.parseLong(date.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * Day of the bar, yyyy-MM-dd in the given time zone.
     */
    public String getDate(TimeZone timeZone) {
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        dayFormat.setTimeZone(timeZone);
        return dayFormat.format(new Date(getLongDate()));
    }

    @Override
    public float getOpenPrice() {
        return parse(Open);
    }

    @Override
    public float getHighPrice() {
        return parse(High);
    }

    @Override
    public float getLowPrice() {
        return parse(Low);
    }

    @Override
    public float getClosePrice() {
        return parse(Close);
    }

    public float getVolumeValue() {
        return parse(Volume);
    }

    public float getAmountValue() {
        return parse(Amount);
    }

    @Override
    public List<MAIndicator> getCCI() {
        return CCI;
    }

    /**
     * The list calculated for an indicator name, an empty list for an unknown one.
     */
    public List<MAIndicator> getIndicator(String name) {
        switch (name) {
            case "MA":
                return MA;
            case "EMA":
                return EMA;
            case "BOLL":
                return BOLL;
            case "MACD":
                return MACD;
            case "KDJ":
                return KDJ;
            case "RSI":
                return RSI;
            case "CCI":
                return CCI;
            case "VOL":
                return VOL;
            default:
                return new ArrayList<>();
        }
    }

    private static float parse(String value) {
        if (value == null || value.isEmpty()) return 0f;
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
