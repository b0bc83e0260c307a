/*
 * Routes every date-formatting call through one shared instance to a formatter chosen at call
 * time, so the output follows the current language and region settings. Construction loads the
 * language-and-region asset into configBean. selectFormat then prefers a ConfigDateFormat built
 * from that config for the stored language code. Otherwise it falls back to the Australian,
 * Chinese or English formatter, each created on first use and kept. The class also caches the
 * device's raw time-zone offset in minutes as a signed string.
 */
package com.evtedex.commonlib.utils.date;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.date.format.AusDateFormat;
import com.evtedex.commonlib.utils.date.format.CnDateFormat;
import com.evtedex.commonlib.utils.date.format.ConfigDateFormat;
import com.evtedex.commonlib.utils.date.format.ConfigDateFormat.DateConfigBean;
import com.evtedex.commonlib.utils.date.format.DataFormat;
import com.evtedex.commonlib.utils.date.format.EnDataFormat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class DateManager extends DataFormat {

    /**
     * Config-driven formatters keyed by the stored language code. The first getConfigFormat call
     * that finds configBean loaded fills all entries at once, and they are never rebuilt, so a
     * later readDateFormat does not change them.
     */
    private Map<Integer,DataFormat> configFormats = new HashMap();
    public static final String COUNTRY_AUS = "AUS";

    /**
     * Stays null when the asset cannot be read or parsed. getConfigFormat then returns null, which
     * sends every call to the built-in formatters.
     */
    private DateConfigBean configBean;
    private DataFormat cnFormat;
    private DataFormat enFormat;
    private DataFormat ausFormat;

    /**
     * volatile so that the unsynchronized first check in getIns sees a fully constructed instance
     * published by another thread.
     */
    private static volatile DateManager instance;

    /**
     * Empty means not computed yet; getTimeZoneMinutes fills it on demand.
     */
    private String timeZoneMinutes = "";

    private DateManager(){
        readDateFormat();
    }

    /**
     * Any exception from reading or parsing the asset is swallowed, leaving configBean unchanged.
     */
    public void readDateFormat(){
        try {
            String json = FileUtil.readAssets(BbEnv.getApplication(), "languageAndRegionConfig.json");
            Type type = new TypeToken<DateConfigBean>() {
            }.getType();
            configBean = new Gson().fromJson(json, type);
        } catch (Exception e) {
        }
    }

    /**
     * Resolves the formatter for this call, and a config formatter for the stored language code
     * wins. Next, by Java precedence the three smart-config checks bind together with &&, so the
     * Australian formatter is chosen when the default country code is AUS, or on its own when the
     * language code is Spanish. After that comes the Chinese formatter, and the English one
     * otherwise.
     */
    private DataFormat selectFormat(){
        DataFormat dataFormat = getConfigFormat();
        if(dataFormat != null) {
            return dataFormat;
        }
        if(BbEnv.getIns().getSmartConfig() != null
                && !TextUtils.isEmpty(BbEnv.getIns().getSmartConfig().defaultCountryCode)
                && BbEnv.getIns().getSmartConfig().defaultCountryCode.equals(COUNTRY_AUS)
                || LanguageManager.getIns().isSpCodeES()){
            if(ausFormat == null){
                ausFormat = new AusDateFormat();
            }
            return ausFormat;
        }
        if(LanguageManager.getIns().isSpCodeZH()){
            if(cnFormat == null){
                cnFormat = new CnDateFormat();
            }
            return cnFormat;
        }
        if(enFormat == null){
            enFormat = new EnDataFormat();
        }
        return enFormat;
    }

    /**
     * Formats from the asset config, keyed by the language code stored in preferences
     * (1 zh-CN, 2 en, 3 zh-TW, 4 es, 5 ru).
     */
    private DataFormat getConfigFormat() {
        if(configBean == null) {
            return null;
        }
        int code = LanguageManager.getIns().getCodeFromSp();
        // The emptiness check makes this a one-time build, and all five entries come from the same
        // configBean snapshot.
        if(configFormats.isEmpty()) {
            DateConfigBean.CalendarBean.DateFormat dateFormat = configBean.en.DateFormat;
            configFormats.put(2,
                    new ConfigDateFormat(dateFormat.YearMonthDay, dateFormat.YearMonth, dateFormat.YearMonthDayHourMinute,
                            dateFormat.YearMonthDayHourMinuteSecond, dateFormat.ShortYearMonthDay, dateFormat.Year, dateFormat.HourMinute,
                            dateFormat.MonthDay, dateFormat.MonthDayHourMinute));

            dateFormat = configBean.zh_CN.DateFormat;
            configFormats.put(1,
                    new ConfigDateFormat(dateFormat.YearMonthDay, dateFormat.YearMonth, dateFormat.YearMonthDayHourMinute,
                            dateFormat.YearMonthDayHourMinuteSecond, dateFormat.ShortYearMonthDay, dateFormat.Year, dateFormat.HourMinute,
                            dateFormat.MonthDay, dateFormat.MonthDayHourMinute));

            dateFormat = configBean.zh_TW.DateFormat;
            configFormats.put(3,
                    new ConfigDateFormat(dateFormat.YearMonthDay, dateFormat.YearMonth, dateFormat.YearMonthDayHourMinute,
                            dateFormat.YearMonthDayHourMinuteSecond, dateFormat.ShortYearMonthDay, dateFormat.Year, dateFormat.HourMinute,
                            dateFormat.MonthDay, dateFormat.MonthDayHourMinute));

            dateFormat = configBean.es.DateFormat;
            configFormats.put(4,
                    new ConfigDateFormat(dateFormat.YearMonthDay, dateFormat.YearMonth, dateFormat.YearMonthDayHourMinute,
                            dateFormat.YearMonthDayHourMinuteSecond, dateFormat.ShortYearMonthDay, dateFormat.Year, dateFormat.HourMinute,
                            dateFormat.MonthDay, dateFormat.MonthDayHourMinute));

            dateFormat = configBean.ru.DateFormat;
            configFormats.put(5,
                    new ConfigDateFormat(dateFormat.YearMonthDay, dateFormat.YearMonth, dateFormat.YearMonthDayHourMinute,
                            dateFormat.YearMonthDayHourMinuteSecond, dateFormat.ShortYearMonthDay, dateFormat.Year, dateFormat.HourMinute,
                            dateFormat.MonthDay, dateFormat.MonthDayHourMinute));
        }

        // A code outside 1 to 5 finds no entry, so this returns null and selectFormat falls
        // through to the built-in formatters.
        return configFormats.get(code);
    }
    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from constructing twice. The first call runs
     * readDateFormat, so BbEnv must already hold the application by then.
     */
    public static DateManager getIns(){
        if (null == instance) {
            synchronized (DateManager.class){
                if(null == instance){
                    instance = new DateManager();
                }
            }
        }
        return instance;
    }
    @Override
    public String parseYMDWithCn(String time) {
        return selectFormat().parseYMDWithCn(time);
    }

    @Override
    public String parseYMDWithDate(Date date) {
        return selectFormat().parseYMDWithDate(date);
    }

    @Override
    public String parseYMDWithCalendar(Calendar calendar) {
        return selectFormat().parseYMDWithCalendar(calendar);
    }

    /**
     * The date as yyyy-MM-dd in the device zone, whatever the configured display format.
     */
    public String parseYMDHorizontalWithDate(Date date) {
        return format(date, ymdHorizontalCn, false);
    }

    @Override
    public String parseYMDHM(Date date) {
        return selectFormat().parseYMDHM(date);
    }

    @Override
    public String parseYMDHMS(Date date) {
        return selectFormat().parseYMDHMS(date);
    }

    @Override
    public String parseYMDAndHM(String time) {
        return selectFormat().parseYMDAndHM(time);
    }

    @Override
    public String parseYMD(String time) {
        return selectFormat().parseYMD(time);
    }

    @Override
    public String parseYMD(Date date) {
        return selectFormat().parseYMD(date);
    }

    @Override
    public String parseYMD(Calendar calendar) {
        return selectFormat().parseYMD(calendar);
    }

    /**
     * Gives the same result as parseYMD(String), since both go through the selected formatter.
     */
    public String strParseYMD2(String time) {
        return selectFormat().parseYMD(time);
    }

    @Override
    public String parseYMDHM(String time) {
        return selectFormat().parseYMDHM(time);
    }

    @Override
    public String parseYMDHMS(String time) {
        return selectFormat().parseYMDHMS(time);
    }

    @Override
    public String parseYMDShort(Calendar calendar) {
        return selectFormat().parseYMDShort(calendar);
    }

    @Override
    public String parseYM(Date date) {
        return selectFormat().parseYM(date);
    }

    @Override
    public String parseMD(Date date) {
        return selectFormat().parseMD(date);
    }

    @Override
    public SimpleDateFormat getYMDSimpleDateFormat() {
        return selectFormat().getYMDSimpleDateFormat();
    }

    @Override
    public SimpleDateFormat getMDSimpleDateFormat() {
        // AusDateFormat and CnDateFormat do not override this, so for them the inherited
        // DataFormat version answers.
        return selectFormat().getMDSimpleDateFormat();
    }

    @Override
    public SimpleDateFormat getMDHMSimpleDateFormat() {
        return selectFormat().getMDHMSimpleDateFormat();
    }

    /**
     * Generate timeZoneMinutes
     */
    public void updateTimeZoneMinutes() {
        TimeZone timeZone = TimeZone.getDefault();
        if(timeZone != null) {
            // getRawOffset is the standard offset in milliseconds without daylight saving, so the
            // value does not shift in summer time. Example: UTC+8 gives 28800000 / 1000 / 60 =
            // 480, stored as "+480". UTC-5 gives -300, which already carries its minus sign.
            int timeZoneOffset = timeZone.getRawOffset();
            int timeZoneMinute = timeZoneOffset / 1000 / 60;
            if(timeZoneMinute >= 0) {
                timeZoneMinutes = "+" + timeZoneMinute;
            } else {
                timeZoneMinutes = "" + timeZoneMinute;
            }
        }
    }
    /**
     * Computes the offset only while the cache is empty, so a device time-zone change after the
     * first call is not seen until updateTimeZoneMinutes runs.
     */
    public String getTimeZoneMinutes() {
        if(TextUtils.isEmpty(timeZoneMinutes)) {
            updateTimeZoneMinutes();
        }
        return timeZoneMinutes;
    }

}
