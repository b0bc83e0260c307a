/*
 * Creates a WebSourceParams.Builder for the given registration URI through one static factory
 * method.
 */
package measurement;

import android.adservices.measurement.WebSourceParams;
import android.net.Uri;

public abstract class WebSourceParamsBuilders {
    public static WebSourceParams.Builder createBuilder(Uri registrationUri) {
        return new WebSourceParams.Builder(registrationUri);
    }
}
