/*
 * Serializable holder of public mutable fields: five boolean flags, all false by default, and an
 * integer period that starts at 0.
 */
package com.evtedex.commonlib.model

import java.io.Serializable
import kotlin.jvm.JvmField

class TimeTrendDisplayInfo : Serializable {
    @JvmField var preMarket: Boolean = false
    @JvmField var duringMarket: Boolean = false
    @JvmField var afterMarket: Boolean = false
    @JvmField var overnight: Boolean = false
    @JvmField var all: Boolean = false
    @JvmField var defaultDisplayPeriod: Int = 0
}
