/*
 * Builds text from a string resource by replacing placeholders with arguments, keeping spans when
 * an argument is styled text. Index overloads take the resource id first and fill {0}, {1} and so
 * on in argument order; pair overloads take the context first and fill {name} placeholders whose
 * names are themselves string resources. String arguments go through String.replace; the first
 * non-String argument switches to a SpannableStringBuilder, which becomes the result. So the
 * returned CharSequence is a String or a spannable depending on the arguments.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

/**
 * 字符串替换工具，能够将字符串中的通配符替换成高亮字符串等
 */
public class S {

    /**
     * While arguments are Strings, each replaces every occurrence of its {i} in the plain string.
     * Example: "{0} won {1} points" with "You" and a styled "5" gives "You won {1} points" at i =
     * 0; at i = 1 the text moves into a builder, {1} is replaced by the styled text, and the
     * builder is returned.
     */
    @NonNull
    private static CharSequence format(Context context, @StringRes int resId, @NonNull CharSequence... args) {
        String fullString = context.getString(resId);
        for (int i = 0; i < args.length; i++) {
            CharSequence arg = args[i];

            // A null argument or any non-String CharSequence takes the spannable path.
            if (arg instanceof String) {
                fullString = fullString.replace("{" + i + "}", (String) arg);
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder(fullString);
                // Handles this argument and every later one in a single pass and then returns;
                // only the first occurrence of each remaining placeholder is replaced, unlike the
                // String path.
                for (int j = i; j < args.length; j++) {
                    CharSequence ssArg = args[j];
                    String pattern = "{" + j + "}";
                    // The search runs on the builder's current text, so length changes from
                    // earlier replacements are accounted for.
                    int index = ssb.toString().indexOf(pattern);
                    // A placeholder missing from the text is skipped without error.
                    if (index >= 0) {
                        ssb.replace(index, index + pattern.length(), ssArg);
                    }
                }

                return ssb;
            }
        }

        // Reached only when every argument was a String or none was given; unmatched placeholders
        // stay as written.
        return fullString;
    }


    /**
     * Public entry with the resource id first; the parameter order separates it from the private
     * overload and from the pair-based methods.
     */
    @NonNull
    public static CharSequence format(@StringRes int resId, Context context, @NonNull CharSequence... args) {
        return format(context, resId, args);
    }

    /**
     * 只替换一个通配符：{0}
     */
    @NonNull
    public static CharSequence formatOne(@StringRes int resId, Context context, @NonNull CharSequence arg0) {
        return t0(resId, context, arg0);
    }

    /**
     * 替换通配符 {0} 与 {1}
     */
    @NonNull
    public static CharSequence formatTwo(@StringRes int resId, Context context,
                                         @NonNull CharSequence arg0, @NonNull CharSequence arg1) {
        return t1(resId, context, arg0, arg1);
    }

    /**
     * 只替换一个通配符：{0}
     */
    @NonNull
    public static CharSequence t0(@StringRes int resId,
                                  Context context,
                                  @NonNull CharSequence arg0) {
        return format(context, resId, arg0);
    }

    /**
     * 替换通配符 {0} 与 {1}
     */
    @NonNull
    public static CharSequence t1(@StringRes int resId,
                                  Context context,
                                  @NonNull CharSequence arg0,
                                  @NonNull CharSequence arg1) {
        return format(context, resId, arg0, arg1);
    }

    /**
     * 替换 {0}, {1}, {2}
     */
    @NonNull
    public static CharSequence t2(@StringRes int resId,
                                  Context context,
                                  @NonNull CharSequence arg0,
                                  @NonNull CharSequence arg1,
                                  @NonNull CharSequence arg2) {
        return format(context, resId, arg0, arg1, arg2);
    }

    /**
     * 替换 {0}, {1}, {2}, {3}
     */
    @NonNull
    public static CharSequence t3(@StringRes int resId,
                                  Context context,
                                  @NonNull CharSequence arg0,
                                  @NonNull CharSequence arg1,
                                  @NonNull CharSequence arg2,
                                  @NonNull CharSequence arg3) {
        return format(context, resId, arg0, arg1, arg2, arg3);
    }

    /**
     * 替换 {0}, {1}, {2}, {3}, {4}
     */
    @NonNull
    public static CharSequence t4(@StringRes int resId,
                                  Context context,
                                  @NonNull CharSequence arg0,
                                  @NonNull CharSequence arg1,
                                  @NonNull CharSequence arg2,
                                  @NonNull CharSequence arg3,
                                  @NonNull CharSequence arg4) {
        return format(context, resId, arg0, arg1, arg2, arg3, arg4);
    }

    /**
     * 替换 {0}, {1}, {2}, {3}, {4}, {5}
     */
    @NonNull
    public static CharSequence t5(@StringRes int resId,
                                  Context context,
                                  @NonNull CharSequence arg0,
                                  @NonNull CharSequence arg1,
                                  @NonNull CharSequence arg2,
                                  @NonNull CharSequence arg3,
                                  @NonNull CharSequence arg4,
                                  @NonNull CharSequence arg5) {
        return format(context, resId, arg0, arg1, arg2, arg3, arg4, arg5);
    }

