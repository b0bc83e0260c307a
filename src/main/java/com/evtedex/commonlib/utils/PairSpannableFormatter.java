package com.evtedex.commonlib.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * The named-placeholder formatter of S under the name the pages use: each key is the string
 * resource holding the placeholder name.
 */
public class PairSpannableFormatter {

    @NonNull
    public static CharSequence formatPairOne(Context context, @StringRes int resId,
                                             @StringRes int key0, CharSequence value0) {
        return S.formatPairOne(context, resId, key0, value0);
    }

    @NonNull
    public static CharSequence formatPairTwo(Context context, @StringRes int resId,
                                             @StringRes int key0, CharSequence value0,
                                             @StringRes int key1, CharSequence value1) {
        return S.formatPairTwo(context, resId, key0, value0, key1, value1);
    }
}
