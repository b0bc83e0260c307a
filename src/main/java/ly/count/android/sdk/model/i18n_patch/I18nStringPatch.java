/*
 * Describes a change to a text-valued setting, with the previous and new strings stored as given.
 * toString prints those two strings together with the inherited locale, parameter and description.
 */
package ly.count.android.sdk.model.i18n_patch;

public class I18nStringPatch extends I18nPatch {
    public String old;
    public String value;

    public I18nStringPatch(String locale, String parameter, String old, String value) {
        super(locale, parameter);
        this.old = old;
        this.value = value;
    }


    @Override
    public String toString() {
        return "I18nStringPatch{" +
                "locale='" + locale + '\'' +
                ", parameter='" + parameter + '\'' +
                ", description='" + description + '\'' +
                ", old='" + old + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
