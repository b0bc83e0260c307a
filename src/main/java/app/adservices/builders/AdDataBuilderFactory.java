package app.adservices.builders;

import android.adservices.common.AdData;

/**
 * Static factory only; every call returns a separate builder.
 */
public abstract class AdDataBuilderFactory {
    /**
     * Creates a new {@code AdData.Builder} instance.
     *
     * @return a builder to configure a {@link android.adservices.common.AdData}
     */
    public static AdData.Builder newAdDataBuilder() {
        return new AdData.Builder();
    }
}
