// Stand-in for the Singular attribution SDK (com.singular.sdk), not served by any registry: only the members this app calls.
package com.singular.sdk;

import android.content.Intent;

/**
 * Settings of Singular.init: the API key and secret, and the link handler.
 */
public class SingularConfig {
    final String apiKey;
    final String secret;
    SingularLinkHandler linkHandler;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withSingularLink(Intent intent, SingularLinkHandler handler) {
        this.linkHandler = handler;
        return this;
    }
}
