// Stand-in for the Singular attribution SDK (com.singular.sdk), not served by any registry: only the members this app calls.
package com.singular.sdk;

/**
 * What a resolved Singular link carries.
 */
public class SingularLinkParams {
    private final String deeplink;
    private final String passthrough;
    private final boolean isDeferred;

    public SingularLinkParams(String deeplink, String passthrough, boolean isDeferred) {
        this.deeplink = deeplink;
        this.passthrough = passthrough;
        this.isDeferred = isDeferred;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getPassthrough() {
        return passthrough;
    }

    public boolean isDeferred() {
        return isDeferred;
    }
}
