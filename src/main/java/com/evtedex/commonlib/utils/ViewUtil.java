/*
 * Static Android helpers that views, activities and the app's language and text-size settings call
 * into. Most methods act directly on the views, activities or resources passed in and keep no
 * state. The shared state is two 25-entry LRU caches behind dp() and sp(), and the locale cached
 * in currentLocale, which setLanguage replaces and which checkChangeCountry and checkLanguage
 * compare against the live Configuration. The text-size level (0, 1 or 2) and the baseline density
 * are kept in SPUtility under "textSizeStatus" and "normalSize". checkChangeTextSize records or
 * reads them and pushes a derived scaledDensity through changeTxtSize into both the given context
 * and the application. changeTextSize rescales existing TextViews from the stored level, so it
 * must run before the new level is saved.
 */
package com.evtedex.commonlib.utils;

import a.bbae.weight.util.BBAEPaint;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.inputmethodservice.KeyboardView;
import android.os.LocaleList;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.LruCache;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.jetpack.NoStickyLiveData;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.view.ThemeCompat;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import me.grantland.widget.AutofitHelper;

/**
 * Every member except screenShot is static, so the class is used without an instance; screenShot
 * alone needs one.
 */
public class ViewUtil {
    public static NoStickyLiveData<Boolean> fontSize = new NoStickyLiveData<>();

    /**
     * Holds up to 25 sp-to-px results keyed by the sp value, for sp(); nothing in this class
     * clears it, so an entry keeps the value it got when first computed.
     */
    private static final LruCache spSizeCache = new LruCache<Float, Float>(25);

    /**
     * Same idea as spSizeCache but for dp-to-px results stored as Integer, read by dp() and so
     * also by setTouchDelegate.
     */
    private static final LruCache dpSizeCache = new LruCache<Float, Integer>(25);

