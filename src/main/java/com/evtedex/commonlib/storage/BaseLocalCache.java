/*
 * Stores app-wide on/off flags, most in one SharedPreferences file and the color-init flags
 * through SPUtility. Writes use apply, which updates in memory at once and saves to disk in the
 * background. Each "should show" tip flag reads true until its matching close or confirm method
 * has been called.
 */
package com.evtedex.commonlib.storage;

import android.content.SharedPreferences;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.SharePreferenceUtils;

public class BaseLocalCache {
    private final SharedPreferences prefs;

    public BaseLocalCache() {
        prefs = SharePreferenceUtils.getSharedPreferences("bbae_commoblin_cache", BbEnv.getApplication());
    }

    public void closeSessionPopupTip() {
        prefs.edit().putBoolean("key_session_popup_tip_closed", true).apply();
    }

    public boolean shouldShowSessionPopupTip() {
        return !prefs.getBoolean("key_session_popup_tip_closed", false);
    }

    public boolean isPreTradeOn() {
        return prefs.getBoolean("key_is_pre_trade_on", false);
    }

    public void setPreTradeOn(boolean isTradeOn) {
        prefs.edit().putBoolean("key_is_pre_trade_on", isTradeOn).apply();
    }

    public void closePreTradeTips(boolean isTradeOn){
        // Saves the pre-trade state and clears the tip flag in one edit, so shouldPreTradeTips
        // returns false from then on.
        prefs.edit().putBoolean("key_is_pre_trade_on", isTradeOn).putBoolean("key_not_tip_set_pre_trade_on",false).apply();
    }

    public boolean shouldPreTradeTips(){
        // Defaults to true, so the tip shows until closePreTradeTips has run at least once.
        return prefs.getBoolean("key_not_tip_set_pre_trade_on",true);
    }

    public boolean isSkipPreview() {
        return prefs.getBoolean("key_is_skip_preview", false);
    }

    public void setSkipPreview(boolean skip) {
        prefs.edit().putBoolean("key_is_skip_preview", skip).apply();
    }


    public boolean isInitUpDownColor() {
        return SPUtility.getBoolean2SP("SP_COLOR_INIT");
    }

    public void markUpDownColorInit() {
        SPUtility.add2SP("SP_COLOR_INIT", true);
    }

    /**
     * Marks the color setup as done before writing isRed, so isInitUpDownColor returns true after
     * this call.
     */
    public void initUpDownColorWhenEnEnv() {
        markUpDownColorInit();
        SPUtility.add2SP("isRed", true);
    }

    public void confirmExtHoursRiskTip() {
        prefs.edit().putBoolean("key_ext_hours_risk_tip_confirmed", true).apply();
    }

    public boolean shouldShowExtHoursRiskTip() {
        return !prefs.getBoolean("key_ext_hours_risk_tip_confirmed", false);
    }
}
