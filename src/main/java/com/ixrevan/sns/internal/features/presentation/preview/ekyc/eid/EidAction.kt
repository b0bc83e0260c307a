/*
 * Models the steps of an eID card session as one closed set of values: three stateless markers,
 * and four requests that each carry their card secrets along with a success callback and a
 * (Throwable) -> Unit error handler. Whoever handles an action can therefore report back to its
 * sender directly, without other shared state.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid

import de.authada.library.api.Can
import de.authada.library.api.authentication.Pin
import de.authada.library.api.authentication.StartCallback
import de.authada.library.api.pinChanger.TPin
import de.authada.library.api.unblock.Puk
import de.authada.library.api.unblock.UnblockerCallback
import java.net.URL

internal sealed class EidAction {

    object Reset : EidAction()

    object Idle : EidAction()

    object Completed : EidAction()

    data class Start(
        val mobileToken: String,
        val url: URL,
        val hash: String,
        val callback: StartCallback,
        val errorCallback: (Throwable) -> Unit,
    ) : EidAction()

    data class PinAuthentication(
        val pin: Pin,
        val can : Can?,
        val callback: EidCallback,
        val errorCallback: (Throwable) -> Unit,
    ) : EidAction()

    data class PinUnblock(
        val puk: Puk,
        val callback: UnblockerCallback,
        val errorCallback: (Throwable) -> Unit,
    ) : EidAction()

    /**
     * The CAN and lastPinDigit are nullable, so a change request may leave out either one.
     */
    data class PinChange(
        val oldPin: TPin,
        val newPin: Pin,
        val can: Can?,
        val lastPinDigit : Int?,
        val callback: EidPinChangeCallback,
        val errorCallback: (Throwable) -> Unit,
    ) : EidAction()
}
