/*
 * Lists the guide screens: stateless cases are singletons, and only NeedUploadProof and Rejected
 * carry data, which the delegate passes on to its renderer.
 */
package com.telbenex.useraccount.account.guide

sealed class AccountGuideState {
    object Hidden : AccountGuideState()
    object NotLoggedIn : AccountGuideState()
    object NotOpened : AccountGuideState()
    object InReview : AccountGuideState()
    object OpenedNotFunded : AccountGuideState()
    object AchVerify : AccountGuideState()
    data class NeedUploadProof(
        val proofType: Int?,
        val fullName: String?,
    ) : AccountGuideState()

    data class Rejected(val rejectMsg: String?) : AccountGuideState()
}
