/*
 * Routes scheme strings to Android activities. The constructor fills a lookup table from scheme
 * constants to activity classes, and interceptScheme turns a matching scheme into an explicit
 * Intent and starts it. Each constant is stored under one key per prefix returned by
 * BbEnv.getSchemes(), by swapping its leading main-scheme part for that prefix, so a link written
 * with any configured prefix resolves to the same activity. The table is built once in the
 * constructor and handed out unchanged by getInterceptMap, so registrations and lookups share one
 * HashMap. Being abstract, the class is only used through a subclass.
 */
package com.evtedex.anno.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.telbenex.smart.activity.HySmartAccountActivity;
import com.telbenex.smart.activity.PortfolioIncomeActivity;
import com.telbenex.smart.activity.style.ConflictPersonalInfoActivity;
import com.telbenex.smart.activity.style.ConflictPersonalInfoChangeStyleActivity;
import com.telbenex.smart.activity.style.ConflictRiskStyleActivity;
import com.telbenex.smart.activity.style.InvestmentStylePreviewActivity;
import com.telbenex.smart.activity.style.InvestmentStyleSaveActivity;
import com.telbenex.useraccount.account.activity.CallActivity;
import com.telbenex.useraccount.account.activity.ConfirmAuthActivity;
import com.telbenex.useraccount.account.activity.MarginIntroduceActivity;
import com.telbenex.useraccount.account.activity.MyPositionsActivity;
import com.telbenex.useraccount.account.activity.MyTradeRecordActivity;
import com.telbenex.useraccount.account.activity.PositionDetailOptionActivity;
import com.telbenex.useraccount.account.activity.PositionDetailOptionMultilegActivity;
import com.telbenex.useraccount.account.activity.PositionDetailStockActivity;
import com.telbenex.useraccount.account.activity.WelfareActivity;
import com.telbenex.useraccount.account.activity.option.OptionOpenAgreementActivity;
import com.telbenex.useraccount.account.activity.option.OptionTestActivity;
import com.telbenex.useraccount.account.help.HelpCenterActivity;
import com.telbenex.useraccount.activity.UpdateUserAgreementActivity;
import com.telbenex.useraccount.activity.message.MessageDetailActivity;
import com.telbenex.useraccount.activity.set.AccountSetActivity;
import com.telbenex.useraccount.activity.set.ThirdAuthManagerActivity;
import com.telbenex.useraccount.activity.set.W8benPdfActivity;
import com.telbenex.useraccount.activity.set.W8benUpdateNoticeActivity;
import com.telbenex.userset.activity.RegisterSucessCNActivity;
import com.telbenex.userset.activity.login.ChangeEmailActivity;
import com.telbenex.userset.activity.login.ChangeMobileActivity;
import com.telbenex.userset.activity.login.LoginActivity;
import com.telbenex.userset.activity.login.NewPwdInputActivity;
import com.telbenex.userset.activity.login.OldPWDActivity;
import com.telbenex.userset.activity.login.RegisterActivity;
import com.telbenex.userset.activity.login.VerifyPwdEmallActivity;
import com.telbenex.ustrade.activity.option.OptionActivity;
import com.telbenex.ustrade.activity.option.OptionBuyConfirmActivity;
import com.telbenex.ustrade.activity.option.OptionDetailActivity;
import com.telbenex.ustrade.activity.order.TradeMultiOptionActivity;
import com.telbenex.ustrade.activity.order.TradeOptionActivity;
import com.telbenex.ustrade.activity.order.TradeStockActivity;
import com.evtedex.anno.activity.MainActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.DxFeedIntroductionActivity;
import com.evtedex.commonlib.activitys.MultiOrderCopyPreviewActivity;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.pdf.PdfActivity;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.share.activity.ShareContainerActivity;
import com.evtedex.commonlib.share.activity.ShareReportActivity;
import com.evtedex.commonlib.share.activity.ShareShotActivity;
import com.evtedex.commonlib.share.activity.ShareStockActivity;
import com.evtedex.hybridflutter.HyFlutterActivity;
import com.evtedex.hybridflutter.HyFlutterDisableSideSlipActivity;
import com.evtedex.lib.hybrid.activity.HyContentActivity;
import com.evtedex.lib.push.activity.AppActionActivity;
import com.evtedex.login.activity.AppStartActivity;
import com.evtedex.login.activity.GuideActivity;
import com.evtedex.market.activity.EtfDetailActivity;
import com.evtedex.market.activity.SearchStockActivity;
import com.evtedex.market.activity.market.ClientDetailsActivity;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.activity.market.OptionDetailsActivity;
import com.evtedex.market.activity.option.OptionListActivity;
import com.evtedex.open.activity.AddressUpdateActivity;
import com.evtedex.open.activity.IdentityUpdateActivity;
import com.evtedex.open.activity.NonProfessionalAgreementActivity;
import com.evtedex.open.activity.OpenAgreementActivity;
import com.evtedex.open.activity.OpenRequestActivity;
import com.evtedex.open.activity.confirm.AccountPersonalInfoPreviewActivity;
import com.evtedex.open.activity.risk.InvestRiskResurveyActivity;
import com.evtedex.open.activity.sign.SignatureActivity;
import com.evtedex.open.activity.sign.WithdrawalSignatureActivity;
import com.evtedex.open.activity.upload.CustomCameraActivity;
import com.evtedex.transfer.activity.amount.NewTransferAchAmountActivity;
import com.evtedex.transfer.activity.amount.TransferRtpDepositActivity;
import com.evtedex.transfer.activity.begin.AchRequestInfoActivity;
import com.evtedex.transfer.activity.begin.TransferActivity;
import com.evtedex.transfer.activity.bind.ManuallyBindAchActivity;
import com.evtedex.transfer.activity.wire.WithdrawSelectCountryActivity;

