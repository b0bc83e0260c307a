// Stand-in for internals of the identity-check SDK whose other files are copied into this app; the
// SDK is not served by any registry. Only what the copied files use.
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.ixrevan.sns.internal.core.common.ErrorHandler

class ApplicantDataAction

class DataRepository

class SessionManagerRemote

/**
 * View model holding one state value of type S, replaced only through updateState.
 */
abstract class BaseViewModel<A, S>(
    protected val errorHandler: ErrorHandler,
    initialState: S,
    protected val savedStateHandle: SavedStateHandle,
) : ViewModel() {

    var state: S = initialState
        private set

    protected fun updateState(transform: (S) -> S) {
        state = transform(state)
    }
}
