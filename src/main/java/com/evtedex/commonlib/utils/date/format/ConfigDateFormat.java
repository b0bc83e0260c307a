/*
 * Formats dates with patterns supplied at runtime rather than fixed in code. The constructor
 * compiles nine pattern strings into per-instance SimpleDateFormat objects, and each override
 * picks one of them, parsing string input first with the inherited parse helpers. DateManager
 * builds one instance per language from DateConfigBean, which Gson fills from the
 * language-and-region asset. Unlike the fixed Australian and Chinese formatters, this class also
 * supplies year, hour-minute, month-day and month-day-hour-minute output.
 */
package com.evtedex.commonlib.utils.date.format;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ConfigDateFormat extends DataFormat {

    private SimpleDateFormat yearMonthDayFormat;
    private SimpleDateFormat yearMonthFormat;
    private SimpleDateFormat yearMonthDayHourMinuteFormat;
    private SimpleDateFormat yearMonthDayHourMinuteSecondFormat;
    private SimpleDateFormat shortYearMonthDayFormat;
    private SimpleDateFormat yearFormat;
    private SimpleDateFormat hourMinuteFormat;
    private SimpleDateFormat monthDayFormat;
    private SimpleDateFormat monthDayHourMinuteFormat;

    /**
     * Each argument must be a non-null, valid SimpleDateFormat pattern. A null throws
     * NullPointerException and a malformed one throws IllegalArgumentException, so a config entry
     * missing any of the nine keys makes construction fail. The parameter order differs from the
     * field order in DateConfigBean.DateFormat, so callers must match arguments by meaning, as
     * DateManager does.
     */
    public ConfigDateFormat(String YearMonthDay, String YearMonth, String YearMonthDayHourMinute,
                            String YearMonthDayHourMinuteSecond,  String ShortYearMonthDay,
                            String Year, String HourMinute,  String MonthDay, String MonthDayHourMinute){
        // Locale.CHINA decides month and weekday names if a config pattern uses text fields such
        // as MMM; purely numeric patterns are unaffected.
        yearMonthDayFormat = new SimpleDateFormat(YearMonthDay, Locale.CHINA);
        yearMonthFormat = new SimpleDateFormat(YearMonth, Locale.CHINA);
        yearMonthDayHourMinuteFormat = new SimpleDateFormat(YearMonthDayHourMinute, Locale.CHINA);
        yearMonthDayHourMinuteSecondFormat = new SimpleDateFormat(YearMonthDayHourMinuteSecond, Locale.CHINA);
        shortYearMonthDayFormat = new SimpleDateFormat(ShortYearMonthDay, Locale.CHINA);
        yearFormat = new SimpleDateFormat(Year, Locale.CHINA);
        hourMinuteFormat = new SimpleDateFormat(HourMinute, Locale.CHINA);
        monthDayFormat = new SimpleDateFormat(MonthDay, Locale.CHINA);
        monthDayHourMinuteFormat = new SimpleDateFormat(MonthDayHourMinute, Locale.CHINA);
    }

    @Override
    public String parseYMD(String time) {
        Date date = parse(time);
        return format(date, yearMonthDayFormat);
    }

    @Override
    public String parseYMD(Date date) {
        return format(date, yearMonthDayFormat);
    }

    @Override
    public String parseYMD(Calendar calendar) {
        if(calendar == null) {
            return "";
        }
        Date date = calendar.getTime();
        return format(date, yearMonthDayFormat);
    }

    @Override
    public String parseYMDHM(String time) {
        Date date = parse(time);
        return format(date, yearMonthDayHourMinuteFormat);
    }

    @Override
    public String parseYMDHMS(String time) {
        Date date = parse(time);
        return format(date, yearMonthDayHourMinuteSecondFormat);
    }

    @Override
    public String parseYMDAndHM(String time) {
        // Delegates, so it always matches parseYMDHM(String).
        return parseYMDHM(time);
    }

    @Override
    public String parseYMDShort(Calendar calendar) {
        if(calendar == null) {
            return "";
        }
        Date date = calendar.getTime();
        return format(date, shortYearMonthDayFormat);
    }

    @Override
    public String parseYMDWithCn(String time) {
        // Reads the input with the inherited mdyVertical pattern, not a config pattern, so only
        // the output layout follows the config.
        Date date = parse(time, mdyVertical, false);
        return format(date, yearMonthDayFormat);
    }

    @Override
    public String parseYMDWithDate(Date date) {
        return format(date, yearMonthDayFormat);
    }

    @Override
    public String parseYMDWithCalendar(Calendar calendar) {
        if(calendar == null) {
            return "";
        }
        Date date = calendar.getTime();
        return format(date, yearMonthDayFormat);
    }

    @Override
    public String parseYMDHM(Date date) {
        return format(date, yearMonthDayHourMinuteFormat);
    }

    @Override
    public String parseYMDHMS(Date date) {
        return format(date, yearMonthDayHourMinuteSecondFormat);
    }
    @Override
    public String parseY(Date date) {
        return format(date, yearFormat);
    }
    @Override
    public String parseHM(Date date) {
        return format(date, hourMinuteFormat);
    }
    @Override
    public String parseYM(Date date) {
        return format(date, yearMonthFormat);
    }

    @Override
    public String parseMD(Date date) {
        return format(date, monthDayFormat);
    }
    /**
     * Returns this instance's own formatter, so a caller that changes it alters later output of
     * this formatter.
     */
    @Override
    public SimpleDateFormat getYMDSimpleDateFormat() {
        return yearMonthDayFormat;
    }

    @Override
    public SimpleDateFormat getMDSimpleDateFormat() {
        return monthDayFormat;
    }

    @Override
    public SimpleDateFormat getMDHMSimpleDateFormat() {
        return monthDayHourMinuteFormat;
    }

    /**
     * Gson target for the asset. Fields map to JSON keys by name, and the two Chinese variants
     * need SerializedName because zh-CN and zh-TW are not legal Java identifiers. A language
     * missing from the JSON stays null.
     */
    public static class DateConfigBean {
        public CalendarBean en;
        public CalendarBean es;
        @SerializedName("zh-CN")
        public CalendarBean zh_CN;
        @SerializedName("zh-TW")
        public CalendarBean zh_TW;
        public CalendarBean ru;

        public static class CalendarBean {
            public String Calendar;
            public String FirstDayOfWeek;
            public String DecimalSymbol;
            public String AmountSeparatorSymbol;
            public DateFormat DateFormat;

            /**
             * Field names match the JSON keys exactly, capitalization included, since Gson binds
             * by field name.
             */
            public static class DateFormat {
                public String YearMonth;
                public String YearMonthDay;
                public String YearMonthDayHourMinute;
                public String YearMonthDayHourMinuteSecond;
                public String ShortYearMonthDay;
                public String MonthDay;
                public String MonthDayHourMinute;
                public String Year;
                public String HourMinute;
            }
        }
    }
}
