// Stand-in for internals of the identity-check SDK whose other files are copied into this app; the
// SDK is not served by any registry. Only what the copied files use.
package com.ixrevan.sns.internal.features.data.model.common.remote

class AgreementRequest

class ApplicantStatusResponse

class ApplicantUpdateRequest

class AvailableLanguage

class AvailableLanguagesResponse

class CustomField

class EkycConfirmRequest

class EkycSubmitRequest

class NfcRequest

class RequestCodeData

class UploadResponse
