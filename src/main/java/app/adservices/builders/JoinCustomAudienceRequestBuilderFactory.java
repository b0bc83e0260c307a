package app.adservices.builders;

import android.adservices.customaudience.JoinCustomAudienceRequest;

/**
 * Holds only a static factory method; each call returns a new, unconfigured builder.
 */
public abstract class JoinCustomAudienceRequestBuilderFactory {
    /**
     * Creates a new {@code JoinCustomAudienceRequest.Builder} instance.
     *
     * @return a builder to configure a {@link android.adservices.customaudience.JoinCustomAudienceRequest}
     */
    public static JoinCustomAudienceRequest.Builder newJoinCustomAudienceRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }
}
