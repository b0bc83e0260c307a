/*
 * Creates a WebTriggerRegistrationRequest.Builder from a list of web trigger parameters and a
 * destination URI, passing both straight to the Android measurement builder's constructor.
 */
package measurement;

import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import java.util.List;

public abstract class WebTriggerRegistrationRequestBuilders {
    public static WebTriggerRegistrationRequest.Builder createBuilder(List<WebTriggerParams> webTriggerParams, Uri destination) {
        return new WebTriggerRegistrationRequest.Builder(webTriggerParams, destination);
    }
}
