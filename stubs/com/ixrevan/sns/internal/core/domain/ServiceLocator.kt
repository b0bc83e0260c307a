// Stand-in for internals of the identity-check SDK whose other files are copied into this app; the
// SDK is not served by any registry. Only what the copied files use.
package com.ixrevan.sns.internal.core.domain

import com.ixrevan.sns.internal.features.presentation.preview.applicantdata.DataRepository
import com.ixrevan.sns.internal.features.presentation.preview.applicantdata.SessionManagerRemote

/**
 * Hands out the SDK's shared services: q() the data repository, t() the session manager.
 */
class ServiceLocator {
    private val dataRepository = DataRepository()
    private val sessionManager = SessionManagerRemote()

    fun q(): DataRepository = dataRepository

    fun t(): SessionManagerRemote = sessionManager
}
