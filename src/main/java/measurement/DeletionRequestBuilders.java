/*
 * Returns a new DeletionRequest.Builder from the Android measurement API on each call.
 */
package measurement;

import android.adservices.measurement.DeletionRequest;

public abstract class DeletionRequestBuilders {
    public static DeletionRequest.Builder createBuilder() {
        return new DeletionRequest.Builder();
    }
}
