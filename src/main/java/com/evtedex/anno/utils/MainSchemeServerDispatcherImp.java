/*
 * Routes in-app deep links to screens. A link string is parsed into a URI, and a handler
 * registered for its host gets the first chance to consume it. Otherwise a long host-by-host chain
 * opens an activity, a fragment host, a hybrid web page, a Flutter route or one of the main tabs.
 * Most branches gate on the same two checks: a login check that itself redirects to the guide or
 * login screen when it fails, and an account-opened check whose failure shows an open-account
 * prompt. The Activity of the latest dispatch is kept in a field that login redirects, main-page
 * jumps, the cached open-account dialog and the asynchronous option check all read, so
 * sendServerScheme must store it before any of those run.
 */
package com.evtedex.anno.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.telbenex.smart.activity.HySmartAccountActivity;
import com.telbenex.useraccount.account.activity.CallListActivity;
import com.telbenex.useraccount.account.activity.ExchangeCouponsActivity;
import com.telbenex.useraccount.account.activity.WelfareActivity;
import com.telbenex.useraccount.account.fragment.report.v2.AssetReportFragment;
import com.telbenex.useraccount.activity.message.MessageDetailActivity;
import com.telbenex.useraccount.fragment.MyAssetsFragment;
import com.telbenex.userset.activity.login.RegisterActivity;
import com.telbenex.ustrade.activity.option.OptionBuyActivity;
import com.evtedex.anno.R;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.MultiOrderCopyPreviewActivity;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.constant.HyConstant;
import com.evtedex.commonlib.interfaces.SchemeServerDispatcherInterface;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.AppActivityLifecycleListener;
import com.evtedex.commonlib.manager.CustomerServiceManager;
import com.evtedex.commonlib.manager.UserRequestUtil;
import com.evtedex.commonlib.model.BbSwitch;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.FlutterRouteUtil;
import com.evtedex.commonlib.utils.HyDataUtil;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.UserInfoUtil;
import com.evtedex.commonlib.utils.option.OpenOptionUtil;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.lib.hybrid.activity.HyContentActivity;
import com.evtedex.login.activity.AppStartActivity;
import com.evtedex.market.activity.market.ClientDetailsActivity;
import com.evtedex.market.activity.market.DetailsAttentionActivity;
import com.evtedex.market.activity.market.OptionDetailsActivity;
import com.evtedex.market.activity.news.InformationDetailActivity;
import com.evtedex.market.activity.news.InformationDynamicActivity;
import com.evtedex.market.activity.option.OptionListActivity;
import com.evtedex.market.fragment.news.HyInformationNewsDetailActivity;
import com.evtedex.transfer.fragment.AccountTransferFragment;
import com.evtedex.transfer.fragment.StatementDocumentFragment;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds per-dispatch state (the current Activity and a cached dialog) across calls, so one
 * instance serves links one after another and later calls overwrite what earlier ones stored.
 */
public class MainSchemeServerDispatcherImp implements SchemeServerDispatcherInterface {
    /**
     * Query parameter name shared by every branch that needs a ticker: stock, optionList,
     * multiOptionCopy, option and stockPositionDetail.
     */
    protected static final String SYMBOL_KEY = "symbol";
    /**
     * Maps a link host to the creator of its custom handler. It is filled only by
     * registerSchemeHandler and read by host in sendServerScheme, so a second registration for the
     * same host replaces the earlier creator.
     */
    private final Map schemeHandlers = new HashMap();
    /**
     * 需要支持的Scheme type列表
     */
    protected List<String> mSchemes;

    /**
     * Seeds the host list with every type this dispatcher advertises; the dispatch chain below
     * matches on the host alone and does not consult this list.
     */
    public MainSchemeServerDispatcherImp() {
        mSchemes = new ArrayList<>();

        mSchemes.add("report");  // 账户报告
        mSchemes.add("redeemcoupon");  // 兑换券
        mSchemes.add("olservice"); // 在线客服
        mSchemes.add("trading"); // 交易记录
        mSchemes.add("w8ben"); // w8ben
        mSchemes.add("riskcontrol"); // 保证金风控信息
        mSchemes.add("invite"); // 邀请好友
        mSchemes.add("setting"); // 设置
        mSchemes.add("portfolio_id"); // 投资组合
        mSchemes.add("portfoliodetail"); // 投资组合详情
        mSchemes.add("portfolioinfo"); // 投资组合分析
        mSchemes.add("portfolio"); // 投资组合
        mSchemes.add("start"); // 启动页
        mSchemes.add("watchlist"); // 自选页
        mSchemes.add("hyactivity"); // 新 活动页
        mSchemes.add("activity"); // 活动页
        mSchemes.add("announcement"); // 公告
        mSchemes.add("news"); // 资讯
        mSchemes.add("discover"); // 首页
        mSchemes.add("login"); // 登录
        mSchemes.add("register"); // 注册
        mSchemes.add("acat"); // 账户转移
        mSchemes.add("coupon"); // 优惠券
        mSchemes.add("withdrawal"); // 取款
        mSchemes.add("deposit"); // 存款
        mSchemes.add("marginlist"); // 待补资金
        mSchemes.add("document"); // 对账单
        mSchemes.add("transaction"); // 交易记录
        mSchemes.add("order"); // 交易记录详情
        mSchemes.add("position"); // 股票持仓list
        mSchemes.add("account"); // 账户
        mSchemes.add("stock"); // 股票
        mSchemes.add("powerbuysetting"); // 购买力设置
        mSchemes.add("option"); // 个股期权详情
        mSchemes.add("optionpackage"); // 我的期权包
        mSchemes.add("applyOption"); // 申请期权页
        mSchemes.add("applyMargin"); // 申请融资融券页
        mSchemes.add("optionpackagedetail"); // 期权包详情
        mSchemes.add("optionList"); // 期权交易列表
        mSchemes.add("messageDetail"); // 消息详情
        mSchemes.add("ipoList"); // 新股申购首页
        mSchemes.add("ipoDetail"); //新股详情
        mSchemes.add("ipoOrder"); //申购
        mSchemes.add("ipoReconfirm"); //反确认
        mSchemes.add("purchaseContract"); //获取期权合约
        mSchemes.add("depositList"); //选择充值方式
        mSchemes.add("optionLevelManager"); //期权开户
        mSchemes.add("openFractional"); //开通零股
        mSchemes.add("stockPositionDetail"); // 股票持仓详情
        mSchemes.add("personalProfile"); //个人信息预览
        mSchemes.add("ugcHomePage"); // 个人社区主页（我的帖子、我的评论）
        mSchemes.add("ugcFeed"); // UGC首页feed
    }

