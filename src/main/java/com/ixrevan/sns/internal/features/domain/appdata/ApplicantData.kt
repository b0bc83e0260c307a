/*
 * Pairs one applicant field with its entered value and optional label, hint and example texts.
 */
package com.ixrevan.sns.internal.features.domain.appdata

import com.ixrevan.sns.internal.features.data.model.common.ApplicantField

data class ApplicantData(
    val field: ApplicantField,
    val value: String = "",
    val label: CharSequence? = null,
    val hint: CharSequence? = null,
    val example: CharSequence? = null,
)
