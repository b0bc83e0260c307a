package app.adservices.builders;

import android.adservices.customaudience.CustomAudience;

/**
 * Static factory only; every call returns a separate, unconfigured builder.
 */
public abstract class CustomAudienceBuilderFactory {
    /**
     * Creates a new {@code CustomAudience.Builder} instance.
     *
     * @return a builder to configure a {@link CustomAudience}
     */
    public static CustomAudience.Builder newCustomAudienceBuilder() {
        return new CustomAudience.Builder();
    }
}
