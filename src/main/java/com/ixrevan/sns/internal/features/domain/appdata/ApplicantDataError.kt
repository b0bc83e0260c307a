/*
 * Ties an optional error text to the applicant field it concerns.
 */
package com.ixrevan.sns.internal.features.domain.appdata

import com.ixrevan.sns.internal.features.data.model.common.ApplicantField

data class ApplicantDataError(
    val field: ApplicantField,
    val text: CharSequence?
)
