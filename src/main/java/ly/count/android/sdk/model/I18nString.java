/*
 * Holds a setting whose old and new values are plain text, returned unchanged for storage, so a
 * null value stays null in the database.
 */
package ly.count.android.sdk.model;

public class I18nString extends I18n {
    public String oldValue;
    public String value;

    public I18nString(String locale, String parameter, String oldValue, String value) {
        super(locale, parameter);
        this.oldValue = oldValue;
        this.value = value;
    }


    @Override
    public String stringifyOldValue() {
        return this.oldValue;
    }

    @Override
    public String stringifyValue() {
        return this.value;
    }
}
