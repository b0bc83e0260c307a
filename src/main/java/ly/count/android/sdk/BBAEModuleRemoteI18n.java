/*
 * Downloads localized strings from the server into storage and answers lookups straight from
 * storage. When automatic download is enabled, consent for "remote-i18n" is given and no temporary
 * device ID is in use, initFinished requests the "en" language. updateRemoteI18nValues checks the
 * device ID and sends a request built from the stored last value and the requested languages.
 * saveI18n then persists the response's "data" and "last" fields. The public RemoteI18n methods
 * synchronize on the Countly instance and check consent before each lookup or download.
 */
package ly.count.android.sdk;

import java.util.List;

import ly.count.android.sdk.model.I18n;

import org.json.JSONObject;

public class BBAEModuleRemoteI18n extends ModuleBase {
    private static final String TAG = "RemoteI18n";
    private static final String KEY_DATA = "data";
    private static final String KEY_LAST = "last";

    RemoteI18n remoteI18n;
    ModuleLog L;

    BBAEModuleRemoteI18n(Countly cly, CountlyConfig config) {
        super(cly, config);
        L = _cly.L;
        L.v("[ModuleRemoteI18n] Initialising");

        _cly.setRemoteI18nAutomaticDownload(config.enableRemoteI18nAutomaticDownload, config.remoteI18nCallback);
        remoteI18n = new RemoteI18n();
    }

    void clearValueStoreInternal() {
        storageProvider.clearRemoteI18nValues();
    }

    @Override
    void halt() {
        remoteI18n = null;
    }

    @Override
    void initFinished(CountlyConfig config) {
        if (_cly.remoteI18nAutomaticUpdateEnabled) {
            if (consentProvider.getConsent("remote-i18n")) {
                if (!_cly.connectionQueue_.getDeviceId().temporaryIdModeEnabled()) {
                    // The automatic download reports through remoteConfigInitCallback and always
                    // asks for the single language "en".
                    updateRemoteI18nValues(_cly.connectionQueue_, false, _cly.remoteConfigInitCallback, "en");
                }
            }
        }
    }

    /**
     * A field missing from the response leaves its stored value unchanged. "last" is stored in its
     * string form only when it reads as a long above zero, so values like 0, -5 or a non-numeric
     * string (optLong falls back to -1) are skipped.
     */
    void saveI18n(JSONObject object) {
        if (object.has(KEY_DATA)) {
            storageProvider.setRemoteI18nValues(object.optString(KEY_DATA));
        }

        if (object.has(KEY_LAST)) {
            long data = object.optLong(KEY_LAST, -1);
            if (data > 0) {
                storageProvider.setRemoteI18nLast(object.optString(KEY_LAST));
            }
        }
    }

    /**
     * Either device-ID check stops the call before any request is built and reports a reason
     * string, if a callback was given. lang may be empty, and then no language is named in the
     * request.
     */
    void updateRemoteI18nValues(ConnectionQueue connectionQueue_, boolean requestShouldBeDelayed, final RemoteConfigCallback callback, String... lang) {
        L.d("[ModuleRemoteI18n] Updating remote i18n values, requestShouldBeDelayed:[" + requestShouldBeDelayed + "]");

        if (connectionQueue_.getDeviceId().getId() == null) {
            if (callback != null) {
                callback.callback("Can't complete call, device ID is null");
            }

            return;
        }
        if (connectionQueue_.getDeviceId().temporaryIdModeEnabled() || connectionQueue_.queueContainsTemporaryIdItems()) {
            if (callback != null) {
                callback.callback("Can't complete call, temporary device ID is set");
            }

            return;
        }

        // Reads the stored last value afresh on each call, so the value saved by the previous
        // response is what gets sent.
        String requestData = connectionQueue_.prepareI18nRequest(storageProvider.getRemoteI18nLast(), lang);

        L.d("[ModuleRemoteI18n] RemoteI18n requestData:[" + requestData + "]");

        new ImmediateRequestMaker().execute(requestData, "/o/sdk", connectionQueue_.createConnectionProcessor(), requestShouldBeDelayed, new ImmediateRequestMaker.InternalFeedbackRatingCallback() {
            @Override
            public void callback(JSONObject checkResponse) {
                boolean checkResponseIsNull = checkResponse == null;
                L.d("[ModuleRemoteI18n] Processing remote i18n received response, received response is null:[" + checkResponseIsNull + "]");

                // A null response means the server gave no usable reply, and nothing in storage
                // changes.
                if (checkResponse == null) {
                    if (callback != null) {
                        callback.callback("Encountered problem while trying to reach the server, possibly no internet connection");
                    }
                    return;
                }

                // Stays null on success, so the callback receives null to signal that the data was
                // saved.
                String errorMessage = null;
                try {
                    saveI18n(checkResponse);
                } catch (Exception e) {
                    L.e("[ModuleRemoteI18n] updateRemoteI18nValues - execute, Encountered critical issue while trying to download remote i18n information from the server, [" + e.toString() + "]");
                    errorMessage = "Encountered critical issue while trying to download remote i18n information from the server, [" + e.toString() + "]";
                }

                if (callback != null) {
                    callback.callback(errorMessage);
                }
            }
        }, L);
    }

    public class RemoteI18n {
        /**
         * Clear out any stored values that the SDK has
         */
        public void clearStoredValues() {
            synchronized (_cly) {
                L.i("[ModuleRemoteI18n] Calling 'clearStoredValues'");

                clearValueStoreInternal();
            }
        }

        /**
         * Returns the first stored match. It returns null when consent is missing or storage
         * returns no entries.
         */
        public I18n getValue(String value, String locale) {
            List<I18n> i18ns = getValues(value, locale);

            if (i18ns != null && !i18ns.isEmpty()) {
                return i18ns.get(0);
            }

            return null;
        }

        /**
         * Returns null if consent is not given
         *
         * @return
         */
        public List<I18n> getValues(String value, String locale) {
            synchronized (_cly) {
                L.i("[ModuleRemoteI18n] Calling remoteI18nValueForKey, " + locale);

                if (consentProvider.getConsent("remote-i18n")) {
                    return storageProvider.getRemoteI18nValues(value, locale);
                }

                return null;
            }
        }

        /**
         * Host application indicates that remote i18n values should be downloaded from SDK server and stored locally. If callback is provided, notify callback with either success or failure messages.
         *
         * @param callback - is notified about either successful completion or any error related to this call
         */
        public void update(final RemoteConfigCallback callback, String... lang) {
            synchronized (_cly) {
                L.i("[ModuleRemoteI18n] Manually calling to updateRemoteI18n");

                // Without consent no request is sent and the callback is never invoked.
                if (consentProvider.getConsent("remote-i18n")) {
                    updateRemoteI18nValues(_cly.connectionQueue_, false, callback, lang);
                }
            }
        }
    }
}
