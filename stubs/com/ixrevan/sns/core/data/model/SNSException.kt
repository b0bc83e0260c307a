// Stand-in for internals of the identity-check SDK whose other files are copied into this app; the
// SDK is not served by any registry. Only what the copied files use.
package com.ixrevan.sns.core.data.model

/**
 * Errors of the identity-check SDK.
 */
sealed class SNSException(message: String? = null) : Exception(message) {
    class Unknown(message: String? = null) : SNSException(message)
}
