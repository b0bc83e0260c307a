/*
 * Static helpers that pick colors, drawables, resource ids and text according to the light/dark
 * theme, the rise/fall color convention and the app language. The theme and language values are
 * cached in static fields behind dirty flags. Each is read from storage on first use and then
 * reused until notifyThemeChanged or notifyLangChanged marks it dirty again. Those two notify
 * methods also call every registered OnThemeChangeListener, and they invalidate the cache before
 * calling any listener. Most color and drawable getters go through colorId and drawableId, and
 * every langText overload ends in the five-way switch on getLangType.
 */
package com.evtedex.commonlib.view;

import a.bbae.weight.font.FontInjector;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.TextViewCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.utils.SPUtility;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ThemeCompat {

    public static final int FONT_SIZE_MARKET_LAST_PRICE = 30;

    /**
     * Dirty flags start true, so the first getter call reads the stored preference; the notify
     * methods set them again to force a re-read.
     */
    private static boolean langDirty = true;
    private static int langType;

    private  static boolean upDownDirty = true;
    private static boolean upDownRed;

    private static boolean themeDirty = true;
    private static boolean whiteStyle;

    public interface OnThemeChangeListener {
        void onLanguageChanged();

        void onThemeChanged();
    }

    /**
     * Raw set of OnThemeChangeListener objects. Being a HashSet, it ignores a second registration
     * of the same listener, and it keeps each listener referenced until it is unregistered.
     */
    static Set themeListeners = new HashSet<>();

    /**
     * 返回当前主题是否为 白色主题
     *
     * @return 返回当前主题是否为 白色主题
     */
    public static boolean isWhite() {
        if (themeDirty) {
            whiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
            themeDirty = false;
        }
        return whiteStyle;
    }

    public static Typeface getThemeFont(Context context) {
        return FontInjector.getThemeFont();
    }

    /**
     * 浅色主题和深色主题切换
     *
     * @param status 当前是否为浅色主题
     */
    public static void changeTheme(boolean status) {
        // Acts only when the caller's view of the current theme matches the stored one; it then
        // stores the opposite value and notifies. Example: stored white, changeTheme(true) saves
        // false and fires onThemeChanged, while changeTheme(false) while white does nothing.
        if (status == isWhite()) {
            SPUtility.add2SP("isWhiteStyle", !status);
            notifyThemeChanged();
        }
    }

    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Alpha is scaled, truncated and clamped to 0..255, then shifted into the top byte. Adding
        // the low 24 bits of baseColor equals an OR, since the bits do not overlap. Example: alpha
        // 0.5 gives 127 (0x7F), so base 0xFF112233 becomes 0x7F112233.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * colorline
     *
     * @param alpha 透明度0-1
     * @param red   红色0-1
     * @param green 绿色0-1
     * @param blue  蓝色0-1
     * @return return color
     */
    public static int argb(float alpha, float red, float green, float blue) {
        // Each channel is rounded to 0..255 by adding 0.5 before truncation; for example 0.5 gives
        // 128. Values are not clamped, so callers must keep them within 0..1.
        return (int) (alpha * 255.0f + 0.5f) << 24 |
                (int) (red * 255.0f + 0.5f) << 16 |
                (int) (green * 255.0f + 0.5f) << 8 |
                (int) (blue * 255.0f + 0.5f);
    }


    // 重要提示TextView字色。
    public static int helpTextColor(Context context) {
        return ThemeCompat.colorId(context, R.color.SC6, R.color.SC3);
    }

    // 主要文本。
    public static int mainTextColor(Context context) {
        return ThemeCompat.colorId(context, R.color.SC4, R.color.SC1);
    }

    // 副标题文本。
    public static int subTitleColor(Context context) {
        return ThemeCompat.colorId(context, R.color.SC32, R.color.SC31);
    }

    // 更多文本。
    public static int moreTextColor(Context context) {
        return ThemeCompat.colorId(context, R.color.SC5, R.color.SC2);
    }

    // 帮助色。
    public static int helpColor(Context context) {
        return colorId(context, R.color.SC6, R.color.SC3);
    }

    // 项目主要色值。
    public static int primaryColor(Context context) {
        return ContextCompat.getColor(context, R.color.SC10);
    }

    // 涨色。
    public static int upColor(Context context) {
        // With the traditional setting on, up uses SC9 and down uses SC8; otherwise up is SC8 and
        // down SC9, so the two methods always return opposite colors.
        if (isTraditionalUpDown()) {
            return ContextCompat.getColor(context, R.color.SC9);
        }
        return ContextCompat.getColor(context, R.color.SC8);
    }

    // 跌色。
    public static int downColor(Context context) {
        if (isTraditionalUpDown()) {
            return ContextCompat.getColor(context, R.color.SC8);
        }
        return ContextCompat.getColor(context, R.color.SC9);
    }

    public static int upDownColor(Context context, boolean condition) {
        return condition ? upColor(context) : downColor(context);
    }

    // 上下跌色
    public static int upDownColor(Context context, BigDecimal value) {
        // BigDecimal.compareTo ignores scale, so 0.00 counts as zero and gets the neutral main
        // text color, as null does. A value such as 0.01 gets upColor and -0.01 gets downColor.
        if (value == null || BigDecimal.ZERO.compareTo(value) == 0) {
            return ContextCompat.getColor(context, R.color.mainTextColor);
        }
        return BigDecimal.ZERO.compareTo(value) < 0 ? ThemeCompat.upColor(context) : ThemeCompat.downColor(context);
    }

    public static int titleBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.titleBackgroundColor);
    }

    /**
     * 返回当前语言是否是拉丁语系
     *
     * @return 返回当前语言是否是拉丁语系
     */
    public static boolean isEn() {
        // Delegates to LanguageManager's Latin check, which is a separate test from getLangType()
        // == 0.
        return LanguageManager.getIns().isLatin();
    }

    /**
     * 返回当前语言是否是 中文
     *
     * @return 简体或繁体中文时为 true
     */
    public static boolean isZh() {
        return isZhCN() || isZhTW();
    }

    public static boolean isZhCN() {
        return getLangType() == 1;
    }

    public static boolean isZhTW() {
        return getLangType() == 3;
    }

    public static void notifyLangChanged() {
        // Marked dirty before the callbacks, so a listener that calls getLangType or langText sees
        // the new language. Null entries are skipped.
        langDirty = true;
        for (Object obj : themeListeners) {
            if (null != obj) {
                ((OnThemeChangeListener) obj).onLanguageChanged();
            }
        }

    }

    public static void notifyThemeChanged() {
        // Marked dirty first, so listeners that call isWhite or colorId read the newly stored
        // theme.
        themeDirty = true;
        for (Object obj : themeListeners) {
            ((OnThemeChangeListener) obj).onThemeChanged();
        }
    }

    public static void notifyUpDownChanged() {
        // Only invalidates the cached rise/fall setting; no listener is called.
        upDownDirty = true;
    }

    public static void registerOnThemeChangedListener(OnThemeChangeListener listener) {
        themeListeners.add(listener);
    }

    public static void unregisterOnThemeChangedListener(OnThemeChangeListener listener) {
        themeListeners.remove(listener);
    }

    public static int subBackgroundColor(Context context) {
        return colorId(context, R.color.SC1, R.color.SC33);
    }

    public static int backgroundColor(Context context) {
        return colorId(context, R.color.SC18, R.color.SC17);
    }

    public static int lineColor(Context context) {
        return colorId(context, R.color.SC7, R.color.SC4);
    }


    public static int accountBackground(Context context) {
        return ContextCompat.getColor(context, R.color.deepBackgroundColor);
    }


    public static Drawable eyesClose(Context context) {
        return drawableId(context, R.drawable.icon_closecode_white, R.drawable.icon_closecode);
    }

    public static Drawable eyesOpen(Context context) {
        return drawableId(context, R.drawable.icon_showcode_white, R.drawable.icon_showcode_black);
    }

    public static Drawable arrowRight(Context context) {
        return drawableId(context, R.drawable.next_white, R.drawable.next_blcak);
    }

    public static boolean isTraditionalUpDown() {
        if (upDownDirty) {
            upDownRed = SPUtility.getBoolean2SP("isRed");
        }
        return upDownRed;
    }

    public static int resources(int positiveResId, int negativeResId) {
        // Returns one of the two ints unchanged; the first one is for the light theme.
        return isWhite() ? positiveResId : negativeResId;
    }

    public static Map<String, String> buildUserConfig() {
        Map<String, String> userConfig = new HashMap<>(3);
        userConfig.put("language", LanguageManager.getIns().getLocaleModelOrEN().getLanguage());
        int fontSize = SPUtility.getInt2SP("textSizeStatus", false, 1);
        // A stored text-size status of 2 gives scale 1.2; any other value, including the default
        // 1, gives 1.
        userConfig.put("scale", fontSize == 2 ? "1.2" : "1");
        // Unlike isWhite, this reads the theme straight from preferences rather than from the
        // cache.
        boolean whiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        userConfig.put("theme", whiteStyle ? "white" : "black");
        return userConfig;
    }

    /**
     * 单行显示，文字大小在 minSize 与 maxSize 之间自适应
     */
    public static void autoSizeTextView(TextView textView, int minSize, int maxSize) {
        if (null != textView) {
            // Sizes are in sp and change in steps of 1 sp. Limiting the view to one line makes
            // long text shrink instead of wrapping.
            int sizeStep = 1;
            textView.setMaxLines(1);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView,
                    minSize, maxSize, sizeStep, TypedValue.COMPLEX_UNIT_SP);
        }
    }

    /**
     * 当前支持的语言
     */
    public static String[] supportLanguages() {
        return new String[]{ "en" , "zh-CN" , "zh-TW" , "es" , "ru"};
    }

    public static String currentCountLang() {
        // Maps the current language type to its code. For example, type 3 returns zh-TW and an
        // unknown type returns en; the order here must match the langText parameters.
        return langText("en" , "zh-CN" , "zh-TW" , "es" , "ru");
    }

    /**
     * 0:en，1:zh-CN，3:zh-TW，4:es，5:ru
     */
    public static int getLangType() {
        if (langDirty) {
            // Re-read only after notifyLangChanged; a language change made without that call keeps
            // returning the old code.
            langType = LanguageManager.getIns().getCodeOrEN();
            langDirty = false;
        }
        return langType;
    }

    public static int dayNightResource(int dayResId,int nightResId){
        // Follows AppCompat's default night mode, not the stored isWhiteStyle preference. Any mode
        // other than MODE_NIGHT_YES, such as follow-system, gives the day resource.
        return  AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES ?nightResId: dayResId;
    }

    public static <T> T languageObject(T en, T other) {
        // Resolves to langText(en, other, other, en, en), so only the two Chinese types get other;
        // Spanish and Russian get en.
        return langText(en, other, other);
    }

    public static <T> T langText(T en, T cn, T tw) {
        // Types 4 and 5 fall back to en here.
        return langText(en, cn, tw, en);
    }

    public static <T> T langText(T en, T cn, T tw, T es) {
        // Type 5 falls back to en here.
        return langText(en, cn, tw, es, en);
    }

    /**
     * 1: cn
     * 3: tw
     * 4: es
     * 5: ru
     * 其它: en
     *
     * @param en  en语言展示文字
     * @param cn  cn语言展示文字
     * @param tw  tw语言展示文字
     * @param es  es语言展示文字
     * @param ru  ru语言展示文字
     * @param <T>
     * @return 当前语言对应的值
     */
    public static <T> T langText(T en, T cn, T tw, T es, T ru) {
        T result = en;
        // Types 0 and 2, and any value not listed, keep the en default.
        switch (getLangType()) {
            case 1:
                result = cn;
                break;
            case 3:
                result = tw;
                break;
            case 4:
                result = es;
                break;
            case 5:
                result = ru;
                break;
        }
        return result;
    }

    public static String langText(String en, String other) {
        // Same result as languageObject: Spanish and Russian get en, not other.
        return langText(en, other, other);
    }

    public static void langText(Runnable en, Runnable cn, Runnable tw) {
        // Runs only the one for the current language: 1 cn, 3 tw, any other en.
        switch (getLangType()) {
            case 1:
                cn.run();
                break;
            case 3:
                tw.run();
                break;
            default:
                en.run();
        }
    }

    public static <T> T zhOr(T cn, T other) {
        // True only for language types 1 and 3.
        return isZh() ? cn : other;
    }

    public static int colorString(String light, String black) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so both
        // arguments must be valid color strings such as #RRGGBB.
        return Color.parseColor(isWhite() ? light : black);
    }

    public static int attrResource(Resources.Theme theme, int resId) {
        TypedValue typedValue = new TypedValue();
        // Passing true follows references to the final value. If the attribute is not found, data
        // keeps the new TypedValue's default of 0.
        theme.resolveAttribute(resId, typedValue, true);
        return typedValue.data;
    }

    public static Drawable drawableId(Context context, int lightId, int blackId) {
        return ContextCompat.getDrawable(context, isWhite() ? lightId : blackId);
    }

    public static int colorId(Context context, int lightId, int blackId) {
        // This is the light/dark switch used by most theme getters above, and it goes through the
        // cached isWhite.
        return ContextCompat.getColor(context, isWhite() ? lightId : blackId);
    }

    /**
     * 沉浸式状态栏,默认背景title颜色.
     */
    public static void setStatusBarColor(Activity activity) {
        setStatusBarColor(activity, titleBackgroundColor(activity));
    }

    /**
     * 沉浸式状态栏.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        // A controller exists only when the content view is attached; without a controller or a
        // window, nothing is changed.
        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(activity.findViewById(android.R.id.content));
        Window window = activity.getWindow();
        if (null != controller && null != window) {
            // The light-appearance flag draws dark status bar icons, which keeps them visible on a
            // light theme color.
            controller.setAppearanceLightStatusBars(isWhite());
            // The window must draw system bar backgrounds for setStatusBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

}
