// Stand-in for internals of the identity-check SDK whose other files are copied into this app; the
// SDK is not served by any registry. Only what the copied files use.
package com.ixrevan.sns.internal.features.data.model.common

class AppConfig(private val eKycConfig: Map<String, List<EKycDataSource>>? = null) {
    fun eKycConfig(): Map<String, List<EKycDataSource>>? = eKycConfig
}

class EKycDataSource

class ApplicantData

class ApplicantField

class ApplicantResponse {
    class FixedInfo
}

class Document

class DocumentType

enum class IdentitySide {
    FRONT,
    BACK,
}

class MRTDError

class PoaStepSettings

class QuestionnaireData