    /**
     * PNG is lossless, so the quality argument 100 has no effect on the output; the whole encoded
     * image is built in memory before the array is returned.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * A null activity yields UNSPECIFIED. An explicit landscape or portrait request is returned as
     * is; any other request is resolved from the display size, e.g. 1080x2340 gives PORTRAIT, and
     * a square display gives LANDSCAPE because the test is a strict width < height.
     */
    public static int ScreenOrient(Activity activity) {
        if (activity == null) {
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        int orientation = activity.getRequestedOrientation();
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                && orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            int screenWidth = display.getWidth();
            int screenHeight = display.getHeight();
            orientation = screenWidth < screenHeight ?
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT :
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return orientation;
    }

    /**
     * 监听文本输入框的变化
     *
     * @param textWatcher 监听器
     * @param textViews   需要添加监听文本输入框的集合
     */
    public static void addTextChangedListener(TextWatcher textWatcher, EditText... textViews) {
        // Null entries are skipped, and the same watcher instance is added to every field;
        // TextWatcher callbacks carry no view, so the watcher cannot tell from its arguments which
        // field changed.
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.addTextChangedListener(textWatcher);
            }
        }
    }

    /**
     * 自适应
     *
     * @param minSize
     * @param textViews
     */
    public static void autofit(int minSize, TextView... textViews) {
        // Entries are not null-checked here, unlike the listener helpers; each TextView gets its
        // own AutofitHelper with only the minimum size set.
        for (TextView textView : textViews) {
            AutofitHelper.create(textView).setMinTextSize(minSize);
        }
    }

    /**
     * 修改国家
     *
     * @param context
     * @param targetLocale
     */
    public static void changeCountry(Context context, Locale targetLocale) {
        // The locale goes to the given context first and then to the application, so strings read
        // through either Resources resolve in the new locale.
        applyLocale(context, targetLocale);
        if (BbEnv.getApplication() != null) {
            applyLocale(BbEnv.getApplication(), targetLocale);
        }
    }

    /**
     * 改变字体大小
     *
     * @param vg
     * @param closeDense 是否关闭字体大小
     */
    public static void changeTextSize(ViewGroup vg, int status, Context context, boolean closeDense) {
        // Walks the tree depth-first, rescaling every TextView at any depth from its current pixel
        // size and setting the result back in sp units. closeDense picks getAdjustedTextSize, the
        // inverse mapping; otherwise getNeedDensity. Both read the stored old level from
        // "textSizeStatus", so this must run before that key holds the new status, or each case
        // falls through unchanged. Example: stored level 1, status 2, a 30px text becomes 33px
        // before the px-to-sp conversion.
        if (vg == null) {
            return;
        }
        int count = vg.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = vg.getChildAt(i);
            if (v instanceof ViewGroup) {
                changeTextSize((ViewGroup) v, status, context, closeDense);
            }
            if (v instanceof TextView) {
                if (closeDense) {
                    ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.px2sp(context, getAdjustedTextSize(status, ((TextView) v).getTextSize())));//恢复原始文字
                } else {
                    ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, DensityUtil.px2sp(context, getNeedDensity(status, ((TextView) v).getTextSize())));
                }
            }
        }
    }

    /**
     * 设置不同等级的字体尺寸
     *
     * @param context
     * @param size
     */
    public static void changeTxtSize(Context context, float size) {
        // Writes scaledDensity straight into the DisplayMetrics of the context and of the
        // application without a configuration update; only sp conversions made afterwards see it,
        // and views already sized keep their pixel text sizes.
        applyScaledDensity(context, size);
        if (BbEnv.getApplication() != null) {
            applyScaledDensity(BbEnv.getApplication(), size);
        }
    }

    /**
     * Older name of {@link #checkChangeTextSize(Context)}.
     */
    public static void checkChangeTxtsize(Context context) {
        checkChangeTextSize(context);
    }

    /**
     * Applies the app's chosen language to the given context (and the application) when its
     * resources still carry another locale.
     */
    public static void checkChangeCountry(Context context) {
        // getCurrentLocale may fill the cache on first use; only a locale that differs from the
        // resources' current configuration triggers changeCountry, so repeated calls are cheap.
        Locale locale = getCurrentLocale();
        if (context == null || locale == null) {
            return;
        }
        if (!locale.equals(context.getResources().getConfiguration().locale)) {
            changeCountry(context, locale);
        }
    }

    /**
     * 检查是否改变了字体的大小
     */
    public static void checkChangeTextSize(Context context) {
        // On first run, with "normalSize" empty, the device density is saved as the baseline and
        // level 1 as the status, and nothing is scaled. Later runs restore the level into BbEnv
        // and set scaledDensity to getNeedSize(level, baseline) when the level is not 1 or the
        // current scaledDensity has drifted from the baseline. Example: baseline 3.0 and level 2
        // give 3.3; level 1 with a system-enlarged 3.3 is put back to 3.0.
        if (TextUtils.isEmpty(SPUtility.getString2SP("normalSize", false))) {
            SPUtility.add2SP("normalSize",
                    String.valueOf(context.getResources().getDisplayMetrics().density), false);
            SPUtility.add2SP("textSizeStatus", 1, false);
            BbEnv.getIns().setTextSize(1);
        } else {
            int textSize = SPUtility.getInt2SP("textSizeStatus", false,
                    1);
            // The stored string was produced by String.valueOf(float) in the branch above, which
            // is what parseFloat expects here.
            float normalSize = Float.parseFloat(SPUtility.getString2SP("normalSize", false));
            BbEnv.getIns().setTextSize(textSize);
            if (normalSize != context.getResources().getDisplayMetrics().scaledDensity
                    || textSize != 1) {
                ViewUtil.changeTxtSize(context,
                        getNeedSize(textSize, normalSize));
            }
        }
    }

    /**
     * 将fontScale重置为1，并按当前字号档位修正scaledDensity
     *
     * @param res
     * @return
     */
    public static Resources checkFontSizeAndLanguage(Resources res) {
        // Mutates the Configuration and DisplayMetrics objects of res in place, with no
        // updateConfiguration call, and returns the same instance; null is returned as null. The
        // target is density times the level factor, e.g. density 2.75 at level 0 gives 2.2, and
        // fontScale is forced to 1 so system font scaling is dropped. Locale is left as it is.
        if (res != null) {
            Configuration configuration = res.getConfiguration();
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            float needSize = getNeedSize(BbEnv.getIns().getTextSize(), displayMetrics.density);
            if (configuration.fontScale != 1.0f || displayMetrics.scaledDensity != needSize) {
                configuration.fontScale = 1.0f;
                displayMetrics.scaledDensity = needSize;
            }
        }
        return res;
    }

    @MainThread
    public static void checkLanguage(Resources resources) {
        // When the cached app locale differs, it is set as the single configuration locale, as the
        // locale list and as the JVM default, then updateConfiguration reloads the resources. The
        // JVM default also affects number, date and time-zone name formatting elsewhere in the
        // process, including getCurrentTimeZone.
        Configuration configuration = resources.getConfiguration();
        Locale locale = getCurrentLocale();
        boolean isLocaleChanged = locale != null && !locale.equals(configuration.locale);
        if (isLocaleChanged) {
            configuration.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            configuration.setLocales(localeList);
            Locale.setDefault(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * 清空当前的焦点
     *
     * @param activity
     */
    public static void clearFocus(@NonNull Activity activity) {
        if (null != activity.getCurrentFocus()) {
            activity.getCurrentFocus().clearFocus();
        }
    }

    /**
     * radius is in dp and is converted with the context's metrics, e.g. 8dp at density 3 gives a
     * 24px corner; color is a packed ARGB int, not a resource id.
     */
    public static Drawable createRoundDrawable(Context context, float radius, int color) {
        float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, context.getResources().getDisplayMetrics());
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(cornerRadius);
        return shape;
    }

    /**
     * The first call for a given value computes it against the application and stores it; later
     * calls return the cached Integer until it is evicted after 25 other distinct values.
     */
    public static int dp(float size) {
        Integer value = (Integer) dpSizeCache.get(size);
        if (value == null) {
            value = DeviceUtil.dip2px(size, BbEnv.getApplication());
            dpSizeCache.put(size, value);
        }
        return (int) NullPointerHandler.get(value, 0);
    }

    /**
     * Sets only the primary locale field and lets updateConfiguration apply it; unlike
     * checkLanguage, it does not set the locale list or the JVM default.
     */
    private static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Changes the DisplayMetrics object the Resources hands out, so every later reader of that
     * Resources sees the new value.
     */
    private static void applyScaledDensity(Context context, float scaledDensity) {
        context.getResources().getDisplayMetrics().scaledDensity = scaledDensity;
    }

    /**
     * 获取根视图，context为Activity时返回其DecorView，否则返回传入的view
     *
     * @param context
     * @param view
     * @return
     */
    public static View findDecorView(Context context, View view) {
        if (context instanceof Activity) {
            return ((Activity) context).getWindow().getDecorView();
        }
        return view;
    }

    /**
     * 获取actionBar的高度
     *
     * @param activity
     * @return
     */
    public static int getActionBarHeight(Activity activity) {
        // Returns 0 when the theme does not define actionBarSize; otherwise the dimension is
        // converted to whole pixels with this activity's metrics.
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, activity.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * 根据颜色名字获取颜色值
     *
     * @param colorName
     * @return
     */
    public static String getColorString(Context context, String colorName) {
        // The name is resolved as a color resource in the app package; for a name that does not
        // exist, getIdentifier returns 0 and ContextCompat.getColor throws
        // Resources.NotFoundException.
        int identifier = context.getResources().getIdentifier(colorName, "color", context.getPackageName());
        int color = ContextCompat.getColor(context, identifier);
        // toHexString prints negative ints as their unsigned lowercase hex without padding, so an
        // opaque 0xFF3A3A3A becomes "#ff3a3a3a" and the next step shortens it to "#3a3a3a"; a
        // translucent 0x803A3A3A stays "#803a3a3a".
        String colorStr = "#" + Integer.toHexString(color);
        if (colorStr.length() == "#ff3a3a3a".length() && (colorStr.startsWith("#ff") || colorStr.startsWith("#FF"))) {
            colorStr = "#" + colorStr.substring(3);
        }
        return colorStr;
    }

    /**
     * 获取跟服务器请求的语言编码
     *
     * @return
     */
    public static int getCountryCode() {
        // A saved code other than -1 wins. Otherwise it is derived from the app locale: Chinese
        // with the Taiwan country gives 3, any other Chinese region 1, a language matching locale
        // model 4 or 5 gives that number, and anything else falls back to 2.
        int codeFromSp = LanguageManager.getIns().getCodeFromSp();
        Locale appLocale = LanguageManager.getIns().getAppLocale();
        if (codeFromSp != -1) {
            return codeFromSp;
        }
        if (TextUtils.equals(Locale.CHINESE.getLanguage(), appLocale.getLanguage())) {
            if (TextUtils.equals(Locale.TRADITIONAL_CHINESE.getCountry(), appLocale.getCountry())) {
                return 3;
            }
            return 1;
        } else {
            if (TextUtils.equals(appLocale.getLanguage(), LanguageManager.getIns().getLocaleModel(4).getLanguage())) {
                return 4;
            }
            if (TextUtils.equals(appLocale.getLanguage(), LanguageManager.getIns().getLocaleModel(5).getLanguage())) {
                return 5;
            }
        }
        return 2;
    }

    /**
     * 获取当前时区
     *
     * @return
     */
    public static String getCurrentTimeZone() {
        // Uses the standard-time short name (daylight false) in the default locale, so the text
        // stays the same through daylight saving but changes when checkLanguage resets
        // Locale.getDefault.
        TimeZone tz = TimeZone.getDefault();
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 获取灰色滤镜
     *
     * @return
     */
    public static ColorMatrixColorFilter getGrayColorFilter() {
        // Saturation 0 maps every color to its gray luminance, so the filter renders content in
        // grayscale.
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        return new ColorMatrixColorFilter(cm);
    }

    /**
     * 获取服务器请求多语言编码
     *
     * @return
     */
    public static String getLocalCode() {
        return LanguageManager.getIns().getLocaleModelOrEN().getLanguage();
    }

    /**
     * Rescales a size from the stored level to newLevel, using 0.8 for level 0, 1.0 for level 1
     * and 1.1 for level 2. Example: stored 2 and new 0 turn 33px into 33 / 1.1 * 0.8 = 24px. For
     * any stored level other than 1 or 2, including 0, the value is returned unchanged.
     */
    public static float getNeedDensity(int newLevel, float scaledDensity) {
        float needDensity;
        int oldLevel = SPUtility.getInt2SP("textSizeStatus", false, 1);
        switch (oldLevel) {
            case 1:
                if (newLevel == 2) {
                    needDensity = scaledDensity * 1.1f;
                } else if (newLevel == 0) {
                    needDensity = scaledDensity * 0.8f;
                } else {
                    needDensity = scaledDensity;
                }
                break;
            case 2:
                if (newLevel == 1) {
                    needDensity = scaledDensity / 1.1f;
                } else if (newLevel == 0) {
                    needDensity = scaledDensity / 1.1f * 0.8f;
                } else {
                    needDensity = scaledDensity;
                }
                break;
            default:
                needDensity = scaledDensity;
                break;
        }
        return needDensity;
    }

    /**
     * 根据当前字体尺寸或得到设置后的字体尺寸
     *
     * @param newLevel
     * @param scaledDensity
     * @return
     */
    public static float getNeedSize(int newLevel, float scaledDensity) {
        // Unlike getNeedDensity, this ignores any stored level and scales straight from the
        // baseline: level 0 gives 0.8x, level 2 gives 1.1x, and 1 or any other value gives it back
        // unchanged, e.g. 3.0 at level 2 gives 3.3.
        float needDensity;
        switch (newLevel) {
            case 0:
                needDensity = scaledDensity * 0.8f;
                break;
            case 2:
                needDensity = scaledDensity * 1.1f;
                break;
            default:
                needDensity = scaledDensity;
                break;
        }
        return needDensity;
    }

    /**
     * 获取圆角Drawable
     *
     * @param radius
     * @param color
     * @return
     */
    public static Drawable getRadiusDrawable(float radius, int color) {
        // RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
        // values; radius is used as pixels with no dp conversion, unlike createRoundDrawable.
        float[] radiuses = {radius, radius, radius, radius, radius, radius, radius, radius};
        RoundRectShape roundRectShape = new RoundRectShape(radiuses, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        shapeDrawable.getPaint().setColor(color);
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    /**
     * 获取手机状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // The framework's own dimen is looked up by name; a lookup that finds nothing returns 0,
        // which the check turns into a height of 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = resources.getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * 获取ListView所有子项的总高度
     *
     * @param listView
     * @return
     */
    public static int getTotalHeightofListView(ListView listView) {
        // Each item is built through getView with no view to recycle and is measured with no size
        // limit in either direction; dividers and list padding are not added. The cost grows with
        // the item count, since every row is inflated.
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        return totalHeight;
    }

    /**
     * 获取VIEW视图高度
     *
     * @param view
     * @return
     */
    public static int getViewHeight(View view) {
        // A null view gives -1. Otherwise the view is measured unconstrained, so the result is its
        // natural wrap-content height, not its height in the current layout.
        if (view == null) {
            return -1;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    /**
     * 设置所有传入的视图为GONE
     *
     * @param views
     * @return
     */
    public static boolean gone(View... views) {
        // Goes through setVisible(false), so views become GONE and the return value is always
        // false.
        return setVisible(false, views);
    }

    /**
     * Taiwan and Hong Kong map to 3, mainland China and every other country to 1.
     */
    private static int getChineseCodeByCountry(Locale l) {
        if (Locale.SIMPLIFIED_CHINESE.getCountry().equals(l.getCountry())) {
            return 1;
        } else if ((Locale.TRADITIONAL_CHINESE.getCountry().equals(l.getCountry()) || "HK".equals(l.getCountry()))) {
            return 3;
        }
        return 1;
    }

    /**
     * An explicit script decides first: Hans gives 1, Hant gives 3, any other script 1. Without a
     * script the country decides, so zh-Hant-HK and plain zh-HK both give 3.
     */
    private static int getChineseCodeByScript(Locale l) {
        if (!TextUtils.isEmpty(l.getScript())) {
            if ("Hans".equals(l.getScript())) {
                return 1;
            } else if ("Hant".equals(l.getScript())) {
                return 3;
            }
            return 1;
        } else {
            return getChineseCodeByCountry(l);
        }
    }

    /**
     * 隐藏软件盘
     *
     * @param activity
     */
    public static void hideSoftKeyboard(@NonNull Activity activity) {
        // The focused view supplies the window token; with nothing focused, or no input service,
        // nothing is hidden.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        }
    }

    /**
     * 隐藏软件盘并且清空焦点
     *
     * @param activity
     */
    public static void hideSoftKeyboardAndClearFocus(@NonNull Activity activity) {
        // Focus is cleared only in the same case where the keyboard is hidden; with no focused
        // view both steps are skipped.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
            view.clearFocus();
        }
    }

    private static Locale getConfigLocale(Context ctx) {
        final Configuration configuration = ctx.getResources().getConfiguration();
        LocaleList localeList = configuration.getLocales();
        return localeList.get(0);
    }

    /**
     * Edges are inclusive: a point exactly on x + width or y + height counts as inside. The view's
     * bounds come from getLocationOnScreen and are compared with the event's getX and getY.
     */
    public static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        return !(ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight()));
    }

    /**
     * 初始化APP语言
     */
    public static void initAppLanguage(Application context) {
        // The system's first configuration locale is mapped to a code: Chinese goes through the
        // script and then the country, languages of locale models 4 and 5 give those numbers, and
        // everything else gives 2.
        Locale current = getConfigLocale(context);
        int savedCode = LanguageManager.getIns().getCodeFromSp();
        Locale locale = Locale.CHINESE;
        int code;
        if (locale.getLanguage().equals(current.getLanguage())) {
            code = getChineseCodeByScript(current);
        } else if (locale.getLanguage().equals(current.getLanguage())) {
            code = getChineseCodeByScript(current);
        } else if (TextUtils.equals(current.getLanguage(), LanguageManager.getIns().getLocaleModel(4).getLanguage())) {
            code = 4;
        } else if (TextUtils.equals(current.getLanguage(), LanguageManager.getIns().getLocaleModel(5).getLanguage())) {
            code = 5;
        } else {
            code = 2;
        }
        // A saved code is kept, and nothing is written, when it equals the derived code, when
        // there is no switch, or when the switch's isSdk is false. setLanguage runs only when
        // nothing is saved or when a differing code meets an isSdk switch.
        if (savedCode != -1 && (code == savedCode || BbEnv.getBbSwitch() == null || !BbEnv.getBbSwitch().isSdk())) {
            return;
        }
        setLanguage(code);
    }

    /**
     * 设置所有传入的视图为INVISIBLE
     *
     * @param views
     */
    public static void invisible(View... views) {
        // Routes through setInVisible(true), so each non-null view becomes INVISIBLE and keeps its
        // layout space.
        setInVisible(true, views);
    }

    /**
     * 设置两个视图互斥，view1 invisible，view2 visible
     *
     * @param view1
     * @param view2
     */
    public static void invisibleOr(View view1, View view2) {
        // view1 becomes INVISIBLE and view2 VISIBLE; neither may be null.
        setInVisibleOr(true, view1, view2);
    }

    public static boolean isAppOnForeground() {
        // Only a process whose name equals the package name is checked, and only
        // IMPORTANCE_FOREGROUND counts as foreground; a null process list gives false.
        ActivityManager activityManager = (ActivityManager) BbEnv.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = BbEnv.getApplication().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断视图是否GONE
     *
     * @param view
     * @return
     */
    public static boolean isGone(View view) {
        return view != null && view.getVisibility() == View.GONE;
    }

    /**
     * 判断视图是否INVISIBLE
     *
     * @param view
     * @return
     */
    public static boolean isInVisible(View view) {
        return view != null && view.getVisibility() == View.INVISIBLE;
    }

    /**
     * Climbs to the topmost ViewGroup ancestor and reads the window's visible frame. Any gap
     * between the screen height and the frame bottom counts as a shown keyboard; e.g. heightPixels
     * 2340 and bottom 1500 leave 840 and give true.
     */
    public static boolean isKeyboardShow(View view) {
        ViewParent parent = view.getParent();
        ViewParent root = parent;
        while (parent instanceof ViewGroup) {
            root = parent;
            parent = parent.getParent();
        }
        Rect r = new Rect();
        // 获取当前界面可视部分
        ((ViewGroup) root).getWindowVisibleDisplayFrame(r);
        // 获取屏幕的高度
        int screenHeight = view.getResources().getDisplayMetrics().heightPixels;
        // 此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
        return screenHeight - r.bottom > 0;
    }

    /**
     * 判断视图是否不是VISIBLE
     *
     * @param view
     * @return
     */
    public static boolean isNotVisible(View view) {
        // Like the other visibility checks this is null-safe, so a null view gives false even
        // though it is not visible.
        return view != null && view.getVisibility() != View.VISIBLE;
    }

    /**
     * 是否为指定栈的上部
     *
     * @param className
     * @return
     */
    public static boolean isTopActivity(String className) {
        // className must be the fully qualified name of the top activity in the most recent task;
        // a null or empty name gives false without querying the system.
        if (!TextUtils.isEmpty(className)) {
            ActivityManager am = (ActivityManager) BbEnv.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
            ComponentName cn = runningTaskInfo.get(0).topActivity;
            return cn.getClassName().equals(className);
        } else {
            return false;
        }
    }

    /**
     * 判断传入的视图是否VISIBLE
     *
     * @param view
     * @return
     */
    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Inverse of getNeedDensity, undoing a level change: stored 1 and new 2 turn 33px back into
     * 30px, stored 1 and new 0 turn 24px into 30px, and stored 2 and new 0 turn 24px into 33px.
     * Other stored levels return the value unchanged.
     */
    private static float getAdjustedTextSize(int newLevel, float scaledDensity) {
        float needDensity;
        int oldLevel = SPUtility.getInt2SP("textSizeStatus", false, 1);
        switch (oldLevel) {
            case 1:
                if (newLevel == 2) {
                    needDensity = scaledDensity / 1.1f;
                } else if (newLevel == 0) {
                    needDensity = scaledDensity / 0.8f;
                } else {
                    needDensity = scaledDensity;
                }
                break;
            case 2:
                if (newLevel == 1) {
                    needDensity = scaledDensity * 1.1f;
                } else if (newLevel == 0) {
                    needDensity = scaledDensity / 0.8f * 1.1f;
                } else {
                    needDensity = scaledDensity;
                }
                break;
            default:
                needDensity = scaledDensity;
                break;
        }
        return needDensity;
    }

    /**
     * Null until first read or until setLanguage sets it; after that it is reused until
     * setLanguage replaces it.
     */
    private static Locale currentLocale = null;

    /**
     * Fills the cache on first use from LanguageManager's code-or-EN choice, so later calls skip
     * the lookup.
     */
    private static Locale getCurrentLocale() {
        if (currentLocale == null) {
            int code = LanguageManager.getIns().getCodeOrEN();
            currentLocale = getLocaleByCode(code);
        }
        return currentLocale;
    }

    private static Locale getLocaleByCode(int code) {
        return LanguageManager.getIns().getLocaleModelOrEN(code).getLocale();
    }

    /**
     * 隐藏视图并清空焦点
     */
    private static void hideViewAndClearFocus(View view, View view1) {
        // Only a VISIBLE panel is hidden, and it becomes INVISIBLE, so it keeps its space; the
        // second view loses focus only in that case, and repeated touches do nothing.
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.INVISIBLE);
            view1.clearFocus();
        }
    }

    public static <T extends View> T radiusDecoration(@NonNull T tView, float radius, int backgroundColor) {
        // Replaces any existing background with a fresh rounded drawable, radius in dp, and
        // returns the same view so calls can be chained.
        float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, tView.getResources().getDisplayMetrics());
        GradientDrawable decoration = new GradientDrawable();
        decoration.setColor(backgroundColor);
        decoration.setCornerRadius(cornerRadius);
        tView.setBackground(decoration);
        return tView;
    }

    /**
     * 重置TextView的字体大小
     *
     * @param context
     * @param rootView
     * @param tvs
     */
    public static void resetTextSize(Context context, ViewGroup rootView, TextView... tvs) {
        // Posted so it runs after layout, when the root has a width. The scale is root width over
        // display width, e.g. 540 / 1080 = 0.5, which halves each text size and all four paddings.
        // A zero width skips the work. Sizes are read from the current state, so each call scales
        // again on top of the last.
        rootView.post(() -> {
            DisplayMetrics displayMetrics = new DisplayMetrics();//屏幕
            WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowMgr.getDefaultDisplay().getMetrics(displayMetrics);
            int realRootW = displayMetrics.widthPixels;
            int rootW = rootView.getWidth();
            if (rootW > 0) {
                float scale = rootW / (float) realRootW;
                for (TextView tv : tvs) {
                    tv.setTextSize(DeviceUtil.px2sp(tv.getTextSize(), context) * scale);
                }
                rootView.setPadding((int) (rootView.getPaddingStart() * scale),
                        (int) (rootView.getPaddingTop() * scale),
                        (int) (rootView.getPaddingEnd() * scale),
                        (int) (rootView.getPaddingBottom() * scale));
            }
        });
    }

    /**
     * 设置窗口透明
     *
     * @param mContext
     * @param alpha
     */
    public static void setActivityAlpha(Activity mContext, float alpha) {
        // Exactly 1 removes the dim-behind flag; any other value adds it, and the attributes are
        // written back so the change takes effect.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;//0.0-1.0
        if (alpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * 设置单行并自动缩放字号
     *
     * @param minSizeSp
     * @param textViews
     */
    public static void setAutoSize(int minSizeSp, TextView... textViews) {
        // Forces a single line and sets uniform auto-size from minSizeSp, converted to px, up to
        // the current size in px, with a 1px step; the trailing 0 is TypedValue.COMPLEX_UNIT_PX.
        // The maximum is the current size, so text can only shrink.
        for (TextView textView : textViews) {
            textView.setMaxLines(1);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    textView, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                            minSizeSp, textView.getResources().getDisplayMetrics()),
                    (int) textView.getTextSize(),
                    1, 0);
        }
    }

    /**
     * 设置传入的ViewS的背景
     *
     * @param drawable
     * @param vs
     */
    public static void setBackground(Drawable drawable, View... vs) {
        // A null drawable leaves every view untouched; otherwise the same Drawable instance is set
        // on each non-null view.
        if (drawable != null) {
            for (View v : vs) {
                if (v != null) {
                    v.setBackground(drawable);
                }
            }
        }
    }

    /**
     * 设置传入视图可用或者不可用
     *
     * @param enable
     * @param views
     */
    public static void setEnabled(boolean enable, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enable);
            }
        }
    }

    /**
     * 设置所有传入的View的可见性为Gone（不可见并且不占布局）
     *
     * @param enable
     * @param views
     */
    public static boolean setGone(boolean enable, View... views) {
        // true gives GONE and false gives VISIBLE; the argument is returned so the call can sit
        // inside a condition.
        setVisibility(enable ? View.GONE : View.VISIBLE, views);
        return enable;
    }

    /**
     * 设置传入的View是否不可见
     *
     * @param enable
     * @param views
     */
    public static void setInVisible(boolean enable, View... views) {
        // true gives INVISIBLE and false gives VISIBLE, through the same change-only-if-different
        // path as setVisibility.
        setVisibility(enable ? View.INVISIBLE : View.VISIBLE, views);
    }

    /**
     * 设置两个视图互斥，当view1 invisible 的时候view2 visible，反之
     *
     * @param visible 是否隐藏第一个视图
     * @param view1
     * @param view2
     */
    public static void setInVisibleOr(boolean visible, View view1, View view2) {
        // Both views must be non-null; they always end in opposite states, INVISIBLE and VISIBLE.
        view1.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        view2.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 设置当前语言并且发送通知
     *
     * @param code 语言编码，1为简体中文，3为繁体中文
     */
    public static synchronized void setLanguage(int code) {
        // Order matters: the code is persisted and the cached locale is replaced before the event
        // with code 32 is posted and the theme is notified, so listeners reading getCurrentLocale
        // already see the new locale. No Resources are updated here; checkLanguage or
        // checkChangeCountry do that later when they find a mismatch.
        SPUtility.add2SP("internationalization", code, false);
        currentLocale = getLocaleByCode(code);
        RxBus.getInstance().post(new ComEventBusModel(32));
        ThemeCompat.notifyLangChanged();
    }

    /**
     * 按所有子项的高度设置传入的ListView的高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) { // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes size 0 in UNSPECIFIED mode for both directions, so each row
            // reports its natural height. Example: three 100px rows with a 2px divider give 300 +
            // 2 * 2 = 304; list padding is not included.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted between items only, count - 1 of them, none with an empty adapter.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1)); // listView.getDividerHeight()获取子项间分隔符占用的高度  // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);  //设置listView的布局参数
    }

    /**
     * 设置传入视图的点击事件
     *
     * @param onclickLis (被赋值的点击事件)
     * @param views      (需要被赋值的View数组 如果只有一个View 不需要使用数组 直接输入一个即可)
     */
    public static void setOnClickListener(View.OnClickListener onclickLis, View... views) {
        // A null listener changes nothing, so existing click listeners are kept rather than
        // cleared.
        if (onclickLis != null) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(onclickLis);
                }
            }
        }
    }

    /**
     * 设置EditText的Focus监听
     *
     * @param onFocusChangeListener
     * @param editTexts
     */
    public static void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener, EditText... editTexts) {
        // No null checks: a null array entry throws, and a null listener removes any existing
        // focus listener.
        for (EditText editText : editTexts) {
            editText.setOnFocusChangeListener(onFocusChangeListener);
        }
    }

    /**
     * 窗口弹出时背后页面设置半透明
     *
     * @param mContext
     * @param alpha    0.0-1.0
     */
    public static void setPopupBackHide(Activity mContext, float alpha) {
        // Unlike setActivityAlpha, the dim-behind flag is added whatever the alpha, including 1.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = alpha;//0.0 - 1.0 之间，表示透明度范围由全透明到不透明
        mContext.getWindow().setAttributes(lp);
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//设置窗口弹出屏幕变暗
    }

    /**
     * 设置传入的View集合是否可见
     *
     * @param enable
     * @param views
     */
    public static boolean setVisible(boolean enable, View... views) {
        // true gives VISIBLE and false gives GONE; gone and visible delegate here, and the
        // argument is returned.
        setVisibility(enable ? View.VISIBLE : View.GONE, views);
        return enable;
    }

    /**
     * 设置两个视图互斥，当view1 visible 的时候view2 gone，反之
     *
     * @param visible 是否显示第一个视图
     * @param view1
     * @param view2
     */
    public static boolean setVisibleOr(boolean visible, View view1, View view2) {
        // Both views must be non-null; exactly one ends VISIBLE and the other GONE.
        view1.setVisibility(visible ? View.VISIBLE : View.GONE);
        view2.setVisibility(visible ? View.GONE : View.VISIBLE);
        return visible;
    }

    /**
     * 键盘隐藏或弹出监听
     *
     * @param activity
     * @param view
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void setupUI(Activity activity, View view) {
        // Every non-EditText view in the subtree gets a touch listener that hides the keyboard,
        // replacing any touch listener it already had. In a BaseActivity the listener returns
        // isKeyboardVisable(), so while that is true the touch is consumed and the view's own
        // click handling does not run. Views added after this call get no listener.
        if (activity == null || view == null) return;
        if (view instanceof EditText) return;
        view.setOnTouchListener((v, event) -> {
            hideSoftKeyboard(activity);
            if (activity instanceof BaseActivity) {
                return ((BaseActivity) activity).isKeyboardVisable();
            } else {
                return false;
            }
        });
        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(activity, innerView);
            }
        }
    }

    /**
     * 键盘隐藏或弹出监听
     *
     * @param activity
     * @param view
     * @param panel    设置和panel panel是指我的面板View
     * @param focusV   指编辑框的focus
     */
    public static void setupmyUI(Activity activity, View view, View panel, View focusV) {
        // Same tree walk as setupUI, but the listener returns false so touches always continue,
        // and it also hides the panel and clears focus from focusV unless the view it sits on is a
        // KeyboardView. panel and focusV must be non-null by the time a touch arrives.
        if (activity == null || view == null) return;
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                /**
                 * @param v
                 * @param event
                 * @return false
                 */
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!(view instanceof KeyboardView)) {
                        hideViewAndClearFocus(panel, focusV);
                    }
                    hideSoftKeyboard(activity);
                    return false;
                }
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupmyUI(activity, innerView, panel, focusV);
            }
        }
    }

    /**
     * show key board when press some edittext widget
     *
     * @param editText
     */
    public static void showSoftKeyboard(EditText editText) {
        // The field is made focusable and focused before showSoftInput, because the input method
        // is shown for the focused view. SHOW_IMPLICIT asks for the keyboard without forcing it,
        // and the cursor is then moved to the end of the text.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        editText.requestFocus();
        if (editText.getText() != null) {
            editText.setSelection(editText.getText().length());//光标位置设置在字符串后面，也可以截取
        }
    }

    /**
     * 将sp转化成px
     *
     * @param spValue
     * @return
     */
    public static float sp(float spValue) {
        // Same pattern as dp(): the first request for a value computes it against the application
        // and caches it, up to 25 distinct values.
        Float value = (Float) spSizeCache.get(spValue);
        if (value == null) {
            value = DeviceUtil.sp2px(spValue, BbEnv.getApplication());
            spSizeCache.put(spValue, value);
        }
        return (float) NullPointerHandler.get(value, 0F);
    }

    /**
     * @param rect  目标Rect
     * @param paint 画笔
     * @return 当前画笔计算出来的到边界中心点高度
     */
    public static float textCenterY(RectF rect, Paint paint) {
        // Gives the baseline y that centers the text box in rect. Example: top -30, bottom 8 and
        // centerY 50 give a text height of 38 and a baseline of 50 + 19 - 8 = 61.
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float centerY = rect.centerY();
        float textH = fontMetrics.bottom - fontMetrics.top;
        return centerY + textH / 2f - fontMetrics.bottom;
    }

    /**
     * The output is a square whose side is the shorter edge, filled from the bitmap's top-left
     * corner, not its center. The corner radius is side / cornerDivided, so 2 yields a circle; a
     * 200x300 source with 4 gives a 200px square with 50px corners. The canvas starts fully
     * transparent, and SRC_IN keeps bitmap pixels only inside the rounded shape.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, float cornerDivided) {
        int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        final Paint paint = new BBAEPaint();
        final Rect rect = new Rect(0, 0, min, min);
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);

        // 画圆角
        canvas.drawRoundRect(rectF, min / cornerDivided, min / cornerDivided, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Android 把View转化成Bitmap
     *
     * @param view
     * @param width
     * @param height
     * @return
     */
    public static Bitmap viewToBitmapOffScreen(View view, int width, int height) {
        // Width is exact; a positive height acts as a maximum and 0 or less lets the view take its
        // natural height. The view is laid out at the origin with its measured size and drawn onto
        // a fresh ARGB_8888 bitmap; a zero measured width or height gives null.
        int specWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int specHeight;
        if (height > 0) {
            specHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST);
        } else {
            specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        view.measure(specWidth, specHeight);
        int actualWidth = view.getMeasuredWidth();
        int actualHeight = view.getMeasuredHeight();
        if (actualWidth > 0 && actualHeight > 0) {
            view.layout(0, 0, actualWidth, actualHeight);
            Bitmap bitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bitmap);
            if (view.getBackground() != null) {
                view.getBackground().draw(c);
            }
            view.draw(c);
            return bitmap;
        }
        return null;
    }

    /**
     * 设置传入的view显示
     *
     * @param views
     * @return
     */
    public static boolean visible(View... views) {
        // Routes through setVisible(true), so the return value is always true.
        return setVisible(true, views);
    }

    /**
     * 设置两个视图互斥，view1 visible，view2 gone
     *
     * @param view1
     * @param view2
     */
    public static void visibleOr(View view1, View view2) {
        // view1 becomes VISIBLE and view2 GONE; neither may be null.
        setVisibleOr(true, view1, view2);
    }

    /**
     * 截取当前窗口，去掉状态栏、标题栏及其下方40dp的区域
     *
     * @param activity
     * @return
     */
    public Bitmap screenShot(AppCompatActivity activity) {
        // Crops the decor's drawing cache below the status bar, the action bar and a further 40dp,
        // to the display width. The status bar height is taken from the visible frame's top, and
        // the action bar from the support bar or, without one, the theme attribute. Example: 72 +
        // 168 + 120 gives an offset of 360 and a 1080 x 1980 result on a 1080 x 2340 display.
        View decorView = activity.getWindow().getDecorView();
        decorView.buildDrawingCache();
        Rect frame = new Rect();
        decorView.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        ActionBar actionBar = activity.getSupportActionBar();
        int topOffset = statusBarHeight + (actionBar != null ? actionBar.getHeight() : getActionBarHeight(activity))
                + DeviceUtil.dip2px(40.0f);
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        decorView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache(), 0, topOffset, width, height - topOffset);
        decorView.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 自适应
     *
     * @param minSize
     * @param maxSize
     * @param textViews
     */
    public static void autofit(int minSize, int maxSize, TextView... textViews) {
        // Same as the other autofit overload, but the helper gets an upper bound too, so
        // auto-fitted text stays between minSize and maxSize.
        for (TextView textView : textViews) {
            AutofitHelper.create(textView).setMinTextSize(minSize).setMaxTextSize(maxSize);
        }
    }

    public static void setTypeface(Typeface typeface, TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView != null) {
                // Compares by reference, so setTypeface is skipped only when the very same
                // Typeface object is already set.
                if (textView.getTypeface() != typeface) {
                    textView.setTypeface(typeface);
                }
            }
        }
    }

    public static void setText(CharSequence text, TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setText(text);
            }
        }
    }

    public static void setTextColor(int color, TextView... textViews) {
        for (TextView textView : textViews) {
            if (textView != null) {
                textView.setTextColor(color);
            }
        }
    }

    /**
     * Null entries are skipped and setVisibility is called only when the state actually changes;
     * every show/hide helper except the two-view ones ends here.
     */
    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                if (view.getVisibility() != visibility) {
                    view.setVisibility(visibility);
                }
            }
        }
    }

    public static void setTouchDelegateHorizontal(View view, int horizontal) {
        setTouchDelegate(view, 0, horizontal);
    }

    public static void setTouchDelegateVertical(View view, int vertical) {
        setTouchDelegate(view, vertical, 0);
    }

    /**
     * vertical and horizontal are in dp and are converted through dp(), e.g. 10 at density 3 adds
     * 30px on each side. The work is posted to the parent so the hit rect is read after layout. A
     * parent holds only one TouchDelegate, so a later call for a sibling replaces the earlier one;
     * a view whose parent is not a View is left unchanged.
     */
    public static void setTouchDelegate(View view, int vertical, int horizontal) {
        if (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            int finalDpVertical = dp(vertical);
            int finalDpHorizontal = dp(horizontal);
            parent.post(() -> {
                Rect rect = new Rect();
                view.getHitRect(rect);
                rect.top -= finalDpVertical;
                rect.bottom += finalDpVertical;
                rect.left -= finalDpHorizontal;
                rect.right += finalDpHorizontal;
                TouchDelegate touchDelegate = new TouchDelegate(rect, view);
                parent.setTouchDelegate(touchDelegate);
            });
        }
    }
}
