/*
 * Asks the server for "robust" information and hands the JSON reply to a callback, with a download
 * URL added to it. When automatic update is enabled, consent for "remote-robust" is given and no
 * temporary device ID is in use, initFinished makes one request with no attribute. The public
 * Robust.check methods make the same request on demand. Every failure before or during the request
 * reports null to the callback instead of an error text.
 */
package ly.count.android.sdk;

import org.json.JSONObject;

public class BBAEModuleRobust extends ModuleBase {
    Robust robust;
    ModuleLog L;

    BBAEModuleRobust(Countly cly, CountlyConfig config) {
        super(cly, config);
        L = _cly.L;
        L.v("[ModuleRobust] Initialising");

        robust = new Robust();
    }

    @Override
    void halt() {
        robust = null;
    }

    @Override
    void initFinished(CountlyConfig config) {
        if (_cly.robustAutomaticUpdateEnabled) {
            if (consentProvider.getConsent("remote-robust")) {
                if (!_cly.connectionQueue_.getDeviceId().temporaryIdModeEnabled()) {
                    updateRemoteRobustValues(null, _cly.connectionQueue_, _cly.robustCallback);
                }
            }
        }
    }

    /**
     * attr may be null, as both initFinished and the single-argument check pass null.
     * prepareRobustRequest turns it into the query string.
     */
    void updateRemoteRobustValues(String attr, final ConnectionQueue connectionQueue_, final RemoteRobust.RobustConfigCallback callback) {
        L.d("[ModuleRobust] Updating remote robust values");

        if (connectionQueue_.getDeviceId().getId() == null) {
            if (callback != null) {
                L.d("Can't complete call, device ID is null");
                callback.callback(null);
            }

            return;
        }
        if (connectionQueue_.getDeviceId().temporaryIdModeEnabled() || connectionQueue_.queueContainsTemporaryIdItems()) {
            if (callback != null) {
                L.d("Can't complete call, temporary device ID is set");
                callback.callback(null);
            }

            return;
        }

        // Declared final because the response callback reuses the same query string to build the
        // download URL.
        final String requestData = connectionQueue_.prepareRobustRequest(attr);

        L.d("[ModuleRobust] Robust requestData:[" + requestData + "]");

        // The request is never delayed here, unlike the i18n and config modules, which pass a
        // flag.
        new ImmediateRequestMaker().execute(requestData, "/o/sdk", connectionQueue_.createConnectionProcessor(), false, new ImmediateRequestMaker.InternalFeedbackRatingCallback() {
            @Override
            public void callback(JSONObject checkResponse) {
                boolean checkResponseIsNull = checkResponse == null;
                L.d("[ModuleRobust] Processing remote robust received response, received response is null:[" + checkResponseIsNull + "]");

                if (checkResponse == null) {
                    if (callback != null) {
                        L.d("Encountered problem while trying to reach the server, possibly no internet connection");
                        callback.callback(null);
                    }
                    return;
                }

                try {
                    // The URL is added only to a non-empty response. For example, requestData
                    // "a=1" gives "<server URL>/o/sdk?a=1&file=1". An empty object {} reaches the
                    // callback as it is, with no url.
                    if (checkResponse.length() > 0) {
                        String innerUrl = connectionQueue_.getServerURL() + "/o/sdk?" + requestData + "&file=1";
                        checkResponse.put("url", innerUrl);
                    }

                    if (callback != null) {
                        callback.callback(checkResponse);
                    }
                } catch (Exception e) {
                    L.d("Encountered critical issue while trying to download remote robust information from the server, [" + e.toString() + "]");
                }
            }
        }, L);
    }

    public class Robust {
        /**
         * Requests the remote robust information
         *
         * @param callback - receives the response, or null if the request could not be completed
         */
        public void check(String attr, final RemoteRobust.RobustConfigCallback callback) {
            synchronized (_cly) {
                L.i("[ModuleRobust] Manually calling to check robust");

                // Without consent nothing is sent and the callback is not invoked, so the caller
                // gets no null either.
                if (consentProvider.getConsent("remote-robust")) {
                    updateRemoteRobustValues(attr, _cly.connectionQueue_, callback);
                }
            }
        }

        /**
         * Requests the remote robust information
         *
         * @param callback - receives the response, or null if the request could not be completed
         */
        public void check(final RemoteRobust.RobustConfigCallback callback) {
            // Same request with no attribute.
            check(null, callback);
        }
    }
}
