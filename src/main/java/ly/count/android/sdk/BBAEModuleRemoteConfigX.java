package ly.count.android.sdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the downloaded remote config x values as one JSON object in storage. Every read parses the
 * stored string again, so no in-memory copy can go stale after a clear or a merge.
 */
public class BBAEModuleRemoteConfigX extends ModuleBase {
    private static final String TAG = "RemoteConfigXTAG";

    RemoteConfigX remoteConfigX;
    ModuleLog L;

    BBAEModuleRemoteConfigX(Countly cly, CountlyConfig config) {
        super(cly, config);
        L = _cly.L;
        L.v("[ModuleRemoteConfigX] Initialising");

        // Registers the automatic-download flag and callback on the Countly instance. This must
        // happen before initFinished reads remoteConfigXAutomaticUpdateEnabled.
        _cly.setRemoteConfigXAutomaticDownload(config.enableRemoteConfigXAutomaticDownload, config.remoteConfigXCallback);
        remoteConfigX = new RemoteConfigX();
    }

    /**
     * Set only by clearAndDownloadAfterIdChange and consumed once by deviceIdChanged, so the
     * download waits until the new ID is in place.
     */
    boolean updateRemoteConfigXAfterIdChange = false;

    /**
     * Stored values belong to the old device ID, so they are cleared at once. The download is only
     * armed here, and only when automatic update is on and consent is given.
     */
    void clearAndDownloadAfterIdChange() {
        L.v("[ModuleRemoteConfigX] Clearing remote config x values and preparing to download after ID update");

        // Clearing happens whatever the consent or automatic update settings.
        clearValueStoreInternal();

        if (_cly.remoteConfigXAutomaticUpdateEnabled) {
            if (consentProvider.getConsent("remote-config-x")) {
                updateRemoteConfigXAfterIdChange = true;
            }
        }
    }

    void clearValueStoreInternal() {
        // An empty string makes dataFromString return an empty store on the next read.
        storageProvider.setRemoteConfigXValues("");
    }

    @Override
    void deviceIdChanged() {
        L.v("[ModuleRemoteConfigX] Device ID changed will update x values: [" + updateRemoteConfigXAfterIdChange + "]");
        if (updateRemoteConfigXAfterIdChange) {
            // Reset before the request, so a later ID change downloads again only if re-armed.
            updateRemoteConfigXAfterIdChange = false;
            // Null include and exclude keys mean a full download that replaces all stored values.
            // The request is delayed and has no callback.
            updateRemoteConfigValues(null, null, _cly.connectionQueue_, true, null);
        }
    }

    /**
     * Returns null when loading or reading fails. Otherwise returns a fresh map that callers may
     * change without touching storage.
     */
    Map<String, Object> getAllRemoteConfigValuesInternal() {
        Map<String, Object> results = null;

        try {
            RemoteConfigXValueStore currentStore = loadConfigX();
            results = currentStore.getAllValues();
        } catch (Exception e) {
            Countly.sharedInstance().L.e("[ModuleRemoteConfigX] getAllRemoteConfigValuesInternal, Call failed:[" + e.toString() + "]");
        }

        return results;
    }

    /**
     * Returns null both for a missing key and on failure, so callers cannot tell them apart.
     */
    Object getValueInternal(String key) {
        Object value = null;

        try {
            RemoteConfigXValueStore currentStore = loadConfigX();
            value = currentStore.getValue(key);
        } catch (Exception e) {
            L.e("[ModuleRemoteConfigX] getValue, Call failed:[" + e.toString() + "]");
        }

        return value;
    }

    @Override
    void halt() {
        remoteConfigX = null;
    }

    @Override
    void initFinished(CountlyConfig config) {
        // Automatic download at init needs the flag, consent and a non-temporary ID. With a
        // temporary ID nothing is retried here.
        if (_cly.remoteConfigXAutomaticUpdateEnabled) {
            if (consentProvider.getConsent("remote-config-x")) {
                if (!_cly.connectionQueue_.getDeviceId().temporaryIdModeEnabled()) {
                    updateRemoteConfigValues(null, null, _cly.connectionQueue_, false, _cly.remoteConfigInitCallback);
                }
            }
        }
    }

