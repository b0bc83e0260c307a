/*
 * Turns text into a number, returning the caller's default instead of throwing when the text is
 * null or not a valid number.
 */
package a.bbae.weight.util;

public class NumberUtils {

    public static double tryParseDouble(CharSequence str, double defValue) {
        if (str != null) {
            try {
                // Double.parseDouble trims surrounding whitespace, so " 2.5 " yields 2.5, while
                // the int and long parsers reject that padding and return the default.
                return Double.parseDouble(str.toString());
            } catch (NumberFormatException ignored) {

            }
        }

        return defValue;
    }

    public static int tryParseInt(CharSequence str, int defValue) {
        if (str != null) {
            try {
                return Integer.parseInt(str.toString());
            } catch (NumberFormatException ignored) {
            }
        }

        return defValue;
    }

    /**
     * The default is an int that widens to long on return.
     */
    public static long tryParseLong(CharSequence str, int defValue) {
        if (str != null) {
            try {
                return Long.parseLong(str.toString());
            } catch (NumberFormatException ignored) {
            }
        }

        return defValue;
    }
}
