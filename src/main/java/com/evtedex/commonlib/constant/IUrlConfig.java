/*
 * Supplies the domains, hosts and web page addresses the app opens, mostly as abstract methods an
 * implementation fills in, with two defaults: a short-link prefix read from BbEnv's update info
 * with a fixed fallback, and an FAQ address set parsed from the bundled urlConfig.json asset.
 * I18nString holds English, simplified Chinese and traditional Chinese texts. As a CharSequence,
 * it resolves to one of them through ThemeCompat.langText on every call, so its content follows
 * the current language.
 */
package com.evtedex.commonlib.constant;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface IUrlConfig {

    @NonNull List<String> getDomains();

    @Nullable String mApiHost();

    default String getShortUrlPrefix() {
        String url = null;
        // The update info is checked before ShortUrl is read, so missing update info falls through
        // to the fixed prefix instead of throwing.
        if (BbEnv.getIns().getUpdateInfo() != null) {
            url = BbEnv.getIns().getUpdateInfo().ShortUrl;
        }
        // Catches both a null and an empty ShortUrl.
        if (TextUtils.isEmpty(url)) {
            url = "https://shortlink.example";
        }
        return url;
    }

    @NotNull String host();

    @NotNull String publicHost();

    @NotNull String assetInfoUrl();

    @NotNull String accountFeeUrl();

    @NotNull String aboutUsUrl();

    @NotNull String aboutUsWebSiteTitle();

    @NotNull String inviteFriendUrl();

    @NotNull String shareQrcodeUrl();

    @NotNull String payServiceUrl();

    @NotNull String thirdPartDepositUrl();

    @NotNull String privacyPolicyUrl();

    static class I18nString implements CharSequence {
        public final String enUS;
        public final String zhCN;
        public final String zhTW;

        public I18nString(String enUS) {
            // With one text, all three languages show the same string.
            this(enUS, enUS);
        }

        public I18nString(String enUS, String zhCN) {
            // Traditional Chinese falls back to the English text here, not to the simplified
            // Chinese one.
            this(enUS, zhCN, enUS);
        }

        public I18nString(String enUS, String zhCN, String zhTW) {
            this.enUS = enUS;
            this.zhCN = zhCN;
            this.zhTW = zhTW;
        }

        @Override
        public int length() {
            String txt = ThemeCompat.langText(enUS, zhCN, zhTW);
            // A null language text is treated as empty: length gives 0, charAt gives char 0 for
            // any index, and subSequence gives an empty string.
            return txt != null ? txt.length() : 0;
        }

        @Override
        public char charAt(int index) {
            String txt = ThemeCompat.langText(enUS, zhCN, zhTW);
            return txt != null ? txt.charAt(index) : 0;
        }

        @NonNull
        @Override
        public CharSequence subSequence(int start, int end) {
            String txt = ThemeCompat.langText(enUS, zhCN, zhTW);
            return txt != null ? txt.subSequence(start, end) : "";
        }

        @NonNull
        @Override
        public String toString() {
            // Built through subSequence(0, length()), so a null language text becomes an empty
            // string rather than null.
            return subSequence(0, length()).toString();
        }
    }

    /**
     * 从本地URL配置文件获取对应地址，运行时不会改变
     *
     * @return IFaqUrlConfig 用于获取基于 FAQ 的 H5 webUrl
     */
    default IFaqUrlConfig getConfigUrlFromAssets() {
        // Any failure in reading or parsing the asset is swallowed and null is returned, so
        // callers must handle a null config.
        try {
            String urlConfigString = FileUtil.readAssets(BbEnv.getApplication(), "urlConfig.json");
            IFaqUrlConfig.FaqUrlConfigModel urlConfig = new Gson().fromJson(urlConfigString, new TypeToken<IFaqUrlConfig.FaqUrlConfigModel>() {
            }.getType());

            return new FaqUrlConfigImpl(urlConfig);
        } catch (Exception ignore) {

        }

        return null;
    }

    IFaqUrlConfig getFaqUrlConfig();

    @NotNull String faq();

    @NotNull String faqCategoryOption();

    @NotNull String faqAccountFunding();

    @NotNull String faqWithdrawalVerify();

    @NotNull String faqBindAch();

    @NotNull String faqOpenAccount();

    @NotNull String faqRouteNumber();

    @NotNull String faqTradeUrl();

    @NotNull String faqFundTransferUrl();

    @NotNull String faqUserOutChargeUrl();

    @NotNull String defaultH5ServiceUrl();

    @NotNull String faqDeleteAccountUrl();

    String faqAssetsUrl();

    @NotNull String faqWhyTotalAvailableLessThanTotalPosition();

    @NotNull String smartPriceUrl();
}
