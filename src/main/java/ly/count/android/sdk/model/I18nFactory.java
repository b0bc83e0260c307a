/*
 * Chooses the model subclass for a stored row from the shape of its new value.
 */
package ly.count.android.sdk.model;

import java.util.regex.Pattern;

public class I18nFactory {
    private static final String JSON_ARRAY_REG = "^\\[([\"|'].*[\"|'])+([,| ])*]$";

    public static I18n create(String locale, String parameter, String oldValue, String value) {
        // ["a","b"] matches and becomes an I18nArray, while [1,2] has no quote after the bracket
        // and stays an I18nString.
        if (Pattern.matches(JSON_ARRAY_REG, value)) {
            return new I18nArray(locale, parameter, oldValue, value);
        } else {
            return new I18nString(locale, parameter, oldValue, value);
        }
    }

}
