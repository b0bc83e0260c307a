/*
 * Builds page URLs in two ways. Relative paths are joined to a host taken from a replaceable
 * IWithHost source. FAQ and legal links are read from an IFaqUrlConfig. The host source starts as
 * this object, so host() and publicHost() come from the concrete subclass until setWithHost swaps
 * in another source. Every FAQ link goes through getFaqUrlConfig, which fills a cached config from
 * getConfigUrlFromAssets the first time it is needed.
 */
package com.evtedex.commonlib.constant;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

public abstract class AbsUrlConfig implements IUrlConfig, IWithHost {

    /**
     * Starts as this instance, so the subclass's own host() and publicHost() are used until
     * setWithHost replaces them.
     */
    private IWithHost hostSource = this;

    public void setWithHost(@NonNull IWithHost hostSource){
        this.hostSource = hostSource;
    }

    /**
     * Plain concatenation with no separator added. The page paths in this class have no leading
     * slash, so a working URL relies on the host string ending in one.
     */
    public String withHost(String pageUrl) {
        return hostSource.host() + pageUrl;
    }

    /**
     * Same concatenation as withHost, but it uses publicHost() of the current host source.
     */
    public String withPublicHost(String pageUrl) {
        return hostSource.publicHost() + pageUrl;
    }

    @NonNull
    @Override
    public String payServiceUrl() {
        return withHost("m/payService.html");
    }

    @NonNull
    @Override
    public String privacyPolicyUrl() {
        return getFaqUrlConfig().BBAE_PRIVACY_POLICY();
    }

    @NonNull
    @NotNull
    @Override
    public String faq() {
        return getFaqUrlConfig().BBAEURL_DECLARE_HELPCENTER();
    }

    @NonNull
    @Override
    public String faqAccountFunding() {
        return getFaqUrlConfig().BBAE_ACCOUNT_FUNDING_FAQ();
    }

    @NonNull
    @Override
    public String faqBindAch() {
        return getFaqUrlConfig().BBAE_ACH_GuideBind();
    }

    @NonNull
    @Override
    public String faqCategoryOption() {
        return getFaqUrlConfig().BBAE_Option_Knowledge();
    }

    @NonNull
    @Override
    public String faqOpenAccount() {
        return getFaqUrlConfig().BBAE_OPEN_ACCOUNT();
    }

    @NonNull
    @Override
    public String faqRouteNumber() {
        return getFaqUrlConfig().BBAE_BindACH_NOCheck();
    }

    @NonNull
    @NotNull
    @Override
    public String faqFundTransferUrl() {
        return getFaqUrlConfig().BBAEURL_DECLARE_WIRETRANSFERINFAQ();
    }

    @NotNull
    @Override
    public String faqDeleteAccountUrl() {
        return getFaqUrlConfig().BBAEURL_DELETE_ACCOUNT();
    }

    @NonNull
    @Override
    public String faqUserOutChargeUrl() {
        return getFaqUrlConfig().BBAE_TRADE_FEEURL();
    }

    @NonNull
    @Override
    public String faqTradeUrl() {
        return getFaqUrlConfig().ENTRUST_ORDER_INSTRUCTION();
    }

    @Override
    public String faqAssetsUrl() {
        return getFaqUrlConfig().BBAEURL_ASSETS_DEFINE();
    }

    @NonNull
    @Override
    public String smartPriceUrl() {
        return getFaqUrlConfig().BBAE_ROBO_FEEURL();
    }

    @NonNull
    @Override
    public String faqWhyTotalAvailableLessThanTotalPosition() {
        return getFaqUrlConfig().BBAE_OPTION_EXERCISE();
    }

    @NonNull
    @Override
    public String faqWithdrawalVerify() {
        return getFaqUrlConfig().BBAEURL_WITHDRAWAL_VERIFY();
    }

    @NonNull
    @Override
    public String assetInfoUrl() {
        return withHost("m/assetInfo_v2.html");
    }

    @NonNull
    @Override
    public String inviteFriendUrl() {
        return withHost("m/discoverPage.html");
    }

    @NonNull
    @Override
    public String accountFeeUrl() {
        return getFaqUrlConfig().BBAEURL_DECLARE_LEGALFEE();
    }

    @NonNull
    @Override
    public String aboutUsUrl() {
        return getFaqUrlConfig().BBAEURL_PLATFORM_WEB();
    }

    @NonNull
    @Override
    public String thirdPartDepositUrl() {
        return withHost("m/rapydService.html");
    }

    @NonNull
    @Override
    public String aboutUsWebSiteTitle() {
        // Fixed display text that is not built from any host, so setWithHost does not change it.
        return "www.evtedex.com";
    }

    @NonNull
    @Override
    public String shareQrcodeUrl() {
        // Appends a fixed path and query to the short-URL prefix from the subclass. The path
        // brings its own leading slash.
        return getShortUrlPrefix() + "/i/@?f=ss";
    }

    /**
     * Cached FAQ link set; null means it has not been loaded yet or was cleared.
     */
    private IFaqUrlConfig faqUrlConfig;

    // Lazily loaded from assets on first access
    @Override
    public IFaqUrlConfig getFaqUrlConfig() {
        // Only the first call, or the first call after the cache is set to null, reads from
        // assets. Every later call returns the same cached object.
        if(faqUrlConfig == null) {
            faqUrlConfig = getConfigUrlFromAssets();
        }
        return faqUrlConfig;
    }

    /**
     * Replaces the cached link set. Passing null makes the next getFaqUrlConfig call load again
     * from assets.
     */
    public void setFaqUrlConfig(IFaqUrlConfig faqUrlConfig) {
        this.faqUrlConfig = faqUrlConfig;
    }
}
