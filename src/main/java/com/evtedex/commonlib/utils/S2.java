package com.evtedex.commonlib.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

public class S2 {
    @NonNull
    private static CharSequence formatPairs(Context context, @StringRes int resId, @NonNull Pair<Integer, CharSequence>... args) {
        String fullString = context.getString(resId);
        for (int i = 0; i < args.length; i++) {
            Pair<Integer, CharSequence> argPair = args[i];
            final String key = context.getString(argPair.first);
            final CharSequence value = argPair.second == null ? "" : argPair.second;

            if (value instanceof String) {
                fullString = fullString.replace("{" + key + "}", (String) value);
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder(fullString);
                // This restarts at the first pair. Placeholders already replaced by Strings are no
                // longer found and are skipped.
                for (int j = 0; j < args.length; j++) {
                    Pair<Integer, CharSequence> ssArgPair = args[j];
                    final String pattern = "{" + context.getString(ssArgPair.first) + "}";
                    // As in the String path, a null value here is mapped to empty text.
                    final CharSequence ssValue = ssArgPair.second == null ? "" : ssArgPair.second;
                    int index = ssb.toString().indexOf(pattern);
                    while (index >= 0) {
                        ssb.replace(index, index + pattern.length(), ssValue);
                        index = ssb.toString().indexOf(pattern, index + ssValue.length());
                    }
                }

                return ssb;
            }
        }

        return fullString;
    }

    @NonNull
    public static CharSequence formatPairOne(Context context, @StringRes int resId,
                                             @StringRes int key0, CharSequence value0) {
        return t0(context, resId, key0, value0);
    }

    @NonNull
    public static CharSequence formatPairTwo(Context context, @StringRes int resId,
                                             @StringRes int key0, CharSequence value0,
                                             @StringRes int key1, CharSequence value1) {
        return t1(context, resId, key0, value0, key1, value1);
    }

    /**
     * Each tN takes N+1 key/value pairs. Keys are string resource ids, not literal placeholder
     * text.
     */
    @NonNull
    public static CharSequence t0(
            Context context,
            @StringRes int resId,
            @StringRes int key0, CharSequence value0
    ) {
        return formatPairs(context, resId, Pair.create(key0, value0));
    }

    @NonNull
    public static CharSequence t1(
            Context context,
            @StringRes int resId,
            @StringRes int key0, CharSequence value0,
            @StringRes int key1, CharSequence value1
    ) {
        return formatPairs(context, resId, Pair.create(key0, value0), Pair.create(key1, value1));
    }

    @NonNull
    public static CharSequence t2(
            Context context,
            @StringRes int resId,
            @StringRes int key0, CharSequence value0,
            @StringRes int key1, CharSequence value1,
            @StringRes int key2, CharSequence value2
    ) {
        return formatPairs(context, resId, Pair.create(key0, value0), Pair.create(key1, value1), Pair.create(key2, value2));
    }

    @NonNull
    public static CharSequence t3(
            Context context,
            @StringRes int resId,
            @StringRes int key0, CharSequence value0,
            @StringRes int key1, CharSequence value1,
            @StringRes int key2, CharSequence value2,
            @StringRes int key3, CharSequence value3
    ) {
        return formatPairs(context, resId,
                Pair.create(key0, value0),
                Pair.create(key1, value1),
                Pair.create(key2, value2),
                Pair.create(key3, value3)
        );
    }

    @NonNull
    public static CharSequence t4(
            Context context,
            @StringRes int resId,
            @StringRes int key0, CharSequence value0,
            @StringRes int key1, CharSequence value1,
            @StringRes int key2, CharSequence value2,
            @StringRes int key3, CharSequence value3,
            @StringRes int key4, CharSequence value4
    ) {
        return formatPairs(context, resId,
                Pair.create(key0, value0),
                Pair.create(key1, value1),
                Pair.create(key2, value2),
                Pair.create(key3, value3),
                Pair.create(key4, value4)
        );
    }
}