    RemoteConfigXValueStore loadConfigX() throws Exception {
        return RemoteConfigXValueStore.dataFromString(storageProvider.getRemoteConfigXValues());
    }

    /**
     * Store the results of the remote config check
     *
     * @param replaceAll   - if the current stored state should be ignored or not
     * @param checkResults - the results we are processing
     * @throws Exception
     */
    void mergeCheckResponseIntoCurrentValues(boolean replaceAll, JSONObject checkResults) throws Exception {
        // Storage is read again rather than reusing an earlier load, so values cleared between
        // request and response are not brought back by the merge.
        RemoteConfigXValueStore finalConfig = RemoteConfigXValueStore.dataFromString(storageProvider.getRemoteConfigXValues());

        // A full update drops keys the server no longer returns. A filtered update keeps them and
        // overwrites only the returned keys.
        if (replaceAll) {
            finalConfig.values = new JSONObject();
        }

        finalConfig.mergeValues(checkResults);
        L.d("[ModuleRemoteConfigX] Finished remote config processing, starting saving");
        saveConfig(finalConfig);
        L.d("[ModuleRemoteConfigX] Finished remote config saving");
    }

    /**
     * Returns two slots: [0] is a JSON array of include keys and [1] of exclude keys, the other
     * slot staying null. Include wins, so exclude keys are dropped when both are given. Example:
     * include {"a","b"} gives ["a","b"] in [0] and null in [1]. Null or empty input leaves both
     * slots null.
     */
    String[] prepareKeysIncludeExclude(String[] keysInclude, String[] keysExclude) {
        String[] finalKeys = new String[2];

        try {
            if (keysInclude != null && keysInclude.length > 0) {
                //do the include keys first
                JSONArray jArray = new JSONArray();
                for (String key : keysInclude) {
                    jArray.put(key);
                }
                finalKeys[0] = jArray.toString();
                return finalKeys;
            }

            if (keysExclude != null && keysExclude.length > 0) {
                JSONArray jArray = new JSONArray();
                for (String key : keysExclude) {
                    jArray.put(key);
                }
                finalKeys[1] = jArray.toString();
                return finalKeys;
            }
        } catch (Exception e) {
            L.e("[ModuleRemoteConfigX] prepareKeysIncludeExclude, Failed at preparing keys, [" + e.toString() + "]");
        }

        return finalKeys;
    }

    void saveConfig(RemoteConfigXValueStore newValueStore) throws Exception {
        storageProvider.setRemoteConfigXValues(newValueStore.dataToString());
    }

    void updateRemoteConfigValues(final String[] keysInclude, final String[] keysExclude, final ConnectionQueue connectionQueue_, boolean requestShouldBeDelayed, final RemoteConfigCallback callback) {
        L.d("[ModuleRemoteConfigX] Updating remote config values, requestShouldBeDelayed:[" + requestShouldBeDelayed + "]");

        // Each failed check reports through the callback and sends no request. A null ID is
        // checked first, so its message takes precedence.
        if (connectionQueue_.getDeviceId().getId() == null) {
            L.d("[ModuleRemoteConfigX] RemoteConfigX value update was aborted, deviceID is null");
            if (callback != null) {
                callback.callback("Can't complete call, device ID is null");
            }

            return;
        }
        // Also refuses while queued items still hold the temporary ID, not only while the mode is
        // on.
        if (connectionQueue_.getDeviceId().temporaryIdModeEnabled() || connectionQueue_.queueContainsTemporaryIdItems()) {
            L.d("[ModuleRemoteConfigX] RemoteConfigX value update was aborted, temporary device ID mode is set");
            if (callback != null) {
                callback.callback("Can't complete call, temporary device ID is set");
            }

            return;
        }

        final String[] keys = prepareKeysIncludeExclude(keysInclude, keysExclude);
        String requestData = connectionQueue_.prepareRemoteConfigXRequest(keys[0], keys[1]);

        L.d("[ModuleRemoteConfigX] RemoteConfig requestData:[" + requestData + "]");

        // Runs when the response arrives. A null response leaves stored values untouched.
        new ImmediateRequestMaker().execute(requestData, "/o/sdk", connectionQueue_.createConnectionProcessor(), requestShouldBeDelayed, new ImmediateRequestMaker.InternalFeedbackRatingCallback() {
            @Override
            public void callback(JSONObject checkResponse) {
                boolean checkResponseIsNull = checkResponse == null;
                L.d("[ModuleRemoteConfigX] Processing remote config received response, received response is null:[" + checkResponseIsNull + "]");

                if (checkResponse == null) {
                    if (callback != null) {
                        callback.callback("Encountered problem while trying to reach the server, possibly no internet connection");
                    }
                    return;
                }

                String errorMessage = null;
                try {
                    //if both include and exclude keys are null, we are updating all keys
                    boolean updatingAllKeys = keysInclude == null && keysExclude == null;
                    // Empty but non-null key arrays still count as filtered here, so values are
                    // merged rather than replaced.
                    mergeCheckResponseIntoCurrentValues(updatingAllKeys, checkResponse);
                } catch (Exception e) {
                    L.e("[ModuleRemoteConfigX] updateRemoteConfigValues - execute, Encountered critical issue while trying to download remote config information from the server, [" + e.toString() + "]");
                    errorMessage = "Encountered critical issue while trying to download remote config information from the server, [" + e.toString() + "]";
                }

                // Receives null on success and a message on failure.
                if (callback != null) {
                    callback.callback(errorMessage);
                }
            }
        }, L);
    }

