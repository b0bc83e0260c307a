package com.evtedex.market.chart

import androidx.annotation.VisibleForTesting

/**
 * Keeps non-default time-session selection alive within the current process only.
 * No persistence: process death resets back to the default (0).
 */
object KLineTimeSessionMemoryStore {
    var selection = Selection()
        private set

    /**
     * Test-only hook; the default arguments restore the same no-preference state as a fresh
     * process.
     */
    @VisibleForTesting
    fun reset(hasPreference: Boolean = false, session: Int = 0) {
        selection = Selection(session, hasPreference)
    }

    /**
     * Always marks a preference, even when session is 0, so an explicit default choice differs
     * from no choice.
     */
    fun update(session: Int) {
        selection = Selection(session, true)
    }

    data class Selection(val session: Int = 0, val hasPreference: Boolean = false)
}