import group.pals.android.lib.ui.lockpattern.LockPatternActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the dispatcher's intercept contract. A scheme found in the table is launched and
 * reported with true. An unknown scheme is reported with false and nothing is started.
 */
abstract class SchemeActivityRouter implements SchemeDispatcher.SchemeIntercept {

    /**
     * Keys are fully prefixed scheme strings and values are the activity classes to launch. A
     * lookup uses the whole string as given, with no pattern or partial matching.
     */
    protected Map<String, Class> mMap;

    /**
     * Anchored pattern that matches the main scheme only at the start of a string. It is a field
     * initializer, so it is already set when the constructor body makes its registerScheme calls.
     * The main scheme text is read as a regular expression, not as a literal.
     */
    protected String replaceSchemeRegex = "^" + BbEnv.getMainScheme();


    /**
     * Registers every known route. After construction the table holds one entry per distinct
     * result of expanding a constant with a prefix.
     */
    public SchemeActivityRouter() {

        // HashMap rounds 100 up to a 128-bucket table, which rehashes after 96 entries. The 78
        // registrations below stay under that with one prefix, but two prefixes can yield up to
        // 156 keys, so the table grows, which only costs time.
        mMap = new HashMap<>(100);

        // scheme to activity map
        registerScheme(SchemeDispatcher.APP_MAIN, MainActivity.class);
        // Order only matters when two constants expand to the same key. In that case HashMap.put
        // keeps the class registered later.
        registerScheme(SchemeDispatcher.ACTIVITY_TROJAN, TrojanActivity.class);
        // change address
        registerScheme(SchemeDispatcher.APP_CHANGEADDRESS, AddressUpdateActivity.class);
        // update card info
        registerScheme(SchemeDispatcher.APP_UPDATECARD, IdentityUpdateActivity.class);
        // help center
        registerScheme(SchemeDispatcher.APP_HELP_CENTER, HelpCenterActivity.class);
        // show stock market detail
        registerScheme(SchemeDispatcher.MARTKET_STOCKDETAIL, DetailsAttentionActivity.class);
        // dxfeed introduction
        registerScheme(SchemeDispatcher.MARKET_DX_FEED_INTRODUCTION, DxFeedIntroductionActivity.class);
        // option chain detail
        registerScheme(SchemeDispatcher.MARKET_OPTION_DETAIL, OptionDetailsActivity.class);
        // Etf detail
        registerScheme(SchemeDispatcher.MARTKET_ETFDETAIL, EtfDetailActivity.class);
        // Each share route gets its own key, so the caller picks the screen by scheme. Whatever
        // that screen needs can only arrive through the bundle, intent map or URI passed to
        // interceptScheme.
        registerScheme(SchemeDispatcher.APP_SHARE_PIC, ShareShotActivity.class);
        registerScheme(SchemeDispatcher.APP_SHARE_STOCK_PIC, ShareStockActivity.class);
        registerScheme(SchemeDispatcher.APP_SHARE_REPORT_PIC, ShareReportActivity.class);
        registerScheme(SchemeDispatcher.APP_SHARE_CONTENT, ShareContainerActivity.class);
        // guide
        registerScheme(SchemeDispatcher.APP_GUIDE, GuideActivity.class);
        // Start-up and action screens go through the same lookup and Intent building as every
        // other route.
        registerScheme(SchemeDispatcher.START_LAUNCHER, AppStartActivity.class);
        registerScheme(SchemeDispatcher.START_ACTION, AppActionActivity.class);
        // usercenter main
        registerScheme(SchemeDispatcher.USER_MAIN, AccountSetActivity.class);
        // verify mobile or email
        registerScheme(SchemeDispatcher.USER_VERIFY_MOBILE_EMALL, VerifyPwdEmallActivity.class);
        // change pwd
        registerScheme(SchemeDispatcher.USER_CHANGE_PWD, OldPWDActivity.class);
        // reset pwd
        registerScheme(SchemeDispatcher.USER_CHANGE_RESET_PWD, NewPwdInputActivity.class);
        // Distinct keys may share a class, as AccountSetActivity does for USER_MAIN and
        // USER_SETTING. One key, however, holds only one class.
        registerScheme(SchemeDispatcher.USER_CHANGEMOBILE, ChangeMobileActivity.class);
        registerScheme(SchemeDispatcher.USER_CHANGEEMAIL, ChangeEmailActivity.class);
        registerScheme(SchemeDispatcher.USER_LOGIN, LoginActivity.class);
        registerScheme(SchemeDispatcher.USER_REGISTER, RegisterActivity.class);
        // option test
        registerScheme(SchemeDispatcher.OPTION_OPEN_TEST, OptionTestActivity.class);
        // account set activity
        registerScheme(SchemeDispatcher.USER_SETTING, AccountSetActivity.class);
        // smart account activity
        registerScheme(SchemeDispatcher.SMART_ACCOUNT, HySmartAccountActivity.class);
        // smart change investment style save activity
        registerScheme(SchemeDispatcher.SMART_INVESTMENT_STYLE_CHANGE_SAVE, InvestmentStyleSaveActivity.class);
        // smart change investment style preview activity
        registerScheme(SchemeDispatcher.SMART_INVESTMENT_STYLE_CHANGE_PREVIEW, InvestmentStylePreviewActivity.class);
        // smart conflict risk style
        registerScheme(SchemeDispatcher.SMART_INVESTMENT_STYLE_CONFLICT, ConflictRiskStyleActivity.class);
        // smart conflict personal info
        registerScheme(SchemeDispatcher.SMART_PERSONAL_INFO_CONFLICT, ConflictPersonalInfoActivity.class);
        // smart conflict personal info change style
        registerScheme(SchemeDispatcher.SMART_PERSONAL_INFO_CHANGE_STYLE, ConflictPersonalInfoChangeStyleActivity.class);

        // account risk preview
        registerScheme(SchemeDispatcher.OPEN_RISK_PREVIEW, InvestRiskResurveyActivity.class);
        // open account signature
        registerScheme(SchemeDispatcher.OPEN_SIGNATURE, SignatureActivity.class);
        // withdraw signature
        registerScheme(SchemeDispatcher.WITHDRAWAL_SIGNATURE, WithdrawalSignatureActivity.class);
        // user agreement
        registerScheme(SchemeDispatcher.OPEN_AGREEMENT, OpenAgreementActivity.class);

        registerScheme(SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW, AccountPersonalInfoPreviewActivity.class);
        // request
        registerScheme(SchemeDispatcher.OPEN_REQUEST, OpenRequestActivity.class);
        // non professional agreement
        registerScheme(SchemeDispatcher.NON_PROFESSIONAL_AGREEMENT, NonProfessionalAgreementActivity.class);
        // select country
        registerScheme(SchemeDispatcher.TRANSFER_SELECTCARD, WithdrawSelectCountryActivity.class);
        // select transfer type
        registerScheme(SchemeDispatcher.TRANSFER_SELECT_TYPE, TransferActivity.class);
        // The ACH amount, RTP deposit and ACH request routes are separate keys, each resolving to
        // exactly one class, with no fallback between them.
        registerScheme(SchemeDispatcher.TRANSFER_ACH_TRANSFER, NewTransferAchAmountActivity.class);
        registerScheme(SchemeDispatcher.TRANSFER_RTP_ACH_TRANSFER, TransferRtpDepositActivity.class);
        registerScheme(SchemeDispatcher.TRANSFER_ACH_REQUEST, AchRequestInfoActivity.class);
        // bind ach manually
        registerScheme(SchemeDispatcher.TRANSFER_MANUALLY_BINA_ACH, ManuallyBindAchActivity.class);

        registerScheme(SchemeDispatcher.ACCOUNT_POSITION, MyPositionsActivity.class);

        registerScheme(SchemeDispatcher.ACCOUNT_WELFARE, WelfareActivity.class);
        // account call info
        registerScheme(SchemeDispatcher.ACCOUNT_CALL_INFO, CallActivity.class);
        // margin introduce
        registerScheme(SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, MarginIntroduceActivity.class);
        // These position-detail routes map to different classes, so the caller chooses the screen
        // by constant. interceptScheme never inspects the bundle or URI to pick a class.
        registerScheme(SchemeDispatcher.ACCOUNT_OPTION_DETAIL_POSITION, PositionDetailOptionActivity.class);
        registerScheme(SchemeDispatcher.ACCOUNT_SYMBOL_DETAIL_POSITION, PositionDetailStockActivity.class);
        registerScheme(SchemeDispatcher.ACCOUNT_SYMBOL_MULTILEG_DETAIL_POSITION, PositionDetailOptionMultilegActivity.class);
        registerScheme(SchemeDispatcher.ACCOUNT_OPTION_OPEN_AGREEMENT, OptionOpenAgreementActivity.class);
        registerScheme(SchemeDispatcher.TRADE_RECORD, MyTradeRecordActivity.class);

        registerScheme(SchemeDispatcher.TRADE_OPTION, OptionListActivity.class);
        // 当前单子价差比的界面
        registerScheme(SchemeDispatcher.TRADE_SPREAD_RATIO, MultiOrderCopyPreviewActivity.class);

        registerScheme(SchemeDispatcher.TRADE_OPTION_MAIN, OptionActivity.class);
        registerScheme(SchemeDispatcher.TRADE_OPTION_PACKAGEDETAIL, OptionDetailActivity.class);
        // pre buy
        registerScheme(SchemeDispatcher.TRADE_OPTION_PRE_BUY, OptionBuyConfirmActivity.class);
        // stock trade
        registerScheme(SchemeDispatcher.TRADE_STOCK, TradeStockActivity.class);
        registerScheme(SchemeDispatcher.TRADE_OPTION_PAGE, TradeOptionActivity.class);
        registerScheme(SchemeDispatcher.TRADE_MULTIOPTION_PAGE, TradeMultiOptionActivity.class);
        // 手势加锁
        registerScheme(SchemeDispatcher.LOCK_PATTERN, LockPatternActivity.class);
        // 基础的Hybrid页面
        registerScheme(SchemeDispatcher.HYBRID_BASE, HyContentActivity.class);
        // 基础的Flutter页面
        registerScheme(SchemeDispatcher.HYBRID_FLUTTER_BASE, HyFlutterActivity.class);
        // This Flutter variant is a separate class. Choosing it over HYBRID_FLUTTER_BASE happens
        // solely through the scheme string.
        registerScheme(SchemeDispatcher.HYBRID_FLUTTER_DISABLE_SIDE_SLIP_BASE, HyFlutterDisableSideSlipActivity.class);

        registerScheme(SchemeDispatcher.ACCOUNT_CLIENTDETAIL, ClientDetailsActivity.class);

        registerScheme(SchemeDispatcher.APP_PDF_VIEW, PdfActivity.class);

        registerScheme(SchemeDispatcher.ACCOUNT_PROTOCOL, UpdateUserAgreementActivity.class);
        registerScheme(SchemeDispatcher.THIRD_MANAGER, ThirdAuthManagerActivity.class);
        registerScheme(SchemeDispatcher.USERACCOUNT_MESSAGE_DETAIL, MessageDetailActivity.class);
        registerScheme(SchemeDispatcher.REGISTER_SUCCESS_CN, RegisterSucessCNActivity.class);
        registerScheme(SchemeDispatcher.PORTFOLIO_INCOME, PortfolioIncomeActivity.class);
        registerScheme(SchemeDispatcher.W8_BEN_UPDATE_NOTICE, W8benUpdateNoticeActivity.class);
        registerScheme(SchemeDispatcher.W8_BEN_PDF, W8benPdfActivity.class);
        registerScheme(SchemeDispatcher.CUSTOM_CAMERA, CustomCameraActivity.class);
        registerScheme(SchemeDispatcher.WEB_LOGIN, ConfirmAuthActivity.class);
        // No step after this adjusts the table. A subclass needing more routes can call the public
        // registerScheme itself, which applies the same prefix expansion.
        registerScheme(SchemeDispatcher.APP_SEARCH, SearchStockActivity.class);

    }

