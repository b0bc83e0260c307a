package com.evtedex.login.data.local

import com.evtedex.commonlib.utils.SPUtility

/**
 * The phone number (with its area code id) of the last mobile login or registration, kept in the
 * secure store so the login page can be prefilled.
 */
object LoginPhoneCache {

    private const val KEY_PHONE = "login_phone_cache_phone"
    private const val KEY_AREA_CODE_ID = "login_phone_cache_area_code_id"

    class Entry(val phone: String, val areaCodeId: String?)

    @JvmStatic
    fun save(phone: String?, areaCodeId: String?) {
        if (phone.isNullOrBlank()) {
            return
        }
        SPUtility.add2SP(KEY_PHONE, phone)
        SPUtility.add2SP(KEY_AREA_CODE_ID, areaCodeId ?: "")
    }

    /**
     * The saved entry, or null when no phone was saved.
     */
    @JvmStatic
    fun readValid(): Entry? {
        val phone = SPUtility.getString2SP(KEY_PHONE)
        if (phone.isNullOrBlank()) {
            return null
        }
        val areaCodeId = SPUtility.getString2SP(KEY_AREA_CODE_ID)
        return Entry(phone, areaCodeId.ifEmpty { null })
    }
}
