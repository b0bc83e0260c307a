/*
 * Resolves theme-dependent colors and drawables by passing a pair of resources to ThemeCompat, and
 * picks the rise and fall colors for price changes. Each named helper fixes the pair for one UI
 * role. The get-prefixed variants delegate to the plain ones, so both names return the same value.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.ThemeCompat;

public class ThemeUtils {

    public static int getThemeColor(Context context, int lightThemeColor, int darkThemeColor) {
        return ThemeCompat.colorId(context, lightThemeColor, darkThemeColor);
    }

    public static Drawable getThemeDrawable(Context context, int lightDrawable, int darkDrawable) {
        return ThemeCompat.drawableId(context, lightDrawable, darkDrawable);
    }

    public static int getMoreColor(Context context) {
        // Goes through getThemeColor, which resolves the same way as the direct
        // ThemeCompat.colorId calls below.
        return ThemeUtils.getThemeColor(context, R.color.SC5, R.color.SC2);
    }

    public static int backgroundColor(Context context) {
        return ThemeCompat.colorId(context, R.color.SC15, R.color.SC17);
    }

    public static int titleBackgroundColor(Context context) {
        return ThemeCompat.colorId(context, R.color.SC29, R.color.SC27);
    }

    public static int mainTextColor(Context context) {
        return ThemeCompat.colorId(context, R.color.SC4, R.color.SC1);
    }

    public static int getMainTextColor(Context context) {
        return ThemeUtils.mainTextColor(context);
    }

    public static int subTitleColor(Context context){
        return ThemeCompat.colorId(context, R.color.SC32, R.color.SC31);
    }

    public static int helpColor(Context context) {
        return ThemeCompat.colorId(context, R.color.SC6, R.color.SC3);
    }

    public static int disabledTextColor(Context context) {
        // Both slots are CC3A50, so the disabled text color is the same in either theme.
        return ThemeCompat.colorId(context, R.color.CC3A50, R.color.CC3A50);
    }

    public static int getDisabledTextColor(Context context) {
        return ThemeUtils.disabledTextColor(context);
    }

    public static int getDashColor(Context context) {
        return ThemeUtils.getThemeColor(context, R.color.SC7, R.color.SC4);
    }

    public static Drawable getDashDrawable(Context context) {
        return ThemeUtils.getThemeDrawable(context, R.drawable.dash_width_line, R.drawable.dash_width_line_black);
    }

    public static int upColor(Context context) {
        // SC8 and SC9 swap roles together with downColor, so up and down always get different
        // colors; change both methods together.
        if (ThemeCompat.isTraditionalUpDown()) {
            return ContextCompat.getColor(context, R.color.SC9);
        } else {
            return ContextCompat.getColor(context, R.color.SC8);
        }
    }

    public static int downColor(Context context) {
        if (ThemeCompat.isTraditionalUpDown()) {
            return ContextCompat.getColor(context, R.color.SC8);
        } else {
            return ContextCompat.getColor(context, R.color.SC9);
        }
    }

    /**
     * Maps a boolean direction onto the two methods above, so callers get the same
     * ThemeCompat.isTraditionalUpDown choice.
     */
    public static int upDownColor(Context context, boolean isUp) {
        if (isUp) {
            return upColor(context);
        } else {
            return downColor(context);
        }
    }
}