    /**
     * Returns the live list rather than a copy, so later registerSchemeHandler calls show up
     * through a reference obtained earlier.
     */
    @Override
    public List<String> getSchemeList() {
        return mSchemes;
    }

    /**
     * Makes a new host both advertised and handled; a handler registered here runs before the
     * built-in chain for the same host.
     */
    @Override
    public void registerSchemeHandler(@NonNull String scheme, @NonNull SchemeHandlerCreator creator) {
        // Appending without a presence check means registering a host twice leaves two equal
        // entries in the list.
        mSchemes.add(scheme);
        schemeHandlers.put(scheme, creator);
    }

    /**
     * Activity of the most recent dispatch. isLogin, openMainPage, openAccountPage,
     * showOpenAccountDialog and the ensureOptionUser callback read this field rather than a
     * parameter, so they act on whichever Activity was stored last.
     */
    private Activity activity;

    /**
     * Convenience overload that forwards with flags -1, which reaches only the hyactivity branch
     * of the chain.
     */
    @Override
    public void sendServerScheme(Activity activity, String linkValue, int requestCode,
                                 Bundle bundle) {
        sendServerScheme(activity, linkValue, requestCode, bundle,
                -1);
    }

    /**
     * Full dispatch entry: validates input, stores the Activity, tries a registered handler, then
     * falls back to the built-in host chain.
     */
    @Override
    public void sendServerScheme(Activity activity, String linkValue, int requestCode,
                                 Bundle bundle, int flags) {
        // A null Activity or an empty link ends the call before any state changes, so the stored
        // Activity keeps its previous value.
        if (activity == null
                || TextUtils.isEmpty(linkValue)) {
            return;
        }

        // Stored before any branch runs, because the helpers that take no Activity parameter
        // depend on this field being the caller's current screen.
        this.activity = activity;
        // For a link ending in "//stock?symbol=ABC&type=1" the host is "stock" and the query
        // parameters are read later from this same Uri object.
        Uri uri = Uri.parse(linkValue);
        String scheme = uri.getScheme();
        String host = uri.getHost();

        // 已注册的处理器优先处理
        SchemeHandlerCreator handlerCreator = (SchemeHandlerCreator) schemeHandlers.get(host);
        // The handler is created fresh on every dispatch and is used only when the Activity is a
        // ComponentActivity. A handler returning false, or a plain Activity, lets the link
        // continue into the built-in chain.
        if (handlerCreator != null && activity instanceof ComponentActivity
                && handlerCreator.create().handle((ComponentActivity) activity, uri)) {
            return;
        }

        // The built-in chain needs both a scheme that the environment recognises and a non-empty
        // host; a link failing either test is dropped with no feedback.
        if (BbEnv.isContainScheme(scheme) && !TextUtils.isEmpty(host)) {
            switchSchemeSkips(activity, linkValue, bundle, uri, host, flags);
        }
    }

    /**
     * Shortest overload: no extra bundle and the default flags, via the four-argument form.
     */
    @Override
    public void sendServerScheme(Activity activity, String linkValue, int requestCode) {
        sendServerScheme(activity, linkValue, requestCode, null);
    }

    /**
     * Shows a message from a string resource with a single acknowledge button that only dismisses
     * the dialog; used for the unknown-host fallback.
     */
    private void showSingleButtonDialog(Activity activity, int resId) {
        TwoTextDialog singleButtonDialog = new TwoTextDialog(activity);
        singleButtonDialog.setLightFirstText(getResourceString(activity, resId));
        singleButtonDialog.setShowOneButton(getResourceString(activity,
                R.string.alert_i_know), new View.OnClickListener() {

            // The analytics call runs after dismiss so the click is recorded whether or not the
            // dialog is still attached.
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                singleButtonDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        singleButtonDialog.show();
    }

    /**
     * Resolves against the given Activity's resources so the text follows that screen's locale
     * configuration.
     */
    private String getResourceString(Activity activity, int localizeId) {
        return activity.getResources().getString(localizeId);
    }

    /**
     * @param isNewsDetail true is news detail, false is info detail
     */
    private void openInformationDetail(Activity activity, Information i, boolean isNewsDetail) {
        // Picks the news detail screen when the flag is true and the general information detail
        // screen otherwise; both receive the same extras.
        Intent intent;
        if (isNewsDetail) {
            intent = new Intent(activity, HyInformationNewsDetailActivity.class);
        } else {
            intent = new Intent(activity, InformationDetailActivity.class);
        }
        // The detail screens take a list plus a position, so the single item is wrapped in a
        // one-element list and position 0 points at it.
        List<Information> ins = new ArrayList<>();
        ins.add(i);
        intent.putExtra("i1", i);
        intent.putExtra("i2", (ArrayList<Information>) ins);
        intent.putExtra("i3", 0);
        intent.putExtra("i4", isNewsDetail);
        activity.startActivity(intent);
    }

    /**
     * Depends on the stored Activity being a FragmentActivity; the cast throws otherwise. It is
     * called from the open-account dialog's positive button.
     */
    private void openAccountPage() {
        UserStateContext.getInstance().openAccount((FragmentActivity) activity, null);
    }

    /**
     * Same action as openAccountPage but for a passed Activity, and it silently does nothing when
     * that Activity is not a FragmentActivity.
     */
    private void openAccountIfFragmentActivity(Activity activity) {
        if (activity instanceof FragmentActivity) {
            UserStateContext.getInstance().openAccount((FragmentActivity) activity, null);
        }
    }

    /**
     * Returns true only when user info exists and its accountType is 3. Every other outcome,
     * including missing user info, also navigates to the main page's left tab before returning
     * false, so callers must not navigate again on false.
     */
    private boolean isSpecialAccountType() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo != null) {
            if (userInfo.accountType.intValue() == 3) {
                return true;
            }
            // A false result is never silent: the user is sent to the main page's left tab.
            openMainPage("OPEN_MAIN_LEFT");
        } else {
            openMainPage("OPEN_MAIN_LEFT");
        }
        return false;
    }

