/*
 * Creates a WebSourceRegistrationRequest.Builder from a list of web source parameters and a
 * top-origin URI, passing both straight to the Android measurement builder's constructor.
 */
package measurement;

import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.net.Uri;

import java.util.List;

public abstract class WebSourceRegistrationRequestBuilders {
    public static WebSourceRegistrationRequest.Builder createBuilder(List<WebSourceParams> webSourceParams, Uri topOriginUri) {
        return new WebSourceRegistrationRequest.Builder(webSourceParams, topOriginUri);
    }
}
