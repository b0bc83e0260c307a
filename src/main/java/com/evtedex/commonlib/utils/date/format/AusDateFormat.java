/*
 * Renders dates day-first with slashes for the Australian setting. String inputs are first parsed
 * by the inherited parse helpers, then each result is written through one of five static
 * SimpleDateFormat instances shared by every instance of the class. A null Calendar yields an
 * empty string instead of an exception. Methods not overridden here, such as parseMD, fall back to
 * DataFormat.
 */
package com.evtedex.commonlib.utils.date.format;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AusDateFormat extends DataFormat{
    public static final String YMD_VERTICAL = "dd/MM/yyyy";
    public static final String YM_VERTICAL = "MM/yyyy";
    public static final String YMDHM_VERTICAL = "dd/MM/yyyy HH:mm";
    public static final String YMD_VERTICAL_SHORT = "dd/MM/yy";
    public static final String YMDHMS_VERTICAL = "dd/MM/yyyy HH:mm:ss";

    /**
     * These patterns hold only digits and separators, so Locale.CHINA does not change the output.
     * dd/MM/yyyy writes a two-digit day, then a two-digit month, then a four-digit year.
     */
    public static final SimpleDateFormat dmyVertical = new SimpleDateFormat(YMD_VERTICAL, Locale.CHINA);
    public static final SimpleDateFormat ymVertical = new SimpleDateFormat(YM_VERTICAL, Locale.CHINA);
    public static final SimpleDateFormat dmyHmVertical = new SimpleDateFormat(YMDHM_VERTICAL, Locale.CHINA);
    public static final SimpleDateFormat dmyShortVertical = new SimpleDateFormat(YMD_VERTICAL_SHORT, Locale.CHINA);
    public static final SimpleDateFormat ymdHmsVertical = new SimpleDateFormat(YMDHMS_VERTICAL, Locale.CHINA);

    @Override
    public String parseYMDWithCn(String time) {
        // Reads the input with the inherited mdyVertical pattern and the false flag rather than
        // the general parse, then rewrites it day-first.
        Date date = parse(time, mdyVertical, false);
        return format(date, dmyVertical);
    }

    @Override
    public String parseYMDWithDate(Date date) {
        return format(date, dmyVertical);
    }

    @Override
    public String parseYMDWithCalendar(Calendar calendar) {
        if(calendar == null) {
            return "";
        }
        Date date = calendar.getTime();
        return format(date, dmyVertical);
    }

    @Override
    public String parseYMD(String time) {
        Date date = parse(time);
        return format(date, dmyVertical);
    }

    @Override
    public String parseYMD(Date date) {
        return format(date, dmyVertical);
    }

    @Override
    public String parseYMDHM(Date date) {
        return format(date, dmyHmVertical);
    }

    @Override
    public String parseYMDHMS(Date date) {
        return format(date, ymdHmsVertical);
    }
    @Override
    public String parseYMD(Calendar calendar) {
        if(calendar == null) {
            return "";
        }
        Date date = calendar.getTime();
        return format(date, dmyVertical);
    }

    @Override
    public String parseYMDHM(String time) {
        Date date = parse(time);
        return format(date, dmyHmVertical);
    }

    @Override
    public String parseYMDAndHM(String time) {
        // Alias that gives exactly the parseYMDHM(String) output.
        return parseYMDHM(time);

    }
    @Override
    public String parseYMDHMS(String time) {
        Date date = parse(time);
        return format(date, ymdHmsVertical);
    }

    @Override
    public String parseYMDShort(Calendar calendar) {
        if(calendar == null) {
            return "";
        }
        Date date = calendar.getTime();
        // dd/MM/yy keeps only the last two digits of the year.
        return format(date, dmyShortVertical);
    }

    /**
     * YM format
     */
    @Override
    public String parseYM(Date date) {
        return format(date, ymVertical);
    }


    @Override
    public SimpleDateFormat getYMDSimpleDateFormat() {
        return dmyVertical;
    }

}
