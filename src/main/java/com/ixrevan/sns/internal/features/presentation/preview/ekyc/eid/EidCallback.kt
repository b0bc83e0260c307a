/*
 * Extends the library's authentication callback with failure hooks that also receive the Pin in
 * use. It turns the two Pin-less base hooks into no-ops, so implementers need not override them.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid

import de.authada.library.api.CheckFailedReason
import de.authada.library.api.SecretWrong
import de.authada.library.api.authentication.AuthenticationCallback
import de.authada.library.api.authentication.Pin

internal interface EidCallback : AuthenticationCallback {

    fun onCheckFailedWithPin(failedReason: CheckFailedReason, pin: Pin)

    fun onSecretWrongWithPin(triesLeft: SecretWrong, pin: Pin)

    override fun onEidCardCheckFailed(failedReason: CheckFailedReason) {
        // no-op by default
    }

    override fun onSecretWrong(triesLeft: SecretWrong) {
        // no-op by default
    }
}
