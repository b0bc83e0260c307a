// Stand-in for the AUTHADA eID SDK (de.authada.library), not served by any registry: only the members this app calls.
package de.authada.library.api;

/**
 * Report of a wrong PIN, CAN or PUK, with the tries left.
 */
public class SecretWrong {
}
