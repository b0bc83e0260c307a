/*
 * Maps scheme strings to Activity classes and opens the matching Activity when a scheme is
 * dispatched. The constructor first builds a pattern anchored on the main scheme, then registers
 * each route. registerScheme stores every route once per prefix returned by BbEnv.getSchemes(),
 * swapping the leading main scheme for that prefix. interceptScheme looks up the incoming string
 * in the same map, builds an explicit Intent carrying the bundle, flags and key values, and starts
 * it. Each public method first asks PatchProxy.proxy; when the result reports isSupported, that
 * result replaces the method's own body.
 */
package com.evtedex.anno.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telbenex.smart.activity.SmartAccountActivity;
import com.telbenex.smart.activity.style.ConflictPersonalInfoActivity;
import com.telbenex.smart.activity.style.ConflictPersonalInfoChangeStyleActivity;
import com.telbenex.smart.activity.style.ConflictRiskStyleActivity;
import com.telbenex.smart.activity.style.InvestmentStyleOpenActivity;
import com.telbenex.smart.activity.style.InvestmentStylePreviewActivity;
import com.telbenex.smart.activity.style.InvestmentStyleSaveActivity;
import com.telbenex.useraccount.account.activity.CallActivity;
import com.telbenex.useraccount.account.activity.MarginIntroduceActivity;
import com.telbenex.useraccount.account.activity.MyPositionsActivity;
import com.telbenex.useraccount.account.activity.MyTradeRecordActivity;
import com.telbenex.useraccount.account.activity.PositionDetailOptionActivity;
import com.telbenex.useraccount.account.activity.PositionDetailOptionMultilegActivity;
import com.telbenex.useraccount.account.activity.PositionDetailStockActivity;
import com.telbenex.useraccount.account.activity.option.OptionIntroductionActivity;
import com.telbenex.useraccount.account.activity.option.OptionOpenAgreementActivity;
import com.telbenex.useraccount.activity.UpdateUserAgreementActivity;
import com.telbenex.useraccount.activity.set.AccountSetActivity;
import com.telbenex.useraccount.activity.set.OptionLevelActivity;
import com.telbenex.useraccount.activity.set.ThirdAuthManagerActivity;
import com.telbenex.userset.activity.login.ChangeEmailActivity;
import com.telbenex.userset.activity.login.ChangeMobileActivity;
import com.telbenex.userset.activity.login.LoginActivity;
import com.telbenex.userset.activity.login.NewPwdInputActivity;
import com.telbenex.userset.activity.login.OldPWDActivity;
import com.telbenex.userset.activity.login.RegisterActivity;
import com.telbenex.userset.activity.login.VerifyPwdEmallActivity;
import com.telbenex.ustrade.activity.TradeCashBuyActivity;
import com.telbenex.ustrade.activity.TradeCashSellActivity;
import com.telbenex.ustrade.activity.TradeMarginBuyActivity;
import com.telbenex.ustrade.activity.TradeMarginCoverActivity;
import com.telbenex.ustrade.activity.TradeMarginSellActivity;
import com.telbenex.ustrade.activity.TradeMarginShortActivity;
import com.telbenex.ustrade.activity.option.OptionActivity;
import com.telbenex.ustrade.activity.option.OptionBuyConfirmActivity;
import com.telbenex.ustrade.activity.option.OptionDetailActivity;
import com.telbenex.ustrade.activity.option.TradeCashOptionBuyActivity;
import com.telbenex.ustrade.activity.option.TradeCashOptionSellActivity;
import com.telbenex.ustrade.activity.option.TradeCombinedOptionBuyActivity;
import com.telbenex.ustrade.activity.option.TradeCombinedOptionSellActivity;
import com.telbenex.ustrade.activity.option.TradeMarginOptionBuyActivity;
import com.telbenex.ustrade.activity.option.TradeMarginOptionSellActivity;
import com.evtedex.anno.activity.AppStartActivity;
import com.evtedex.anno.activity.GuideActivity;
import com.evtedex.anno.activity.MainActivity;
import com.evtedex.anno.activity.WelfareActivity;
import com.evtedex.anno.activity.account.help.HelpCenterActivity;
import com.evtedex.anno.activity.pdf.PdfActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.DxFeedIntroductionActivity;
import com.evtedex.commonlib.activitys.MultiOrderCopyPreviewActivity;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.share.activity.ShareReportActivity;
import com.evtedex.commonlib.share.activity.ShareShotActivity;
import com.evtedex.commonlib.share.activity.ShareStockActivity;
import com.evtedex.lib.hybrid.activity.HyContentActivity;
import com.evtedex.lib.push.activity.AppActionActivity;
import com.evtedex.market.activity.EtfDetailActivity;
import com.evtedex.market.activity.StockGfvActivity;
import com.evtedex.market.activity.market.ClientDetailsActivity;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.activity.market.OptionDetailsActivity;
import com.evtedex.market.activity.option.OptionListActivity;
import com.evtedex.open.activity.AddressUpdateActivity;
import com.evtedex.open.activity.IdentityUpdateActivity;
import com.evtedex.open.activity.NonProfessionalAgreementActivity;
import com.evtedex.open.activity.OpenAgreementActivity;
import com.evtedex.open.activity.OpenRequestActivity;
import com.evtedex.open.activity.OpenSelectServiceActivity;
import com.evtedex.open.activity.UpdateAgreementActivity;
import com.evtedex.open.activity.address.InsideAddressSearchActivity;
import com.evtedex.open.activity.alert.MessageAlertActivity;
import com.evtedex.open.activity.confirm.AccountPersonalInfoPreviewActivity;
import com.evtedex.open.activity.risk.InvestRiskResurveyActivity;
import com.evtedex.open.activity.sign.SignatureActivity;
import com.evtedex.open.activity.upload.ChangeDriveCardActivity;
import com.evtedex.open.activity.upload.ChangeIdardActivity;
import com.evtedex.open.activity.upload.ChangePassportActivity;
import com.evtedex.transfer.activity.AccountTransferHistoryActivity;
import com.evtedex.transfer.activity.StatementDocumentActivity;
import com.evtedex.transfer.activity.TransferGuideActivity;
import com.evtedex.transfer.activity.amount.TransferAchAmountActivity;
import com.evtedex.transfer.activity.begin.AchRequestInfoActivity;
import com.evtedex.transfer.activity.begin.TransferActivity;
import com.evtedex.transfer.activity.bind.BindAchPreviewActivity;
import com.evtedex.transfer.activity.wire.WithdrawSelectCountryActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses can add or override routes by calling registerScheme after this constructor runs;
 * because HashMap.put replaces an existing key, the last registration for a given key decides
 * which Activity opens.
 */