    /**
     * 替换 {0}, {1}, {2}, {3}, {4}, {5}, {6}
     */
    @NonNull
    public static CharSequence t6(@StringRes int resId,
                                  Context context,
                                  @NonNull CharSequence arg0,
                                  @NonNull CharSequence arg1,
                                  @NonNull CharSequence arg2,
                                  @NonNull CharSequence arg3,
                                  @NonNull CharSequence arg4,
                                  @NonNull CharSequence arg5,
                                  @NonNull CharSequence arg6) {
        return format(context, resId, arg0, arg1, arg2, arg3, arg4, arg5, arg6);
    }

    /**
     * 替换 {0}, {1}, {2}, {3}, {4}, {5}, {6}, {7}
     */
    @NonNull
    public static CharSequence t7(@StringRes int resId,
                                  Context context,
                                  @NonNull CharSequence arg0,
                                  @NonNull CharSequence arg1,
                                  @NonNull CharSequence arg2,
                                  @NonNull CharSequence arg3,
                                  @NonNull CharSequence arg4,
                                  @NonNull CharSequence arg5,
                                  @NonNull CharSequence arg6,
                                  @NonNull CharSequence arg7) {
        return format(context, resId, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7);
    }

    /**
     * 替换 {0}, {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}
     */
    @NonNull
    public static CharSequence t8(@StringRes int resId,
                                  Context context,
                                  @NonNull CharSequence arg0,
                                  @NonNull CharSequence arg1,
                                  @NonNull CharSequence arg2,
                                  @NonNull CharSequence arg3,
                                  @NonNull CharSequence arg4,
                                  @NonNull CharSequence arg5,
                                  @NonNull CharSequence arg6,
                                  @NonNull CharSequence arg7,
                                  @NonNull CharSequence arg8) {
        return format(context, resId, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8);
    }

    /**
     * 替换 {0}, {1}, {2}, {3}, {4}, {5}, {6}, {7}, {8}, {9}
     */
    @NonNull
    public static CharSequence t9(@StringRes int resId,
                                  Context context,
                                  @NonNull CharSequence arg0,
                                  @NonNull CharSequence arg1,
                                  @NonNull CharSequence arg2,
                                  @NonNull CharSequence arg3,
                                  @NonNull CharSequence arg4,
                                  @NonNull CharSequence arg5,
                                  @NonNull CharSequence arg6,
                                  @NonNull CharSequence arg7,
                                  @NonNull CharSequence arg8,
                                  @NonNull CharSequence arg9) {
        // The fixed-arity wrappers stop at {9}; more placeholders need the varargs format.
        return format(context, resId, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9);
    }

    /**
     * Same scheme with named placeholders: each pair holds a string resource id for the name and a
     * value, and the name's text is wrapped in braces, so a key resource reading count fills
     * {count}. A null value becomes empty text. String values replace every occurrence; the first
     * non-String value moves the text into a builder, which is returned.
     */
    @NonNull
    private static CharSequence formatPairs(Context context, @StringRes int resId, @NonNull Pair<Integer, CharSequence>... args) {
        String fullString = context.getString(resId);
        for (int i = 0; i < args.length; i++) {
            Pair<Integer, CharSequence> argPair = args[i];
            // Each key is resolved through getString, so keys must be valid string resource ids.
            final String key = context.getString(argPair.first);
            final CharSequence value = argPair.second == null ? "" : argPair.second;

            if (value instanceof String) {
                fullString = fullString.replace("{" + key + "}", (String) value);
            } else {
                SpannableStringBuilder ssb = new SpannableStringBuilder(fullString);
                // Restarts from the first pair; placeholders already filled in the String path are
                // no longer found.
                for (int j = 0; j < args.length; j++) {
                    Pair<Integer, CharSequence> ssArgPair = args[j];
                    final String pattern = "{" + context.getString(ssArgPair.first) + "}";
                    // As in the String path, a null value here is mapped to empty text.
                    final CharSequence ssValue = ssArgPair.second == null ? "" : ssArgPair.second;
                    int index = ssb.toString().indexOf(pattern);
                    // Replaces every occurrence, resuming the search just past the inserted value
                    // so a value containing its own placeholder is not expanded again. Example:
                    // "{n}+{n}" with value "{n}x" becomes "{n}x+{n}" at 0, the search from 4 finds
                    // index 5 and gives "{n}x+{n}x", and the search from 9 returns -1.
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

    /**
     * Calls the pair overload t0, selected because the context comes first.
     */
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
     * These t0 to t4 share names with the index overloads; the compiler tells them apart by
     * argument order and types. Each wraps its keys and values in Pairs and calls formatPairs.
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
