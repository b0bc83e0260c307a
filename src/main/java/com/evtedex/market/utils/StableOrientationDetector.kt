/*
 * Turns raw sensor degrees into portrait or landscape and reports a change only after the new
 * value has held steady for a delay, with timing run on the main thread. Each reading passed to
 * onOrientationChanged is mapped by toOrientation. A new target schedules stabilizeRunnable, a
 * repeated target leaves that timer running, and an unknown or already stable reading cancels it.
 * When the runnable fires, commitPending moves the pending value into stableOrientation and calls
 * the listener with the old and new values. After reset clears both states, the next recognized
 * orientation is reported even if it matches the one reported last.
 */
package com.evtedex.market.utils

import android.os.Handler
import android.os.Looper
import android.view.OrientationEventListener
import kotlin.math.abs

class StableOrientationDetector(
    private val listener: Listener
) {

    fun interface Listener {
        fun onStableOrientationChanged(
            previousOrientation: Int,
            currentOrientation: Int
        )
    }

    private val handler = Handler(Looper.getMainLooper())

    private var stableOrientation = ORIENTATION_UNKNOWN

    private var pendingOrientation = ORIENTATION_UNKNOWN

    private val stabilizeRunnable = Runnable {
        commitPending()
    }

    fun onOrientationChanged(degrees: Int) {
        val targetOrientation = toOrientation(degrees)
        // An unknown reading also cancels a pending change, so a candidate must hold without gaps
        // before it is committed.
        if (targetOrientation == ORIENTATION_UNKNOWN || targetOrientation == stableOrientation) {
            cancelPending()
            return
        }
        // Repeated readings of the same candidate keep the original timer rather than restarting
        // it, so the delay counts from the first reading.
        if (targetOrientation == pendingOrientation) {
            return
        }

        cancelPending()
        pendingOrientation = targetOrientation
        // The new orientation is only reported once it has held for this delay.
        handler.postDelayed(stabilizeRunnable, 700L)
    }

    fun reset() {
        cancelPending()
        stableOrientation = ORIENTATION_UNKNOWN
    }

    private fun cancelPending() {
        handler.removeCallbacks(stabilizeRunnable)
        pendingOrientation = ORIENTATION_UNKNOWN
    }

    private fun commitPending() {
        val previousOrientation = stableOrientation
        val currentOrientation = pendingOrientation
        // Skips a run whose pending value was cleared or already equals the stable value.
        if (currentOrientation == ORIENTATION_UNKNOWN || currentOrientation == previousOrientation) {
            return
        }

        stableOrientation = currentOrientation
        pendingOrientation = ORIENTATION_UNKNOWN
        listener.onStableOrientationChanged(previousOrientation, currentOrientation)
    }

    companion object {
        @JvmField
        val ORIENTATION_UNKNOWN = 0

        @JvmField
        val ORIENTATION_PORTRAIT = 1

        @JvmField
        val ORIENTATION_LANDSCAPE = 2

        private fun toOrientation(degrees: Int): Int {
            // The sensor's own unknown value maps to this class's unknown value.
            if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN) {
                return ORIENTATION_UNKNOWN
            }
            // Each target accepts 25 degrees either side. For example, 20 and 350 are portrait,
            // 100 is landscape, and 45 matches no band and is unknown, so readings between bands
            // cancel a pending change.
            return when {
                isNearDegrees(degrees, 0) ||
                    isNearDegrees(degrees, 180) ||
                    isNearDegrees(degrees, 360) -> ORIENTATION_PORTRAIT
                isNearDegrees(degrees, 90) ||
                    isNearDegrees(degrees, 270) -> ORIENTATION_LANDSCAPE
                else -> ORIENTATION_UNKNOWN
            }
        }

        private fun isNearDegrees(degrees: Int, target: Int): Boolean {
            return abs(degrees - target) <= 25
        }
    }
}