public class BaseSchemeInterceptImp implements SchemeDispatcher.SchemeIntercept {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; whenever the returned
     * result reports isSupported, the method returns that result, or nothing, instead of running
     * its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keys are full scheme strings after prefix rewriting and values are the Activity classes to
     * launch; 100 is only the starting capacity, and the map grows as each registration adds one
     * key per configured prefix.
     */
    protected Map<String, Class> mMap = new HashMap<>(100);
    /**
     * Anchored with ^ so that only a leading occurrence of the main scheme is rewritten; the main
     * scheme text is concatenated unquoted, so any regex metacharacters in it keep their regex
     * meaning.
     */
    protected String replaceSchemeRegex;

    public BaseSchemeInterceptImp() {
        // Must be assigned before any registerScheme call below, because registerScheme compiles
        // this value as its pattern and replaceFirst throws on a null pattern.
        replaceSchemeRegex = "^" + BbEnv.getMainScheme();

        // APP_MAIN here and OPEN_BIRTH_COUNTRY_ERROR further down both open MainActivity.
        registerScheme(SchemeDispatcher.APP_MAIN, MainActivity.class);
        registerScheme(SchemeDispatcher.ACTIVITY_TROJAN, TrojanActivity.class);
        registerScheme(SchemeDispatcher.APP_CHANGEADDRESS, AddressUpdateActivity.class);
        registerScheme(SchemeDispatcher.APP_UPDATECARD, IdentityUpdateActivity.class);
        registerScheme(SchemeDispatcher.APP_HELP_CENTER, HelpCenterActivity.class);
        registerScheme(SchemeDispatcher.MARTKET_STOCKDETAIL, DetailsAttentionActivity.class);
        registerScheme(SchemeDispatcher.MARKET_DX_FEED_INTRODUCTION, DxFeedIntroductionActivity.class);
        registerScheme(SchemeDispatcher.MARKET_OPTION_DETAIL, OptionDetailsActivity.class);
        registerScheme(SchemeDispatcher.MARTKET_ETFDETAIL, EtfDetailActivity.class);
        registerScheme(SchemeDispatcher.APP_SHARE_PIC, ShareShotActivity.class);
        registerScheme(SchemeDispatcher.APP_SHARE_STOCK_PIC, ShareStockActivity.class);
        registerScheme(SchemeDispatcher.APP_SHARE_REPORT_PIC, ShareReportActivity.class);
        registerScheme(SchemeDispatcher.APP_GUIDE, GuideActivity.class);
        registerScheme(SchemeDispatcher.START_LAUNCHER, AppStartActivity.class);
        registerScheme(SchemeDispatcher.START_ACTION, AppActionActivity.class);
        // USER_MAIN and USER_SETTING further down both resolve to AccountSetActivity.
        registerScheme(SchemeDispatcher.USER_MAIN, AccountSetActivity.class);

        registerScheme(SchemeDispatcher.USER_VERIFY_MOBILE_EMALL, VerifyPwdEmallActivity.class);
        registerScheme(SchemeDispatcher.USER_CHANGE_PWD, OldPWDActivity.class);
        registerScheme(SchemeDispatcher.USER_CHANGE_RESET_PWD, NewPwdInputActivity.class);
        registerScheme(SchemeDispatcher.USER_CHANGEMOBILE, ChangeMobileActivity.class);
        registerScheme(SchemeDispatcher.USER_CHANGEEMAIL, ChangeEmailActivity.class);
        registerScheme(SchemeDispatcher.USER_LOGIN, LoginActivity.class);
        registerScheme(SchemeDispatcher.USER_REGISTER, RegisterActivity.class);
        registerScheme(SchemeDispatcher.USER_CHANGE_OPTION_LEVEL, OptionLevelActivity.class);
        registerScheme(SchemeDispatcher.USER_SETTING, AccountSetActivity.class);
        registerScheme(SchemeDispatcher.SMART_ACCOUNT, SmartAccountActivity.class);
        registerScheme(SchemeDispatcher.SMART_INVESTMENT_STYLE_OPEN_PREVIEW, InvestmentStyleOpenActivity.class);
        registerScheme(SchemeDispatcher.SMART_INVESTMENT_STYLE_CHANGE_SAVE, InvestmentStyleSaveActivity.class);
        registerScheme(SchemeDispatcher.SMART_INVESTMENT_STYLE_CHANGE_PREVIEW, InvestmentStylePreviewActivity.class);
        registerScheme(SchemeDispatcher.SMART_INVESTMENT_STYLE_CONFLICT, ConflictRiskStyleActivity.class);
        registerScheme(SchemeDispatcher.SMART_PERSONAL_INFO_CONFLICT, ConflictPersonalInfoActivity.class);
        registerScheme(SchemeDispatcher.SMART_PERSONAL_INFO_CHANGE_STYLE, ConflictPersonalInfoChangeStyleActivity.class);

        registerScheme(SchemeDispatcher.OPEN_BIRTH_COUNTRY_ERROR, MainActivity.class);
        registerScheme(SchemeDispatcher.OPEN_RISK_PREVIEW, InvestRiskResurveyActivity.class);
        registerScheme(SchemeDispatcher.OPEN_ALERT, MessageAlertActivity.class);
        registerScheme(SchemeDispatcher.OPEN_SIGNATURE, SignatureActivity.class);
        registerScheme(SchemeDispatcher.OPEN_AGREEMENT, OpenAgreementActivity.class);
        registerScheme(SchemeDispatcher.OPEN_AGREEMENT_UPDATE, UpdateAgreementActivity.class);
        registerScheme(SchemeDispatcher.OPEN_CHANGEIDCARD, ChangeIdardActivity.class);
        registerScheme(SchemeDispatcher.OPEN_CHANGPASSWORD, ChangePassportActivity.class);
        registerScheme(SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW, AccountPersonalInfoPreviewActivity.class);
        registerScheme(SchemeDispatcher.OPEN_CHANGEDRIVECARD, ChangeDriveCardActivity.class);
        registerScheme(SchemeDispatcher.OPEN_CHANGEADDRESS, InsideAddressSearchActivity.class);
        registerScheme(SchemeDispatcher.OPEN_BEGIN, OpenSelectServiceActivity.class);
        registerScheme(SchemeDispatcher.OPEN_REQUEST, OpenRequestActivity.class);
        registerScheme(SchemeDispatcher.NON_PROFESSIONAL_AGREEMENT, NonProfessionalAgreementActivity.class);
        registerScheme(SchemeDispatcher.TRANSFER_GUIDE, TransferGuideActivity.class);
        registerScheme(SchemeDispatcher.TRANSFER_HISTORY, AccountTransferHistoryActivity.class);
        registerScheme(SchemeDispatcher.TRANSFER_DOCUMENT, StatementDocumentActivity.class);
        registerScheme(SchemeDispatcher.TRANSFER_SELECTCARD, WithdrawSelectCountryActivity.class);
        registerScheme(SchemeDispatcher.TRANSFER_SELECT_TYPE, TransferActivity.class);
        registerScheme(SchemeDispatcher.TRANSFER_ACH_TRANSFER, TransferAchAmountActivity.class);
        registerScheme(SchemeDispatcher.TRANSFER_ACH_REQUEST, AchRequestInfoActivity.class);
        registerScheme(SchemeDispatcher.TRANSFER_ACH_PREVIEW, BindAchPreviewActivity.class);
        registerScheme(SchemeDispatcher.ACCOUNT_POSITION, MyPositionsActivity.class);
        registerScheme(SchemeDispatcher.ACCOUNT_WELFARE, WelfareActivity.class);
        registerScheme(SchemeDispatcher.ACCOUNT_CALL_INFO, CallActivity.class);
        registerScheme(SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, MarginIntroduceActivity.class);
        registerScheme(SchemeDispatcher.ACCOUNT_OPTION_INTRODUCE, OptionIntroductionActivity.class);
        registerScheme(SchemeDispatcher.ACCOUNT_OPTION_DETAIL_POSITION, PositionDetailOptionActivity.class);
        registerScheme(SchemeDispatcher.ACCOUNT_SYMBOL_DETAIL_POSITION, PositionDetailStockActivity.class);
        registerScheme(SchemeDispatcher.ACCOUNT_SYMBOL_MULTILEG_DETAIL_POSITION, PositionDetailOptionMultilegActivity.class);
        registerScheme(SchemeDispatcher.ACCOUNT_OPTION_OPEN_AGREEMENT, OptionOpenAgreementActivity.class);
        registerScheme(SchemeDispatcher.TRADE_RECORD, MyTradeRecordActivity.class);
        registerScheme(SchemeDispatcher.TRADE_GFV, StockGfvActivity.class);
        registerScheme(SchemeDispatcher.TRADE_MARGIN_BUY, TradeMarginBuyActivity.class);
        registerScheme(SchemeDispatcher.TRADE_MARGIN_SELL, TradeMarginSellActivity.class);
        registerScheme(SchemeDispatcher.TRADE_CASH_BUY, TradeCashBuyActivity.class);
        registerScheme(SchemeDispatcher.TRADE_CASH_SELL, TradeCashSellActivity.class);
        registerScheme(SchemeDispatcher.TRADE_MARGIN_SHORT, TradeMarginShortActivity.class);
        registerScheme(SchemeDispatcher.TRADE_MARGIN_COVER, TradeMarginCoverActivity.class);
        registerScheme(SchemeDispatcher.TRADE_OPTION, OptionListActivity.class);
        registerScheme(SchemeDispatcher.TRADE_SPREAD_RATIO, MultiOrderCopyPreviewActivity.class);
        registerScheme(SchemeDispatcher.TRADE_OPTION_MAIN, OptionActivity.class);
        registerScheme(SchemeDispatcher.TRADE_OPTION_PACKAGEDETAIL, OptionDetailActivity.class);
        registerScheme(SchemeDispatcher.TRADE_OPTION_MARGIN_BUY, TradeMarginOptionBuyActivity.class);
        registerScheme(SchemeDispatcher.TRADE_OPTION_COMBIATION_BUY, TradeCombinedOptionBuyActivity.class);
        registerScheme(SchemeDispatcher.TRADE_OPTION_COMBIATION_SELL, TradeCombinedOptionSellActivity.class);
        registerScheme(SchemeDispatcher.TRADE_OPTION_MARGIN_SELL, TradeMarginOptionSellActivity.class);
        registerScheme(SchemeDispatcher.TRADE_OPTION_CASH_BUY, TradeCashOptionBuyActivity.class);
        registerScheme(SchemeDispatcher.TRADE_OPTION_CASH_SELL, TradeCashOptionSellActivity.class);
        registerScheme(SchemeDispatcher.TRADE_OPTION_PRE_BUY, OptionBuyConfirmActivity.class);
        registerScheme(SchemeDispatcher.LOCK_PATTERN, LockPatternActivity.class);
        registerScheme(SchemeDispatcher.HYBRID_BASE, HyContentActivity.class);
        registerScheme(SchemeDispatcher.ACCOUNT_CLIENTDETAIL, ClientDetailsActivity.class);
        registerScheme(SchemeDispatcher.APP_PDF_VIEW, PdfActivity.class);
        registerScheme(SchemeDispatcher.ACCOUNT_PROTOCOL, UpdateUserAgreementActivity.class);
        registerScheme(SchemeDispatcher.THIRD_MANAGER, ThirdAuthManagerActivity.class);
    }

