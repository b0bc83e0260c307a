/*
 * Holds app update and configuration values read from a string map: version fields, download URL
 * and notes, fees and limits as BigDecimal, validation regexes, invite texts, hotlines and boolean
 * switches. The map constructor picks a KeyProvider, first from TobManager and otherwise from the
 * subclass, then looks up each value under the key that provider names. Overriding provider
 * methods therefore renames keys without touching this class. String fields take whatever the map
 * returns, null included, while numeric and boolean fields keep their declared defaults unless
 * their key is present.
 */
package com.evtedex.commonlib.model;

import com.evtedex.commonlib.manager.TobManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public abstract class BaseUpdateInfo implements Serializable {
    public String AppVersion;
    public String AndroidCurrentVersion;
    public String AndroidAvailableVersion;
    public String AndroidUrl;
    public String AndroidUpdateInfo;
    /**
     * These defaults (50, 10000, 100, 0 and 0 for the five amounts) stand until the map
     * constructor finds the matching key.
     */
    public BigDecimal InternationalWireOutFee = new BigDecimal(50);//国际电汇手续费
    public BigDecimal RIAMinimumAmount = new BigDecimal(10000);
    public BigDecimal RaPartiallyQuitLimit = new BigDecimal(100);//剩余资产最低金额
    public BigDecimal CommissionPerShare = new BigDecimal(0); //佣金费用
    public BigDecimal MinimumCommission = new BigDecimal(0); //最低佣金费用
    public String UserNameRegex;
    public String PasswordRegex;
    public String InviteShareTitle;
    public String InviteRuleDescription;//邀请有奖规则描述
    public String InviteRuleDetails;//邀请有奖规则详情
    /**
     * Static, so one value is shared by all instances and neither constructor sets it.
     */
    public static String googlePlayCurrentVersion;//谷歌商店，最新版本
    public String HotLine;//联系我们
    public String Robo_Secret;//默认机器人
    public boolean closePatch = false; //关闭补丁功能，=true 关闭，= false 正常
    /**
     * Defaults to true, so it becomes false only when the map holds its key with a value other
     * than "true" in any letter case; "TRUE" gives true, "yes" gives false.
     */
    public boolean httpDns = true;
    public boolean supportPassport = false;
    public String HotLine2;// 客服热线
    public String visaType;
    // 测试开关，默认关闭
    public boolean marginTest;
    public String ShortUrl;
    public boolean awsConnectEarlyAccess;

    /**
     * Keeps every declared default and needs no KeyProvider.
     */
    public BaseUpdateInfo() {

    }

    public BaseUpdateInfo(Map<String, String> data) {
        KeyProvider keyProvider = TobManager.getIns().getUpdateInfoKeyProvider();
        if (keyProvider == null) {
            keyProvider = getKeyProvider();
        }
        // Checked before the null-data return, so a missing provider throws even when data is
        // null.
        if (keyProvider == null) throw new IllegalStateException("init keyProvider first");
        // With null data, every field keeps its declared default.
        if (data == null) return;
        // Plain lookups: a key missing from the map sets the field to null, replacing nothing but
        // the null default.
        AppVersion = data.get(keyProvider.getAppVersionKey());
        AndroidCurrentVersion = data.get(keyProvider.getAndroidCurrentVersionKey());
        AndroidAvailableVersion = data.get(keyProvider.getAndroidAvailableVersionKey());
        AndroidUrl = data.get(keyProvider.getAndroidUrlKey());
        AndroidUpdateInfo = data.get(keyProvider.getAndroidUpdateInfoKey());
        UserNameRegex = data.get(keyProvider.getUserNameRegexKey());
        PasswordRegex = data.get(keyProvider.getPasswordRegexKey());
        InviteShareTitle = data.get(keyProvider.getInviteShareTitleKey());
        InviteRuleDescription = data.get(keyProvider.getInviteRuleDescriptionKey());
        InviteRuleDetails = data.get(keyProvider.getInviteRuleDetailsKey());
        HotLine = data.get(keyProvider.getHotLineKey());
        Robo_Secret = data.get(keyProvider.getRoboSecretKey());
        HotLine2 = data.get(keyProvider.getHotLine2Key());
        visaType = data.get(keyProvider.getVisaType());

        // Present keys are parsed with new BigDecimal, so "12.5" gives 12.5, text such as "50 USD"
        // throws NumberFormatException and a key mapped to null throws NullPointerException.
        if (data.containsKey(keyProvider.getInternationalWireOutFeeKey()))
            InternationalWireOutFee = new BigDecimal(data.get(keyProvider.getInternationalWireOutFeeKey()));
        if (data.containsKey(keyProvider.getRIAMinimumAmountKey()))
            RIAMinimumAmount = new BigDecimal(data.get(keyProvider.getRIAMinimumAmountKey()));
        if (data.containsKey(keyProvider.getRaPartiallyQuitLimitKey()))
            RaPartiallyQuitLimit = new BigDecimal(data.get(keyProvider.getRaPartiallyQuitLimitKey()));
        if (data.containsKey(keyProvider.getCommissionPerShareKey()))
            CommissionPerShare = new BigDecimal(data.get(keyProvider.getCommissionPerShareKey()));
        if (data.containsKey(keyProvider.getMinimumCommissionKey()))
            MinimumCommission = new BigDecimal(data.get(keyProvider.getMinimumCommissionKey()));
        // Boolean.parseBoolean gives true only for "true" ignoring case; anything else, null
        // included, gives false.
        if (data.containsKey(keyProvider.getClosePatch()))
            closePatch = Boolean.parseBoolean(data.get(keyProvider.getClosePatch()));
        if (data.containsKey(keyProvider.getHttpDns()))
            httpDns = Boolean.parseBoolean(data.get(keyProvider.getHttpDns()));
        if (data.containsKey(keyProvider.getSupportPassport()))
            supportPassport = Boolean.parseBoolean(data.get(keyProvider.getSupportPassport()));
        if (data.containsKey(keyProvider.getMarginTest()))
            marginTest = Boolean.parseBoolean(data.get(keyProvider.getMarginTest()));
        if (data.containsKey(keyProvider.getMarginTest()))
            marginTest = Boolean.parseBoolean(data.get(keyProvider.getMarginTest()));
        if (data.containsKey(keyProvider.getAwsConnectEarlyAccess()))
            awsConnectEarlyAccess = Boolean.parseBoolean(data.get(keyProvider.getAwsConnectEarlyAccess()));
        if (data.containsKey(keyProvider.getShortUrl()))
            ShortUrl = data.get(keyProvider.getShortUrl());
    }

    /**
     * Fallback key set, consulted only when TobManager holds none. It is called from the
     * superclass constructor, so a subclass's own fields are still at their defaults when it runs.
     */
    protected abstract KeyProvider getKeyProvider();


    /**
     * Default keys, each method returning the literal map key for one field. A subclass can
     * override single methods to rename those keys and inherit the rest.
     */
    public static class KeyProvider {

        public String getAppVersionKey() {
            return "AppVersion";
        }

        public String getAndroidCurrentVersionKey() {
            return "AndroidCurrentVersion";
        }

        public String getAndroidAvailableVersionKey() {
            return "AndroidAvailableVersion";
        }

        public String getAndroidUrlKey() {
            return "AndroidUrl";
        }

        public String getAndroidUpdateInfoKey() {
            return "AndroidUpdateInfo";
        }

        public String getUserNameRegexKey() {
            return "UserNameRegex";
        }

        public String getPasswordRegexKey() {
            return "PasswordRegex";
        }

        public String getInviteShareTitleKey() {
            return "InviteShareTitle";
        }

        public String getInviteRuleDescriptionKey() {
            return "InviteRuleDescription";
        }

        public String getInviteRuleDetailsKey() {
            return "InviteRuleDetails";
        }

        public String getHotLineKey() {
            return "HotLine";
        }

        public String getRoboSecretKey() {
            return "robot.secret.msg";
        }

        public String getHotLine2Key() {
            return "HotLine2";
        }

        /**
         * Returns a map key, like the later methods whose names lack the Key suffix.
         */
        public String getVisaType() {
            return "visaType";
        }

        public String getInternationalWireOutFeeKey() {
            return "InternationalWireOutFee";
        }

        public String getCommissionPerShareKey() {
            return "CommissionPerShare";
        }

        public String getMinimumCommissionKey() {
            return "MinimumCommission";
        }

        public String getRIAMinimumAmountKey() {
            return "RIAMinimumAmount";
        }

        public String getRaPartiallyQuitLimitKey() {
            return "RaPartiallyQuitLimit";
        }

        public String getClosePatch() {
            return "ClosePatch";
        }

        /**
         * The key casing differs from the field name httpDns, and map lookups match keys exactly.
         */
        public String getHttpDns() {
            return "HttpDNS";
        }

        public String getSupportPassport() {
            return "supportPassport";
        }

        public String getMarginTest() {
            return "marginTest";
        }

        public String getAwsConnectEarlyAccess() {
            return "awsConnectEarlyAccess";
        }

        public String getShortUrl() {
            return "ShortUrl";
        }
    }
}
