/*
 * Wraps another IUrlConfig and forwards almost every URL lookup to it, but reports its own host
 * name and keeps its own FAQ URL config. The constructor copies the delegate's FAQ config. It then
 * walks down through any nested wrappers of this type to the innermost config and, if that is an
 * AbsUrlConfig, registers this wrapper on it through setWithHost. getFaqUrlConfig loads a config
 * from assets the first time the cached one is null, and setFaqUrlConfig replaces the cached one.
 */
package com.evtedex.commonlib.constant;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class ChangeHostUrlConfig implements IUrlConfig, IWithHost {
    private final IUrlConfig delegate;
    private final String hostName;
    private IFaqUrlConfig cachedFaqUrlConfig;

    public ChangeHostUrlConfig(@NonNull IUrlConfig delegate, @NonNull String hostName) {
        this.delegate = delegate;
        // A null delegate config here is not final: getFaqUrlConfig loads one from assets on first
        // use.
        this.cachedFaqUrlConfig = delegate.getFaqUrlConfig();

        IUrlConfig rawConfig = delegate;
        // Unwraps chains of wrappers. For A wrapping B wrapping AbsUrlConfig C, building A steps B
        // then C, so C's host owner becomes A and replaces the B that was registered when B was
        // built; the newest wrapper wins. A delegate that is already an AbsUrlConfig skips the
        // loop and is registered directly.
        while (rawConfig instanceof ChangeHostUrlConfig) {
            rawConfig = ((ChangeHostUrlConfig) rawConfig).delegate;
            if (rawConfig instanceof AbsUrlConfig) {
                break;
            }
        }

        // When the innermost config is some other IUrlConfig, nothing is registered and only this
        // wrapper knows its host.
        if(rawConfig instanceof AbsUrlConfig){
            ((AbsUrlConfig) rawConfig).setWithHost(this);
        }

        // This value is answered by host() and is never taken from the delegate.
        this.hostName = hostName;
    }

    @NonNull
    @Override
    public String aboutUsUrl() {
        return delegate.aboutUsUrl();
    }

    @NonNull
    @Override
    public String aboutUsWebSiteTitle() {
        return delegate.aboutUsWebSiteTitle();
    }

    @NonNull
    @Override
    public String accountFeeUrl() {
        return delegate.accountFeeUrl();
    }

    @NonNull
    @Override
    public String assetInfoUrl() {
        return delegate.assetInfoUrl();
    }

    @NonNull
    @Override
    public String defaultH5ServiceUrl() {
        return delegate.defaultH5ServiceUrl();
    }

    @NonNull
    @Override
    public String faq() {
        return delegate.faq();
    }

    @NonNull
    @Override
    public String faqAccountFunding() {
        return delegate.faqAccountFunding();
    }

    @Override
    public String faqAssetsUrl() {
        return delegate.faqAssetsUrl();
    }

    @NonNull
    @Override
    public String faqBindAch() {
        return delegate.faqBindAch();
    }

    @NonNull
    @Override
    public String faqCategoryOption() {
        return delegate.faqCategoryOption();
    }

    @NonNull
    @Override
    public String faqDeleteAccountUrl() {
        return delegate.faqDeleteAccountUrl();
    }

    @NonNull
    @Override
    public String faqFundTransferUrl() {
        return delegate.faqFundTransferUrl();
    }

    @NonNull
    @Override
    public String faqOpenAccount() {
        return delegate.faqOpenAccount();
    }

    @NonNull
    @Override
    public String faqRouteNumber() {
        return delegate.faqRouteNumber();
    }

    @NonNull
    @Override
    public String faqTradeUrl() {
        return delegate.faqTradeUrl();
    }

    @NonNull
    @Override
    public String faqUserOutChargeUrl() {
        return delegate.faqUserOutChargeUrl();
    }

    @NonNull
    @Override
    public String faqWhyTotalAvailableLessThanTotalPosition() {
        return delegate.faqWhyTotalAvailableLessThanTotalPosition();
    }

    @NonNull
    @Override
    public String faqWithdrawalVerify() {
        return delegate.faqWithdrawalVerify();
    }

    @NonNull
    @Override
    public List<String> getDomains() {
        return delegate.getDomains();
    }

    @Override
    public IFaqUrlConfig getFaqUrlConfig() {
        // Loads at most once per non-null result; if the asset loader returns null, each later
        // call tries again.
        if (cachedFaqUrlConfig == null) {
            cachedFaqUrlConfig = getConfigUrlFromAssets();
        }

        return cachedFaqUrlConfig;
    }

    @NonNull
    @Override
    public String host() {
        // The host passed at construction, independent of the delegate's publicHost and mApiHost.
        return hostName;
    }

    @NonNull
    @Override
    public String inviteFriendUrl() {
        return delegate.inviteFriendUrl();
    }

    @Nullable
    @Override
    public String mApiHost() {
        return delegate.mApiHost();
    }

    @NonNull
    @Override
    public String payServiceUrl() {
        return delegate.payServiceUrl();
    }

    @NonNull
    @Override
    public String privacyPolicyUrl() {
        return delegate.privacyPolicyUrl();
    }

    @NonNull
    @Override
    public String publicHost() {
        return delegate.publicHost();
    }

    /**
     * Overrides the cached config; passing null makes the next getFaqUrlConfig call reload from
     * assets.
     */
    public void setFaqUrlConfig(IFaqUrlConfig faqUrlConfig) {
        this.cachedFaqUrlConfig = faqUrlConfig;
    }

    @NonNull
    @Override
    public String shareQrcodeUrl() {
        return delegate.shareQrcodeUrl();
    }

    @NonNull
    @Override
    public String smartPriceUrl() {
        return delegate.smartPriceUrl();
    }

    @NonNull
    @Override
    public String thirdPartDepositUrl() {
        return delegate.thirdPartDepositUrl();
    }
}
