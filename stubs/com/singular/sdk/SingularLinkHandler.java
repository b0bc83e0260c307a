// Stand-in for the Singular attribution SDK (com.singular.sdk), not served by any registry: only the members this app calls.
package com.singular.sdk;

/**
 * Told when a Singular link has been resolved.
 */
public interface SingularLinkHandler {
    void onResolved(SingularLinkParams params);
}
