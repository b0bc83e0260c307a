/*
 * Base type for one translated setting, keyed by locale and parameter. Subclasses decide how their
 * old and new values become the text stored in the database, and toString prints both values
 * through those same methods.
 */
package ly.count.android.sdk.model;

public abstract class I18n {
    public String locale;
    public String parameter;
    public String description;

    public I18n(String locale, String parameter) {
        this.locale = locale;
        this.parameter = parameter;
    }

    abstract public String stringifyOldValue();

    abstract public String stringifyValue();

    @Override
    public String toString() {
        return "I18n{" +
                "locale='" + locale + '\'' +
                ", parameter='" + parameter + '\'' +
                ", oldValue='" + stringifyOldValue() + '\'' +
                ", value='" + stringifyValue() + '\'' +
                '}';
    }
}
