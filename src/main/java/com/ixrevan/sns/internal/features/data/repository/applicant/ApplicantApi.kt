/*
 * Declares the Retrofit endpoints for applicant and applicant-action calls: questionnaires,
 * profile and fixed-info updates, identifier codes, agreements, eKYC, e-signature, NFC, location,
 * video ident and status changes. Each method is a suspend function, so Retrofit returns the
 * parsed body and throws HttpException on a non-2xx status. Ids travel as @Path segments and
 * optional flags as @Query. Payloads are either model objects serialized by the converter or raw
 * okhttp RequestBody values built by the caller. Paths with a leading slash resolve from the host
 * root, while paths without one resolve against the base URL's path.
 */
package com.ixrevan.sns.internal.features.data.repository.applicant

import com.ixrevan.sns.internal.features.data.model.common.ApplicantData
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireData
import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantStatusResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.ApplicantUpdateRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.AvailableLanguagesResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycConfirmRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.EkycSubmitRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.NfcRequest
import com.ixrevan.sns.internal.features.data.model.common.remote.RequestCodeData
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantActionResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantActionResponse.Data.ApplicantFieldsResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ApplicantActionResponse.Data.ApplicantInfo
import com.ixrevan.sns.internal.features.data.model.common.remote.response.ConfirmationResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.PoaStepSettingResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.QuestionnaireResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.SkipResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VerificationCodeResponse
import com.ixrevan.sns.internal.features.data.model.common.remote.response.VideoIdentApplyResponse
import com.ixrevan.sns.internal.features.data.model.esign.ESignConfirmRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignRequest
import com.ixrevan.sns.internal.features.data.model.esign.ESignSubmissionResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Several calls come in pairs: one is keyed by applicantId under /applicants and the other by
 * actionId under /applicantActions. This holds for code requests, code verification, agreements
 * and the pending status, so pick the method that matches the id the caller holds.
 */
internal interface ApplicantApi {

    /**
     * No id is in the path, so everything the server receives comes from the serialized
     * QuestionnaireData.
     */
    @POST("/resources/sdk/applicant/questionnaires")
    suspend fun submitQuestionnaire(@Body data: QuestionnaireData): QuestionnaireResponse

    /**
     * The id is placed into the matrix-style segment -;id={questionnaireId}. Retrofit URL-encodes
     * path values by default, so a ';' or '/' inside the id is escaped and does not split the
     * segment.
     */
    @GET("/resources/questionnaires/-;id={questionnaireId}/one")
    suspend fun getQuestionnaire(@Path("questionnaireId") questionnaireId: String): QuestionnaireResponse

    /**
     * Same PATCH resource as updateActionLanguage, but it sends a typed ApplicantData and reads
     * the reply as QuestionnaireResponse.
     */
    @PATCH("/resources/applicantActions")
    suspend fun updateApplicantActions(@Body data: ApplicantData): QuestionnaireResponse

    @POST("/resources/sdk/applicant/nfc")
    suspend fun submitNfc(@Body data: NfcRequest): ApplicantStatusResponse

    @PATCH("/resources/applicants")
    suspend fun updateApplicant(
        @Body data: ApplicantUpdateRequest,
        @Query("unsetFields") unsetFields: String?
    ): ApplicantInfo

    /**
     * The '-' segment is literal path text, not a placeholder; verifyIdentifier puts a concrete
     * verificationId in that position.
     */
    @POST("resources/applicants/{applicantId}/identifierConfirmation/-/request")
    suspend fun requestIdentifierCode(
        @Path("applicantId") applicantId: String,
        @Body data: RequestCodeData
    ): VerificationCodeResponse

    /**
     * Action-scoped twin of submitAgreement: same AgreementRequest body and ApplicantInfo result,
     * keyed by actionId.
     */
    @POST("resources/applicantActions/{actionId}/agreement")
    suspend fun submitActionAgreement(
        @Path("actionId") actionId: String,
        @Body agreement: AgreementRequest
    ): ApplicantInfo

    /**
     * Shares the ESignSubmissionResponse result with requestESign and initESign; the three differ
     * only in path suffix and body.
     */
    @POST("/resources/applicants/{applicantId}/esign/confirm")
    suspend fun confirmESign(
        @Path("applicantId") applicantId: String,
        @Body request: ESignConfirmRequest
    ): ESignSubmissionResponse

    @POST("/resources/applicants/{applicantId}/esign/request")
    suspend fun requestESign(
        @Path("applicantId") applicantId: String,
        @Body request: ESignRequest
    ): ESignSubmissionResponse

    /**
     * Both ids are path parameters, each encoded into its own segment, and the EkycConfirmRequest
     * body carries the rest.
     */
    @POST("resources/applicants/{applicantId}/ekyc/confirm/{confirmationId}")
    suspend fun confirmEkyc(
        @Path("applicantId") applicantId: String,
        @Path("confirmationId") confirmationId: String,
        @Body data: EkycConfirmRequest
    ): ConfirmationResponse

