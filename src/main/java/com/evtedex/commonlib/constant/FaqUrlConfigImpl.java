/*
 * Picks FAQ and legal URLs for the current app language. The constructor fills a map from language
 * codes to the per-language FaqUrlConfig entries of a parsed model, and Russian reuses English.
 * Each getter calls getCurrentConfig, which looks up the current language, falls back to English
 * and returns that entry's field. A language switch therefore takes effect on the next call.
 */
package com.evtedex.commonlib.constant;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.manager.LanguageManager;

import java.util.HashMap;
import java.util.Map;

public class FaqUrlConfigImpl implements IFaqUrlConfig {
    /**
     * Raw map with Integer keys from ComDataConstant language codes; it stays null when built from
     * a null model.
     */
    Map urlConfigMap;

    public FaqUrlConfigImpl(FaqUrlConfigModel faqUrlConfigModel) {
        // A null model leaves the map null, so every getter answers from a fresh default
        // FaqUrlConfig.
        if(faqUrlConfigModel == null){
            return;
        }
        urlConfigMap = new HashMap();
        urlConfigMap.put(ComDataConstant.LOCAL_EN, faqUrlConfigModel.en);
        urlConfigMap.put(ComDataConstant.LOCAL_CHINESE, faqUrlConfigModel.zh_CN);
        urlConfigMap.put(ComDataConstant.LOCAL_CHINESE_Traditional, faqUrlConfigModel.zh_TW);
        urlConfigMap.put(ComDataConstant.LOCAL_ES, faqUrlConfigModel.es);
        // Russian reads the English entry because the model has no Russian one.
        urlConfigMap.put(ComDataConstant.LOCAL_RU, faqUrlConfigModel.en);
    }

    private FaqUrlConfigModel.FaqUrlConfig getCurrentConfig(){
        // Builds a new default on each call, so its URLs use publicHost at that moment.
        if(urlConfigMap == null || urlConfigMap.isEmpty()){
            return new FaqUrlConfigModel.FaqUrlConfig();
        }
        // A language whose model entry is null, such as JSON without "es", falls back to English;
        // when en is null as well, null is returned.
        FaqUrlConfigModel.FaqUrlConfig result = (FaqUrlConfigModel.FaqUrlConfig) urlConfigMap.get(LanguageManager.getIns().getCodeOrEN());
        if(result == null){
            result = (FaqUrlConfigModel.FaqUrlConfig) urlConfigMap.get(ComDataConstant.LOCAL_EN);
        }
        return result;
    }

    @NonNull
    @Override
    public String BBAE_ACCOUNT_FUNDING_FAQ() {
        // Each getter does a fresh lookup instead of caching, so it always follows the current
        // language.
        return getCurrentConfig().BBAE_ACCOUNT_FUNDING_FAQ;
    }

    @NonNull
    @Override
    public String BBAE_ACH_GuideBind() {
        return getCurrentConfig().BBAE_ACH_GuideBind;
    }

    @NonNull
    @Override
    public String BBAE_BindACH_NOCheck() {
        return getCurrentConfig().BBAE_BindACH_NOCheck;
    }

    @NonNull
    @Override
    public String BBAE_OPEN_ACCOUNT() {
        return getCurrentConfig().BBAE_OPEN_ACCOUNT;
    }

    @NonNull
    @Override
    public String BBAE_OPTION_EXERCISE() {
        return getCurrentConfig().BBAE_OPTION_EXERCISE;
    }

    @NonNull
    @Override
    public String BBAE_Option_Knowledge() {
        return getCurrentConfig().BBAE_Option_Knowledge;
    }

    @NonNull
    @Override
    public String ENTRUST_ORDER_INSTRUCTION() {
        return getCurrentConfig().ENTRUST_ORDER_INSTRUCTION;
    }

    @NonNull
    @Override
    public String BBAE_PRIVACY_POLICY() {
        return getCurrentConfig().BBAE_PRIVACY_POLICY;
    }

    @NonNull
    @Override
    public String BBAE_TRADE_FEEURL() {
        return getCurrentConfig().BBAE_TRADE_FEEURL;
    }

    @NonNull
    @Override
    public String BBAE_ROBO_FEEURL() {
        return getCurrentConfig().BBAE_ROBO_FEEURL;
    }

    @NonNull
    @Override
    public String BBAEURL_WITHDRAWAL_VERIFY() {
        return getCurrentConfig().BBAEURL_WITHDRAWAL_VERIFY;
    }

    @NonNull
    @Override
    public String BBAEURL_DECLARE_HELPCENTER() {
        return getCurrentConfig().BBAEURL_DECLARE_HELPCENTER;
    }

    @NonNull
    @Override
    public String BBAEURL_ASSETS_DEFINE() {
        return getCurrentConfig().BBAEURL_ASSETS_DEFINE;
    }

    @NonNull
    @Override
    public String BBAEURL_DELETE_ACCOUNT() {
        return getCurrentConfig().BBAEURL_DELETE_ACCOUNT;
    }

    @NonNull
    @Override
    public String BBAEURL_DECLARE_WIRETRANSFERINFAQ() {
        return getCurrentConfig().BBAEURL_DECLARE_WIRETRANSFERINFAQ;
    }

    @NonNull
    @Override
    public String BBAEURL_DECLARE_LEGALFEE() {
        return getCurrentConfig().BBAEURL_DECLARE_LEGALFEE;
    }

    @NonNull
    @Override
    public String BBAEURL_PLATFORM_WEB() {
        // The default for this field is a fixed literal, not built from publicHost.
        return getCurrentConfig().BBAEURL_PLATFORM_WEB;
    }

    @NonNull
    @Override
    public String BBAEURL_PLATFORM_LEGALAGREEMENT() {
        // Empty default path, so this returns the bare public host unless the JSON overrides it.
        return getCurrentConfig().BBAEURL_PLATFORM_LEGALAGREEMENT;
    }



}
