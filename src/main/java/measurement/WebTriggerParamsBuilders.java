/*
 * Creates a WebTriggerParams.Builder for the given registration URI through one static factory
 * method.
 */
package measurement;

import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

public abstract class WebTriggerParamsBuilders {
    public static WebTriggerParams.Builder createBuilder(Uri registrationUri) {
        return new WebTriggerParams.Builder(registrationUri);
    }
}
