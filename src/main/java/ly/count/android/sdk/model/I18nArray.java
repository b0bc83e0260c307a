/*
 * Holds a setting whose values are JSON arrays, parsing each incoming text into a list of strings
 * and writing the lists back as JSON array text. The old and new values are parsed in separate try
 * blocks, so a malformed old value still leaves the new value parsed.
 */
package ly.count.android.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class I18nArray extends I18n {
    public List<String> oldValue;
    public List<String> value;

    /**
     * Expects JSON array text. Elements are read as strings, e.g. [1,"a"] gives ["1","a"]. If
     * parsing of a value fails, its list stays null.
     */
    public I18nArray(String locale, String parameter, String oldValue, String value) {
        super(locale, parameter);
        try {
            JSONArray o = new JSONArray(oldValue);
            // Sized to the parsed array so the list does not grow while it is filled.
            this.oldValue = new ArrayList<>(o.length());
            for (int i = 0; i < o.length(); i++) {
                this.oldValue.add(o.optString(i, ""));
            }
        } catch (JSONException e) {
        }
        try {
            JSONArray v = new JSONArray(value);
            this.value = new ArrayList<>(v.length());
            for (int i = 0; i < v.length(); i++) {
                this.value.add(v.optString(i, ""));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Rebuilds JSON text from the list, so ["1","a"] is stored with every element quoted.
     */
    @Override
    public String stringifyOldValue() {
        return new JSONArray(oldValue).toString();
    }

    @Override
    public String stringifyValue() {
        return new JSONArray(value).toString();
    }
}
