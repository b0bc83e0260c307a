/*
 * Maps user info onto the AccountGuideState that the delegate renders. A missing or logged-out
 * user gets the not-logged-in guide only when the visitor switch is on; otherwise the guide stays
 * hidden. Logged-in users are mapped by their numeric accountStatus.
 */
package com.telbenex.useraccount.account.guide

import android.text.TextUtils
import com.evtedex.commonlib.BbEnv
import com.evtedex.commonlib.model.account.UserInfo

object AccountGuideStateResolver {

    @JvmStatic
    fun resolve(userInfo: UserInfo?): AccountGuideState {
        if (userInfo == null || !userInfo.isLogin()) {
            return if (BbEnv.getBbSwitch().isSupportVisitor) {
                AccountGuideState.NotLoggedIn
            } else {
                AccountGuideState.Hidden
            }
        }

        // Any status not listed, for example 5, falls through to Hidden.
        return when (userInfo.accountStatus) {
            0 -> AccountGuideState.NotOpened
            3 -> AccountGuideState.Rejected(userInfo.rejectMsg)
            2,
            4,
            -> {
                // isFunded is checked first, so a funded user whose second-level status is
                // "ACH_VERIFY" still gets Hidden.
                when {
                    userInfo.isFunded -> AccountGuideState.Hidden
                    // TextUtils.equals accepts null, so a null second-level status yields
                    // OpenedNotFunded.
                    TextUtils.equals(
                        userInfo.accountSecondLevelStatus,
                        "ACH_VERIFY",
                    ) -> AccountGuideState.AchVerify

                    else -> AccountGuideState.OpenedNotFunded
                }
            }

            1,
            6,
            -> {
                // For statuses 1 and 6 the proof flag alone decides between the upload prompt and
                // the in-review screen.
                if (userInfo.needUploadProofFile) {
                    AccountGuideState.NeedUploadProof(
                        proofType = userInfo.proofType,
                        fullName = userInfo.fullName,
                    )
                } else {
                    AccountGuideState.InReview
                }
            }

            else -> AccountGuideState.Hidden
        }
    }
}
