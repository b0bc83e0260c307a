/*
 * Describes which product variant is running and which features are on. An integer type chooses
 * among app and SDK variants with smart, trade or both features, and public booleans switch
 * individual features. The query methods derive capabilities from type, while hasSmart also reads
 * the SPAC flag from the switch held in BbEnv. The chainable setters return this for fluent setup.
 */
package com.evtedex.commonlib.model;

import com.evtedex.commonlib.BbEnv;

public class BbSwitch {

    /**
     * TYPE_BBAE counts as app, smart and trade, but as neither a ToB app nor an SDK.
     */
    public static final int TYPE_BBAE = 0;
    public static final int TYPE_APP_SMART_TRADE = 1;
    public static final int TYPE_APP_SMART = 2;
    public static final int TYPE_APP_TRADE = 3;
    public static final int TYPE_SDK_TRADE = 4;
    public static final int TYPE_SDK_SMART = 5;
    public static final int TYPE_SDK_SMART_TRADE = 6;

    /**
     * The default 0 is TYPE_BBAE.
     */
    public int type = 0;
    public boolean closeShare = false;
    public boolean hasFooter = false;
    public boolean footerDefaltVisiable = true;
    public boolean hasHeader = false;
    public boolean closeLegalInfo = false;
    public boolean inviteCodeRequire = false;
    public boolean closeMultiLanguage = false;
    public boolean closeTheme = false;
    public boolean closeStockColor = false;
    public boolean closeLargeText = false;
    public boolean closeMargin = false;
    public boolean isCloseHuaweiPush = false;
    public boolean closeTransferAccount = false;
    public boolean closeMessageCenterSet = false;
    public boolean toC = false;
    public boolean isSupportVisitor = true;
    public boolean isSupportCommunity = true;
    public boolean showMarketGuideMask = true;
    public boolean wechatAuthSupported = true;
    public boolean isSpac = false;
    public boolean isSupportCOI = false;
    public boolean isSupportRapyd = false;
    public boolean isSupportSwitchDomain = false;


    /**
     * The SPAC check reads the switch registered in BbEnv, not this instance. For example,
     * TYPE_SDK_SMART (5) gives false when that registered switch has isSpac set, even if this
     * object's own isSpac is false, and TYPE_APP_TRADE (3) always gives false.
     */
    public boolean hasSmart() {
        return (type == TYPE_APP_SMART || type == TYPE_SDK_SMART || type == TYPE_APP_SMART_TRADE || type == TYPE_BBAE || type == TYPE_SDK_SMART_TRADE) && !isSpac(BbEnv.getBbSwitch());
    }

    /**
     * Depends on type alone; the SPAC flag has no effect here.
     */
    public boolean hasTrade() {
        return type == TYPE_APP_TRADE || type == TYPE_SDK_TRADE || type == TYPE_APP_SMART_TRADE || type == TYPE_BBAE || type == TYPE_SDK_SMART_TRADE;
    }

    public boolean hasTradeAndSmart() {
        return hasTrade() && hasSmart();
    }

    public boolean isApp() {
        return isTobApp() || type == TYPE_BBAE;
    }

    public boolean isTobApp() {
        return type == TYPE_APP_SMART || type == TYPE_APP_TRADE || type == TYPE_APP_SMART_TRADE;
    }

    public boolean isSdk() {
        return type == TYPE_SDK_SMART || type == TYPE_SDK_TRADE || type == TYPE_SDK_SMART_TRADE;
    }

    public boolean isTobOrSdk() {
        return isTobApp() || isSdk();
    }

    /**
     * These static readers accept null: a null switch reads as false, even for flags whose field
     * default is true.
     */
    public static boolean isSpac(BbSwitch bbSwitch) {
        return bbSwitch != null && bbSwitch.isSpac;
    }

    public static boolean isShowMarketGuideMask(BbSwitch bbSwitch) {
        return bbSwitch != null && bbSwitch.showMarketGuideMask;
    }

    public static boolean isWechatAuthSupported(BbSwitch bbSwitch) {
        return bbSwitch != null && bbSwitch.wechatAuthSupported;
    }

    public BbSwitch setSpac(boolean spac) {
        isSpac = spac;
        return this;
    }

    public BbSwitch setShowMarketGuideMask(boolean show) {
        showMarketGuideMask = show;
        return this;
    }

    public BbSwitch setWechatAuthSupported(boolean supported) {
        wechatAuthSupported = supported;
        return this;
    }

    /**
     * Marks consumer mode and turns on COI and Rapyd support; it never turns anything off.
     */
    public BbSwitch setupToC() {
        toC = true;
        isSupportCOI = true;
        isSupportRapyd = true;
        return this;
    }
}
