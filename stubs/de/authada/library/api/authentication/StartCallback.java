// Stand-in for the AUTHADA eID SDK (de.authada.library), not served by any registry: only the members this app calls.
package de.authada.library.api.authentication;

/**
 * Result of starting an eID session; no eID reader exists here, so none is ever reported.
 */
public interface StartCallback {
}
