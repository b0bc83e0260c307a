/*
 * Holds the applicant-data preview state for one Document, handing the error handler, a default
 * state and the saved-state handle to BaseViewModel. The state is a single edit flag, changed only
 * through setDataEdited via updateState; the repository, session, interactor and remote
 * dependencies are kept as private fields.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import androidx.lifecycle.SavedStateHandle
import com.ixrevan.sns.internal.core.common.ErrorHandler
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.domain.ApplicantDataRemote
import com.ixrevan.sns.internal.features.domain.appdata.ApplicantDataInteractor

internal class ApplicantDataViewModel(
    private val document: Document,
    savedStateHandle: SavedStateHandle,
    private val dataRemote: DataRepository,
    private val sessionManagerRemote: SessionManagerRemote,
    private val applicantDataInteractor: ApplicantDataInteractor,
    private val remote: ApplicantDataRemote,
    errorHandler: ErrorHandler,
) : BaseViewModel<ApplicantDataAction, ApplicantDataViewModel.ApplicantDataState>(
    errorHandler,
    ApplicantDataViewModel.ApplicantDataState(),
    savedStateHandle
) {

    /**
     * Starts unedited, because BaseViewModel receives a default-constructed state.
     */
    data class ApplicantDataState(val isDataEdited: Boolean = false)

    // Only the edit flag of the state changes; every other field keeps its value.
    private fun setDataEdited(isDataEdited: Boolean) {
        updateState { state -> state.copy(isDataEdited = isDataEdited) }
    }
}
