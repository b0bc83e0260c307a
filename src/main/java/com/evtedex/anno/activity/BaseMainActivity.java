/*
 * Abstract base for the app's main screen: subclasses supply the layout and fill empty hooks such
 * as setWaringImg, switchNewIntent and checkGuide, while this class runs startup, resume, result
 * and teardown work around them. onCreate runs setup in a fixed order and ends with
 * checkWeakPassword, which either forces a password change or starts checkNotice. checkNotice
 * posts a runnable that sends the clipboard text to the server and shows at most one outcome from
 * a priority chain. When that chain finds nothing, it falls back to a once-a-day plaque ad and
 * then to checkGuide. onActivityResult restarts that chain after the gesture and password screens
 * return, and onDestroy undoes the receivers, bus subscriptions and pending posts that onCreate
 * set up.
 */
package com.evtedex.anno.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.telbenex.useraccount.activity.UpdateUserAgreementActivity;
import com.telbenex.useraccount.activity.message.MessageDetailActivity;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.anno.R;
import com.evtedex.anno.utils.AdImageUtil;
import com.evtedex.anno.utils.monitor.CountlyMonitorImp;
import com.evtedex.anno.view.dialog.BannerDialog;
import com.evtedex.commonlib.AppStates;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.Constants;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.constant.UsersetConstant;
import com.evtedex.commonlib.http.dns.DnsUtils;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.model.share.NoticeInfo;
import com.evtedex.commonlib.receiver.CommNetStatusReceiver;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.task.TaskUtils;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.task.rxbus.RxSubscriptions;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.CookieUtility;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.SystemInfoUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.lib.hybrid.activity.HyContentActivity;
import com.evtedex.lib.push.PushManager;
import com.evtedex.lib.push.activity.AppActionActivity;
import com.evtedex.market.net.MarketNetManager;
import com.google.gson.Gson;

import java.text.ParseException;
import java.util.ArrayList;

public abstract class BaseMainActivity extends BaseActivity {
    
    /**
     * 获取自定义内容
     *
     * @return ret
     */
    public abstract int getContentView();

    /**
     * view设置
     */
    public void initView() {
        //设置滑动不显示
        setSwipeBackEnable(false);
    }

    /**
     * Hook with an empty body here; onResume calls it, and so does every outcome of
     * refreshUnreadMessageCount, so a subclass can redraw its badge from unReadMessageNum.
     */
    public void setWaringImg() {
    }

    /**
     * 未读消息数量
     */
    protected int unReadMessageNum;

    public void initAction() {
    }

    public void initData() {
        // Set here during creation, cleared by a confirmed double back press, and set again in
        // onNewIntent.
        BbEnv.isMainOnCreated = true;
        isOpenCloseAnimation = false;
    }

    public void initResumeData() {
        getIntentData();
    }

    /**
     * 从intent获取数据判断  推送跳转显示对应页面
     */
    private boolean intentDataDispatched;

    /**
     * Runs on every resume through initResumeData, so intentDataDispatched makes sure the launch
     * intent's data URI goes to AppActionActivity at most once per instance; a recreated instance
     * never forwards it.
     */
    private void getIntentData() {
        if (isRecreated || intentDataDispatched || getIntent() == null || getIntent().getData() == null) {
            return;
        }
        // The flag is set before the launch so that the resume after returning from
        // AppActionActivity finds it set and does not forward the same URI again.
        intentDataDispatched = true;
        Intent i = new Intent(this, AppActionActivity.class);
        i.setData(getIntent().getData());
        startActivity(i);
    }


    /**
     * 需要每次根据不同uri进行不同uri操作
     */
    public void setUriData() {
    }

    public void switchNewIntent(Intent intent) {
    }

    private Uri newIntentData;

