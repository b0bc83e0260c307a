// Stand-in for internals of the identity-check SDK whose other files are copied into this app; the
// SDK is not served by any registry. Only what the copied files use.
package com.ixrevan.sns.internal.features.data.model.common.remote.response

class ApplicantActionResponse {
    class Data {
        class ApplicantFieldsResponse

        class ApplicantInfo
    }
}

class ConfirmationResponse

class PoaStepSettingResponse

class QuestionnaireResponse

class SkipResponse

class VerificationCodeResponse

class VideoIdentApplyResponse
