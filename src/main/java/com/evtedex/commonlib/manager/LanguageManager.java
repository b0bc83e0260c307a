/*
 * Maps the app's integer language codes 1 to 5 to a Locale and a language tag, and uses the code
 * saved in preferences to decorate requests. The static table is filled once at class load, and
 * the English model under code 2 is the fallback. Every request helper reads the saved code
 * through getCodeOrEN, looks it up, and falls back to English when the code is not in the table.
 * The single instance is reached through getIns.
 */
package com.evtedex.commonlib.manager;

import android.net.Uri;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ViewUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LanguageManager {
    // 支持的语言，以语言码为键
    private static final Map localeModels = new HashMap(4);
    private static final LocaleModel defaultLocaleModel;

    static {
        localeModels.put(1, new LocaleModel(Locale.SIMPLIFIED_CHINESE, "zh-CN"));
        // The English model is also kept as the fallback for unknown codes.
        localeModels.put(2, defaultLocaleModel = new LocaleModel(Locale.ENGLISH, "en"));
        localeModels.put(3, new LocaleModel(Locale.TRADITIONAL_CHINESE, "zh-TW"));
        localeModels.put(4, new LocaleModel(new Locale("es"), "es"));
        localeModels.put(5, new LocaleModel(new Locale("ru"), "ru"));
    }

    public static LanguageManager getIns() {
        return LanguageManagerHolder.instance;
    }

    public Uri.Builder addQueryParameter(Uri.Builder builder, String key) {
        // A saved code outside 1 to 5, e.g. 9, finds no model, and the key gets "en".
        LocaleModel localeModel = (LocaleModel) localeModels.get(getCodeOrEN());
        if (localeModel != null) {
            builder.appendQueryParameter(key, localeModel.getLanguage());
        } else {
            builder.appendQueryParameter(key, defaultLocaleModel.getLanguage());
        }
        return builder;
    }

    public Locale getAppLocale() {
        return BbEnv.getApplication().getResources().getConfiguration().getLocales().get(0);
    }

    public int getCodeFromSp() {
        // Reads the saved code with no fallback argument, unlike getCodeOrEN, which passes 2, the
        // English code.
        return SPUtility.getInt2SP("internationalization", false);
    }

    public int getCodeOrEN() {
        return SPUtility.getInt2SP("internationalization", false, 2);
    }

    public String getLangUrl() {
        // Builds a fragment with a leading ampersand, e.g. "&lang=zh-TW" for code 3 and "&lang=en"
        // for an unknown code.
        StringBuilder builder = new StringBuilder();
        builder.append("&lang=");
        LocaleModel localeModel = (LocaleModel) localeModels.get(getCodeOrEN());
        if (localeModel != null) {
            builder.append(localeModel.getLanguage());
        } else {
            builder.append(defaultLocaleModel.getLanguage());
        }
        return builder.toString();
    }

    public Locale getLocale(int i, Locale locale) {
        // A known code wins. An unknown code returns the given locale, or English when that is
        // null. For example, (4, FRENCH) gives es, (9, FRENCH) gives FRENCH and (9, null) gives
        // ENGLISH.
        return localeModels.containsKey(i) || locale == null
                ? getLocaleModelOrEN(i).getLocale()
                : locale;
    }

    public LocaleModel getLocaleModel(int i) {
        // Unknown codes yield a new model built from empty values, not null or English, unlike
        // getLocaleModelOrEN.
        if (!localeModels.containsKey(i)) {
            return new LocaleModel(new Locale(""), "");
        }
        return (LocaleModel) localeModels.get(i);
    }

    public LocaleModel getLocaleModelOrEN() {
        return getLocaleModelOrEN(getCodeOrEN());
    }

    public LocaleModel getLocaleModelOrEN(int i) {
        return !localeModels.containsKey(i)
                ? defaultLocaleModel
                : (LocaleModel) localeModels.get(i);
    }

    public JSONObject getResultAppendParams(JSONObject jSONObject) throws JSONException {
        LocaleModel localeModel = (LocaleModel) localeModels.get(getCodeOrEN());
        if (localeModel != null) {
            // Adds or replaces the lang key on the given object, which is returned itself.
            jSONObject.put("lang", localeModel.getLanguage());
        } else {
            jSONObject.put("lang", defaultLocaleModel.getLanguage());
        }
        return jSONObject;
    }

    public boolean isENOnly() {
        // Uses ViewUtil's country code, not the saved preference code that the isSpCode methods
        // read.
        return ViewUtil.getCountryCode() == 2;
    }

    public boolean isLatin() {
        int countryCode = ViewUtil.getCountryCode();
        // Codes 2, 4 and 5; the preference-based isSpCodeLatin accepts only 2 and 4.
        return countryCode == 2 || countryCode == 4 || countryCode == 5;
    }

    public boolean isSpCodeChinese() {
        return getCodeOrEN() == 1;
    }

    public boolean isSpCodeES() {
        return getCodeOrEN() == 4;
    }

    public boolean isSpCodeLatin() {
        int codeOrEN = getCodeOrEN();
        return codeOrEN == 2 || codeOrEN == 4;
    }

    public boolean isSpCodeZH() {
        int codeOrEN = getCodeOrEN();
        // Codes 1 and 3, simplified and traditional Chinese in the table; isSpCodeChinese accepts
        // only 1.
        return codeOrEN == 1 || codeOrEN == 3;
    }

    private LanguageManager() {
    }

    private static abstract class LanguageManagerHolder {
        private static final LanguageManager instance = new LanguageManager();
    }

    /**
     * Immutable pair of a Locale and the tag written into lang parameters.
     */
    public static class LocaleModel {
        private final Locale locale;
        private final String languageCode;

        public LocaleModel(Locale locale, String languageCode) {
            this.locale = locale;
            this.languageCode = languageCode;
        }

        public String getLanguage() {
            return languageCode;
        }

        public Locale getLocale() {
            return locale;
        }
    }
}
