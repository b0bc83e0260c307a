/*
 * Builds and reads the intents exchanged with a regional selection screen. Callers start it with
 * an action intent limited to their own package, carrying an optional preselected id and a mode
 * name. The screen answers with a result intent holding one serializable item. The getters read
 * the same extra keys back, so both sides must use this object's constants.
 */
package com.evtedex.commonlib.model

import android.content.Context
import android.content.Intent
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object RegionalSelectContract {

    const val RESULT_CODE_REGIONAL_SELECTED = 101

    private const val ACTION_REGIONAL_SELECT = "com.evtedex.action.REGIONAL_SELECT"
    private const val EXTRA_SELECTED_ID = "regional_selected_id"
    private const val EXTRA_SELECTED_ITEM = "regional_selected_item"
    private const val EXTRA_SELECT_MODE = "regional_select_mode"

    @JvmStatic
    @JvmOverloads
    fun createAreaCodeIntent(
        context: Context,
        selectedAreaCodeId: String? = null
    ): Intent = createIntent(
        context = context,
        selectedId = selectedAreaCodeId,
        mode = RegionalSelectMode.PHONE_AREA_CODES
    )

    @JvmStatic
    @JvmOverloads
    fun createBirthCountryIntent(
        context: Context,
        selectedCountryCode: String? = null
    ): Intent = createIntent(
        context = context,
        selectedId = selectedCountryCode,
        mode = RegionalSelectMode.BIRTH_COUNTRIES
    )

    @JvmStatic
    @JvmOverloads
    fun createCountryIntent(
        context: Context,
        selectedCountryCode: String? = null
    ): Intent = createIntent(
        context = context,
        selectedId = selectedCountryCode,
        mode = RegionalSelectMode.ALL_COUNTRIES
    )

    /**
     * setPackage keeps the implicit action from resolving to another app's activity. The mode
     * travels as its enum name so getMode can map it back: BIRTH_COUNTRIES round-trips, while a
     * missing or unknown value yields PHONE_AREA_CODES.
     */
    @JvmStatic
    @JvmOverloads
    fun createIntent(
        context: Context,
        selectedId: String? = null,
        mode: RegionalSelectMode = RegionalSelectMode.PHONE_AREA_CODES
    ): Intent = Intent(ACTION_REGIONAL_SELECT)
        .setPackage(context.packageName)
        .putExtra(EXTRA_SELECTED_ID, selectedId)
        .putExtra(EXTRA_SELECT_MODE, mode.name)

    @JvmStatic
    fun createResult(item: RegionalSelectItem): Intent = Intent()
        .putExtra(EXTRA_SELECTED_ITEM, item)

    @JvmStatic
    fun getSelectedId(intent: Intent?): String? = intent?.getStringExtra(EXTRA_SELECTED_ID)

    @JvmStatic
    fun getMode(intent: Intent?): RegionalSelectMode =
        RegionalSelectMode.fromValue(intent?.getStringExtra(EXTRA_SELECT_MODE))

    /**
     * Returns null when data is null, the extra is absent, or it holds another type.
     */
    @JvmStatic
    fun getSelectedItem(data: Intent?): RegionalSelectItem? =
        (data?.getSerializableExtra(EXTRA_SELECTED_ITEM) as? RegionalSelectItem)
}
