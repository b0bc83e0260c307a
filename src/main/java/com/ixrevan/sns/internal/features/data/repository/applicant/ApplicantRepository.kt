/*
 * Declares the applicant operations the feature layer calls, all of them suspend functions:
 * questionnaires, image uploads and deletion, MRTD data and errors, profile and fixed-info
 * updates, eKYC, video ident, location and language. Where ApplicantApi returns wire responses,
 * this interface returns domain types such as ApplicantResponse, PoaStepSettings and
 * List<AvailableLanguage>. Where ApplicantApi takes a RequestBody or a single query String, it
 * takes plain values such as ByteArray, Map and List.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.ApplicantData
import com.ixrevan.sns.internal.features.data.model.common.ApplicantResponse
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.MRTDError
import com.ixrevan.sns.internal.features.data.model.common.PoaStepSettings
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireData
import com.ixrevan.sns.internal.features.data.model.common.remote.AvailableLanguage
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantStatusResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.RequestCodeData
import com.ixrevan.sns.internal.features.data.model.common.remote.UploadResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ConfirmationResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.SkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VerificationCodeResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField as CustomFieldAlias

import java.io.File
import java.io.InputStream

/**
 * Default arguments declared here apply to every call made through the interface, and implementing
 * classes cannot redeclare them.
 */
internal interface ApplicantRepository {
    suspend fun submitQuestionnaire(questionnaire: QuestionnaireData): QuestionnaireResponse
    suspend fun deleteImage(applicantId: String, imageId: Int)
    suspend fun getQuestionnaire(questionnaireId: String): QuestionnaireResponse
    suspend fun sendVerificationCode(applicantId: String, requestCode: RequestCodeData): VerificationCodeResponse
    suspend fun confirmEkyc(applicantId: String, confirmationId: String, data: EkycConfirmRequest): ConfirmationResponse
    suspend fun submitEkyc(applicantId: String, idDocSetType: String, data: EkycSubmitRequest): ConfirmationResponse
    /**
     * File overload: only applicantId, country, file and identityType are required, while side,
     * headers and idDocSetType default to null, an empty map and null.
     */
    suspend fun uploadFile(
        applicantId: String,
        country: String,
        file: File,
        identityType: String?,
        side: IdentitySide? = null,
        headers: Map<String, String> = emptyMap(),
        idDocSetType: DocumentType? = null
    ): UploadResponse

    /**
     * Stream overload: only headers has a default here. Callers must pass side and idDocSetType
     * (null is allowed), even though the File overload lets them be omitted.
     */
    suspend fun uploadFile(
        applicantId: String,
        country: String,
        stream: InputStream,
        identityType: String?,
        side: IdentitySide?,
        headers: Map<String, String> = emptyMap(),
        idDocSetType: DocumentType?
    ): UploadResponse

    /**
     * Every argument except error is nullable, so an error can be reported with none of imageId,
     * country or idDocType set.
     */
    suspend fun sendMrtdError(
        imageId: String?,
        country: String?,
        idDocType: String?,
        error: MRTDError
    ): ApplicantStatusResponse

    suspend fun verifyKinegram(
        imageId: String,
        country: String,
        idDocType: String,
        kinegramSessionId: String
    ): ApplicantStatusResponse

    /**
     * Unlike sendMrtdError, all identifying arguments are non-null, and the payload is a
     * List<String>.
     */
    suspend fun sendMrtdData(
        imageId: String,
        country: String,
        idDocType: String,
        data: List<String>
    ): ApplicantStatusResponse

    /**
     * unsetFields is a nullable list here, while ApplicantApi.updateApplicant takes one nullable
     * String query. customFields is non-null, so pass an empty list when there are none.
     */
    suspend fun updateApplicant(
        applicantId: String,
        email: String?,
        phone: String?,
        customFields: List<CustomFieldAlias>,
        unsetFields: List<String>?
    ): ApplicantResponse

    /**
     * fields is an untyped Map<String, Any>, while ApplicantApi.updateFixedInfo takes a raw
     * RequestBody instead.
     */
    suspend fun updateFixedInfo(
        applicantId: String,
        fields: Map<String, Any>,
        unsetFields: List<String>?
    ): ApplicantResponse.FixedInfo

    suspend fun isApplicantPending(applicantId: String): Boolean

    /**
     * Takes the location payload as raw bytes; ApplicantApi.submitLocation takes a RequestBody and
     * returns the same Map<String, Any> shape.
     */
    suspend fun submitLocationInfo(applicantId: String, data: ByteArray): Map<String, Any>

    suspend fun skipLocationInfo(): ApplicantStatusResponse

    suspend fun confirmVideoIdent(applicantId: String): ApplicantStatusResponse

    /**
     * Returns a plain list rather than the AvailableLanguagesResponse wrapper that
     * ApplicantApi.getAvailableLanguages parses.
     */
    suspend fun getAvailableLanguages(): List<AvailableLanguage>
    suspend fun applyVideoIdent(applicantId: String): VideoIdentApplyResponse
    suspend fun getPoaStepSettings(poaStepSettingId: String): PoaStepSettings
    suspend fun skipEkyc(applicantId: String): SkipResponse
    /**
     * Returns an untyped map, whereas ApplicantApi.getApplicantAction parses the same kind of
     * lookup into ApplicantInfo.
     */
    suspend fun getApplicantInfo(applicantId: String): Map<String, Any>
    suspend fun verifyIdentifier(applicantId: String, verificationId: String, code: String): VerificationCodeResponse
    suspend fun submitApplicantData(data: ApplicantData): QuestionnaireResponse
    /**
     * Returns Unit, so nothing from the server's reply reaches the caller and a failure can only
     * surface as an exception.
     */
    suspend fun updateLanguage(applicantId: String, language: String)
}