    /**
     * Stores clz under one key per entry of BbEnv.getSchemes(). For instance, if the main scheme
     * were x and getSchemes gave x and y, the scheme x/login would be stored as both x/login and
     * y/login. A scheme that does not start with the main scheme is left unchanged, so it is put
     * repeatedly under the same single key.
     */
    public void registerScheme(String scheme, Class clz) {
        if (!PatchProxy.proxy(new Object[]{scheme, clz}, this, changeQuickRedirect, false, 4472, new Class[]{String.class, Class.class}, Void.TYPE).isSupported) {
            for (String mainScheme : BbEnv.getSchemes()) {
                // replaceFirst reads mainScheme as a replacement string, so a $ or backslash in it
                // is read as a group reference or an escape rather than as literal text.
                mMap.put(scheme.replaceFirst(replaceSchemeRegex, mainScheme), clz);
            }
        }
    }

    @Override
    public Map<String, Class> getInterceptMap() {
        return mMap;
    }

    @Override
    public boolean interceptScheme(Context ctx, String scheme, Bundle bundle, int flags, int requestCode, Map<String, Object> keyValues) {
        // The int arguments are boxed so the proxy can take them in its Object array, while the
        // Class array records their real primitive types.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ctx, scheme, bundle, new Integer(flags), new Integer(requestCode), keyValues}, this, changeQuickRedirect, false, 4473, new Class[]{Context.class, String.class, Bundle.class, Integer.TYPE, Integer.TYPE, Map.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        } else if (mMap == null || !mMap.containsKey(scheme)) {
            return false;
        } else {
            Class clazz = mMap.get(scheme);
            // The Intent is explicit, built from a context and a class, so the target needs no
            // intent filter, but it must be declared in the manifest or starting it throws
            // ActivityNotFoundException.
            Intent intent = new Intent(ctx, clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Zero keeps the Intent's default flags. A nonzero value replaces them all through
            // setFlags, which is why this step runs before NEW_TASK is added further down.
            if (flags != 0) {
                intent.setFlags(flags);
            }
            // Key values are written after the bundle has been copied in, through
            // SchemeDispatcher.putIntentMapValues.
            if (keyValues != null) {
                SchemeDispatcher.putIntentMapValues(intent, keyValues);
            }

            // Only an Activity context can receive a result for requestCode; under Android's
            // rules, a negative requestCode starts the Activity without expecting a result.
            if (ctx instanceof Activity) {
                ((Activity) ctx).startActivityForResult(intent, requestCode);
            } else {
                // Android requires FLAG_ACTIVITY_NEW_TASK when an Activity is started from a
                // context that is not an Activity, such as an Application or a Service. addFlags
                // keeps any flags set above, and requestCode is unused on this path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }

            // True means the scheme was handled here; the outcome of the launched screen is not
            // known at this point.
            return true;
        }
    }
}