    private CommNetStatusReceiver netStatusReceiver;
    protected BannerDialog bannerDialog;
    /**
     * Starts at 0, so the first back press always gives a large difference and only shows the exit
     * toast.
     */
    private long lastBackPressTime;
    /**
     * Built once on first use and reused, so onDestroy can remove any pending post of the same
     * instance.
     */
    private Runnable noticeRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so that subclass hooks can look up their views.
        setContentView(getContentView());
        isMain = true;
        ((CountlyMonitorImp) BbEnv.getIns().getLogMonitor()).onMainActivityCreate();
        initView();
        initAction();
        SystemInfoUtil.sendSystemInfoRequest(this);
        initData();
        //事件处理
        onEventMainThread();
        initLoading();
        connectPush2();
        // The delayed ad request is started before showAd handles the ad passed in through the
        // launch intent.
        requestDelayedAd();
        showAd();
        // Pairs with the unregister calls in onDestroy.
        registerReceiver();
        // Runs last because it may launch another screen or start the notice chain, and both need
        // the rest of setup done.
        checkWeakPassword();
    }

    private void checkWeakPassword() {
        //最后登录时使用的是弱密码，跳转强制修改密码页
        if (!isRecreated && getIntent().getBooleanExtra("INTENT_LOGIN_WEAK_PWD", false)) {
            Bundle bundle = new Bundle();
            bundle.putString("i1", getResources().getString(R.string.account_edit_pwd));
            bundle.putBoolean("i3", true);
            bundle.putBoolean("i4", true);
            SchemeDispatcher.sendScheme(this, UsersetConstant.WEAK_PWD_RESULT_CODE, SchemeDispatcher.USER_CHANGE_RESET_PWD, bundle);
        } else {
            checkNotice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setWaringImg();
        initResumeData();
        refreshUnreadMessageCount();
        setUriData();
        // Gesture setup opens only when the BbEnv flag is set, a user is logged in, a username is
        // stored and no gesture is saved yet.
        if (BbEnv.getIns().isFlag()) {
            if (AccountManager.getIns().getUserInfo() != null) {
                String username = SPUtility.getString2SP("username");
                if (StringUtil.isNotEmpty(username)) {
                    if (TextUtils.isEmpty(SPUtility.getGesture())) {
                        // The flag is cleared before the launch so that the resume after the
                        // gesture screen closes does not open it again.
                        BbEnv.getIns().setFlag(false);
                        showModifyGestureActivity();
                    }
                }
            }
        }
    }

    private void refreshUnreadMessageCount() {
        // With no logged-in user, or a user without a name, the count is reset to 0 without a
        // request.
        if (AccountManager.getIns().getUserInfo() == null || TextUtils.isEmpty(AccountManager.getIns().getUserInfo().userName)) {
            unReadMessageNum = 0;
            setWaringImg();
        } else {
            mCompositeSubscription.add(mApiWrapper.getUnreadMessageCount().subscribeWith(new Subscriber<Object>() {
                @Override
                public void onError(Throwable t) {
                    unReadMessageNum = 0;
                    setWaringImg();
                }

                @Override
                public void onNext(Object result) {
                    // The server count is accepted as either an Integer or a Double, and anything
                    // else keeps the previous count; a Double is truncated, so 3.0 gives 3 and 2.9
                    // gives 2.
                    if (result == null || !(result instanceof Integer || result instanceof Double)) {
                        return;
                    }
                    if (result instanceof Double) {
                        unReadMessageNum = ((Double) result).intValue();
                    } else {
                        unReadMessageNum = (int) result;
                    }
                    setWaringImg();
                }

                @Override
                public void onCompleted() {

                }
            }));

        }
    }

    private void registerReceiver() {
        IntentFilter timeZoneFilter = new IntentFilter();
        timeZoneFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Called once up front so that DateManager holds the current offset before any time-zone
        // broadcast arrives.
        DateManager.getIns().updateTimeZoneMinutes();
        timeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                    DateManager.getIns().updateTimeZoneMinutes();
                    BLog.d("wtt", "receiver time zone change");
                }
            }
        };
        registerReceiver(timeZoneReceiver, timeZoneFilter);
        //网络变化广播接收
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            IntentFilter netFilter = new IntentFilter();
            netFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            netStatusReceiver = new CommNetStatusReceiver();
            registerReceiver(netStatusReceiver, netFilter);
        }
    }

    private BroadcastReceiver timeZoneReceiver;

    /**
     * 广告是否已展示
     */
    boolean adShown = false;

    /**
     * Skipped while a gesture check is pending; the REQUEST_CODE_GESTURE result calls it again,
     * and adShown limits it to one display per instance.
     */
    public void showAd() {
        if (!shouldShowGesture()) {
            DynamicAvd ad = (DynamicAvd) getIntent().getSerializableExtra("INTENT_AD_KEY");
            if (!isRecreated && ad != null && !TextUtils.isEmpty(ad.action) && !adShown) {
                adShown = true;
                // Only the type "redirect" goes through the server scheme dispatcher; any other
                // type, including an empty one, opens the action as a URL in HyContentActivity.
                if (!TextUtils.isEmpty(ad.type) && ad.type.equals("redirect")) {
                    BbEnv.getIns().getServerDispatcher().sendServerScheme((Activity) mContext, ad.action, 0);
                } else {
                    Intent intent = new Intent(mContext, HyContentActivity.class);
                    intent.putExtra("hy_title", ad.title);
                    intent.putExtra("hy_url", ad.action);
                    intent.putExtra("hy_activity_page", true);
                    startActivity(intent);
                }
            }
        }
    }

    private void requestDelayedAd() {
        AdImageUtil adImageUtil = new AdImageUtil(this, mCompositeSubscription);
        adImageUtil.delayRequestAd();
    }


    /**
     * Hook with an empty body here; it is the last step of the notice chain, reached when no
     * notice or plaque ad is shown.
     */
    public void checkGuide() {

    }

    /** The text on the clipboard: a copied order that the notice call asks the server about. */
    private String getCopyOrderText() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        // Returns an empty string when there is no clipboard service, no clip, no items, or a
        // first item without text; only the first item is read.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    /** Offers the copied order; confirming opens its preview. */
    private void showOrderTipDialog(NoticeInfo.Data order) {
        // The dialog is kept in mTwoOrderDialog so that isAllActivityDialogDismiss can see it; the
        // confirm action passes the order as a serializable extra to the TRADE_SPREAD_RATIO
        // scheme, and there is no cancel action.
        mTwoOrderDialog = TwoTextDialog.withTitle(this, order.content, (dialog, which) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("INTENT_ORDER_COPY", order);
            SchemeDispatcher.sendScheme(this, SchemeDispatcher.TRADE_SPREAD_RATIO, bundle);
        }, null);
        mTwoOrderDialog.show();
    }

    //检查notice的信息
    public void checkNotice() {
        // Nothing is checked while stopBack is set, when the launch intent carries a data URI
        // (getIntentData forwards it instead), or while a gesture check is pending, which reruns
        // this method when it succeeds.
        if (AppStates.stopBack || getIntent().getData() != null || shouldShowGesture()) {
            return;
        }

        // Calls within 2000 ms of the last accepted one are dropped; for example, a call at t and
        // a bus event at t+1500 give only one request.
        if (System.currentTimeMillis() - lastNoticeTime < 2000) {
            return;
        }
        lastNoticeTime = System.currentTimeMillis();
        if (noticeRunnable == null) {
            noticeRunnable = new Runnable() {
                @Override
                public void run() {
                    // The clipboard is read when the runnable runs, not when it is posted.
                    mCompositeSubscription.add(mApiWrapper.notice(getCopyOrderText()).subscribeWith(new Subscriber<NoticeInfo>() {

                        @Override
                        public void onError(Throwable t) {
                            t.printStackTrace();
                            checkTablePlaqueAd();
                        }

                        @Override
                        public void onNext(NoticeInfo data) {
                            // Checked again because the response arrives after an asynchronous
                            // request, during which stopBack may have been set.
                            if (AppStates.stopBack) {
                                return;
                            }
                            if (data != null) {
                                // The first matching branch wins, so at most one item is shown, in
                                // this order: agreement, reconfirm message, w8 notice, first
                                // unread message, copied order, and otherwise the plaque ad.
                                if (data.sign != null && !TextUtils.isEmpty(data.sign.protocolUrl)) {
                                    showUserAgreement();
                                } else if (data.ipoReconfirm != null && !TextUtils.isEmpty(data.ipoReconfirm.appRedirect)) {
                                    Intent intent = new Intent(BaseMainActivity.this, MessageDetailActivity.class);
                                    intent.putExtra("message_id", data.ipoReconfirm.msgId);
                                    intent.putExtra("close_icon", true);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.search_in, R.anim.search_in_back);
                                } else if (data.w8 != null && data.w8.status == 2) {
                                    // showW8BenNotice checks the cached user info again and may
                                    // show nothing, and in that case the chain ends here without
                                    // the plaque ad.
                                    showW8BenNotice();
                                } else if (data.message != null && data.message.size() > 0 && data.message.get(0) != null && data.message.get(0).status == 1 && !TextUtils.isEmpty(data.message.get(0).mId)) {
                                    Intent intent = new Intent(BaseMainActivity.this, MessageDetailActivity.class);
                                    intent.putExtra("message_id", data.message.get(0).mId);
                                    intent.putExtra("close_icon", true);
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.search_in, R.anim.search_in_back);
                                } else if (data.Data != null) {
                                    showOrderTipDialog(data.Data);
                                } else {
                                    checkTablePlaqueAd();
                                }
                            } else {
                                checkTablePlaqueAd();
                            }


                        }

                        @Override
                        public void onCompleted() {
                        }
                    }));
                }
            };

        }

        // Posting to the decor view runs the request later on the main thread, after the current
        // lifecycle callback returns.
        View decor = getWindow().getDecorView();
        decor.post(noticeRunnable);

    }

    private void connectPush2() {
        PushManager.getIns().connectPush(this);
    }


    /**
     * 注册事件总线订阅
     */
    public void onEventMainThread() {
        // 退出登录
        RxSubscriptions.getInstance().add(RxBus.getInstance().toObservable(ComEventBusModel.class).subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
            @Override
            public void onEvent(@NonNull ComEventBusModel model) {
                // Either logout tag triggers the same full logout.
                if (model.tag == MessageSatus.STATUS_LOGOUT || model.tag == MessageSatus.STATUS_SDK_LOGOUT) {
                    CommonUtility.doRealLogout(BaseMainActivity.this);
                }
            }
        }));

        // 重新检查通知
        RxSubscriptions.getInstance().add(RxBus.getInstance().toObservable(ComEventBusModel.class).subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
            @Override
            public void onEvent(@NonNull ComEventBusModel model) {
                // A bus event reruns the check, still subject to its guards and 2000 ms throttle.
                if (model.tag == MessageSatus.MAIN_BACKGROUND_TO_SHOW) {
                    checkNotice();
                }
            }
        }));
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance does not pass through onCreate, so the URI is stored and the created
        // flag is set again here.
        newIntentData = intent.getData();
        BbEnv.isMainOnCreated = true;
        switchNewIntent(intent);
    }

    /**
     * 字体切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the text size setting after a configuration change.
        ViewUtil.checkChangeTxtsize(this);
    }

    private void destroyTaskInstances() {
        // Destroying the RxSubscriptions singleton also ends the bus subscriptions added in
        // onEventMainThread.
        TaskUtils.getInstance().destroyInstance();
        RxSubscriptions.getInstance().destroyInstance();
    }

    @Override
    public void onDestroy() {
        if (noticeRunnable != null) {
            // Removes a notice post that has not run yet, so it cannot start a request after
            // destruction.
            getWindow().getDecorView().removeCallbacks(noticeRunnable);
        }
        destroyTaskInstances();
        // The time-zone receiver is always registered in onCreate, so it is unregistered without a
        // check, while the network receiver exists only from API 24.
        unregisterReceiver(timeZoneReceiver);
        if (netStatusReceiver != null) {
            unregisterReceiver(netStatusReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms exits; for example, a press at 10000 ms shows the toast, a
        // press at 11500 ms exits, and a press at 12500 ms would instead show the toast again and
        // restart the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            BbEnv.isMainOnCreated = false;
            exitApp();
            super.onBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShortToastInCenter(getString(R.string.exit_toast), mContext);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CREATE_GESTURE:
                if (resultCode == Activity.RESULT_OK) {
                    char[] plain = data.getCharArrayExtra("group.pals.android.lib.ui.lockpattern.LockPatternActivity.pattern");
                    String pattern = "";
                    // Joins the pattern symbols with commas: '1','5','9' gives "1,5,9," before the
                    // trailing comma is cut; an empty array leaves the string empty.
                    for (char symbol : plain) {
                        pattern += String.valueOf(symbol) + ",";
                    }
                    if (pattern.endsWith(",")) {
                        pattern = pattern.substring(0, pattern.length() - 1);
                    }
                    // When the result carries no type extra, the gesture is saved as
                    // LOCK_TYPE_PIN.
                    SPUtility.saveGesture(this, pattern, data.getIntExtra("group.pals.android.lib.ui.lockpattern.LockPatternActivity.type", Constants.LOCK_TYPE_PIN));
                    setResult(Activity.RESULT_OK);
                    // Both flags are cleared so that onResume does not open gesture setup again.
                    BbEnv.getIns().setFlag(false);
                    BbEnv.getIns().setForceNeedGesture(false);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    sendReloginReceiver();
                }
                break;
            case REQUEST_CODE_GESTURE:
                if (resultCode == Activity.RESULT_OK) {
                    // After the gesture check passes, this reruns the notice and ad steps that
                    // were skipped while it was pending.
                    checkNotice();
                    showAd();
                }
                break;
            case UsersetConstant.WEAK_PWD_RESULT_CODE:
                // A changed password logs the user out to the login screen, and any other result
                // continues the notice chain that checkWeakPassword deferred.
                if (resultCode == Activity.RESULT_OK) {
                    isOpenCloseAnimation = false;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("INTENT_SKIP_TO_LOGIN", true);
                    CommonUtility.doRealLogout(this, bundle);
                } else {
                    checkNotice();
                }
                break;
        }
    }

    private void checkTablePlaqueAd() {
        //判断当天是否已显示红包图（图片）
        try {
            // The stored show time is kept per account number; if it is today, the request is
            // skipped, and a ParseException falls through to the request.
            if (DateUtils.isToday(SPUtility.getString2SP("redpacket_open_" + AccountManager.getIns().getAccountNumber()))) {
                checkGuide();
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mCompositeSubscription.add(mApiWrapper.getTablePlaqueAd().subscribeWith(new Subscriber<ArrayList<DynamicAvd>>() {
            @Override
            public void onError(Throwable t) {
                checkGuide();
            }

            @Override
            public void onNext(ArrayList<DynamicAvd> dynamicAvd) {
                if (dynamicAvd != null && dynamicAvd.size() > 0) {
                    //保存当前时间用于展示广告
                    SPUtility.add2SP("redpacket_open_" + AccountManager.getIns().getAccountNumber(), DateUtils.getNowTime());
                    showBannerDialog(dynamicAvd);
                } else {
                    checkGuide();
                }
            }

            @Override
            public void onCompleted() {

            }
        }));

    }

    private void showBannerDialog(ArrayList<DynamicAvd> ad) {

        // One dialog is reused across calls, and its ads are replaced before each show.
        if (bannerDialog == null) {
            bannerDialog = new BannerDialog(BaseMainActivity.this);
        }
        bannerDialog.updateAd(ad);
        bannerDialog.show();
    }

    /**
     * 新用户协议确认
     */
    private void showUserAgreement() {
        startActivity(new Intent(this, UpdateUserAgreementActivity.class));
    }

    /**
     * 展示W8Ben调整通知
     */
    private void showW8BenNotice() {
        UserInfo userInfo = AccountManager.getIns().getUserInfo();
        // The notice is shown only when the cached user info also has w8Info with status 2, not
        // just the server response.
        if (userInfo == null || userInfo.w8Info == null || userInfo.w8Info.status != 2) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("hy_title", getString(R.string.w8ben_update_notice));
        // The w8Info is serialized to JSON and passed as page data along with a URL built on
        // JMSHost.
        bundle.putString("hy_data", new Gson().toJson(userInfo.w8Info));
        bundle.putString("hy_url", DeURLConstant.JMSHost + "m/w8benUpdateNotice.html");
        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);
    }

    @Override
    public boolean isAllActivityDialogDismiss() {
        // True only when neither dialog is showing and the activity has not paused; a dialog that
        // was never created counts as dismissed.
        return ((bannerDialog == null || !bannerDialog.isShowing())) && (mTwoOrderDialog == null || !mTwoOrderDialog.isShowing()) && !hasPaused;
    }

    /**
     * 退出app
     */
    private void exitApp() {
        // Finishes the activities through BbEnv, then clears the DNS singleton and the cookies,
        // all before super.onBackPressed closes this screen.
        BbEnv.getIns().finishActivities(true);

        DnsUtils.getInstance().destroyInstance();
        CookieUtility.getInstance().clearCookie();
    }
}
