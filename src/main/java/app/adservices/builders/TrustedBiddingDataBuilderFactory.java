package app.adservices.builders;

import android.adservices.customaudience.TrustedBiddingData;

/**
 * Holds only a static factory method; each call returns a new builder.
 */
public abstract class TrustedBiddingDataBuilderFactory {
    /**
     * Creates a new {@code TrustedBiddingData.Builder} instance.
     *
     * @return a builder to configure a {@link TrustedBiddingData}
     */
    public static TrustedBiddingData.Builder newTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }
}
