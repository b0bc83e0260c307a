/*
 * A static facade over the BbEnv singleton for decimal formatting, parsing and a few stored
 * settings, plus builders for the version label and the HTTP user agent. The formatting helpers
 * create a new CustomBigDecimalFormatter on each call, using whichever separator configurator is
 * installed at that moment. initDecimalFormatStyle installs the stored style, so it has to run
 * before these helpers for that style to take effect.
 */
package com.evtedex.commonlib;

import android.content.Context;

import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.StorageHelper;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.lib.config.IDecimalFormatStyleConfigurator;
import com.evtedex.lib.formatter.bigdecimal.AbsBigDecimalFormatter;
import com.evtedex.lib.formatter.bigdecimal.CustomBigDecimalFormatter;
import com.evtedex.lib.formatter.bigdecimal.DefaultDecimalFormatStyle;
import com.evtedex.lib.formatter.bigdecimal.ReverseSeparatorConfigurator;
import com.evtedex.lib.transform.decimal.AbsDecimalStrategy;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ly.count.android.sdk.BBAEModuleI18nPatch;
import ly.count.android.sdk.Countly;

public class BBEnvHelper {

    public static final String SHOW_PROFILE_GUIDE_ONCE = "show_profile_guide_once";

    public static IDecimalFormatStyleConfigurator decimalFormatConfig() {
        return BbEnv.getIns().getDecimalFormatSymbolsConfigurator();
    }

    public static AbsBigDecimalFormatter decimalFormatter(Object source) {
        return new CustomBigDecimalFormatter(source, BbEnv.getIns().getDecimalFormatSymbolsConfigurator());
    }

    public static AbsDecimalStrategy decimalStrategy() {
        return BbEnv.getIns().getDecimalStrategy();
    }

    public static CharSequence getAppFullVersion(Context context) {
        StringBuilder builder = new StringBuilder();
        builder.append("v");
        builder.append(BbEnv.getIns().getVersionName());
        builder.append(".");
        builder.append(BbEnv.getIns().getVersionCode());
        String flutterVersion = DeviceUtil.getMetaDataValue(context, "FLUTTER_CODE_VERSION");
        if (flutterVersion != null) {
            int dotIndex = flutterVersion.lastIndexOf('.');
            // A Flutter version with no dot adds nothing.
            if (dotIndex > -1) {
                builder.append(".");
                builder.append(flutterVersion.substring(dotIndex + 1));
            }
        }

        BBAEModuleI18nPatch.InnerI18nPatch patch = Countly.sharedInstance().i18nPatch();
        if (patch != null) {
            long timestamp = patch.getLastTimestamp();
            if (timestamp > 0) {
                try {
                    // The patch timestamp is treated as seconds, hence the multiply to
                    // milliseconds. The fixed US locale keeps the digits stable, and any failure
                    // here only drops the day part.
                    String day = new SimpleDateFormat("dd", Locale.US).format(new Date(timestamp * 1000L));
                    builder.append(".");
                    builder.append(day);
                } catch (Throwable ignored) {

                }
            }
        }

        return builder;
    }

    public static char getDecimalSeparator() {
        return BbEnv.getIns().getDecimalFormatSymbolsConfigurator().getDecimalSeparator();
    }

    /**
     * Stored style 0 selects the default separators and style 1 the reversed ones. Any other value
     * leaves the current configurator in place.
     */
    public static void initDecimalFormatStyle() {
        int style = StorageHelper.getBigDecimalFormatStyle();
        switch (style) {
            case 0:
                BbEnv.getIns().setDecimalFormatSymbolsConfigurator(new DefaultDecimalFormatStyle());
                break;
            case 1:
                BbEnv.getIns().setDecimalFormatSymbolsConfigurator(new ReverseSeparatorConfigurator());
                break;
        }
    }

    /**
     * Returns false when nothing is stored under the key, since false is passed as the default.
     */
    public static boolean isShowProfileGuide() {
        return BbEnv.getIns().getObject(SHOW_PROFILE_GUIDE_ONCE, false);
    }

    public static void setShowProfileGuide(boolean showProfile) {
        BbEnv.getIns().setObject(SHOW_PROFILE_GUIDE_ONCE, showProfile);
    }

    public static BigDecimal toBigDecimal(Object bigDecimal) {
        return decimalFormatter(bigDecimal).getBigDecimal();
    }

    public static BigDecimal toBigDecimalBeforeCalculation(String input) {
        return decimalFormatter(StringUtil.beforeCalculation(input)).getBigDecimal();
    }

    /**
     * nullResult is passed to the formatter as its default result before the plain string is
     * produced.
     */
    public static String toPlainString(Object value, String nullResult) {
        return decimalFormatter(value).defaultResult(nullResult).plainString();
    }

    /**
     * Joins the app sign and the platform's http.agent property with a space. If the property is
     * unset, String.format writes the text "null" in its place.
     */
    public static String userAgent() {
        return String.format(Locale.US, "%s %s", DeURLConstant.APP_SIGN,
                System.getProperty("http.agent"));
    }
}
