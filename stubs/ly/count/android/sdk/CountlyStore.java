// Stand-in for the customised Countly SDK (ly.count.android.sdk) that the project's own ly.count.android.sdk modules are written against, not served by any registry: only the members this app calls.
package ly.count.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.List;

import ly.count.android.sdk.db.I18nDao;
import ly.count.android.sdk.model.I18n;
import ly.count.android.sdk.model.I18nFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's storage: remote config x values, i18n patches and the time of the last i18n download
 * in preferences, the downloaded i18n entries in the i18n database.
 */
class CountlyStore {
    private static final String PREFERENCES = "COUNTLY_STORE";
    private static final String REMOTE_CONFIG_X_VALUES = "REMOTE_CONFIG_X_VALUES";
    private static final String I18N_PATCH = "I18N_PATCH";
    private static final String REMOTE_I18N_LAST = "REMOTE_I18N_LAST";

    private final Context context;
    private final SharedPreferences preferences;
    private I18nDao i18nDao;

    CountlyStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private synchronized I18nDao i18nDao() {
        if (i18nDao == null) {
            i18nDao = new I18nDao(context);
        }
        return i18nDao;
    }

    String getRemoteConfigXValues() {
        return preferences.getString(REMOTE_CONFIG_X_VALUES, "");
    }

    void setRemoteConfigXValues(String values) {
        preferences.edit().putString(REMOTE_CONFIG_X_VALUES, values).apply();
    }

    String getI18nPatch() {
        return preferences.getString(I18N_PATCH, "");
    }

    void setI18nPatch(String patch) {
        preferences.edit().putString(I18N_PATCH, patch).apply();
    }

    String getRemoteI18nLast() {
        return preferences.getString(REMOTE_I18N_LAST, "");
    }

    void setRemoteI18nLast(String last) {
        preferences.edit().putString(REMOTE_I18N_LAST, last).apply();
    }

    /**
     * Adds or replaces the entries of a download: {locale: {parameter: [old, new]}}, where old
     * and new are strings or arrays of strings; a plain value stands for the new value alone.
     */
    void setRemoteI18nValues(String data) {
        try {
            JSONObject locales = new JSONObject(data);
            for (Iterator<String> it = locales.keys(); it.hasNext(); ) {
                String locale = it.next();
                JSONObject entries = locales.optJSONObject(locale);
                if (entries == null) {
                    continue;
                }
                for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                    String parameter = keys.next();
                    JSONArray pair = entries.optJSONArray(parameter);
                    String oldValue = "";
                    String value;
                    if (pair != null && pair.length() > 1) {
                        oldValue = pair.optString(0);
                        value = pair.optString(1);
                    } else {
                        value = entries.optString(parameter);
                    }
                    i18nDao().insertOrUpdate(I18nFactory.create(locale, parameter, oldValue, value));
                }
            }
        } catch (JSONException e) {
            Countly.sharedInstance().L.e("[CountlyStore] could not read i18n data: " + e);
        }
    }

    List<I18n> getRemoteI18nValues(String parameter, String locale) {
        return i18nDao().query(locale, parameter);
    }

    void clearRemoteI18nValues() {
        i18nDao().clean();
        preferences.edit().remove(REMOTE_I18N_LAST).apply();
    }
}