    /**
     * idDocSetType is a non-null query, so it is sent on every call; it goes on the URL while
     * EkycSubmitRequest goes in the body.
     */
    @POST("resources/applicants/{applicantId}/ekyc/submit")
    suspend fun submitEkyc(
        @Path("applicantId") applicantId: String,
        @Query("idDocSetType") idDocSetType: String,
        @Body data: EkycSubmitRequest
    ): ConfirmationResponse

    @POST("resources/applicants/{applicantId}/identifierConfirmation/{verificationId}/verify")
    suspend fun verifyIdentifier(
        @Path("applicantId") applicantId: String,
        @Path("verificationId") verificationId: String,
        @Query("code") code: String
    ): VerificationCodeResponse

    @POST("/resources/applicants/{applicantId}/status/pending")
    suspend fun setPendingStatus(@Path("applicantId") applicantId: String): ApplicantStatusResponse

    /**
     * A raw RequestBody means the caller chooses the content type and encoding and the converter
     * is bypassed. As in updateApplicant, a null unsetFields is left off the URL.
     */
    @PATCH("/resources/applicants/{applicantId}/fixedInfo")
    suspend fun updateFixedInfo(
        @Path("applicantId") applicantId: String,
        @Body data: RequestBody,
        @Query("unsetFields") unsetFields: String?
    ): ApplicantFieldsResponse

    /**
     * Raw RequestBody in, untyped Map<String, Any> out; the converter decides the runtime type of
     * each value, so callers must cast entries.
     */
    @POST("/resources/applicants/{applicantId}/info/location")
    suspend fun submitLocation(
        @Path("applicantId") applicantId: String,
        @Body data: RequestBody
    ): Map<String, Any>

    /**
     * Takes no arguments, and unlike submitLocation its path names no applicant.
     */
    @POST("/resources/applicants/info/location/skip")
    suspend fun skipLocation(): ApplicantStatusResponse

    @PATCH("resources/applicantActions")
    suspend fun updateActionLanguage(@Body applicantAndLanguage: RequestBody): ApplicantActionResponse

    /**
     * Typed twin of updateApplicant on the same PATCH path: ApplicantData in,
     * QuestionnaireResponse out, with no unsetFields query.
     */
    @PATCH("/resources/applicants")
    suspend fun updateApplicantData(@Body data: ApplicantData): QuestionnaireResponse

    @POST("resources/applicantActions/{actionId}/identifierConfirmation/-/request")
    suspend fun requestActionIdentifierCode(
        @Path("actionId") actionId: String,
        @Body requestCode: RequestCodeData
    ): VerificationCodeResponse

    @POST("resources/applicants/{applicantId}/agreement")
    suspend fun submitAgreement(
        @Path("applicantId") applicantId: String,
        @Body agreement: AgreementRequest
    ): ApplicantInfo

    /**
     * Action-scoped version of verifyIdentifier; the code again travels as a query parameter.
     */
    @POST("resources/applicantActions/{actionId}/identifierConfirmation/{verificationId}/verify")
    suspend fun verifyActionIdentifier(
        @Path("actionId") actionId: String,
        @Path("verificationId") verificationId: String,
        @Query("code") code: String
    ): VerificationCodeResponse

    @POST("/resources/videoIdent/applicant/{applicantId}/confirm")
    suspend fun confirmVideoIdent(@Path("applicantId") applicantId: String): ApplicantStatusResponse

    @GET("resources/videoIdent/-/availableLanguages")
    suspend fun getAvailableLanguages(): AvailableLanguagesResponse

    /**
     * A third call that PATCHes the applicants resource, this one with a raw RequestBody and an
     * ApplicantActionResponse result.
     */
    @PATCH("resources/applicants")
    suspend fun updateApplicantLanguage(@Body applicantAndLanguage: RequestBody): ApplicantActionResponse

    @POST("/resources/videoIdent/applicant/{applicantId}/apply")
    suspend fun applyVideoIdent(@Path("applicantId") applicantId: String): VideoIdentApplyResponse

    @GET("/resources/sdk/poaStepSettings/{poaStepSettingId}")
    suspend fun getPoaStepSettings(
        @Path("poaStepSettingId") poaStepSettingId: String,
    ): PoaStepSettingResponse

    /**
     * Returns SkipResponse, a different shape from the ApplicantStatusResponse that skipLocation
     * returns.
     */
    @POST("resources/applicants/{applicantId}/ekyc/skip")
    suspend fun skipEkyc(@Path("applicantId") applicantId: String): SkipResponse

    /**
     * Posts no body, unlike requestESign and confirmESign on the sibling paths.
     */
    @POST("/resources/applicants/{applicantId}/esign/init")
    suspend fun initESign(@Path("applicantId") applicantId: String): ESignSubmissionResponse

    /**
     * Action-scoped counterpart of setPendingStatus, with an extra /review segment and an
     * ApplicantInfo result instead of ApplicantStatusResponse.
     */
    @POST("/resources/applicantActions/{actionId}/review/status/pending")
    suspend fun setActionPendingStatus(@Path("actionId") actionId: String): ApplicantInfo

    /**
     * A GET keyed by applicantId that parses into ApplicantInfo, the same type returned by
     * updateApplicant and the agreement calls.
     */
    @GET("resources/applicants/{applicantId}/one")
    suspend fun getApplicantAction(@Path("applicantId") applicantId: String): ApplicantInfo
}
