/*
 * Records "oops" reports: a caller passes a JSON string to the nested Oops handle, which locks on
 * the Countly instance, checks initialisation and calls recordOopsInternal. That method parses the
 * string, adds device metrics under "metrics", URL-encodes the result as UTF-8 and hands it to
 * sendOopsData. Null, empty or unparseable input raises IllegalArgumentException.
 */
package ly.count.android.sdk;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleOops extends ModuleBase implements OopsProvider {
    final Oops oopsInterface;
    ModuleLog log;

    ModuleOops(Countly cly, CountlyConfig config) {
        super(cly, config);
        log = cly.L;
        log.v("[ModuleOops] Initialising");
        oopsInterface = new Oops();
    }

    @Override
    void halt() {

    }

    void appendMetrics(JSONObject obj) {
        try {
            obj.put("metrics", DeviceInfo.getMetricsJSON(_cly.context_, _cly.connectionQueue_.metricOverride));//gather metric information and add it to the oops
        } catch (JSONException ignored) {
            //not really possible
        }
    }

    @Override
    public void recordOopsInternal(String oopsString) {
        log.v("[ModuleOops] calling 'recordOopsInternal'");
        try {
            // Checked before parsing so that null or "" fails with this message instead of a
            // JSONException.
            if (oopsString == null || oopsString.isEmpty()) {
                throw new IllegalArgumentException("Valid Countly oops value is required");
            }
            JSONObject oopsJsonObj = new JSONObject(oopsString);
            // Parsing comes first, so malformed input fails with IllegalArgumentException even
            // before initialisation.
            if (!_cly.isInitialized()) {
                throw new IllegalStateException("Countly.sharedInstance().init must be called before recordOops");
            }
            appendMetrics(oopsJsonObj);
            // The whole JSON text is percent-encoded, so "{" becomes "%7B".
            _cly.sendOopsData(URLEncoder.encode(oopsJsonObj.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // encoding failure is ignored, the oops is not sent
        } catch (JSONException oopsJson) {
            throw new IllegalArgumentException("stringify JSONObject Countly oops value is required");
        }
    }

    public class Oops {
        public void recordOops(String oopsString) {
            // Holding the Countly lock serialises this call with other code synchronised on that
            // instance.
            synchronized (_cly) {
                if (!_cly.isInitialized()) {
                    throw new IllegalStateException("Countly.sharedInstance().init must be called before recordOops");
                }
                log.i("[Oops] Calling recordOops: ");
                recordOopsInternal(oopsString);
            }
        }
    }
}
