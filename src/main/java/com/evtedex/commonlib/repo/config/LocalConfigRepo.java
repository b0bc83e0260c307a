/*
 * Stores a SmartConfig in its own SharedPreferences file and rebuilds it on read. Decimal fields
 * are stored as formatted strings and parsed back with BigDecimalUtility, string fields are stored
 * as they are, and flags are stored as booleans. restoreBizConfig fills in defaults for keys that
 * were never written. saveBizConfigIfChanged writes only the fields whose values differ from a
 * previous config, or every field when there is none, and commits once with apply. getBizConfig
 * delivers the restored config synchronously.
 */
package com.evtedex.commonlib.repo.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.SharePreferenceUtils;

import java.math.BigDecimal;

public class LocalConfigRepo implements IBizConfigRepo {

    /**
     * Each key in this file is named after the SmartConfig field it holds.
     */
    private final SharedPreferences prefs;

    public LocalConfigRepo(Context context) {
        prefs = SharePreferenceUtils.getSharedPreferences("sp_bbae_biz_config", context);
    }

    /**
     * The text produced here is what parseDecimal reads back in restoreBizConfig, so the two must
     * stay compatible.
     */
    private String formatDecimal(BigDecimal bigDecimal) {
        return BBEnvHelper.decimalFormatter(bigDecimal).defaultResult(null).plainString();
    }

    /**
     * Keys with a null default that were never saved reach BigDecimalUtility as null, and the
     * result then depends on that utility.
     */
    private BigDecimal parseDecimal(@Nullable String bigStr) {
        return BigDecimalUtility.toBigDecimal(bigStr);
    }

    @Override
    public void getBizConfig(BI.ICallback<SmartConfig> callback) {
        // The callback runs before this method returns, so ConfigRepo gets the local config before
        // it makes the server request.
        callback.call(restoreBizConfig());
    }

    /**
     * Always returns a new, non-null SmartConfig, so ConfigRepo's first callback always fires.
     * Keys that were never saved fall back to defaults. Some decimals have numeric defaults, such
     * as "100" for RaPartiallyQuitLimit or "5000" for achMaxWithdrawAmount, while others default
     * to null. All three flags default to true.
     */
    public SmartConfig restoreBizConfig() {
        SmartConfig config = new SmartConfig();
        config.RaPartiallyQuitLimit = parseDecimal(prefs.getString("RaPartiallyQuitLimit", "100"));
        config.WireoutProcessFee = parseDecimal(prefs.getString("WireoutProcessFee", "50"));
        config.RAMinLeftAmount = parseDecimal(prefs.getString("RAMinLeftAmount", null));
        config.RIAMinimumAmount = parseDecimal(prefs.getString("RIAMinimumAmount", "10000"));
        config.RAMinAddAmount = parseDecimal(prefs.getString("RAMinAddAmount", null));
        config.RIAMinimumAmountShow = parseDecimal(prefs.getString("RIAMinimumAmountShow", null));
        config.RAMinAddAmountShow = parseDecimal(prefs.getString("RAMinAddAmountShow", null));
        config.USAWireOutProcessFee = parseDecimal(prefs.getString("USAWireOutProcessFee", "25"));
        config.optionContractsFee = parseDecimal(prefs.getString("optionContractsFee", null));
        config.robotExecutionTime = prefs.getString("robotExecutionTime", null);
        config.defaultCountryCode = prefs.getString("defaultCountryCode", null);
        config.achBankAccountType = prefs.getString("achBankAccountType", null);
        config.achMaxInComingAmount = parseDecimal(prefs.getString("achMaxInComingAmount", null));
        config.debitBalance = parseDecimal(prefs.getString("debitBalance", null));
        config.RegularMarketExtHrsTradeSwitch = prefs.getBoolean("RegularMarketExtHrsTradeSwitch", true);
        config.FractionalRelease = prefs.getBoolean("FractionalRelease", true);
        config.achMaxWithdrawAmount = parseDecimal(prefs.getString("achMaxWithdrawAmount", "5000"));
        config.achOverdrawFee = parseDecimal(prefs.getString("achOverdrawFee", "30"));
        config.shareBackgroundImages = prefs.getString("shareBackgroundImages", null);
        config.MIN_FRACTIONS_ORDER_TOTAL_PRICE = parseDecimal(prefs.getString("MIN_FRACTIONS_ORDER_TOTAL_PRICE", null));
        config.KLineIndicator = prefs.getString("KLineIndicator", null);
        // The true default matters to ConfigRepo: when nothing has been saved, a server config
        // with OpenSpacPublicBeta false differs from it and is delivered a second time.
        config.OpenSpacPublicBeta = prefs.getBoolean("OpenSpacPublicBeta", true);
        config.overnightTransactionFee = parseDecimal(prefs.getString("overnightTransactionFee", null));
        return config;
    }

