/*
 * Converts between server date strings, Date values and display strings, mostly by delegating to
 * DateManager for language-specific patterns. Server times are treated as GMT+8 wall-clock values
 * parsed in the device zone, and changeTimeZone shifts them so they display correctly on the
 * device. SimpleDateFormat instances are cached in FORMATTER_MAP by pattern and locale and are
 * shared, so most uses lock on the formatter itself. Small helpers read the current year, month,
 * day and time fields from a fresh Calendar on each call.
 */
package com.evtedex.commonlib.utils;

import android.text.TextUtils;

import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;
import com.evtedex.commonlib.view.ThemeCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Utility class for date
 */

public class DateUtils
{
    /**
     * getNowDateString resets this shared formatter's zone to the device default before each use.
     */
    @Deprecated
    public static final SimpleDateFormat df2Date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.CHINA);// 日期格式
    /**
     * Day formatter shared by getNowTime and isToday; it keeps the default zone that was in effect
     * when the class loaded.
     */
    @Deprecated
    public static final SimpleDateFormat dfday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);// 日期格式
    /**
     * Month/day/year, as statements and the account-opening forms store dates (e.g. birthday).
     */
    public static final SimpleDateFormat df_statement = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
    /**
     * Formatter cache with keys of the form "pattern+locale", such as "MM/dd/yyyy+en_US"; it is
     * created on the first getFormatter call.
     */
    public static Map<String,SimpleDateFormat> FORMATTER_MAP;
    private static final Object lock = new Object();
    /**
     * Durations in milliseconds; DAY is 86,400,000, which still fits in an int.
     */
    public static final int SECOND = 1 * 1000;
    public static final int MINUTE = 60 * 1000;
    public static final int HOUR = 60 * 60 * 1000;
    public static final int DAY = 24 * 60 * 60 * 1000;

    private static Date parseDate(String rawDate, String pattern){
        try {
            // The cached formatter may be used by several threads, hence the lock on it;
            // unparsable text returns null.
            SimpleDateFormat formatter = getFormatter(pattern);
            synchronized (formatter) {
                return formatter.parse(rawDate);
            }
        } catch (ParseException e){
            return null;
        }
    }

    public static Date addDay(int addDay) {
        Calendar calculatedDate = Calendar.getInstance();
        // Adding to DAY_OF_YEAR rolls into the next or previous year as needed; -1 gives this time
        // yesterday.
        calculatedDate.add(Calendar.DAY_OF_YEAR, addDay);
        return calculatedDate.getTime();
    }

    private static String reformatDate(String rawDate,
                                       String rawPattern, String destPattern){
        Date date;
        try {
            SimpleDateFormat formatter = getFormatter(rawPattern);
            synchronized (formatter) {
                date = formatter.parse(rawDate);
            }
            // A parse failure or a null result returns the input string unchanged, so callers
            // always have text to show.
            if (date == null){
                return rawDate;
            }
        } catch (ParseException e){
            return rawDate;
        }

        SimpleDateFormat destFormatter = getFormatter(destPattern);
        synchronized (destFormatter) {
            return destFormatter.format(date);
        }
    }


    @Deprecated
    public static Date changeTimeZone(Date date, TimeZone oldZone, TimeZone newZone) {
        Date dateTmp = null;
        if(date != null){
            // Offsets are taken at the date's own instant, so daylight saving is applied. With
            // oldZone GMT+8 and a device at GMT+0, the difference is 28,800,000 ms. Text "10:00"
            // parsed on the device as 10:00 UTC becomes 02:00 UTC, the real instant of 10:00 in
            // GMT+8. A null date returns null.
            int timeOffset = oldZone.getOffset(date.getTime()) - newZone.getOffset(date.getTime());
            dateTmp = new Date(date.getTime() - timeOffset);
        }
        return dateTmp;
    }

    @Deprecated
    public static Date parse_english(String srcDateTime) {
        return DateManager.getIns().parse(srcDateTime, false);
    }

    @Deprecated
    public static ImpreciseDate parse_ymd(String srcDate) {
        // Returns null when DateManager cannot parse the text with the ymdHorizontalCn pattern;
        // otherwise the millisecond value is wrapped.
        Date date = DateManager.getIns().parse(srcDate, DataFormat.ymdHorizontalCn, false);
        if(date != null) {
            return new ImpreciseDate(date.getTime());
        }
        return null;
    }

    public static String fromEnglish2_ymdhms(String srcDateTime){
        // Delegates to fromEnglish2ymdhm, so empty input gives null.
        return fromEnglish2ymdhm(srcDateTime);
    }

    public static int compareData(String data1,String date2){
        // An empty first value sorts first, even when the second is also empty; a non-empty first
        // value with an empty second gives 1.
        if(TextUtils.isEmpty(data1)) {
            return -1;
        }
        else if(TextUtils.isEmpty(date2)) {
            return 1;
        }else
        {
            try
            {
                // If the first value fails to parse, the null result makes compareTo throw; the
                // exception is caught and the method returns -1.
                ImpreciseDate d1 = parse_ymd(data1);
                ImpreciseDate d2 = parse_ymd(date2);
                return d1.compareTo(d2);
            }catch (Exception e)
            {
                e.printStackTrace();
                return -1;
            }
        }
    }


    public static String fomat2Day(String datatext) {
        if(TextUtils.isEmpty(datatext)){
            return "";
        }
        // Empty text gives ""; otherwise the date is parsed without a zone shift and shown as
        // year-month-day.
        return DateManager.getIns().parseYMD(DateManager.getIns().parse(datatext, false));
    }

    @Deprecated
    public static SimpleDateFormat getFormatter(String formatString){
        return getFormatter(formatString, Locale.getDefault());
    }

    @Deprecated
    public static SimpleDateFormat getFormatter(String formatString, Locale locale){
        SimpleDateFormat format = null;
        try {
            // The map is created on first use. A lookup takes no lock, and a missing key is built
            // and stored under the lock.
            if(FORMATTER_MAP == null){
                FORMATTER_MAP = new ConcurrentHashMap<>();
            }
            String key = String.format("%s+%s", formatString, locale.toString());
            format = FORMATTER_MAP.get(key);
            if (format == null){
                synchronized (lock) {
                    format = new SimpleDateFormat(formatString, locale);
                    FORMATTER_MAP.put(key, format);
                }
            }
            if(format != null) {
                // The zone is reset to the device default on every fetch, so a formatter whose
                // zone a caller changed is put back at the next fetch. Any error is swallowed, and
                // the result can then be null.
                format.setTimeZone(TimeZone.getDefault());
            }

        }catch(Throwable e){
        }
        return format;
    }

    /**
     * 显示指定格式的时间
     */
    public static String format_ymd(Date date) {
        // Shifts a GMT+8 server time into the device zone before formatting; a null date stays
        // null through changeTimeZone.
        Date ret = changeTimeZone(date, TimeZone.getTimeZone("GMT+8"), TimeZone.getDefault());
        return DateManager.getIns().parseYMD(ret);
    }

    /**
     * Parses with the given formatter in the device zone; null for empty or unparsable text.
     */
    public static Date parse(String text, SimpleDateFormat format) {
        // A null formatter or empty text returns null instead of throwing.
        if (TextUtils.isEmpty(text) || format == null) {
            return null;
        }
        try {
            synchronized (format) {
                return format.parse(text);
            }
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The calendar's day in {@link #df_statement} form; null for a null calendar.
     */
    public static String getFormatFormCalendar(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        // The shared formatter takes the calendar's own zone, so the printed day matches the
        // calendar's fields; that zone stays set on df_statement afterwards.
        synchronized (df_statement) {
            df_statement.setTimeZone(calendar.getTimeZone());
            return df_statement.format(calendar.getTime());
        }
    }

    /**
     * Month/day hour:minute of a server (GMT+8) time, shown in the device zone.
     */
    public static String format_md_hm(Date date) {
        if (date == null) {
            return "";
        }
        Date ret = changeTimeZone(date, TimeZone.getTimeZone("GMT+8"), TimeZone.getDefault());
        // Unlike format_md_no_change, this first shifts the date from GMT+8 to the device zone.
        return DataFormat.format(ret, DateManager.getIns().getMDHMSimpleDateFormat());
    }

    /**
     * Month/day of the date as is (no zone shift).
     */
    public static String format_md_no_change(Date date) {
        if (date == null) {
            return "";
        }
        return DateManager.getIns().parseMD(date);
    }

    public static String format_ymd_no_change(Date date) {
        // Formats with no zone shift, unlike format_ymd.
        return DateManager.getIns().parseYMD(date);
    }

    public static String format_ymd_hm(Date date) {
        Date ret = changeTimeZone(date, TimeZone.getTimeZone("GMT+8"), TimeZone.getDefault());
        return DateManager.getIns().parseYMDHM(ret);
    }

    public static String format_ymd_hms(Date date) {
        Date ret = changeTimeZone(date, TimeZone.getTimeZone("GMT+8"), TimeZone.getDefault());
        return DateManager.getIns().parseYMDHMS(ret);
    }

    public static String format_HM(Date date) {
        // Gives hours and minutes after the shift from GMT+8 to the device zone.
        Date ret = changeTimeZone(date, TimeZone.getTimeZone("GMT+8"), TimeZone.getDefault());
        return DateManager.getIns().parseHM(ret);
    }

    /**
     * 显示 年月日 小时 分钟
     * @param date
     * @return
     */
    public static String formatYear2Min(Date date){
        Date ret = changeTimeZone(date, TimeZone.getTimeZone("GMT+8"), TimeZone.getDefault());
        // Gives the same output as format_ymd_hm: the zone shift, then year-month-day hour-minute.
        return DateManager.getIns().parseYMDHM(ret);
    }

    // 获取当前系统时间
    public static Date now() {
        return new Date(System.currentTimeMillis());
    }

    public static int year() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR);
    }

    public static int month() {
        Calendar cal = Calendar.getInstance();
        // Calendar months run from 0 to 11, so 1 is added to give 1 to 12.
        return cal.get(Calendar.MONTH) + 1;
    }

    public static int day() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static int hour() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static int minute() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.MINUTE);
    }

    public static int second() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.SECOND);
    }

    /**
     * 获取系统当前时间
     *
     * @return 格式 ：本机时间:2010年06月10日08时32分34秒
     */
    public static String getYMDHMS() {
        StringBuffer ymdhmsBuffer = new StringBuffer();
        String year = year() + "年";
        // Each field below 10 gets a leading zero, so hour 8 becomes "08时"; the year is never
        // padded.
        String month = month() < 10 ? "0" + month() + "月" : month() + "月";
        String day = day() < 10 ? "0" + day() + "日" : day() + "日";
        String hour = hour() < 10 ? "0" + hour() + "时" : hour() + "时";
        String minute = minute() < 10 ? "0" + minute() + "分" : minute() + "分";
        String second = second() < 10 ? "0" + second() + "秒" : second() + "秒";
        ymdhmsBuffer.append("本机时间:").append(year).append(month).append(day).append(hour)
                .append(minute).append(second);
        return ymdhmsBuffer.toString();
    }

    public static String getNowTime(){
        Date now = new Date(System.currentTimeMillis());
        // Gives today's date as yyyy-MM-dd in dfday's zone.
        return dfday.format(now);
    }

    public static boolean isToday(String time) throws ParseException {
        if(TextUtils.isEmpty(time)) {
            return false;
        }
        Calendar currentDate = Calendar.getInstance();
        // Today is round-tripped through dfday, so both sides are at the start of their day, and
        // the check needs the same year and day of year. The text must start with yyyy-MM-dd or a
        // ParseException reaches the caller; parse ignores any characters after the date.
        currentDate.setTime(dfday.parse(getNowTime()));
        Calendar decodeDate = Calendar.getInstance();
        decodeDate.setTime(dfday.parse(time));
        if(decodeDate.get(Calendar.YEAR) == currentDate.get(Calendar.YEAR)
                && (decodeDate.get(Calendar.DAY_OF_YEAR) - currentDate.get(Calendar.DAY_OF_YEAR)) == 0){
            return true;
        }
        return false;
    }

    public static String getGreenDateString(){
        // Basic ISO form with a numeric offset at the end; a device at GMT+8 gets the suffix
        // "+0800".
        SimpleDateFormat tsf = getFormatter("yyyyMMdd'T'HHmmssZ");
        Date now = new Date(System.currentTimeMillis());
        synchronized (tsf) {
            tsf.setTimeZone(TimeZone.getDefault());
            return tsf.format(now);
        }
    }

    public static String getNowDateString(){
        // The shared df2Date zone is reset before each use.
        df2Date.setTimeZone(TimeZone.getDefault());
        Date now = new Date(System.currentTimeMillis());
        return df2Date.format(now);
    }

    public static String getDatemdHmFromUs(String time) {
        return  DateManager.getIns().parseYMDHM(time);
    }

    public static String fromEnglish2ymdhms(String time){
        if(TextUtils.isEmpty(time)){
            return null;
        }
        return DateManager.getIns().parseYMDHMS(time);
    }

    public static String fromEnglish2ymd(String time){
        return fromEnglish2ymd(time,true);
    }

    public static String mdyhmsa2mdy(String datatext) {
        return DateManager.getIns().parseYMD(datatext);
    }

    /**
     * With isConvet true, the parsed time is shifted from GMT+8 to the device zone before
     * formatting; with false, it is shown as parsed.
     */
    public static String fromEnglish2ymd(String time, boolean isConvet){
        if(TextUtils.isEmpty(time)){
            return "";
        }
        Date date = DateManager.getIns().parse(time, false);
        Date dateTmp;
        if(isConvet){
            dateTmp = changeTimeZone(date, TimeZone.getTimeZone("GMT+8"), TimeZone.getDefault());
        }else {
            dateTmp = date;
        }
        return DateManager.getIns().parseYMD(dateTmp);
    }

    public static String fromEnglish2df2Date2(String time){
        if(TextUtils.isEmpty(time)){
            return "";
        }

        return DateManager.getIns().parseYMDHM(time);
    }

    public static String fromEnglish2ymdhm(String time){
        // Formats with parseYMDHMS, the same as fromEnglish2ymdhms; empty input gives null.
        if(TextUtils.isEmpty(time)){
            return null;
        }
        return DateManager.getIns().parseYMDHMS(time);
    }

    public static boolean getTimeDifference2Now(String time)
    {
        Date fDate = new Date();
        boolean res = false;
        long between = 0;
        try
        {
            // The text must match yyyy-MM-dd'T'HH:mm in df2Date's zone; a parse failure returns
            // false.
            Date oDate = df2Date.parse(time);
            between = fDate.getTime() - oDate.getTime();// 得到两者的毫秒数于此同时，取出两个的时间
        } catch (ParseException e)
        {
            e.printStackTrace();
            return false;
        }
        // True when the time is at most one hour (3,600,000 ms) before now; a future time gives a
        // negative difference and is also true.
        if (between <= 3600000)
        {
            res = true;
        }
        return res;
    }

    /*2016-04-18*/
    public static String transYMD(String date){
        try {
            // A new formatter is built on each call, so no lock is needed. On a parse failure,
            // reformatDate retries with the same input pattern and returns the raw text if that
            // also fails; the output pattern comes from ThemeCompat.langText.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date1 = df.parse(date);
            return DateManager.getIns().parseYMD(date1);
        } catch (ParseException e){
            return reformatDate(date, "yyyy-MM-dd", ThemeCompat.langText("MM/dd/yyyy", "yyyy/MM/dd", "yyyy/MM/dd", "dd/MM/yyyy"));
        }
    }

    /*2016-04*/
    public static String transYM(String date){
        // reformatDate returns unparsable text unchanged.
        return reformatDate(date, "yyyy-MM",
                ThemeCompat.langText("MM/yyyy", "yyyy/MM"));
    }

    /*04/18/2016--2016/04/18*/
    public static String transMDY(String date){
        try {
            // Uses the same scheme as transYMD, for month/day/year input.
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.CHINA);
            Date date1 = df.parse(date);
            return DateManager.getIns().parseYMD(date1);
        } catch (ParseException e){
            return reformatDate(date, "MM/dd/yyyy", ThemeCompat.langText("MM/dd/yyyy", "yyyy/MM/dd", "yyyy/MM/dd", "dd/MM/yyyy"));
        }
    }

    public static String[] transforDayAndTime(String date){
        // Null gives null; otherwise element 0 is the date part and element 1 the time part of the
        // same parsed value.
        if(date == null) {
            return null;
        }
        String[] times = new String[2];
        Date date1 = DateManager.getIns().parse(date);
        times[0] = DateManager.getIns().parseYMD(date1);
        times[1] = DateManager.getIns().parseHMS(date1);
        return times;
    }

    public static Date formatDevice(Date date) {
        // Applies only the shift from GMT+8 to the device zone, with no formatting.
        Date ret = changeTimeZone(date, TimeZone.getTimeZone("GMT+8"), TimeZone.getDefault());
        return ret;
    }

    public static Date parseMDY(String date) {
       // Uses the cached default-locale formatter; unparsable text gives null.
       return parseDate(date, "MM/dd/yyyy");
    }
}
