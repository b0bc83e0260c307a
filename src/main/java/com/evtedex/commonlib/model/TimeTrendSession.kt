/*
 * Serializable holder of start and end time strings, both null until set.
 */
package com.evtedex.commonlib.model

import java.io.Serializable
import kotlin.jvm.JvmField

class TimeTrendSession : Serializable {
    @JvmField var startTime: String? = null
    @JvmField var endTime: String? = null
}
