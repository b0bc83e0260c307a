/*
 * Describes a change to a list-valued setting. It carries the previous and new string lists along
 * with the inherited locale, parameter and description, and toString prints all of them.
 */
package ly.count.android.sdk.model.i18n_patch;

import java.util.List;

public class I18nArrayPatch extends I18nPatch {
    public List<String> old;
    public List<String> value;

    public I18nArrayPatch(String locale, String parameter, List<String> old, List<String> value) {
        super(locale, parameter);
        this.old = old;
        this.value = value;
    }


    @Override
    public String toString() {
        return "I18nArrayPatch{" +
                "old=" + old +
                ", value=" + value +
                ", locale='" + locale + '\'' +
                ", parameter='" + parameter + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
