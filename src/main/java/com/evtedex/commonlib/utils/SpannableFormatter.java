package com.evtedex.commonlib.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * The placeholder formatter S under the name the pages use: replaces {0}, {1} in a string
 * resource, keeping the spans of the arguments.
 */
public class SpannableFormatter {

    @NonNull
    public static CharSequence formatOne(@StringRes int resId, Context context, @NonNull CharSequence arg0) {
        return S.formatOne(resId, context, arg0);
    }

    @NonNull
    public static CharSequence formatTwo(@StringRes int resId, Context context,
                                         @NonNull CharSequence arg0, @NonNull CharSequence arg1) {
        return S.formatTwo(resId, context, arg0, arg1);
    }
}
