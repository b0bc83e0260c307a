/*
 * Bundles an applicant response, app config and string lookup maps in one value; most parts
 * default to null or empty.
 */
package com.ixrevan.sns.internal.features.domain.appdata

import com.ixrevan.sns.internal.features.data.model.common.AppConfig
import com.ixrevan.sns.internal.features.data.model.common.ApplicantResponse

/**
 * When allCountries is omitted, it takes whatever countries map is passed in.
 */
data class ApplicantDataResources(
    val applicant: ApplicantResponse? = null,
    val appConfig: AppConfig? = null,
    val genders: Map<String, String> = emptyMap(),
    val countries: Map<String, String> = emptyMap(),
    val allCountries: Map<String, String> = countries,
    val countryStates: Map<String, Map<String, String>> = emptyMap(),
)