    /**
     * Returns true only for a user already marked as an option user; the false path has already
     * taken its own navigation, so callers simply stop.
     */
    private boolean ensureOptionUser() {
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        // Missing user info sends the user to the main page's left tab and reports false.
        if (userInfo == null) {
            openMainPage("OPEN_MAIN_LEFT");
        } else if (UserInfoUtil.isOptionUser(userInfo)) {
            return true;
        } else {
            //去申请开通期权
            UserRequestUtil.getUserInfo(() -> {
                // Runs after fresh user info arrives. An account still in the opening state goes
                // to the main page; otherwise the option opening flow starts on the stored
                // Activity as it is at callback time, which may differ from the Activity that
                // started the request.
                if (UserInfoUtil.isOpening(AccountManager.getIns().getUserInfo())) {
                    openMainPage("OPEN_MAIN_LEFT");
                } else {
                    OpenOptionUtil.intent2OpenOption(MainSchemeServerDispatcherImp.this.activity);
                }
            });
        }
        // Reached on both the missing-user path and the refresh path, so the refresh result never
        // flows back to the caller that asked.
        return false;
    }

    /**
     * Cached dialog, reused while the stored Activity stays the same, so repeated invite or
     * risk-control links do not build a new dialog each time.
     */
    private TwoTextDialog openAccountDialog;
    /**
     * Activity the cached dialog was built for; comparing against it makes a dispatch from a
     * different screen rebuild the dialog for that screen.
     */
    private Activity openAccountDialogActivity;