    /**
     * Wraps the stored JSON. A store built through dataFromString always has a non-null values
     * object.
     */
    static class RemoteConfigXValueStore {
        // JSONObject of the remote config values from the server
        public JSONObject values;

        private RemoteConfigXValueStore(JSONObject value) {
            values = value;
        }

        /**
         * Never returns null, an empty store is created when nothing valid was stored
         *
         * @param data
         * @return
         */
        public static RemoteConfigXValueStore dataFromString(String data) {
            RemoteConfigXValueStore res;

            // Unparseable data is logged and replaced by an empty object. Corrupt storage
            // therefore reads as no values and is overwritten on the next save.
            if (data != null && !data.isEmpty()) {
                JSONObject tempObject;

                try {
                    tempObject = new JSONObject(data);
                } catch (JSONException e) {
                    //error, the stored data could not be parsed
                    Countly.sharedInstance().L.e("[RemoteConfigXValueStore] Couldn't decode RemoteConfigXValueStore successfully: " + e);
                    tempObject = new JSONObject();
                }

                res = new RemoteConfigXValueStore(tempObject);
            } else {
                //nothing was stored, create new data
                res = new RemoteConfigXValueStore(new JSONObject());
            }

            return res;
        }

        public String dataToString() {
            return values.toString();
        }

        /**
         * Get all stored values
         *
         * @return
         */
        public Map<String, Object> getAllValues() {

            Map<String, Object> resolvedValues = new HashMap<>();

            // A key whose value cannot be read is logged and left out; the rest are still
            // returned.
            Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String key = keys.next();

                try {
                    resolvedValues.put(key, values.get(key));
                } catch (Exception e) {
                    Countly.sharedInstance().L.e("[RemoteConfigXValueStore] Got JSON exception while calling 'getAllValues': " + e.toString());
                }
            }

            return resolvedValues;
        }

        /**
         * Get value for a specific key
         *
         * @param key
         * @return
         */
        public Object getValue(String key) {
            // opt returns null for a missing key instead of throwing.
            return values.opt(key);
        }

