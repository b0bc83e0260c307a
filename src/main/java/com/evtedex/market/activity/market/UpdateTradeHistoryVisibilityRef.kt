/*
 * Wraps the activity's updateTradeHistoryVisibility as a zero-argument function reference, so
 * invoking it calls that method on the bound receiver.
 */
package com.evtedex.market.activity.market

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

private class UpdateTradeHistoryVisibilityRef(receiver: Any) :
    FunctionReferenceImpl(0, receiver, KLineLandActivity::class.java, "updateTradeHistoryVisibility", "updateTradeHistoryVisibility()V", 0),
    Function0<Unit> {
    /**
     * The cast throws ClassCastException if the receiver is not a KLineLandActivity.
     */
    fun callUpdateTradeHistoryVisibility() {
        (this.receiver as KLineLandActivity).updateTradeHistoryVisibility()
    }

    override fun invoke() {
        callUpdateTradeHistoryVisibility()
    }
}
