/*
 * Keeps locale-keyed i18n patches, each an old/new pair of strings or string lists, in persistent
 * storage as one JSON string, and merges updates fetched from the server into it. Every read goes
 * through loadI18nPatch, which parses the stored string into a fresh I18nPatchStore, so no copy is
 * cached in memory. A server response is merged by loading the store, merging, and writing the
 * whole store back while holding the lock on the Countly instance. The public InnerI18nPatch
 * methods take that same lock, check the "i18n-patch" consent, and delegate to the *Internal
 * methods, which log exceptions and return null or 0.
 */
package ly.count.android.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ly.count.android.sdk.model.i18n_patch.I18nArrayPatch;
import ly.count.android.sdk.model.i18n_patch.I18nPatch;
import ly.count.android.sdk.model.i18n_patch.I18nStringPatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BBAEModuleI18nPatch extends ModuleBase {

    /**
     * The public entry point for callers, created once in the constructor; its methods reach this
     * module's state through the enclosing instance.
     */
    InnerI18nPatch i18nPatch;
    /**
     * Taken from the Countly instance. The static I18nPatchStore cannot reach this field, so it
     * logs through Countly.sharedInstance().L instead.
     */
    ModuleLog L;

    BBAEModuleI18nPatch(Countly cly, CountlyConfig config) {
        super(cly, config);
        L = cly.L;
        // Automatic download settings are copied onto the Countly instance here; initFinished
        // later reads them back from there.
        L.v("[ModuleI18nPatch] Initialising");

        //setup automatic patch update
        _cly.setI18nPatchAutomaticDownload(config.enableI18nPatchAutomaticDownload, config.enableI18nPatchAutomaticLocales);

        i18nPatch = new InnerI18nPatch();
    }

    /**
     * This call merges data from the network into our current data.
     *
     * @param storedIPP        existing patch data
     * @param fromRequestValue value from the latest request
     */
    private void mergeCheckResponseIntoCurrentValues(I18nPatchStore storedIPP, JSONObject fromRequestValue) throws Exception {
        // The store is loaded from storage when the response arrives. The whole merged store is
        // written back and replaces what storage holds.
        storedIPP.mergeValues(fromRequestValue);

        L.d("[ModuleI18nPatch] Finished i18n patch processing, starting saving");

        // The merged store replaces the stored string entirely, so what storage holds afterwards
        // is the earlier data plus the response.
        saveConfig(storedIPP);

        L.d("[ModuleI18nPatch] Finished i18n patch saving");
    }

    void clearValueStoreInternal() {
        // An empty string makes the next dataFromString return a store with no locales and last
        // equal to 0.
        storageProvider.setI18nPatch("");
    }

    Map<String, Map<String, I18nPatch>> getAllI18nPatchValuesInternal() {
        try {
            // The store is parsed from storage on each call, and getAllValues hands back new maps,
            // so callers cannot change the stored data through the result.
            return loadI18nPatch().getAllValues();
        } catch (Exception e) {
            Countly.sharedInstance().L.e("[ModuleI18nPatch] getAllI18nPatchValuesInternal, Call failed:[" + e.toString() + "]");
        }
        return null;
    }

    long getLastTimestampInternal() {
        try {
            return loadI18nPatch().getLastTimestamp();
        } catch (Exception e) {
            L.e("[ModuleI18nPatch] getLastTimestamp, Call failed:[" + e + "]");
        }

        // Returns 0 on failure, the same value a store that was never updated reports.
        return 0;
    }

    I18nPatch getValueInternal(String locale, String key) {
        try {
            return loadI18nPatch().getValue(locale, key);
        } catch (Exception e) {
            L.e("[ModuleI18nPatch] getValue, Call failed:[" + e.toString() + "]");
        }

        return null;
    }

    Map<String, I18nPatch> getValuesInternal(String locale) {
        try {
            return loadI18nPatch().getValues(locale);
        } catch (Exception e) {
            L.e("[ModuleI18nPatch] getValues, Call failed:[" + e.toString() + "]");
        }

        return null;
    }

    @Override
    void initFinished(CountlyConfig config) {
        // Automatic update needs all four conditions: enabled, a non-null locale list, consent,
        // and a device id that is not in temporary mode.
        if (_cly.i18nPatchAutomaticUpdateEnabled &&
            _cly.i18nPatchAutomaticUpdateLocales != null &&
            consentProvider.getConsent("i18n-patch") &&
            !_cly.connectionQueue_.getDeviceId().temporaryIdModeEnabled()) {
            // Runs once at init with no delay, using the locales stored on the Countly instance.
            updateI18nPatchValues(_cly.connectionQueue_, false, _cly.i18nPatchAutomaticUpdateLocales);
        }
    }

    /**
     * Throws if storage access throws; a malformed string does not throw here because
     * dataFromString falls back to an empty store.
     */
    I18nPatchStore loadI18nPatch() throws Exception {
        return I18nPatchStore.dataFromString(storageProvider.getI18nPatch());
    }

    void saveConfig(I18nPatchStore ipp) throws Exception {
        storageProvider.setI18nPatch(ipp.dataToString());
    }

    /**
     * Updates the i18n patch values.
     *
     * @param connectionQueueToUse connection queue to use
     * @param requestShouldBeDelayed should be delayed
     * @param locales locales for which patch update should be performed
     */
    void updateI18nPatchValues(ConnectionQueue connectionQueueToUse, boolean requestShouldBeDelayed, String... locales) {

        L.d("[ModuleI18nPatch] Updating i18n patch values, requestShouldBeDelayed:[" + requestShouldBeDelayed + "]");

        // Without a real device id no request is sent, and the method returns silently without
        // logging why.
        if (connectionQueueToUse.getDeviceId().getId() == null || connectionQueueToUse.getDeviceId().temporaryIdModeEnabled()) {
            return;
        }

        // Also skipped while queued requests still carry a temporary id.
        if (connectionQueueToUse.queueContainsTemporaryIdItems()) {
            return;
        }

        try {
            final I18nPatchStore store = loadI18nPatch();
            // The stored timestamp goes into the request, for example "0" when nothing has been
            // merged yet.
            final String last = String.valueOf(store.last);

            final String requestData = connectionQueueToUse.prepareI18nPatchRequest(last, locales);

            L.d("[ModuleI18nPatch] I18nPatch last: " + last + ", requestData:[" + requestData + "]");

            // The callback runs when the server answers; checkResponse is null when no usable
            // response arrived.
            ImmediateRequestMaker.InternalFeedbackRatingCallback vc = new ImmediateRequestMaker.InternalFeedbackRatingCallback() {
                @Override
                public void callback(JSONObject checkResponse) {
                    L.d("[ModuleI18nPatch] Processing i18n patch received response, received response is null:[" + (checkResponse == null) + "]");
                    final JSONObject responseValue = checkResponse;

                    // A null response leaves the stored patches unchanged.
                    if (responseValue == null) {
                        return;
                    }

                    try {
                        synchronized (_cly) {
                            // The store is loaded again inside the lock instead of reusing the one
                            // read before the request, so a clear or merge that finished while the
                            // request was in flight is built upon rather than overwritten.
                            mergeCheckResponseIntoCurrentValues(loadI18nPatch(), responseValue);
                        }
                    } catch (Exception ex) {
                        L.e("[ModuleI18nPatch] updateI18nPatchValues - execute, Encountered critical issue while trying to download i18n patch information from the server, [" + ex.toString() + "]");
                    }
                }
            };

            // Sent to the "/o/sdk" endpoint through a new connection processor from the same
            // queue.
            new ImmediateRequestMaker().execute(requestData, "/o/sdk", connectionQueueToUse.createConnectionProcessor(), requestShouldBeDelayed, vc, L);
        } catch (Exception e) {
            L.e("[ModuleI18nPatch] updateI18nPatchValues - execute, loadI18nPatch failed, [" + e.toString() + "]");
        }
    }

    /**
     * Stored JSON has the shape {"last": timestamp, "data": {locale: {key: [old, new]}}}, where
     * old and new are strings or arrays of strings.
     */
    static class I18nPatchStore {

        private static final String LAST_KEY = "last";
        private static final String DATA_KEY = "data";

        public Map<String, Map<String, I18nPatch>> values = new HashMap<>();
        public long last;

        private I18nPatchStore(JSONObject ippJSON) {
            // Starts from empty maps and last of 0, so constructing the store is the same as
            // merging into an empty one.
            mergeValues(ippJSON);
        }

        public static I18nPatchStore dataFromString(String storeString) {
            // A null or empty stored string means nothing has been saved yet.
            if (storeString == null || storeString.isEmpty()) {
                //new instance with no data
                return new I18nPatchStore(new JSONObject());
            }

            JSONObject readIPP = null;
            try {
                readIPP = new JSONObject(storeString);
            } catch (JSONException e) {
                // An unparsable stored string is treated as empty, so the next save overwrites it
                // with only the newly merged data.
                readIPP = new JSONObject();
                Countly.sharedInstance().L.e("[ModuleI18nPatch] Couldn't decode I18nPatchStore successfully: " + e.toString());
            }

            return new I18nPatchStore(readIPP);
        }

        /**
         * A null array yields an empty list; optString turns missing or non-string elements into
         * strings instead of failing.
         */
        private List<String> jArr2List(JSONArray jArr) {
            List<String> list = new ArrayList<>();

            if (jArr != null) {
                for (int i = 0; i < jArr.length(); i++) {
                    list.add(jArr.optString(i));
                }
            }

            return list;
        }

        /**
         * Convert the current internal data structures to a string for saving.
         *
         * @return Current instant data as a string
         */
        public String dataToString() {
            try {
                JSONObject objData = new JSONObject();
                objData.put(LAST_KEY, last);
                JSONObject objAllLocaleValues = new JSONObject();
                for (String locale : values.keySet()) { //value locales
                    Map<String, I18nPatch> localeValues = values.get(locale);

                    if (localeValues != null) {
                        JSONObject objLocaleVal = new JSONObject();
                        for (String key : localeValues.keySet()) { //keys from the locale
                            I18nPatch value = localeValues.get(key);
                            if (value instanceof I18nStringPatch) {
                                I18nStringPatch svp = (I18nStringPatch) value;
                                JSONArray jArrVal = new JSONArray();
                                // A string patch is saved as a two-element array, old value first.
                                jArrVal.put(svp.old);
                                jArrVal.put(svp.value);
                                objLocaleVal.put(key, jArrVal);
                            } else if (value instanceof I18nArrayPatch) {
                                I18nArrayPatch avp = (I18nArrayPatch) value;
                                JSONArray jArrVal = new JSONArray();

                                // Each list is written as a nested array in the same old-then-new
                                // order that mergeValues reads back.
                                if (avp.old != null) {
                                    JSONArray jArrOld = new JSONArray();
                                    for (String j : avp.old) {
                                        jArrOld.put(j);
                                    }
                                    jArrVal.put(jArrOld);
                                }

                                if (avp.value != null) {
                                    JSONArray jArrValue = new JSONArray();
                                    for (String j : avp.value) {
                                        jArrValue.put(j);
                                    }
                                    jArrVal.put(jArrValue);
                                }

                                objLocaleVal.put(key, jArrVal);
                            }
                        }
                        objAllLocaleValues.put(locale, objLocaleVal);
                    }
                }

                objData.put(DATA_KEY, objAllLocaleValues);

                return objData.toString();
            } catch (JSONException e) {
                Countly.sharedInstance().L.e("[ModuleI18nPatch] dataToString, Call failed:[" + e.toString() + "]");
            }

            // Null is returned only when building the JSON fails.
            return null;
        }

        /**
         * Get the last loaded patch data.
         * Result structure is Map<LOCALE, Map<KEY, I18nPatch>>
         */
        public Map<String, Map<String, I18nPatch>> getAllValues() {
            // The maps are new, but the I18nPatch objects in them are the ones held by this store.
            Map<String, Map<String, I18nPatch>> impValues = new HashMap<>(); //return value

            for (String locale : values.keySet()) { //value locales
                Map<String, I18nPatch> localeValues = values.get(locale);

                if (localeValues != null) {
                    HashMap<String, I18nPatch> localePatches = new HashMap<>();

                    for (String key : localeValues.keySet()) { //keys from the locale
                        I18nPatch vp = localeValues.get(key);

                        localePatches.put(key, vp);
                    }

                    impValues.put(locale, localePatches);
                }
            }

            return impValues;
        }

        /**
         * Get the last updated timestamp.
         */
        public long getLastTimestamp() {
            return last;
        }

        /**
         * Get the last loaded patch for the locale and key provided.
         */
        public I18nPatch getValue(String locale, String key) {
            Map<String, I18nPatch> localeValues = values.get(locale);

            if (localeValues != null) {
                // Null when the key is absent for a known locale, and also when the locale itself
                // is unknown.
                return localeValues.get(key);
            }

            return null;
        }

        /**
         * Get the last loaded patches for locale provided.
         */
        public Map<String, I18nPatch> getValues(String locale) {
            // This is the store's own inner map, not a copy; it is null for an unknown locale.
            return values.get(locale);
        }

        public void mergeValues(JSONObject ippJSON) {
            if (ippJSON == null) {
                return;
            }

            // A missing, zero or negative timestamp keeps the current value, so a response without
            // "last" does not reset it.
            long newLast = ippJSON.optLong(LAST_KEY, 0);
            if (newLast > 0) {
                last = newLast; //set last
            }

            // Without a "data" object only the timestamp can change.
            JSONObject objData = ippJSON.optJSONObject(DATA_KEY);

            if (objData != null) {
                for (Iterator<String> it = objData.keys(); it.hasNext(); ) {
                    String locale = it.next();

                    //set locale values if they don't exist
                    if (values.get(locale) == null) {
                        values.put(locale, new HashMap<String, I18nPatch>());
                    }

                    // Merging works per key: keys in the response overwrite existing patches, and
                    // keys absent from it are kept.
                    Map<String, I18nPatch> localValues = values.get(locale);

                    try {
                        // If a locale's value is not a JSON object, this is null and the keys()
                        // call throws; the catch below logs it and the loop moves on to the next
                        // locale, keeping keys of this locale already processed.
                        JSONObject objI18nValues = objData.optJSONObject(locale);
                        Iterator<String> keysI = objI18nValues.keys();
                        while (keysI.hasNext()) {
                            String key = keysI.next();

                            JSONArray objI18nValue = objI18nValues.optJSONArray(key);

                            // Entries that are not arrays or have fewer than two elements are
                            // skipped; elements after the second are ignored.
                            if (objI18nValue != null && objI18nValue.length() > 1) {
                                // When Util.isJsonArray accepts the text of the first element,
                                // both elements are parsed again as arrays and stored as a list
                                // patch.
                                if (Util.isJsonArray(objI18nValue.optString(0))) {
                                    JSONArray oldArr = new JSONArray(objI18nValue.optString(0));
                                    JSONArray newArr = new JSONArray(objI18nValue.optString(1));

                                    localValues.put(key, new I18nArrayPatch(locale, key, jArr2List(oldArr), jArr2List(newArr)));
                                } else {
                                    // Otherwise, for example ["Hi","Hello"], the key gets an
                                    // I18nStringPatch with old "Hi" and new "Hello".
                                    String oldVal = objI18nValue.optString(0);
                                    String newVal = objI18nValue.optString(1);

                                    localValues.put(key, new I18nStringPatch(locale, key, oldVal, newVal));
                                }
                            }
                        }
                    } catch (Exception e) {
                        Countly.sharedInstance().L.e("[ModuleI18nPatch] Failed merging new I18nPatch values");
                    }
                }
            }
        }
    }

    /**
     * Each method locks on the Countly instance, the same lock the network callback holds while
     * merging, so reads never see a half-written store.
     */
    public class InnerI18nPatch {
        /**
         * Clears the previously received, and stored i18n patch values
         */
        public void clearStoredValues() {
            // Clearing is the only method here that skips the consent check.
            synchronized (_cly) {
                L.i("[ModuleI18nPatch] Calling 'clearStoredValues'");
                clearValueStoreInternal();
            }
        }

        /**
         * Get all previously stored i18n patch information.
         * Result structure is Map<LOCALE, Map<KEY, I18nPatch>>
         */
        public Map<String, Map<String, I18nPatch>> getAllValues() {
            synchronized (_cly) {
                L.i("[ModuleI18nPatch] Calling 'getAllValues'");

                // Without consent nothing is read from storage and null is returned.
                if (!consentProvider.getConsent("i18n-patch")) {
                    return null;
                }

                return getAllI18nPatchValuesInternal();
            }
        }

        /**
         * Get the last updated timestamp.
         */
        public long getLastTimestamp() {
            synchronized (_cly) {
                L.i("[ModuleI18nPatch] Calling getLastTimestamp");

                if (!consentProvider.getConsent("i18n-patch")) {
                    // Without consent this returns 0, the same as a store that has never been
                    // updated.
                    return 0;
                }

                return getLastTimestampInternal();
            }
        }

        /**
         * Returns the patched value for the given key and locale.
         * @param locale locale for which the value is needed
         * @param key An internal key for an i18n string or group
         */
        public I18nPatch getValueForKey(String locale, String key) {
            synchronized (_cly) {
                L.i("[ModuleI18nPatch] Calling getValueInternal, " + key);

                // Null here can mean no consent, a missing locale or key, or a failed load.
                if (!consentProvider.getConsent("i18n-patch")) {
                    return null;
                }

                return getValueInternal(locale, key);
            }
        }

        /**
         * Returns the patched values for given locale, if any.
         * Result structure is Map<KEY, I18nPatch>
         * @param locale locale for which the value is needed
         */
        public Map<String, I18nPatch> getValuesForLocale(String locale) {
            synchronized (_cly) {
                L.i("[ModuleI18nPatch] Calling getValueInternal, " + locale);

                // Null for no consent, an unknown locale, or a failed load; otherwise this is the
                // live inner map of a store parsed just for this call.
                if (!consentProvider.getConsent("i18n-patch")) {
                    return null;
                }

                return getValuesInternal(locale);
            }
        }

        /**
         * Updates i18n patch values from the server once.
         *
         * @param locales locales for which patch update should be performed
         */
        public void update(String... locales) {
            synchronized (_cly) {
                L.i("[ModuleI18nPatch] Manually calling to updateI18nPatchValues");

                // Without consent no request is queued and nothing is logged.
                if (!consentProvider.getConsent("i18n-patch")) {
                    return;
                }

                // The request is sent right away; its response is merged later, on the callback.
                updateI18nPatchValues(_cly.connectionQueue_, false, locales);
            }
        }
    }
}
