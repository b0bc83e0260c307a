/*
 * Converts between date strings and Date or Calendar values using shared SimpleDateFormat
 * instances, and leaves the year/month/day output patterns to subclasses through abstract methods.
 * Parsing reads strings as GMT+8 wall time by default. The two-argument format methods render in
 * the device's default zone, so a parse-then-format chain converts GMT+8 times to local time. Each
 * parse and format step sets the zone on the shared formatter and then uses it inside one lock on
 * DataFormat.class. Failures yield null dates or empty strings, but debug builds rethrow parse
 * errors.
 */
package com.evtedex.commonlib.utils.date.format;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.ImpreciseDate;
import com.orhanobut.logger.LoggerOrhanobut;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * @Description: 日期格式转换
 */
public abstract class DataFormat {

    public static final TimeZone TIME_ZONE_GMT_8 = TimeZone.getTimeZone("GMT+8");
    public static final TimeZone TIME_ZONE_AMERICA = TimeZone.getTimeZone("America/New_York");

    /**
     * These formatters are static and shared, so every method below overwrites their time zone on
     * each call, and any formatter used by the three-argument parse is left non-lenient
     * afterwards.
     */
    public static final SimpleDateFormat CN_FORMAT_HORIZONTAL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat CN_FORMAT_HORIZONTAL_AA = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.CHINA);
    public static final SimpleDateFormat UA_FORMAT_VERTICAL = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
    public static final SimpleDateFormat UA_FORMAT_VERTICAL_AA = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
    public static final SimpleDateFormat mdyVertical = new SimpleDateFormat("MM/dd/yyyy", Locale.CHINA);
    public static final SimpleDateFormat ymdHyphenated = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat mdyHmsVerticalCn = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
    public static final SimpleDateFormat mdyHmsVertical = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
    public static final SimpleDateFormat mdHmHorizontalCn = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public static final SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat yyyy = new SimpleDateFormat("yyyy", Locale.CHINA);
    public static final SimpleDateFormat ymdHorizontalCn = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat mHmHorizontal = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat MD = new SimpleDateFormat("MM/dd", Locale.CHINA);
    public static final SimpleDateFormat MDHM = new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA);

    public SimpleDateFormat getMDHMSimpleDateFormat() {
        return MDHM;
    }

    public SimpleDateFormat getMDSimpleDateFormat() {
        return MD;
    }

    /**
     * The base class returns the month-first slash pattern, and EnDataFormat overrides this with
     * its own instance of that pattern.
     */
    public SimpleDateFormat getYMDSimpleDateFormat() {
        return mdyVertical;
    }

    /**
     * 将日期格式字符串按GMT+8时区解析为Date对象
     *
     * @param value 日期格式字符串
     * @return Date对象
     */
    public Date parse(String value) {
        // Delegates to pattern auto-detection with GMT+8, so the result is the instant whose GMT+8
        // wall time matches the string.
        return parse(value, true);
    }

    /**
     * @Description: 将前者格式化的时间改成后者格式化
     */
    public String parseAndFormatWithChangeTimeZone(String time, SimpleDateFormat formatA, SimpleDateFormat formatB) {
        // Parses as GMT+8 but formats in the default zone, which shifts the clock: an 08:00 string
        // on a device set to UTC comes out as 00:00.
        return format(parse(time, formatA), formatB);
    }

    /**
     * @Description: 将前者格式化的时间改成后者格式化
     */
    public String parseAndFormatWithNoChangeTimeZone(String time, SimpleDateFormat formatA, SimpleDateFormat formatB) {
        // Both steps use the default zone, so the wall-clock fields carry over unchanged and only
        // the layout changes.
        return format(parse(time, formatA, false), formatB, false);
    }

    /**
     * @param dateStr 日期字符串
     * @return 年月日格式的日期
     */
    public abstract String parseYMD(String dateStr);

    /**
     * @param time Calendar
     * @return 年月日格式的日期
     */
    public abstract String parseYMD(Calendar time);

    /**
     * @param date Date
     * @return 年月日格式的日期
     */
    public abstract String parseYMD(Date date);

    /**
     * @param dateTimeStr 日期字符串
     * @return 年月日 时:分 格式的日期
     * @deprecated
     */
    @Deprecated
    public abstract String parseYMDAndHM(String dateTimeStr);

    /**
     * @param dateTimeStr 日期字符串
     * @return 年月日 时:分 格式的日期
     */
    public abstract String parseYMDHM(String dateTimeStr);

    /**
     * @param time Date
     * @return 年月日 时:分 格式的日期
     */
    public abstract String parseYMDHM(Date time);

    /**
     * @param dateTimeStr 日期字符串
     * @return 年月日 时:分:秒 格式的日期
     */
    public abstract String parseYMDHMS(String dateTimeStr);

    /**
     * @param time Date
     * @return 年月日 时:分:秒 格式的日期
     */
    public abstract String parseYMDHMS(Date time);

    /**
     * @return String 返回年月格式的时间
     */
    public abstract String parseYM(Date date);

    /**
     * @param dateTimeStr String 时间字符串
     * @param formatStr   格式
     * @return Date 格式化后的Date对象
     * @Description: 返回Date类型日期
     */
    public Date parse(String dateTimeStr, SimpleDateFormat formatStr) {
        return parse(dateTimeStr, formatStr, true);
    }

    public Date parse(String value, SimpleDateFormat timeSDF, boolean isGMT8) {
        // Empty text or a missing formatter returns null without taking the lock.
        if (TextUtils.isEmpty(value) || timeSDF == null) {
            return null;
        }
        Date date = null;
        // The zone and leniency are set and used under the same class-wide lock that every method
        // here takes, so another call cannot switch the shared formatter's zone between
        // setTimeZone and parse.
        synchronized (DataFormat.class) {
            try {
                if (isGMT8) {
                    timeSDF.setTimeZone(TIME_ZONE_GMT_8);
                } else {
                    timeSDF.setTimeZone(TimeZone.getDefault());
                }
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them into the next year, and the setting stays on the shared formatter.
                timeSDF.setLenient(false);
                date = timeSDF.parse(value);
            } catch (ParseException e) {
                LoggerOrhanobut.d("chen " + Arrays.toString(e.getStackTrace()));
                // Release builds swallow the error and return null. Debug builds turn it into an
                // unchecked exception, which callers such as parseBirthday do not catch.
                if (BbEnv.getIns().isDebug()) {
                    throw new RuntimeException(e);
                }
            }
        }
        return date;
    }

    public String parse(String dateTimeStr, SimpleDateFormat formatStr, SimpleDateFormat formatStr2) {
        // Parses as GMT+8 and formats in the default zone, the same as
        // parseAndFormatWithChangeTimeZone.
        return format(parse(dateTimeStr, formatStr), formatStr2);
    }

    public Date parse(String value, boolean isGMT8) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Any dot, such as a fractional-seconds part, returns null before any pattern is tried.
        if (value.indexOf('.') >= 0) {
            return null;
        }
        // An English or Chinese AM/PM marker selects a 12-hour pattern with an aa field. The
        // Locale.CHINA pattern reads the Chinese markers and the Locale.US pattern reads the
        // English ones.
        boolean isEnFormat = value.contains("AM") || value.contains("PM") || value.contains("上午") || value.contains("下午");
        // A hyphen after the first character selects the year-first hyphenated patterns; otherwise
        // the month-first slash patterns are used. Text in the form MM/dd/yyyy hh:mm:ss PM
        // therefore picks UA_FORMAT_VERTICAL_AA.
        boolean hasTimezone = value.indexOf('-') > 0;
        try {
            return isEnFormat ? parse(value, hasTimezone ? CN_FORMAT_HORIZONTAL_AA : UA_FORMAT_VERTICAL_AA, isGMT8) :
                    parse(value, hasTimezone ? CN_FORMAT_HORIZONTAL : UA_FORMAT_VERTICAL, isGMT8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Formats in the device's default zone, not GMT+8.
     */
    public static String format(Date date, SimpleDateFormat format) {
        return format(date, format, false);
    }

    /**
     * 根据指定时区格式化时间
     *
     * @param date     待格式化时间
     * @param format   时间格式
     * @param timeZone 时区
     * @return 字符串
     */
    public static String formatWithTimeZone(Date date, SimpleDateFormat format, TimeZone timeZone) {
        // Any null argument yields an empty string rather than an exception.
        if (date == null || format == null || timeZone == null) {
            return "";
        }
        synchronized (DataFormat.class) {
            format.setTimeZone(timeZone);
            return format.format(date);
        }
    }

    /**
     * isGMT8 chooses between GMT+8 and the default zone, and that choice stays set on the shared
     * formatter after the call.
     */
    public static String format(Date date, SimpleDateFormat format, boolean isGMT8) {
        if (date == null || format == null) {
            return "";
        }
        synchronized (DataFormat.class) {
            if (isGMT8) {
                format.setTimeZone(TIME_ZONE_GMT_8);
            } else {
                format.setTimeZone(TimeZone.getDefault());
            }
            return format.format(date);
        }
    }

    /**
     * @Description: 将Date按照 HH:mm 格式转换为字符串（系统时区）
     */
    public String parseHM(Date date) {
        return format(date, hm);
    }

    /**
     * 将Date对象按照指定时区转换为字符串
     */
    @Deprecated
    public String parseHM(Date date, SimpleDateFormat hm, TimeZone timeZone) {
        return formatWithTimeZone(date, hm, timeZone);
    }

    /**
     * 转为 HH:mm:ss (系统时区)
     *
     * @param date Date
     * @return String HH:mm:ss
     */
    public String parseHMS(Date date) {
        return format(date, hms);
    }

    public String parseHM(String value) {
        return format(parse(value), hm);
    }

    public String parseMD(Date value) {
        return format(value, MD);
    }


    public String parseY(Date value) {
        return format(value, yyyy);
    }

    /**
     * Reads 12-hour, month-first text as GMT+8 and returns only HH:mm in the default zone, which
     * drops the date part.
     */
    public String parseMDAndmsCn(String value) {
        return format(parse(value, mdyHmsVerticalCn), mHmHorizontal);
    }

    /**
     * 转为年月日格式 (系统时区)
     *
     * @param date Date
     */
    public abstract String parseYMDWithDate(Date date);

    /**
     * 转为年月日格式 (系统时区)
     *
     * @param date Calendar
     */
    public abstract String parseYMDWithCalendar(Calendar date);

    /**
     * 获取Calendar的年月日(短格式)
     */
    public abstract String parseYMDShort(Calendar date);

    @Deprecated
    public abstract String parseYMDWithCn(String data);

    /**
     * Reads month-first slash dates in the default zone, so local midnight becomes the stored
     * millis. Empty or unparseable input gives null in release builds and throws in debug builds.
     */
    public ImpreciseDate parseBirthday(String date) {
        Date date1 = parse(date, mdyVertical, false);
        if (date1 != null) {
            return new ImpreciseDate(date1.getTime());
        }
        return null;
    }

    /**
     * @Description: 按照系统时区格式化Calendar
     */
    public static String format(Calendar time, SimpleDateFormat format) {
        // Only the Calendar's instant is used; its own time zone is ignored in favour of the
        // default zone.
        return format(time, format, false);
    }

    public static String format(Calendar time, SimpleDateFormat format, boolean isGMT8) {
        if (time == null || format == null) {
            return "";
        }
        synchronized (DataFormat.class) {
            if (isGMT8) {
                format.setTimeZone(TIME_ZONE_GMT_8);
            } else {
                format.setTimeZone(TimeZone.getDefault());
            }
            return format.format(time.getTime());
        }
    }

    /**
     * 按照GMT+8时区解析字符串
     */
    @Deprecated
    public static Date parseGMT8Zone(String key, SimpleDateFormat format) {
        // Unlike the three-argument parse, this never sets leniency, so the formatter keeps
        // whatever leniency it last had, and parse errors are swallowed in all builds.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (format == null) {
            return null;
        }
        Date value = null;
        synchronized (DataFormat.class) {
            try {
                format.setTimeZone(TIME_ZONE_GMT_8);
                value = format.parse(key);
            } catch (ParseException e) {
            }
        }
        return value;
    }

}