        /**
         * Merges a list of new downloaded remote config values with already stored values.
         * The new values replace the old values
         *
         * @param results - the just downloaded values
         */
        public void mergeValues(JSONObject results) {
            // Null results leave the store unchanged.
            if (results == null) {
                return;
            }

            Iterator<String> response_keys = results.keys();
            while (response_keys.hasNext()) {
                String key = response_keys.next();

                try {
                    Object value = results.get(key);
                    //replace current value
                    values.put(key, value);
                } catch (Exception e) {
                    Countly.sharedInstance().L.e("[RemoteConfigXValueStore] Failed merging new remote config values");
                }
            }
        }
    }

    public class RemoteConfigX {
        /**
         * Clear out any stored values that the SDK has
         */
        public void clearStoredValues() {
            // Public calls lock on the shared Countly instance, so they do not interleave with
            // other calls that lock on it.
            synchronized (_cly) {
                L.i("[RemoteConfigX] Calling 'clearStoredValues'");

                // Clears without a consent check, unlike reads and updates.
                clearValueStoreInternal();
            }
        }

        /**
         * Returns null if consent is not given or the stored values could not be read
         *
         * @return
         */
        public Map<String, Object> getAllValues() {
            synchronized (_cly) {
                L.i("[RemoteConfigX] Calling 'getAllValues'");

                // Without consent null is returned, the same as for a read failure.
                if (consentProvider.getConsent("remote-config-x")) {
                    return getAllRemoteConfigValuesInternal();
                }

                return null;
            }
        }

        /**
         * Returns null if consent is not given,
         * if there isn't a value for that key
         * or if the stored values could not be read
         *
         * @return
         */
        public Object getValueForKey(String key) {
            synchronized (_cly) {
                L.i("[RemoteConfigX] Calling remoteConfigValueForKey, " + key);

                if (consentProvider.getConsent("remote-config-x")) {
                    return getValueInternal(key);
                }

                return null;
            }
        }

        /**
         * Host application indicates that all available remote config values should be downloaded from SDK server and stored locally. If callback is provided, notify callback with either success or failure messages.
         * Will download all keys
         *
         * @param callback - is notified about either successful completion or any error related to this call
         */
        public void update(final RemoteConfigCallback callback) {
            synchronized (_cly) {
                L.i("[RemoteConfigX] Manually calling to updateRemoteConfig");

                // Without consent nothing is sent and the callback is never called.
                // updateExceptKeys and updateForKeysOnly instead report "No consent given".
                if (consentProvider.getConsent("remote-config-x")) {
                    //Let's only send the `update` request if this features has consent.
                    //Otherwise, do nothing
                    updateRemoteConfigValues(null, null, _cly.connectionQueue_, false, callback);
                }
            }
        }

        /**
         * Downloads the remote config values except for the given keys. Same callback rules apply
         *
         * @param keysToIgnore - Keys that will be ignored in the content of requested remote config values
         * @param callback     - is notified about either successful completion or any error related to this call
         */
        public void updateExceptKeys(final String[] keysToIgnore, final RemoteConfigCallback callback) {
            synchronized (_cly) {
                L.i("[RemoteConfigX] Manually calling to updateRemoteConfig with exclude keys");

                if (consentProvider.getConsent("remote-config-x")) {
                    //Let's only send the `update` request if this features has consent.
                    //Otherwise, do nothing
                    if (keysToIgnore == null) {
                        // A null array is only logged. The call then proceeds as a full download
                        // that replaces all stored values.
                        L.w("[RemoteConfigX] updateRemoteConfigExceptKeys passed 'keys to ignore' array is null");
                    }

                    updateRemoteConfigValues(null, keysToIgnore, _cly.connectionQueue_, false, callback);
                } else {
                    if (callback != null) {
                        callback.callback("No consent given");
                    }
                }
            }
        }

        /**
         * Downloads the remote config values only for the given keys. Same callback rules apply
         *
         * @param keysToInclude - Keys that will be requested. Only these keys should be updated if this is called
         * @param callback      - is notified about either successful completion or any error related to this call
         */
        public void updateForKeysOnly(final String[] keysToInclude, final RemoteConfigCallback callback) {
            synchronized (_cly) {
                L.i("[RemoteConfigX] Manually calling to updateRemoteConfig with include keys");

                if (consentProvider.getConsent("remote-config-x")) {
                    //Let's only send the `update` request if this features has consent.
                    //Otherwise, do nothing

                    if (keysToInclude == null) {
                        // A null array is only logged. The call then proceeds as a full download
                        // that replaces all stored values.
                        L.w("[RemoteConfigX] updateRemoteConfigExceptKeys passed 'keys to include' array is null");
                    }

                    updateRemoteConfigValues(keysToInclude, null, _cly.connectionQueue_, false, callback);
                } else {
                    if (callback != null) {
                        callback.callback("No consent given");
                    }
                }
            }
        }
    }
}
