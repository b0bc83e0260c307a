// Stand-in for internals of the identity-check SDK whose other files are copied into this app; the
// SDK is not served by any registry. Only what the copied files use.
package com.ixrevan.sns.internal.log

import android.util.Log

class LogTag private constructor(val value: String) {
    companion object {
        fun from(owner: Any): LogTag = LogTag(owner.javaClass.simpleName)
    }
}

enum class LoggerType {
    KIBANA,
}

interface Logger {
    fun e(tag: LogTag, message: String)
}

object LoggerFactory {
    /**
     * Every type writes to the Android log here.
     */
    fun createLogger(type: LoggerType): Logger = object : Logger {
        override fun e(tag: LogTag, message: String) {
            Log.e(tag.value, message)
        }
    }
}
