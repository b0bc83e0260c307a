// Stand-in for the AWS WAF mobile token SDK (com.amazonaws.waf.mobilesdk), not served by any registry: only the members this app calls.
package com.amazonaws.waf.mobilesdk.token;

/**
 * Settings of a WAFTokenProvider: the integration URL that issues tokens, the protected domain,
 * how often a fetch is retried and whether the token is also stored as a cookie.
 */
public class WAFConfiguration {
    final String applicationIntegrationURL;
    final String domainName;
    final int maxRetryCount;
    final boolean setTokenCookie;

    private WAFConfiguration(Builder builder) {
        this.applicationIntegrationURL = builder.applicationIntegrationURL;
        this.domainName = builder.domainName;
        this.maxRetryCount = builder.maxRetryCount;
        this.setTokenCookie = builder.setTokenCookie;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** No token is refreshed in the background here. */
    public boolean isBackgroundRefreshEnabled() {
        return false;
    }

    public static class Builder {
        private String applicationIntegrationURL;
        private String domainName;
        private int maxRetryCount;
        private boolean setTokenCookie;

        public Builder applicationIntegrationURL(String applicationIntegrationURL) {
            this.applicationIntegrationURL = applicationIntegrationURL;
            return this;
        }

        public Builder domainName(String domainName) {
            this.domainName = domainName;
            return this;
        }

        public Builder maxRetryCount(int maxRetryCount) {
            this.maxRetryCount = maxRetryCount;
            return this;
        }

        public Builder setTokenCookie(boolean setTokenCookie) {
            this.setTokenCookie = setTokenCookie;
            return this;
        }

        public WAFConfiguration build() {
            return new WAFConfiguration(this);
        }
    }
}
