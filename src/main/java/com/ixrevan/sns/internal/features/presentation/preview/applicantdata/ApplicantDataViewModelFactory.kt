/*
 * Builds ApplicantDataViewModel instances with the SavedStateHandle that
 * AbstractSavedStateViewModelFactory supplies and the Document fixed when the factory is made.
 * Each creation takes its other dependencies from the ServiceLocator and gets a new ErrorHandler.
 */
package com.ixrevan.sns.internal.features.presentation.preview.applicantdata

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.internal.core.common.ErrorHandler
import com.ixrevan.sns.internal.core.domain.ServiceLocator
import com.ixrevan.sns.internal.features.data.model.common.Document
import com.ixrevan.sns.internal.features.domain.ApplicantDataRemote
import com.ixrevan.sns.internal.features.domain.appdata.ApplicantDataInteractor

internal class ApplicantDataViewModelFactory(
    private val document: Document,
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * Returns an ApplicantDataViewModel for any key or modelClass and casts it to T; q() and t()
     * are each called twice, once for the view model and once for ApplicantDataRemote.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        ApplicantDataViewModel(
            document,
            handle,
            serviceLocator.q(),
            serviceLocator.t(),
            ApplicantDataInteractor(serviceLocator),
            ApplicantDataRemote(serviceLocator.q(), serviceLocator.t()),
            errorHandler = ErrorHandler()
        ) as T
}
