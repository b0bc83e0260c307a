// Stand-in for the AUTHADA eID SDK (de.authada.library), not served by any registry: only the members this app calls.
package de.authada.library.api.authentication;

import de.authada.library.api.CheckFailedReason;
import de.authada.library.api.SecretWrong;

/**
 * Results of an eID authentication; no eID reader exists here, so none are ever reported.
 */
public interface AuthenticationCallback {

    void onEidCardCheckFailed(CheckFailedReason failedReason);

    void onSecretWrong(SecretWrong triesLeft);
}
