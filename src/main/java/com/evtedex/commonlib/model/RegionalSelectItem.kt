package com.evtedex.commonlib.model

import java.io.Serializable

/**
 * 국가/지역 선택 결과.
 */
data class RegionalSelectItem(
    val id: String,
    val area: String,
    val value: String,
    val show: String,
    val countryCode: String,
    val defaultSelected: Boolean,
    val showCase: String,
    val pattern: String,
    val exampleNumber: String,
    val initial: String
) : Serializable
