// Stand-in for the AUTHADA eID SDK (de.authada.library), not served by any registry: only the members this app calls.
package de.authada.library.api.pinChanger;

/**
 * The five-digit transport PIN of a new ID card.
 */
public class TPin {
}
