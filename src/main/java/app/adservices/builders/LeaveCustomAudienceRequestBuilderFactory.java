package app.adservices.builders;

import android.adservices.customaudience.LeaveCustomAudienceRequest;

/**
 * Holds only a static factory method; each call returns a new, unconfigured builder.
 */
public abstract class LeaveCustomAudienceRequestBuilderFactory {
    /**
     * Creates a new {@code LeaveCustomAudienceRequest.Builder} instance.
     *
     * @return a builder to configure a {@link LeaveCustomAudienceRequest}
     */
    public static LeaveCustomAudienceRequest.Builder newLeaveCustomAudienceRequestBuilder() {
        return new LeaveCustomAudienceRequest.Builder();
    }
}
