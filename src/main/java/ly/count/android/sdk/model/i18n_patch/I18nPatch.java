/*
 * Base for change records, holding the locale, parameter and description shared by the patch
 * subtypes.
 */
package ly.count.android.sdk.model.i18n_patch;

public class I18nPatch {
    public String locale;
    public String parameter;
    public String description;

    public I18nPatch(String locale, String parameter) {
        this.locale = locale;
        this.parameter = parameter;
    }
}
