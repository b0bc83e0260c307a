// Stand-in for the AUTHADA eID SDK (de.authada.library), not served by any registry: only the members this app calls.
package de.authada.library.api.authentication;

/**
 * The six-digit eID PIN.
 */
public class Pin {
}
