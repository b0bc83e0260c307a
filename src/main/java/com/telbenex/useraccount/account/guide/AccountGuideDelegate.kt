/*
 * Drives two guide views from one AccountGuideState: one for the not-logged-in prompt and one for
 * the account-opening stages. Each render call hides the renderer that does not apply and then
 * renders the other, while Hidden hides both. The activity is passed through as a provider rather
 * than held directly.
 */
package com.telbenex.useraccount.account.guide

import android.view.ViewStub
import androidx.fragment.app.FragmentActivity

class AccountGuideDelegate(
    guideStub: ViewStub?,
    notLoginStub: ViewStub?,
    activityProvider: () -> FragmentActivity,
) {
    private val guideRenderer = NewAccountGuideRenderer(
        guideStub,
        activityProvider,
    )
    private val notLoginRenderer = NotLoginGuideRenderer(
        notLoginStub,
        activityProvider,
    )

    /**
     * Forwards to the account-opening renderer only; the not-logged-in guide has no reject
     * handler.
     */
    var onRejectMoreInfoClick: ((String?) -> Unit)?
        get() = guideRenderer.onRejectClick
        set(value) {
            guideRenderer.onRejectClick = value
        }

    /**
     * Reports true while either guide is showing.
     */
    fun isVisible(): Boolean {
        return guideRenderer.isVisible() || notLoginRenderer.isVisible()
    }

    fun hide() {
        guideRenderer.hide()
        notLoginRenderer.hide()
    }

    fun release() {
        guideRenderer.release()
        notLoginRenderer.release()
    }

    /**
     * Every branch hides the other renderer before rendering its own, so switching states does not
     * leave the previous guide up.
     */
    fun render(state: AccountGuideState) {
        when (state) {
            is AccountGuideState.NotLoggedIn -> {
                guideRenderer.hide()
                notLoginRenderer.render()
            }

            is AccountGuideState.NotOpened -> {
                notLoginRenderer.hide()
                guideRenderer.renderNotOpened()
            }

            is AccountGuideState.InReview -> {
                notLoginRenderer.hide()
                guideRenderer.renderInReview()
            }

            is AccountGuideState.NeedUploadProof -> {
                notLoginRenderer.hide()
                // Both values pass through as they are and may be null.
                guideRenderer.renderNeedUploadProof(state.proofType, state.fullName)
            }

            is AccountGuideState.Rejected -> {
                notLoginRenderer.hide()
                guideRenderer.renderRejected(state.rejectMsg)
            }

            is AccountGuideState.OpenedNotFunded -> {
                notLoginRenderer.hide()
                guideRenderer.renderOpenedNotFunded()
            }

            is AccountGuideState.AchVerify -> {
                notLoginRenderer.hide()
                guideRenderer.renderAchVerify()
            }

            is AccountGuideState.Hidden -> hide()
        }
    }
}