    /**
     * Prompts the user to open an account, using the stored Activity. A finishing Activity gets
     * nothing, since showing a dialog on it could fail.
     */
    private void showOpenAccountDialog() {
        if (activity.isFinishing()) {
            return;
        }
        // Rebuild when nothing is cached or the stored Activity changed. Example: a link from
        // screen A builds the dialog, then a link from screen B sees a different Activity and
        // builds a fresh one bound to B.
        if (openAccountDialog == null || openAccountDialogActivity != activity) {
            openAccountDialog = new TwoTextDialog(activity);
            openAccountDialogActivity = activity;
            openAccountDialog.setFirstText(activity.getString(R.string.invest_friend_open));
            // The positive button dismisses first and then opens the account flow through
            // openAccountPage, which reads the stored Activity.
            openAccountDialog.setPositiveTextClick(activity.getString(R.string.btn_2openaccount), new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    openAccountDialog.dismiss();
                    openAccountPage();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The negative button only dismisses; no navigation follows.
            openAccountDialog.setNegativeClick(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    openAccountDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        openAccountDialog.show();
    }

    /**
     * Returns whether the user is ready and, when not, redirects as a side effect, so callers only
     * need to stop on false. It sends to the stored Activity, not to any parameter.
     */
    protected boolean isLogin() {
        if (!AccountManager.getIns().isUserReady()) {
            // Request code 130 goes with the redirect. The guide screen is chosen when visitor
            // mode is on, and the login screen otherwise.
            SchemeDispatcher.sendScheme(activity,
                    130, BbEnv.getBbSwitch().isSupportVisitor
                            ?
                            SchemeDispatcher.APP_GUIDE : SchemeDispatcher.USER_LOGIN);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Account counts as opened for status 4 alone, or for status 2 with a non-empty account
     * number, because && binds tighter than ||. Example: status 4 with no account number gives
     * true, while status 2 with no account number gives false.
     */
    protected boolean isOpenAccount() {
        return !TextUtils.isEmpty(AccountManager.getIns().getAccountNumber())
                && AccountManager.getIns().getAccountStatus() == 2
                || AccountManager.getIns().getAccountStatus() == 4;
    }

    /**
     * The extra is added only when both key and value are non-null. For example, the order branch
     * passes the id and the coupon branches pass nulls for a plain launch.
     */
    protected void startTargetActivity(Activity activity, Class<?> targetClass, String key, String value) {
        Intent intent = new Intent(activity, targetClass);
        // A null value skips the extra entirely instead of storing a null string under the key.
        if (key != null && value != null) {
            intent.putExtra(key, value);
        }
        activity.startActivity(intent);
    }

    /**
     * Requests the transfer screen with i3 set to true; the deposit branch uses this for its ACH
     * and internal types.
     */
    private void sendAchTransferScheme(Activity activity) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The i3 flag is the only difference between this helper and sendWireTransferScheme, which
        // targets the same screen.
        bundle.putBoolean("i3", true);
        SchemeDispatcher.sendScheme(activity,
                SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
    }

    /**
     * Requests the same transfer screen with i3 false; the withdrawal branch uses it for all three
     * of its accepted types.
     */
    private void sendWireTransferScheme(Activity activity) {
        if (activity == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // False here versus true in the ACH helper is how the transfer screen is told which
        // direction it serves.
        bundle.putBoolean("i3", false);
        SchemeDispatcher.sendScheme(activity,
                SchemeDispatcher.TRANSFER_ACH_REQUEST, bundle);
    }

    /**
     * Brings the main screen forward on the tab named by who, such as OPEN_MAIN_LEFT,
     * OPEN_MAIN_ONE, OPEN_MAIN_TWO or OPEN_MAIN_THREE, using the stored Activity.
     */
    private void openMainPage(String who) {
        Bundle bundle = new Bundle();
        bundle.putString("OPEN_MAIN", who);
        // CLEAR_TOP with SINGLE_TOP removes the screens stacked above an existing main screen and
        // hands the bundle to that instance, instead of pushing a second main screen.
        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.APP_MAIN, bundle,
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * Takes the Activity as a parameter, unlike showOpenAccountDialog, so it can also be driven
     * with the top FragmentActivity through a method reference.
     */
    protected void showToOpenDialog(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        // Statuses 6 and 1 are treated as an application already in progress and get a wait
        // message; any other status starts the account opening flow. This reads user info without
        // a null check, so it expects the login check to have passed first.
        if (AccountManager.getIns().getUserInfo().accountStatus == 6
                || AccountManager.getIns().getUserInfo().accountStatus == 1) {
            ErrorUtils.showDialogError(activity.getResources().getString(R.string.bbae_open_wait), activity);
        } else {
            // The cast requires a FragmentActivity; it throws if the Activity is any other kind.
            UserStateContext.getInstance().openAccount((FragmentActivity) activity, null);
        }
    }

    /**
     * The scheme parameter carries the whole link string and not just the URI scheme; the activity
     * and hyactivity branches rely on that to look up their URL. Branches are tried in order and
     * the first host match wins.
     */
    protected void switchSchemeSkips(Activity activity, String scheme,
                                     Bundle bundle, Uri uri, String host, int flags) {
        // Stock detail needs only a symbol: no login or account check is applied, and a link
        // without a symbol does nothing.
        if ("stock".equals(host)) {
            // Opens the stock detail screen with a symbol model built from the query string.
            if (StringUtil.isNotEmpty(uri.getQueryParameter(SYMBOL_KEY))) {
                Intent intent = new Intent(activity, DetailsAttentionActivity.class);
                MainCapitalSymbol info = new CapitalSymbol();
                info.Symbol = uri.getQueryParameter(SYMBOL_KEY);
                String stocktype = uri.getQueryParameter("stocktype");
                // stocktype replaces the model's default only when present, while exchangecode is
                // assigned even when absent, so it may become null.
                if (StringUtil.isNotEmpty(stocktype)) {
                    info.StockType = stocktype;
                }
                info.ExchangeCode = uri.getQueryParameter("exchangecode");
                // A missing or non-numeric type makes parseInt throw; the model keeps its default
                // Type and the screen still opens.
                try {
                    info.Type = Integer.parseInt(uri.getQueryParameter("type"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The caller's bundle, if any, rides along nested under i2 instead of being merged
                // into the intent extras.
                intent.putExtra("i1", info);
                if (bundle != null) {
                    intent.putExtra("i2", bundle);
                }
                activity.startActivity(intent);
            }
        } else if ("optionList".equals(host) && !TextUtils.isEmpty(uri.getQueryParameter(SYMBOL_KEY))) {
            // The symbol test is part of the host match, so an optionList link without a symbol
            // fails this branch and the chain ends at the update dialog. Gating order is login,
            // then account opened, then option user, and each gate performs its own redirect when
            // it fails.
            if (isLogin()) {
                if (isOpenAccount()) {
                    if (ensureOptionUser()) {
                        Intent intent = new Intent(activity, OptionListActivity.class);
                        TradeStockModel info = new TradeStockModel();
                        info.symbol = uri.getQueryParameter(SYMBOL_KEY);
                        intent.putExtra("TRADE_STOCK_INFO", info);
                        activity.startActivity(intent);
                    }
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("multiOptionCopy".equals(host) && !TextUtils.isEmpty(uri.getQueryParameter(SYMBOL_KEY))) {
            // Same gates as optionList plus a caller bundle and account type 3; the bundle is
            // forwarded whole under i1, and the symbol is only checked for presence.
            if (isLogin()) {
                if (isOpenAccount()) {
                    // ensureOptionUser runs before the bundle check, so its redirect or refresh
                    // happens even when the bundle is null.
                    if (ensureOptionUser() && bundle != null) {
                        // A non-matching account type already navigates to the main page inside
                        // isSpecialAccountType, so nothing else happens here on false.
                        if (isSpecialAccountType()) {
                            Intent intent = new Intent(activity, MultiOrderCopyPreviewActivity.class);
                            intent.putExtra("i1", bundle);
                            activity.startActivity(intent);
                        }
                    }
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("messageDetail".equals(host) && !TextUtils.isEmpty(uri.getQueryParameter("messageId"))) {
            // Message detail needs login but no opened account; the messageId query value is
            // passed under message_id.
            if (isLogin()) {
                Intent intent = new Intent(activity, MessageDetailActivity.class);
                intent.putExtra("message_id", uri.getQueryParameter("messageId"));
                activity.startActivity(intent);
            }
        } else if ("option".equals(host) && !TextUtils.isEmpty(uri.getQueryParameter(SYMBOL_KEY))) {
            // An option link without a symbol also fails the host match and ends at the update
            // dialog. The type parsing matches the stock branch, so a bad value keeps the model's
            // default.
            if (isLogin()) {
                if (isOpenAccount()) {
                    if (ensureOptionUser()) {
                        Intent intent = new Intent(activity, OptionDetailsActivity.class);
                        MainCapitalSymbol info = new CapitalSymbol();
                        info.Symbol = uri.getQueryParameter(SYMBOL_KEY);
                        try {
                            info.Type = Integer.parseInt(uri.getQueryParameter("type"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("i1", info);
                        if (bundle != null) {
                            intent.putExtra("i2", bundle);
                        }
                        activity.startActivity(intent);
                    }
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("applyOption".equals(host)) {
            // Option users land on the main page's left tab; non-option users get
            // ensureOptionUser's refresh flow, and unopened accounts the open-account prompt.
            if (isLogin()) {
                if (isOpenAccount()) {
                    if (ensureOptionUser()) {
                        openMainPage("OPEN_MAIN_LEFT");
                    }
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("applyMargin".equals(host)) {

            // The margin application route depends on marginStatus, and an unopened account goes
            // straight to account opening without showOpenAccountDialog's wait-status check.
            if (isLogin()) {
                if (isOpenAccount()) {
                    // Read once and reused, so all the status tests below see the same snapshot.
                    BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
                    Bundle sendBundle = new Bundle();
                    // Status -1 opens the margin introduction with i1 true. Status 0 or 1 goes to
                    // the main page, status 3 gets the introduction again, and null user info or
                    // any other status falls back to the main page.
                    if (userInfo != null && userInfo.marginStatus == -1) {
                        sendBundle.putBoolean("i1", true);
                        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, sendBundle);
                    } else if (userInfo != null && (userInfo.marginStatus == 1 || userInfo.marginStatus == 0)) {
                        openMainPage("OPEN_MAIN_LEFT");
                    } else {
                        // Status 3 takes the same introduction screen and flag as status -1.
                        if (userInfo != null && userInfo.marginStatus == 3) {
                            sendBundle.putBoolean("i1", true);
                            SchemeDispatcher.sendScheme(activity, SchemeDispatcher.ACCOUNT_MARGIN_INTRODUCE, sendBundle);
                        } else {
                            openMainPage("OPEN_MAIN_LEFT");
                        }
                    }
                } else {
                    // Only a FragmentActivity can start account opening; any other Activity leaves
                    // this path with no visible result.
                    openAccountIfFragmentActivity(activity);
                }
            }
        } else if ("account".equals(host)) {
            // With visitor mode on, the short-circuit skips isLogin entirely, so even a logged-out
            // user reaches the account tab without a login redirect.
            if (BbEnv.getBbSwitch().isSupportVisitor || isLogin()) {
                openMainPage("OPEN_MAIN_LEFT");
            }
        } else if ("position".equals(host)) {
            // The optional type is forwarded as a string index for the position screen to choose
            // its tab; without it the bundle is sent empty.
            if (isLogin()) {
                if (isOpenAccount()) {
                    String type = uri.getQueryParameter("type");
                    Bundle skipsBundle = new Bundle();
                    if (!TextUtils.isEmpty(type)) {
                        skipsBundle.putString("INTENT_OPEN_FRAGMENT_INDEX", type);
                    }
                    SchemeDispatcher.sendScheme(activity, SchemeDispatcher.ACCOUNT_POSITION, skipsBundle);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("order".equals(host)) {
            // An order id opens that order's detail screen; without one the general trade record
            // list opens instead.
            if (isLogin()) {
                if (isOpenAccount()) {
                    if (!TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                        startTargetActivity(activity, ClientDetailsActivity.class, "id", uri.getQueryParameter("id"));
                    } else {
                        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.TRADE_RECORD);
                    }
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("transaction".equals(host)) {
            // Opens the transfer fragment inside the generic fragment host, with no arguments.
            if (isLogin()) {
                if (isOpenAccount()) {
                    TrojanActivity.withFragment(activity, AccountTransferFragment.class, null);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("document".equals(host)) {
            // Statements use the same fragment-host pattern, again without arguments.
            if (isLogin()) {
                if (isOpenAccount()) {
                    TrojanActivity.withFragment(activity, StatementDocumentFragment.class, null);//对账单
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("deposit".equals(host)) {
            // Type matching is exact and case-sensitive: WIRE opens the transfer guide, ACH and
            // internal both use the ACH transfer request, and any other or missing type does
            // nothing.
            if (isLogin()) {
                if (!isOpenAccount()) {//账户转账（银行入金）
                    showToOpenDialog(activity);
                } else {
                    if ("WIRE".equals(uri.getQueryParameter("type"))) {
                        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.TRANSFER_GUIDE);
                    } else if ("ACH".equals(uri.getQueryParameter("type"))) {
                        sendAchTransferScheme(activity);
                    } else if ("internal".equals(uri.getQueryParameter("type"))) {
                        sendAchTransferScheme(activity);
                    }
                }
            }
        } else if ("depositList".equals(host)) {
            if (isLogin()) {
                if (isOpenAccount()) {
                    Bundle extras = new Bundle();
                    // Request code 44455 comes with the transfer type selection screen, and i3
                    // true is the same flag the ACH helper sets.
                    extras.putBoolean("i3", true);
                    SchemeDispatcher.sendScheme(activity, 44455,
                            SchemeDispatcher.TRANSFER_SELECT_TYPE, extras);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("optionpackage".equals(host)) {
            // Unlike other option routes, a non-option user goes straight to the main page here
            // instead of through ensureOptionUser's refresh flow.
            if (isLogin()) {
                if (isOpenAccount()) {
                    if (UserInfoUtil.isOptionUser(AccountManager.getIns().getUserInfo())) {
                        Bundle extras = new Bundle();
                        // available maps to i1 = 0 and expired to i1 = 1; any other type leaves i1
                        // unset, so the option screen uses its own default.
                        if ("available".equals(uri.getQueryParameter("type"))) {
                            extras.putInt("i1", 0);
                        } else if ("expired".equals(uri.getQueryParameter("type"))) {
                            extras.putInt("i1", 1);
                        }
                        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.TRADE_OPTION_MAIN, extras);
                    } else {
                        openMainPage("OPEN_MAIN_LEFT");
                    }
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("optionpackagedetail".equals(host)) {
            // Both an option user and a non-empty id are required; if either is missing, the user
            // is sent to the main page.
            if (isLogin()) {
                if (isOpenAccount()) {
                    if (UserInfoUtil.isOptionUser(AccountManager.getIns().getUserInfo()) && !TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                        Bundle extras = new Bundle();
                        // The id must parse as an int. Example: id=42 sends i1 = 42, while id=abc
                        // throws, so the package screen is never requested and the user lands on
                        // the main page.
                        try {
                            extras.putInt("i1", Integer.parseInt(uri.getQueryParameter("id")));
                            SchemeDispatcher.sendScheme(activity, SchemeDispatcher.TRADE_OPTION_PACKAGEDETAIL, extras);
                        } catch (NumberFormatException e) {
                            openMainPage("OPEN_MAIN_LEFT");
                        }
                    } else {
                        openMainPage("OPEN_MAIN_LEFT");
                    }
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("withdrawal".equals(host)) {
            // Every accepted type (WIRE, ACH and internal) leads to the same transfer request with
            // i3 false; other types do nothing.
            if (isLogin()) {
                if (isOpenAccount()) {
                    if ("WIRE".equals(uri.getQueryParameter("type"))) {
                        sendWireTransferScheme(activity);
                    } else if ("ACH".equals(uri.getQueryParameter("type"))) {
                        sendWireTransferScheme(activity);
                    } else if ("internal".equals(uri.getQueryParameter("type"))) {
                        sendWireTransferScheme(activity);
                    }
                } else {
                    showToOpenDialog(activity);   //账户转账（银行出金）
                }
            }
        } else if ("coupon".equals(host)) {
            // Coupons require login only; the welfare screen opens without any extras.
            if (isLogin()) {
                startTargetActivity(activity, WelfareActivity.class, null, null);
            }
        } else if ("ipoDetail".equals(host)) {
            // IPO detail needs offering_id. The emptiness test comes first, so a link without it
            // returns without the login redirect.
            String code = uri.getQueryParameter("offering_id");
            if (!TextUtils.isEmpty(code) && isLogin()) {
                if (isOpenAccount()) {
                    // Example: offering_id=123 gives hy_data holding ipoPage 5, offerNo "123" and
                    // the current spac switch value. A JSONException would leave the object partly
                    // filled, and it is still sent.
                    JSONObject object = new JSONObject();
                    try {
                        object.put("ipoPage", 5);
                        object.put("offerNo", code);
                        object.put("spac", BbSwitch.isSpac(BbEnv.getBbSwitch()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Bundle extras = new Bundle();
                    // All IPO routes share one hybrid page and tell it which view to show through
                    // ipoPage in hy_data: 1 list, 3 order, 4 reconfirm, 5 detail.
                    extras.putString("hy_url", DeURLConstant.JMSHost + "m/initialPublicOfferings.html");
                    extras.putString("hy_data", object.toString());
                    SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, extras);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("ipoList".equals(host)) {
            // IPO list sends ipoPage 1 and nothing else.
            if (isLogin()) {
                if (isOpenAccount()) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("ipoPage", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Bundle extras = new Bundle();
                    extras.putString("hy_url", DeURLConstant.JMSHost + "m/initialPublicOfferings.html");
                    extras.putString("hy_data", object.toString());
                    SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, extras);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("checkOpenAccount".equals(host)) {
            // Only acts for a logged-in user whose account is not yet opened: a wait message for
            // statuses 6 and 1, account opening otherwise. It repeats showToOpenDialog's logic
            // without the finishing check.
            if (isLogin()) {
                if (!isOpenAccount()) {
                    if (AccountManager.getIns().getUserInfo().accountStatus == 6
                            || AccountManager.getIns().getUserInfo().accountStatus == 1) {
                        ErrorUtils.showDialogError(activity.getResources().getString(R.string.bbae_open_wait), activity);
                    } else {
                        UserStateContext.getInstance().openAccount((FragmentActivity) activity, null);
                    }
                }
            }
        } else if ("ipoOrder".equals(host)) {//跳转申购前需先判断登录和开户
            // IPO order sends ipoPage 3 to the shared IPO page, after the login and account checks
            // that the existing comment mentions.
            if (isLogin()) {
                if (isOpenAccount()) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("ipoPage", 3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Bundle extras = new Bundle();
                    extras.putString("hy_url", DeURLConstant.JMSHost + "m/initialPublicOfferings.html");
                    extras.putString("hy_data", object.toString());
                    SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, extras);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("ipoReconfirm".equals(host)) {//需先判断开户
            // Without orderNo the user goes to the main page's first tab; with it, ipoPage 4 and
            // the order number under EntrustNo are sent.
            if (isLogin()) {
                if (isOpenAccount()) {
                    if (TextUtils.isEmpty(uri.getQueryParameter("orderNo"))) {
                        openMainPage("OPEN_MAIN_ONE");
                    } else {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("ipoPage", 4);
                            object.put("EntrustNo", uri.getQueryParameter("orderNo"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Bundle extras = new Bundle();
                        extras.putString("hy_url", DeURLConstant.JMSHost + "m/initialPublicOfferings.html");
                        extras.putString("hy_data", object.toString());
                        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, extras);
                    }
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("acat".equals(host)) {
            // The account transfer page receives the current user info serialised by Gson as
            // hy_data, and gets no hy_data when user info is absent.
            if (isLogin()) {
                if (isOpenAccount()) {
                    Bundle extras = new Bundle();
                    if (AccountManager.getIns().getUserInfo() != null) {
                        extras.putString("hy_data", new Gson().toJson(AccountManager.getIns().getUserInfo()));
                    }
                    extras.putString("hy_url", DeURLConstant.JMSHost + "m/transferAccount.html");
                    SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, extras);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("register".equals(host)) {
            // Registration applies only while no user is ready; a logged-in user gets an
            // invalid-action toast instead.
            if (!AccountManager.getIns().isUserReady()) {
                Bundle extras = new Bundle();
                // An optional rcd query value is forwarded as register_rcd to whichever screen
                // opens next.
                if (!TextUtils.isEmpty(uri.getQueryParameter("rcd"))) {
                    extras.putString("register_rcd", uri.getQueryParameter("rcd"));
                }
                // In visitor mode registration starts from the guide screen with the login request
                // code; otherwise RegisterActivity opens directly with the same extras.
                if (BbEnv.getBbSwitch().isSupportVisitor) {
                    SchemeDispatcher.sendScheme(activity, BaseIntentConstant.REQUEST_CODE_LOGIN, SchemeDispatcher.APP_GUIDE, extras);
                } else { //默认也注册
                    Intent intent = new Intent(activity, RegisterActivity.class);
                    intent.putExtras(extras);
                    activity.startActivity(intent);
                }
            } else {
                ToastUtils.shortToast(activity.getResources().getString(R.string.action_wrong), activity);
            }
        } else if ("login".equals(host)) {
            // Called only for its redirect; for a user who is already logged in this branch does
            // nothing.
            isLogin();
        } else if ("discover".equals(host)) {
            // The discover host only switches the main screen to its first tab, with no login
            // check.
            openMainPage("OPEN_MAIN_ONE");
        } else if ("news".equals(host)) {
            // With an id, a single news item opens in the news detail screen; without one, the
            // news list opens.
            if (!TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                Information info = new Information();
                info.id = uri.getQueryParameter("id");
                openInformationDetail(activity, info, true);
            } else {
                startTargetActivity(activity, InformationDynamicActivity.class, null, null);
            }
        } else if ("announcement".equals(host)) {
            // Announcements need an id; without one the user gets the invalid-action toast instead
            // of a list.
            if (!TextUtils.isEmpty(uri.getQueryParameter("id"))) {
                Information info = new Information();
                info.id = uri.getQueryParameter("id");
                openInformationDetail(activity, info, false);
            } else {
                ToastUtils.shortToast(activity.getResources().getString(R.string.action_wrong), activity);
            }
        } else if ("activity".equals(host)) {
            // The target URL is looked up from the full link string; an empty result ends the
            // branch silently.
            String url = HyDataUtil.getSchemeUrl(scheme);
            if (!TextUtils.isEmpty(url)) {
                // external=1 opens the URL outside the app; any other value, including absence,
                // opens it in the in-app hybrid screen marked as an activity page.
                if (Objects.equals(uri.getQueryParameter("external"), "1")) {
                    IntentUtils.openLink(activity, url);
                } else {
                    Intent intent = new Intent(activity,
                            HyContentActivity.class);
                    intent.putExtra("hy_url", url);
                    intent.putExtra("hy_activity_page", true);
                    activity.startActivity(intent);
                }
            }
        } else if ("hyactivity".equals(host)) {
            // Same URL lookup as the activity host, but the page opens through the hybrid scheme,
            // and the caller's flags value is passed as the int argument of that call.
            String url = HyDataUtil.getSchemeUrl(scheme);
            if (!TextUtils.isEmpty(url)) {
                Bundle extras = new Bundle();
                extras.putString("hy_url", url);
                SchemeDispatcher.sendScheme(activity, flags,
                        SchemeDispatcher.HYBRID_BASE, extras);
            }
        } else if ("start".equals(host)) {
            // The whole URI goes to the start screen as intent data, so that screen can read any
            // query parameters itself.
            Intent intent = new Intent(activity, AppStartActivity.class);
            intent.setData(uri);
            activity.startActivity(intent);
        } else if ("watchlist".equals(host)) {
            // Watchlist maps to the main screen's second tab, with no login check.
            openMainPage("OPEN_MAIN_TWO");
        } else if ("marginlist".equals(host)) {
            // The margin call list requires login and an opened account and takes no extras.
            if (isLogin()) {
                if (isOpenAccount()) {
                    Intent intent = new Intent(activity, CallListActivity.class);
                    activity.startActivity(intent);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("portfolio".equals(host)) {
            // Portfolio maps to the main screen's third tab, with no login check.
            openMainPage("OPEN_MAIN_THREE");
        } else if ("portfoliodetail".equals(host)) {
            // The portfolio_id query value is passed as is, possibly null, to the smart account
            // screen.
            if (isLogin()) {
                if (isOpenAccount()) {
                    String id = uri.getQueryParameter("portfolio_id");
                    Intent intent = new Intent(activity, HySmartAccountActivity.class);
                    intent.putExtra("extra_portfolio_biz_id", id);
                    activity.startActivity(intent);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("portfolioinfo".equals(host)) {
            // Portfolio info prefers the top Activity tracked by the lifecycle listener and falls
            // back to the dispatching Activity; if neither is a FragmentActivity, nothing opens.
            if (isLogin()) {
                if (isOpenAccount()) {
                    String id = uri.getQueryParameter("portfolio_id");
                    Activity top = AppActivityLifecycleListener.INSTANCE.getTopActivity();
                    if (top instanceof FragmentActivity) {
                        new PortfolioInfoEntry((FragmentActivity) top).enter(id);
                    } else if (activity instanceof FragmentActivity) {
                        new PortfolioInfoEntry((FragmentActivity) activity).enter(id);
                    }
                } else {
                    // The open-account prompt is shown on the top FragmentActivity via a method
                    // reference to showToOpenDialog, not on the dispatching Activity.
                    AppActivityLifecycleListener.withTopFragmentActivity(this::showToOpenDialog);
                }
            }
        } else if ("setting".equals(host)) {
            // Settings open with no login check.
            SchemeDispatcher.sendScheme(activity, SchemeDispatcher.USER_MAIN);
        } else if ("w8ben".equals(host)) {
            // The W-8BEN notice requires login and an opened account.
            if (isLogin()) {
                if (isOpenAccount()) {//判断账户状态【是否开户】
                    SchemeDispatcher.sendScheme(activity, SchemeDispatcher.W8_BEN_UPDATE_NOTICE);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("invite".equals(host)) {
            // Invite tests accountStatus 2 or 4 directly, so unlike isOpenAccount no account
            // number is needed for status 2.
            if (isLogin()) {
                if (AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2 || AccountManager.getIns().getUserInfo().accountStatus == 4)) {
                    Bundle extras = new Bundle();
                    extras.putString("hy_title", activity.getString(R.string.invi));
                    // inviteCode goes into hy_data only when non-empty; otherwise the page
                    // receives just its title and URL.
                    if (!TextUtils.isEmpty(AccountManager.getIns().getUserInfo().inviteCode)) {
                        JSONObject object = new JSONObject();
                        try {
                            object.put("inviteCode", AccountManager.getIns().getUserInfo().inviteCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        extras.putString("hy_data", object.toString());
                    }
                    extras.putString("hy_url", DeURLConstant.JMSHost + HyConstant.INVITE_FRIEND_URL);
                    SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, extras);
                } else if (isLogin()) {
                    // Statuses 6 and 1 get a wait toast; any other status gets the cached
                    // open-account dialog.
                    if (AccountManager.getIns().getUserInfo().accountStatus == 6
                            || AccountManager.getIns().getUserInfo().accountStatus == 1) {
                        ToastUtils.shortToast(activity.getResources().getString(R.string.bbae_open_wait), activity);
                    } else {
                        showOpenAccountDialog();
                    }
                }
            }
        } else if ("riskcontrol".equals(host)) {
            // The risk control page uses the same status 2 or 4 test as invite.
            if (isLogin()) {
                if (AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo().accountStatus == 2 || AccountManager.getIns().getUserInfo().accountStatus == 4)) {
                    Bundle extras = new Bundle();
                    extras.putString("hy_title", activity.getString(R.string.account_assets_risk_control));
                    // When total assets are missing, no hy_data is sent and the page receives only
                    // its title, color flag and URL.
                    TotalAssets totalAssets = AccountManager.getIns().getTotalAssets();
                    if (totalAssets != null) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject();
                            // Total assets are turned into JSON text by Gson and parsed back into
                            // a JSONObject, so they nest as an object under assetByUser instead of
                            // as a string.
                            object.put("assetByUser", new JSONObject(new Gson().toJson(totalAssets)));

                            // bizConfig with debitBalance is added only when the smart config and
                            // its debitBalance both exist.
                            if (BbEnv.getIns().getSmartConfig() != null && BbEnv.getIns().getSmartConfig().debitBalance != null) {
                                object.put("bizConfig", new JSONObject().put("debitBalance", BbEnv.getIns().getSmartConfig().debitBalance));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        extras.putString("hy_data", object.toString());
                    }
                    // hy_need_color is set on every path through this branch, whether or not asset
                    // data was attached.
                    extras.putBoolean("hy_need_color", true);
                    extras.putString("hy_url", DeURLConstant.JMSHost + "m/marginRiskControl.html");
                    SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, extras);
                } else if (isLogin()) {
                    if (AccountManager.getIns().getUserInfo().accountStatus == 6) {
                        ToastUtils.shortToast(activity.getResources().getString(R.string.bbae_open_wait), activity);
                    } else {
                        showOpenAccountDialog();
                    }
                }
            }
        } else if ("trading".equals(host)) {
            // The optional type is forwarded as a tab index for the trade record screen, just as
            // the position branch does.
            if (isLogin()) {
                if (isOpenAccount()) {
                    Bundle skipsBundle = new Bundle();
                    String type = uri.getQueryParameter("type");
                    if (!TextUtils.isEmpty(type)) {
                        skipsBundle.putString("INTENT_OPEN_FRAGMENT_INDEX", type);
                    }
                    SchemeDispatcher.sendScheme(activity, SchemeDispatcher.TRADE_RECORD, skipsBundle);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("olservice".equals(host)) {
            // Online customer service opens when available and needs no login; otherwise the user
            // lands on the main page's left tab.
            if (CustomerServiceManager.getInstance().hasOnlineCustomerService()) {
                CustomerServiceManager.getInstance().startOnlineCustomerService(activity);
            } else {//我的界面跳转到在线客服（无客服）
                openMainPage("OPEN_MAIN_LEFT");
            }
        } else if ("redeemcoupon".equals(host)) {
            // Coupon redemption needs login only and opens without extras.
            if (isLogin()) {
                startTargetActivity(activity, ExchangeCouponsActivity.class, null, null);
            }
        } else if ("report".equals(host)) {
            // The account report opens as a fragment inside the generic host, without arguments.
            if (isLogin()) {
                if (isOpenAccount()) {
                    TrojanActivity.withFragment(activity, AssetReportFragment.class, null);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("powerbuysetting".equals(host)) {
            // The buying-power setting opens only when user info exists and accountType is not 3;
            // otherwise an opened account gets no response.
            if (isLogin()) {
                if (isOpenAccount()) {
                    if (AccountManager.getIns().getUserInfo() != null && AccountManager.getIns().getUserInfo().accountType.intValue() != 3) {
                        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.TRADE_GFV);
                    }
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("purchaseContract".equals(host)) {//期权申购
            // Option purchase uses the same three gates as the other option routes, then opens the
            // buy screen without extras.
            if (isLogin()) {
                if (isOpenAccount()) {
                    if (ensureOptionUser()) {
                        activity.startActivity(new Intent(activity, OptionBuyActivity.class));
                    }
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("optionLevelManager".equals(host)) {//期权开通
            // The option opening flow starts for any opened account with user info present,
            // whether or not the user already trades options.
            if (isLogin()) {
                if (isOpenAccount()) {
                    if (AccountManager.getIns().getUserInfo() != null)
                        OpenOptionUtil.intent2OpenOption(activity);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("optionOpenTest".equals(host)) {//期权开通测试
            // openLevel is forwarded as the string i1 and is required; no account check is
            // applied.
            if (isLogin()) {
                String openLevel = uri.getQueryParameter("openLevel");
                if (StringUtil.isNotEmpty(openLevel)) {
                    Bundle extras = new Bundle();
                    extras.putString("i1", openLevel);
                    SchemeDispatcher.sendScheme(activity, SchemeDispatcher.OPTION_OPEN_TEST, extras);
                }
            }
        } else if ("openFractional".equals(host)) {//开通零股权限
            // hy_data for the service page carries status 1 and type 2. The title is read from
            // resources inside the try block, yet the page still opens if the JSON puts fail.
            if (isLogin()) {
                if (isOpenAccount()) {
                    Bundle extras = new Bundle();
                    JSONObject fjson = new JSONObject();
                    try {
                        extras.putString("hy_title", activity.getResources().getString(R.string.useraccount_trading_services_title));
                        fjson.put("status", 1);
                        fjson.put("type", 2);
                    } catch (JSONException ignored) {
                    }
                    extras.putString("hy_data", fjson.toString());
                    extras.putString("hy_url", DeURLConstant.JMSHost + "m/payService.html");

                    SchemeDispatcher.sendScheme(activity, SchemeDispatcher.HYBRID_BASE, extras);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("asset".equals(host)) {
            // The assets fragment opens in the generic host; the asset host is handled here though
            // it is absent from the constructor's list.
            if (isLogin()) {
                if (isOpenAccount()) {
                    TrojanActivity.withFragment(activity, MyAssetsFragment.class, null);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("stockPositionDetail".equals(host)) {
            // The position detail needs a symbol, which is wrapped in a CapitalSymbol and passed
            // as a Serializable under i1.
            if (isLogin()) {
                if (isOpenAccount()) {
                    if (StringUtil.isNotEmpty(uri.getQueryParameter(SYMBOL_KEY))) {
                        Bundle extras = new Bundle();
                        CapitalSymbol capitalSymbol = new CapitalSymbol(uri.getQueryParameter(SYMBOL_KEY));
                        extras.putSerializable("i1", capitalSymbol);
                        SchemeDispatcher.sendScheme(activity, SchemeDispatcher.ACCOUNT_SYMBOL_DETAIL_POSITION, extras);
                    }
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("personalProfile".equals(host)) {
            // The personal information preview requires login and an opened account and sends no
            // extras.
            if (isLogin()) {
                if (isOpenAccount()) {
                    SchemeDispatcher.sendScheme(activity, SchemeDispatcher.OPEN_PERSONALINFO_PREVIEW);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else if ("ugcHomePage".equals(host)) {
            // The community home page needs a non-empty uid from the link; no account check is
            // applied.
            if (isLogin()) {
                String uid = uri.getQueryParameter("uid");
                if (StringUtil.isNotEmpty(uid)) {
                    // 跳转个人社区主页（我的帖子、我的评论）
                    FlutterRouteUtil.goCommunityUserHome(activity, uid);
                }
            }
        } else if ("ugcFeed".equals(host)) {
            // UGC首页Feed
            if (isLogin()) {
                // The feed route combines the current user's cUserId with the link's oid, and
                // requires both user info and a non-empty oid.
                BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
                if (null != userInfo) {
                    String uid = userInfo.cUserId;
                    String oid = uri.getQueryParameter("oid");
                    if (StringUtil.isNotEmpty(oid)) {
                        FlutterRouteUtil.goCommunityHomeFeed(activity, uid, oid);
                    }
                }
            }
        } else if ("webLogin".equals(host)) {
            // The web login confirmation reuses the caller's bundle when one exists, so the i1 and
            // i2 values written here also appear in that caller's Bundle object.
            if (isLogin()) {
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putBoolean("i1", true);
                // token is copied as is, so a link without it sends a null i2.
                bundle.putString("i2", uri.getQueryParameter("token"));
                SchemeDispatcher.sendScheme(activity, SchemeDispatcher.WEB_LOGIN, bundle);
            } else {
                // Runs after isLogin has already redirected, and also requests the guide screen
                // with code 130 regardless of visitor mode.
                SchemeDispatcher.sendScheme(activity, 130, SchemeDispatcher.APP_GUIDE);
            }
        } else if ("trustedContact".equals(host)) {
            // The trusted contact Flutter route requires login and an opened account.
            if (isLogin()) {
                if (isOpenAccount()) {
                    FlutterRouteUtil.toTrustedContact(activity);
                } else {
                    showToOpenDialog(activity);
                }
            }
        } else {
            // Reached by any unknown host and also by a known host whose required query value is
            // missing. For example, option without a symbol fails its own test and lands here.
            showSingleButtonDialog(activity, R.string.update_title_force); // 没有该type，提示要升级
        }
    }

}
