/*
 * Equality helpers for chars and text; each varargs form stops at the first match and gives false
 * when there are no candidates.
 */
package a.bbae.weight.util;

import android.text.TextUtils;

public class LibUtil {
    public static boolean isEqualOr(char value, char... cs) {
        for (char c : cs) {
            if (value == c) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEqual(CharSequence str1, CharSequence str2) {
        // Null or empty text never matches, even against itself; the equals of the first
        // argument's runtime class decides the rest, so a String never equals a StringBuilder
        // holding the same characters.
        return !TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2) && str1.equals(str2);
    }

    public static boolean isEqualOr(CharSequence str1, CharSequence... str2) {
        for (CharSequence charSequence : str2) {
            if (isEqual(str1, charSequence)) {
                return true;
            }
        }
        return false;
    }
}
