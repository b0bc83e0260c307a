/*
 * Supplies month-first, slash-separated output for every year/month/day variant that the base
 * class leaves abstract. All output is formatted in the device's default zone. String inputs go
 * through the base auto-detecting parse, which reads them as GMT+8, so the parse-then-format
 * methods shift times to local. Null Date inputs come back as an empty string through the base
 * format.
 */
package com.evtedex.commonlib.utils.date.format;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class EnDataFormat extends DataFormat {
    public static final String YMD_VERTICAL = "MM/dd/yyyy";
    public static final String YMD_VERTICAL_SHORT = "MM/dd/yy";
    public static final String YMDHM_VERTICAL = "MM/dd/yyyy HH:mm";
    public static final String YMDHMS_VERTICAL = "MM/dd/yyyy HH:mm:ss";
    public static final String YM_VERTICAL = "MM/yyyy";


    /**
     * These are separate instances from the base-class formatters, so zone changes made on them do
     * not affect those formatters.
     */
    public static final SimpleDateFormat dmyVertical = new SimpleDateFormat(YMD_VERTICAL, Locale.CHINA);
    public static final SimpleDateFormat ymVertical = new SimpleDateFormat(YM_VERTICAL, Locale.CHINA);
    public static final SimpleDateFormat dmyHmVertical = new SimpleDateFormat(YMDHM_VERTICAL, Locale.CHINA);
    public static final SimpleDateFormat ymdHmsVertical = new SimpleDateFormat(YMDHMS_VERTICAL, Locale.CHINA);
    public static final SimpleDateFormat dmyShortVertical = new SimpleDateFormat(YMD_VERTICAL_SHORT, Locale.CHINA);

    @Override
    public SimpleDateFormat getYMDSimpleDateFormat() {
        return dmyVertical;
    }

    @Override
    public String parseYM(Date time) {
        return format(time, ymVertical);
    }

    @Override
    public String parseYMD(String dateStr) {
        // Parses as GMT+8 and formats in the default zone, so the day can change near midnight:
        // 02:00 GMT+8 on a UTC device falls on the previous day at 18:00.
        return format(parse(dateStr), dmyVertical);
    }

    @Override
    public String parseYMDAndHM(String dateStr) {
        // This deprecated variant simply delegates to parseYMDHM.
        return parseYMDHM(dateStr);
    }

    @Override
    public String parseYMDHM(String dateTimeStr) {
        return format(parse(dateTimeStr), dmyHmVertical);
    }

    @Override
    public String parseYMDHMS(String dateTimeStr) {
        return format(parse(dateTimeStr), ymdHmsVertical);
    }

    @Override
    public String parseYMDShort(Calendar date) {
        // The null check is needed because date.getTime() runs before format's own null check.
        if (date == null) {
            return "";
        }
        return format(date.getTime(), dmyShortVertical);
    }

    @Override
    public String parseYMDWithCalendar(Calendar date) {
        if (date == null) {
            return "";
        }
        return format(date.getTime(), dmyVertical);
    }

    @Override
    public String parseYMDWithCn(String data) {
        // Parses and reformats with the same numeric pattern in the default zone, which normalises
        // the text, for example padding a month written as 1 to 01. Unparseable input gives an
        // empty string in release builds.
        Date date = parse(data, DataFormat.mdyVertical, false);
        return format(date, dmyVertical);
    }

    @Override
    public String parseYMDWithDate(Date date) {
        return format(date, dmyVertical);
    }

    @Override
    public String parseYMD(Calendar time) {
        if (time == null) {
            return "";
        }
        return format(time.getTime(), dmyVertical);
    }


    @Override
    public String parseYMDHM(Date time) {
        return format(time, dmyHmVertical);
    }

    @Override
    public String parseYMDHMS(Date time) {
        return format(time, ymdHmsVertical);
    }

    @Override
    public String parseYMD(Date date) {
        return format(date, dmyVertical);
    }
}
