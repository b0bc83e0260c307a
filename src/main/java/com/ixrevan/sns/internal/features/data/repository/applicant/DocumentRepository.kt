/*
 * Declares the document-step operations: image download and delete, uploads, questionnaires,
 * identifier codes, agreements, e-signature, translations, token, language and an eKYC
 * availability check. No signature takes an applicant or action id, unlike ApplicantRepository, so
 * callers never supply one. It is public rather than internal. Its File upload accepts an optional
 * LiveDataCombiner.ProgressCallback.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.core.data.model.SNSException
import com.ixrevan.sns.internal.features.data.model.common.DocumentType
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireData
import com.ixrevan.sns.internal.features.data.model.common.ApplicantResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.UploadResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.RequestCodeData
import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VerificationCodeResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignConfirmRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse
import com.ixrevan.sns.internal.features.data.utils.LiveDataCombiner

import java.io.File
import java.io.InputStream

interface DocumentRepository {

    suspend fun downloadImage(imageId: Int): ByteArray
    suspend fun submitQuestionnaire(questionnaire: QuestionnaireData): QuestionnaireResponse
    @Throws(SNSException.Unknown::class)
    suspend fun sendVerificationCode(requestCode: RequestCodeData): VerificationCodeResponse
    suspend fun confirmESign(request: ESignConfirmRequest): ESignSubmissionResponse
    suspend fun requestESign(request: ESignRequest): ESignSubmissionResponse
    /**
     * callback has no default but follows defaulted parameters. A Kotlin caller that skips side,
     * headers or idDocSetType must therefore pass callback by name.
     */
    suspend fun uploadFile(
        country: String,
        file: File,
        identityType: String?,
        side: IdentitySide? = null,
        headers: Map<String, String> = emptyMap(),
        idDocSetType: DocumentType? = null,
        callback: LiveDataCombiner.ProgressCallback?
    ): UploadResponse
    /**
     * No defaults at all: every one of the six arguments must be given, and this overload takes no
     * progress callback.
     */
    suspend fun uploadFile(
        country: String,
        file: InputStream,
        identityType: String?,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?
    ): UploadResponse
    @Throws(SNSException.Unknown::class)
    suspend fun verifyIdentifier(verificationId: String, code: String): VerificationCodeResponse
    suspend fun submitAgreement(agreement: AgreementRequest): ApplicantResponse
    suspend fun deleteImage(imageId: Int)
    /**
     * Returns a function from String to String rather than data, so callers apply it to each
     * string they need.
     */
    suspend fun getTranslations(): (String) -> String
    suspend fun getToken(): String
    suspend fun initESign(): ESignSubmissionResponse
    suspend fun updateLanguage(language: String)
    suspend fun isEkycAvailable(): Boolean
}
