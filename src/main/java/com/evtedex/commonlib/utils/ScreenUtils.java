package com.evtedex.commonlib.utils;

import android.content.Context;

/**
 * Screen sizes.
 */
public class ScreenUtils {

    /**
     * Width of the display in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
