/*
 * Checks the app configuration and a country map before e-KYC starts, and returns as a Result the
 * countries that have data sources configured. resolveCountrySources fails early on a missing
 * AppConfig, eKycConfig or country map. It then calls resolveCountries, which passes each
 * eKycConfig entry through resolveCountry, and fails if no country remains.
 */
package com.ixrevan.sns.internal.features.presentation.preview.ekyc

import com.ixrevan.sns.internal.features.data.model.common.AppConfig
import com.ixrevan.sns.internal.features.data.model.common.EKycDataSource
import com.ixrevan.sns.internal.log.LogTag
import com.ixrevan.sns.internal.log.LoggerFactory
import com.ixrevan.sns.internal.log.LoggerType

class EKycConfigResolver {
    /**
     * Checks run in this order: AppConfig, then eKycConfig, then countries, so only the first
     * missing piece is reported.
     */
    fun resolveCountrySources(
        countries: Map<String, String>?,
        config: AppConfig?,
    ): Result<Map<String, String>> {
        if (config == null) {
            return Result.failure(IllegalStateException("E-KYC init failed: no AppConfig"))
        }
        return config.eKycConfig().let { eKycConfig ->
            when (eKycConfig) {
                null -> {
                    Result.failure(IllegalStateException("E-KYC init failed: no eKycConfig"))
                }
                else -> {
                    when {
                        countries.isNullOrEmpty() -> {
                            Result.failure(IllegalStateException("E-KYC init failed: no countries"))
                        }
                        else -> resolveCountries(countries, eKycConfig)
                            .takeIf { it.isNotEmpty() }
                            ?.let { Result.success(it) }
                            ?: Result.failure(IllegalStateException("E-KYC init failed: no sources configured"))
                    }
                }
            }
        }
    }

    /**
     * Iterates over the config keys, not the country map. For example, countries {DE, FR} with
     * config {DE: [s], FR: [], US: [s]} give {DE}: FR has no sources and US has no name.
     */
    fun resolveCountries(
        countries: Map<String, String>,
        eKycConfig: Map<String, List<EKycDataSource>>,
    ): Map<String, String> =
        eKycConfig
            .mapNotNull { (countryKey, dataSources) ->
                resolveCountry(countries, countryKey, dataSources)
            }
            .toMap()

    fun resolveCountry(
        countries: Map<String, String>,
        countryKey: String,
        dataSources: List<EKycDataSource>,
    ): Pair<String, String>? {
        // A config key that is missing from the country map is dropped without logging; only empty
        // source lists reach the logger below.
        val country = countries[countryKey] ?: return null
        if (dataSources.isNotEmpty()) {
            return countryKey to country
        }
        LoggerFactory
            .createLogger(LoggerType.KIBANA)
            .e(
                LogTag.from(LiveDataCombiner),
                "Sources for $countryKey are empty",
            )
        return null
    }
}
