/*
 * Converts a yyyy-MM-dd string to epoch milliseconds, and falls back to the current time when the
 * input is empty or cannot be parsed.
 */
package com.evtedex.open.utils;

import android.text.TextUtils;

import com.orhanobut.logger.LoggerOrhanobut;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class OpenDateUtils {
    /**
     * Pattern for every parse here; month is MM and day is dd, so 'mm' would read minutes instead.
     */
    public final static String YYYYMMDD = "yyyy-MM-dd";

    /**
     * 获取string的milltime
     *
     * @param strDate string
     * @return millitime
     */
    public static long getStringTimeMillis(String strDate) {
        // Null and empty input both give "now", so callers cannot tell a missing date from the
        // current moment.
        if (TextUtils.isEmpty(strDate)) {
            return System.currentTimeMillis();
        }

        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads; it uses the default locale and time zone.
        DateFormat formate = new SimpleDateFormat(YYYYMMDD);
        try {
            // parse reads from the start of the string and ignores trailing text, and lenient mode
            // rolls out-of-range fields into the next unit rather than failing.
            Date date = formate.parse(strDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.getTimeInMillis();
        } catch (ParseException e) {
            LoggerOrhanobut.e("parse error:" + strDate);
        }
        // Reached only after a ParseException, which is logged and then treated the same way as
        // empty input.
        return System.currentTimeMillis();
    }
}
