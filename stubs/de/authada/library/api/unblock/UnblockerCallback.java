// Stand-in for the AUTHADA eID SDK (de.authada.library), not served by any registry: only the members this app calls.
package de.authada.library.api.unblock;

/**
 * Result of unblocking a PIN; no eID reader exists here, so none is ever reported.
 */
public interface UnblockerCallback {
}