    /**
     * Returns the live table rather than a copy. Anything a caller adds or removes changes which
     * schemes interceptScheme accepts.
     */
    @Override
    public Map getInterceptMap() {
        return mMap;
    }


    /**
     * Builds and starts an explicit Intent for a registered scheme. Apart from context and scheme,
     * each argument that is null, or a flag of zero, is simply left out of the Intent.
     */
    @Override
    public boolean interceptScheme(Context context, String scheme, Bundle bundle, int flag, int requestCode, Map intentMap, Uri uri) {

        // With two configured prefixes, a constant registered once matches the scheme written with
        // either prefix. A scheme using any other prefix falls through to false.
        if (mMap != null && mMap.containsKey(scheme)) {
            Class aClass = mMap.get(scheme);
            Intent intent = new Intent(context, aClass);
            // Bundle values go in as extras first. The intentMap values are applied after them.
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // setFlags replaces the whole flag set. FLAG_ACTIVITY_NEW_TASK may still be OR-ed in
            // below when the context is not an Activity.
            if (flag != 0) {
                intent.setFlags(flag);
            }
            // The URI becomes the Intent's data, so the target reads it with
            // getIntent().getData().
            if (uri != null) {
                intent.setData(uri);
            }

            // Applied last among the payload steps, after the bundle extras, flags and data are
            // set.
            if (intentMap != null) {
                SchemeDispatcher.putIntentMapValues(intent, intentMap);
            }
            // non-activity contexts need a new task to start an activity
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // addFlags ORs this onto any flags set above. requestCode is unused on this path
                // because startActivity returns no result. On the Activity path, by the platform's
                // rule, a negative requestCode asks for no result.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            // True means the start call returned. If no activity can handle the Intent, the
            // platform throws from the start call instead of returning false.
            return true;
        }
        // No Intent is created or started on this path.
        return false;
    }


    // registers the scheme once for every configured scheme prefix
    public void registerScheme(String scheme, Class actionClass) {
        // Each prefix from BbEnv.getSchemes() produces one put, so a constant that starts with the
        // main scheme yields as many keys as there are prefixes. An empty prefix list registers
        // nothing.
        for (String schemeName : BbEnv.getSchemes()) {
            // replaceFirst swaps only the leading main-scheme match. For example, with main scheme
            // M and prefixes M and P, a constant "M/x" is stored as "M/x" and "P/x". A constant
            // without that prefix is stored unchanged on every pass, so it ends up as one key.
            // Each prefix is read as replacement text, where '$' and '\' have special meaning.
            mMap.put(scheme.replaceFirst(replaceSchemeRegex, schemeName), actionClass);
        }
    }
}