    /**
     * A null newConfig writes nothing, and a null oldConfig causes every field to be written.
     * Through ConfigRepo, oldConfig comes from restoreBizConfig, so unsaved keys are compared
     * against their defaults. For example, a server FractionalRelease of true matches the default
     * true and is not stored, yet a later restore still yields true.
     */
    public void saveBizConfigIfChanged(SmartConfig newConfig, @Nullable SmartConfig oldConfig) {
        if (newConfig == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.RaPartiallyQuitLimit, oldConfig.RaPartiallyQuitLimit)) {
            // If formatDecimal yields null, putString with a null value removes the key in
            // SharedPreferences, and restoreBizConfig then falls back to its default, here "100".
            editor.putString("RaPartiallyQuitLimit", formatDecimal(newConfig.RaPartiallyQuitLimit));
        }
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.WireoutProcessFee, oldConfig.WireoutProcessFee)) {
            editor.putString("WireoutProcessFee", formatDecimal(newConfig.WireoutProcessFee));
        }
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.RAMinLeftAmount, oldConfig.RAMinLeftAmount)) {
            editor.putString("RAMinLeftAmount", formatDecimal(newConfig.RAMinLeftAmount));
        }
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.RIAMinimumAmount, oldConfig.RIAMinimumAmount)) {
            editor.putString("RIAMinimumAmount", formatDecimal(newConfig.RIAMinimumAmount));
        }
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.RAMinAddAmount, oldConfig.RAMinAddAmount)) {
            editor.putString("RAMinAddAmount", formatDecimal(newConfig.RAMinAddAmount));
        }
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.RIAMinimumAmountShow, oldConfig.RIAMinimumAmountShow)) {
            editor.putString("RIAMinimumAmountShow", formatDecimal(newConfig.RIAMinimumAmountShow));
        }
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.RAMinAddAmountShow, oldConfig.RAMinAddAmountShow)) {
            editor.putString("RAMinAddAmountShow", formatDecimal(newConfig.RAMinAddAmountShow));
        }
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.USAWireOutProcessFee, oldConfig.USAWireOutProcessFee)) {
            editor.putString("USAWireOutProcessFee", formatDecimal(newConfig.USAWireOutProcessFee));
        }
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.optionContractsFee, oldConfig.optionContractsFee)) {
            editor.putString("optionContractsFee", formatDecimal(newConfig.optionContractsFee));
        }
        // TextUtils.equals treats two nulls as equal, so a string that stays null is not
        // rewritten.
        if (oldConfig == null || !TextUtils.equals(newConfig.robotExecutionTime, oldConfig.robotExecutionTime)) {
            editor.putString("robotExecutionTime", newConfig.robotExecutionTime);
        }
        if (oldConfig == null || !TextUtils.equals(newConfig.defaultCountryCode, oldConfig.defaultCountryCode)) {
            editor.putString("defaultCountryCode", newConfig.defaultCountryCode);
        }
        if (oldConfig == null || !TextUtils.equals(newConfig.achBankAccountType, oldConfig.achBankAccountType)) {
            editor.putString("achBankAccountType", newConfig.achBankAccountType);
        }
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.achMaxInComingAmount, oldConfig.achMaxInComingAmount)) {
            editor.putString("achMaxInComingAmount", formatDecimal(newConfig.achMaxInComingAmount));
        }
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.debitBalance, oldConfig.debitBalance)) {
            editor.putString("debitBalance", formatDecimal(newConfig.debitBalance));
        }
        if (oldConfig == null || newConfig.RegularMarketExtHrsTradeSwitch != oldConfig.RegularMarketExtHrsTradeSwitch) {
            editor.putBoolean("RegularMarketExtHrsTradeSwitch", newConfig.RegularMarketExtHrsTradeSwitch);
        }
        if (oldConfig == null || newConfig.FractionalRelease != oldConfig.FractionalRelease) {
            editor.putBoolean("FractionalRelease", newConfig.FractionalRelease);
        }
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.achMaxWithdrawAmount, oldConfig.achMaxWithdrawAmount)) {
            editor.putString("achMaxWithdrawAmount", formatDecimal(newConfig.achMaxWithdrawAmount));
        }
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.achOverdrawFee, oldConfig.achOverdrawFee)) {
            editor.putString("achOverdrawFee", formatDecimal(newConfig.achOverdrawFee));
        }
        if (oldConfig == null || !TextUtils.equals(newConfig.shareBackgroundImages, oldConfig.shareBackgroundImages)) {
            editor.putString("shareBackgroundImages", newConfig.shareBackgroundImages);
        }
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.MIN_FRACTIONS_ORDER_TOTAL_PRICE, oldConfig.MIN_FRACTIONS_ORDER_TOTAL_PRICE)) {
            editor.putString("MIN_FRACTIONS_ORDER_TOTAL_PRICE", formatDecimal(newConfig.MIN_FRACTIONS_ORDER_TOTAL_PRICE));
        }
        if (oldConfig == null || BigDecimalUtility.diff(newConfig.overnightTransactionFee, oldConfig.overnightTransactionFee)) {
            editor.putString("overnightTransactionFee", formatDecimal(newConfig.overnightTransactionFee));
        }
        if (oldConfig == null || !TextUtils.equals(newConfig.KLineIndicator, oldConfig.KLineIndicator)) {
            editor.putString("KLineIndicator", newConfig.KLineIndicator);
        }
        if (oldConfig == null || newConfig.OpenSpacPublicBeta != oldConfig.OpenSpacPublicBeta) {
            editor.putBoolean("OpenSpacPublicBeta", newConfig.OpenSpacPublicBeta);
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, and all the puts above are committed as one batch.
        editor.apply();
    }
}
