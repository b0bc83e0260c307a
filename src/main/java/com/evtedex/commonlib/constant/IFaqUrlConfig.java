/*
 * Declares one getter per FAQ, fee, legal and platform page URL. It also declares the model Gson
 * fills from JSON keyed en, zh-CN, zh-TW and es, each holding a FaqUrlConfig. FaqUrlConfig fields
 * default to paths joined onto the current public host. Because Gson uses its no-arg constructor,
 * keys missing from the JSON keep these defaults. FaqUrlConfigImpl maps these entries to language
 * codes.
 */
package com.evtedex.commonlib.constant;

import com.evtedex.commonlib.BbEnv;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public interface IFaqUrlConfig {

    @NotNull
    String BBAEURL_PLATFORM_LEGALAGREEMENT();               //客戶協議

    @NotNull
    String BBAEURL_PLATFORM_WEB();                          //主页

    @NotNull
    String BBAEURL_DECLARE_LEGALFEE();                         //基金费用条款
    @NotNull
    String BBAEURL_DECLARE_WIRETRANSFERINFAQ();                //常见的 Wire Transfer FAQ
    @NotNull
    String BBAEURL_DELETE_ACCOUNT();                           //关闭用户请求
    @NotNull
    String BBAEURL_ASSETS_DEFINE();                            //资产定义
    @NotNull
    String BBAEURL_DECLARE_HELPCENTER();                       //帮助中心
    @NotNull
    String BBAEURL_WITHDRAWAL_VERIFY();                        //提现身份验证常见问题

    @NotNull
    String BBAE_OPEN_ACCOUNT();                 //如何开户
    @NotNull
    String BBAE_PRIVACY_POLICY();               //隐私政策
    @NotNull
    String BBAE_TRADE_FEEURL();                 //交易费用
    @NotNull
    String BBAE_ROBO_FEEURL();
    @NotNull
    String BBAE_OPTION_EXERCISE();              //期权行权
    @NotNull
    String BBAE_Option_Knowledge();             //期权知识
    @NotNull
    String BBAE_ACH_GuideBind();                //ACH 绑定时的引导
    @NotNull
    String BBAE_BindACH_NOCheck();              //ACH routing number
    @NotNull
    String ENTRUST_ORDER_INSTRUCTION();         //委托订单说明
    @NotNull
    String BBAE_ACCOUNT_FUNDING_FAQ();          //帐户资助FAQ

    /**
     * Serializable, so a parsed model can be passed through intents or bundles.
     */
    class FaqUrlConfigModel implements Serializable {
        public FaqUrlConfig en;
        /**
         * JSON keys with a hyphen cannot be Java names, so the annotation maps "zh-CN" and
         * "zh-TW".
         */
        @SerializedName("zh-CN")
        public FaqUrlConfig zh_CN;
        @SerializedName("zh-TW")
        public FaqUrlConfig zh_TW;
        public FaqUrlConfig es;

        /**
         * Defaults are computed per instance at construction, so each new FaqUrlConfig reads
         * BbEnv.urlConfig() then, and the URL config must be ready before one is created.
         */
        public static class FaqUrlConfig{
            public String BBAE_ACCOUNT_FUNDING_FAQ = buildUrl("faq/account-funding/");
            public String BBAE_OPEN_ACCOUNT = buildUrl("faq/account-opening/");
            public String BBAE_PRIVACY_POLICY = buildUrl("legal/acme_privacy_policy");
            public String BBAE_ACH_GuideBind = buildUrl("zh-cn/%E5%B8%AE%E5%8A%A9/%e8%b4%a6%e6%88%b7%e5%85%a5%e9%87%91%e6%96%b9%e6%b3%95/#3968-%e5%a6%82%e4%bd%95%e5%9c%a8acme%e7%bb%91%e5%ae%9aach");
            public String BBAE_BindACH_NOCheck = buildUrl("faq/account-funding/#722-what-is-a-routing-number");
            public String BBAE_Option_Knowledge = buildUrl("faq/options/");
            public String BBAE_ROBO_FEEURL = buildUrl("fees/#521-asset-allocation-portfolios");
            public String BBAE_TRADE_FEEURL = buildUrl("fees/#498-transferring-funds");
            public String BBAE_OPTION_EXERCISE = buildUrl("faq/options/#689-why-is-the-total-available-to-exercise-less-than-my-total-position");
            public String BBAEURL_WITHDRAWAL_VERIFY = buildUrl("faq/account-funding/#717-why-is-authentication-required-for-withdrawals");
            public String BBAEURL_DECLARE_HELPCENTER = buildUrl("faq/");
            public String BBAEURL_ASSETS_DEFINE = buildUrl("faq/glossary/");
            public String ENTRUST_ORDER_INSTRUCTION = buildUrl("faq/trading/#954-what-type-of-orders-does-acme-accept");
            public String BBAEURL_DELETE_ACCOUNT = buildUrl("faq/account-management/#1014-how-do-i-close-my-account");
            public String BBAEURL_DECLARE_WIRETRANSFERINFAQ = buildUrl("faq/account-funding/#712-how-do-i-transfer-funds-into-my-brokerage-account");
            public String BBAEURL_DECLARE_LEGALFEE = buildUrl("fees/");
            /**
             * An empty path yields the public host itself.
             */
            public String BBAEURL_PLATFORM_LEGALAGREEMENT = buildUrl("");
            /**
             * A literal with no trailing slash; it does not follow publicHost.
             */
            public String BBAEURL_PLATFORM_WEB = "https://www.acme.example";

            private String buildUrl(String path) {
                // Paths have no leading slash, so publicHost must end with one or the two parts
                // run together.
                return BbEnv.urlConfig().publicHost() + path;
            }
        }
    }
}
