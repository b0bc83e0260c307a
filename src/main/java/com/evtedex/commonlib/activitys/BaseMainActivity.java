package com.evtedex.commonlib.activitys;

import a.bbae.weight.font.FontInjector;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.AppStates;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.actions.NoticeAction;
import com.evtedex.commonlib.autoupdate.CountlyUpdateFetcher;
import com.evtedex.commonlib.autoupdate.VersionUpdate;
import com.evtedex.commonlib.barrage.BaseBarrageActivity;
import com.evtedex.commonlib.constant.Constants;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.constant.UsersetConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.dns.DnsUtils;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.UserRequestUtil;
import com.evtedex.commonlib.model.BaseUpdateInfo;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.VersionInfo;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.model.share.NoticeInfo;
import com.evtedex.commonlib.monitor.BBAEMonitorUtil;
import com.evtedex.commonlib.monitor.LogMonitorUtil;
import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.commonlib.receiver.CommNetStatusReceiver;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.task.TaskUtils;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.rxbus.RxBusSubscriber;
import com.evtedex.commonlib.task.rxbus.RxSubscriptions;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.utils.AdImageUtil;
import com.evtedex.commonlib.utils.AppPermission;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.FlutterRouteUtil;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.SystemInfoUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.view.dialog.BannerDialog;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.text.ParseException;
import java.util.ArrayList;

public abstract class BaseMainActivity extends BaseBarrageActivity {

    protected int unReadMessageNum;
    protected View mainRootView;
    protected BannerDialog bannerDialog;
    private CommNetStatusReceiver netStatusReceiver;
    private BroadcastReceiver timeReceiver;
    private long lastBackPressTime = 0;
    private Runnable noticeRunnable;
    private long nextNoticeCheckTime;
    private NoticeInfo noticeInfo;
    private int textSizeStatus;
    private volatile boolean preDrawHappened = false;
    private boolean viewLayoutReady = false;
    private Uri intentUri;

    /**
     * Runs one second after onResume until the root view is attached, has been pre-drawn and has a
     * non-zero size. A failure is logged, and the activity is recreated at most once.
     */
    private final Runnable viewCheckRunnable = () -> {
        if (isFinishing() || isDestroyed() || mainRootView == null) {
            return;
        }

        // 检查所有条件是否满足
        boolean isViewReady = mainRootView.isAttachedToWindow() && preDrawHappened &&
                mainRootView.getWidth() > 0 && mainRootView.getHeight() > 0;

        if (isViewReady) {
            viewLayoutReady = true;
            // recreateCount is static, so a successful check resets it for every later instance
            // too.
            recreateCount = 0;
            return;
        }
        // The count is kept both in the static field and in the intent extra, and the larger one
        // is used. For example, the first failure sees 0, stores 1 and recreates. A second failure
        // sees 1 and only logs.
        int maxRecreateCount = Math.max(getIntent().getIntExtra("extra_recreate_count", 0),recreateCount);

        LogMonitorUtil.sendError("viewNotAttachedError", "Client",
                "recreateCount=" + maxRecreateCount,
                "isAttachedToWindow=" + mainRootView.isAttachedToWindow(),
                "preDrawHappened=" + preDrawHappened,
                "width=" + mainRootView.getWidth(),
                "height=" + mainRootView.getHeight());

        // This limit stops a view that never gets ready from causing endless recreate loops.
        if (maxRecreateCount < 1) {
            recreateCount = maxRecreateCount + 1;
            Intent intent = getIntent();
            intent.putExtra("extra_recreate_count", recreateCount);
            setIntent(intent);
            recreate();
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleLogoutIntent(intent);
        intentUri = intent.getData();
        BbEnv.isMainOnCreated = true;
        switchNewIntent(intent);
    }

    @Override
    public boolean isAllActivityDialogDismiss() {
        if (bannerDialog != null && bannerDialog.isShowing()) {
            return false;
        }
        if (mTwoOrderDialog != null && mTwoOrderDialog.isShowing()) {
            return false;
        }

        // Dialogs count as dismissed only while neither dialog is showing and the activity is not
        // paused.
        return !hasPaused;
    }

    @Override
    protected void onVisitorLoginSucess(Intent intent) {
        if (!checkWeakPWD(intent)) {
            checkNotice();
        }
    }

    protected abstract int getContentView();

    protected void initView() {
        setSwipeBackEnable(false);
    }

    protected void initAction() {

    }

    protected void initData() {
        BbEnv.isMainOnCreated = true;
        saveTextSizeStatus();
    }

    protected void initResumeData() {
        handleStartScheme();
    }

    protected void setUriData() {

    }

    private void loadUnreadMessageCount() {
        // A missing user or user name counts as zero unread messages without a request.
        if (AccountManager.getIns().getUserInfo() == null || TextUtils.isEmpty(AccountManager.getIns().getUserInfo().userName)) {
            unReadMessageNum = 0;
            setWaringImg();
            return;
        }
        mCompositeSubscription.add(ApiWrapper.getInstance().getUnreadMessageCount().subscribeWith(new Subscriber() {
            @Override
            public void onNext(Object o) {
                if (o != null) {
                    // The count may arrive as an Integer or a Double. A Double is truncated, so
                    // 3.0 becomes 3. Any other type leaves the previous value.
                    if (o instanceof Integer || o instanceof Double) {
                        if (o instanceof Double) {
                            unReadMessageNum = ((Double) o).intValue();
                        } else {
                            unReadMessageNum = (int) o;
                        }
                        setWaringImg();
                    }
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                unReadMessageNum = 0;
                setWaringImg();
            }
        }));
    }

    protected void setWaringImg() {

    }

    protected void showAd() {
        if (shouldShowGesture()) {
            return;
        }
        DynamicAvd dynamicAvd = (DynamicAvd) getIntent().getSerializableExtra("INTENT_AD_KEY");
        // The ad runs once per instance and never after a recreate.
        if (!isRecreated && (dynamicAvd != null && !TextUtils.isEmpty(dynamicAvd.action))) {
            if (adShown) {
                return;
            }
            adShown = true;
            if (!TextUtils.isEmpty(dynamicAvd.type) && dynamicAvd.type.equals("redirect")) {
                BbEnv.getIns().getServerDispatcher().sendServerScheme((Activity) mContext, dynamicAvd.action, 0);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("hy_title", dynamicAvd.title);
                bundle.putString("hy_url", dynamicAvd.action);
                bundle.putBoolean("hy_activity_page", true);
                SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);
            }
        }
    }

    boolean adShown = false;

    /**
     * 注册时区、时间和网络状态广播
     */
    private void registerReceivers() {
        IntentFilter timeChangeFilter = new IntentFilter();
        timeChangeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeChangeFilter.addAction(Intent.ACTION_TIME_TICK);
        // The zone offset is refreshed before listening, so it is current even if no zone change
        // is ever broadcast.
        DateManager.getIns().updateTimeZoneMinutes();
        timeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                String action = intent.getAction();
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
                    DateManager.getIns().updateTimeZoneMinutes();
                    BLog.d("wtt", "receiver time zone change");
                } else if (action.equals(Intent.ACTION_TIME_TICK)) {
                    BLog.d("BBAEMonitor", "LogUploadReceiver onReceive ACTION_TIME_TICK");
                    BBAEMonitorUtil.request();
                }
            }
        };

        // ACTION_TIME_TICK is delivered once a minute, so BBAEMonitorUtil.request runs about every
        // minute while this activity lives.
        ContextCompat.registerReceiver(this, timeReceiver, timeChangeFilter, ContextCompat.RECEIVER_EXPORTED);

        IntentFilter netStatusFilter = new IntentFilter();
        netStatusFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netStatusReceiver = new CommNetStatusReceiver();
        ContextCompat.registerReceiver(this, netStatusReceiver, netStatusFilter, ContextCompat.RECEIVER_EXPORTED);
    }

    /**
     * Shared singletons are torn down only when no activities remain.
     */
    private void destroyInstancesIfNoActivities() {
        if (BbEnv.getIns().getActivitySize() < 1) {
            TaskUtils.getInstance().destroyInstance();
            RxSubscriptions.getInstance().destroyInstance();
        }
    }

    /**
     * 字体大小设置变化时刷新页面字体
     */
    private void applyTextSizeIfChanged() {
        // The old textSizeStatus goes to changeTextSize before the new preference is saved. Saving
        // first would make old and new equal. The default is 1.
        if (textSizeStatus != SPUtility.getInt2SP("textSizeStatus", false, 1)) {
            ViewGroup root = findViewById(android.R.id.content);
            ViewUtil.changeTextSize((ViewGroup) root.getChildAt(0), textSizeStatus, mContext, true);
            saveTextSizeStatus();
        }
    }

    /**
     * 记录当前字体大小设置
     */
    private void saveTextSizeStatus() {
        textSizeStatus = SPUtility.getInt2SP("textSizeStatus", false, 1);
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
    }

    @Override
    public void onAppBackPressed() {
        // A second back press within 2000 ms exits. For example, pressing at 0 ms shows the toast,
        // 1500 ms exits, and 2500 ms would only show the toast again.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            BbEnv.isMainOnCreated = false;
            finishAllActivities();
            super.onAppBackPressed();
        } else {
            lastBackPressTime = System.currentTimeMillis();
            ToastUtils.showShortToastInCenter(getString(R.string.exit_toast), mContext);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ViewUtil.checkChangeTextSize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserRequestUtil.getUserInfo();
        setWaringImg();
        initResumeData();
        loadUnreadMessageCount();
        setUriData();
        if (BbEnv.getIns().isFlag()) {
            BbEnv.getIns().setFlag(false);
            showCreateGestureIfNeeded();
        }
        applyTextSizeIfChanged();

        // 避免重复请求
        if (System.currentTimeMillis() > nextNoticeCheckTime) {
            checkNotice();
        }
        
        // 启动View检查机制（避免重复检查）
        if (!viewLayoutReady) {
            // Removed again in onPause, so a paused activity is never checked or recreated.
            mHandler.postDelayed(viewCheckRunnable, 1000);
        }
    }

    private void showBannerDialog(ArrayList plaque) {
        if (bannerDialog == null) {
            bannerDialog = new BannerDialog(this);
        }

        bannerDialog.updateAd(plaque);
        bannerDialog.show();
    }

    protected void checkGuide() {

    }

    private void showPlaqueAdOrGuide() {
        try {
            // The stored date is per account number. If the plaque was already shown today, only
            // the guide check runs. A date that fails to parse falls through to the ad request.
            if (DateUtils.isToday(SPUtility.getString2SP("redpacket_open_" + AccountManager.getIns().getAccountNumber()))) {
                checkGuide();
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mCompositeSubscription.add(ApiWrapper.getInstance().getTablePlaqueAd().subscribeWith(new Subscriber() {
            @Override
            public void onNext(Object object) {
                ArrayList plaque = (ArrayList) object;
                if (plaque != null && plaque.size() > 0) {
                    // Recording today's date limits the plaque dialog to once per day per account.
                    SPUtility.add2SP("redpacket_open_" + AccountManager.getIns().getAccountNumber(), DateUtils.getNowTime());
                    showBannerDialog(plaque);
                } else {
                    checkGuide();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                checkGuide();
            }
        }));
    }

    protected void checkNotice() {
        AccountManager am = AccountManager.getIns();
        // Nothing is checked while the activity was started with intent data, while a gesture must
        // be shown, or when the user is not logged in.
        if (AppStates.stopBack || getIntent().getData() != null || shouldShowGesture() || !am.isLogin()) {
            return;
        }

        // Calls within two seconds of the last one are dropped, for example when onCreate and a
        // result or bus event arrive close together.
        if (System.currentTimeMillis() - lastNoticeTime < 2 * 1000) {
            return;
        }
        lastNoticeTime = System.currentTimeMillis();
        // One runnable is built and reused so onDestroy can remove a pending post by reference.
        if (noticeRunnable == null) {
            noticeRunnable = new Runnable() {
                @Override
                public void run() {
                    // Notices are tried in a fixed priority order, and the first match opens its
                    // screen and returns. Reordering these checks changes which prompt the user
                    // sees.
                    mCompositeSubscription.add(mApiWrapper.notice().subscribeWith(new Subscriber() {
                        @Override
                        public void onNext(Object object) {
                            NoticeInfo info = (NoticeInfo) object;
                            // The notice is stored before the stopBack check so the case 99 result
                            // branch can use supplementalVo later.
                            noticeInfo = info;
                            if (AppStates.stopBack) {
                                return;
                            }
                            if (info != null) {
                                if (info.sign != null && !TextUtils.isEmpty(info.sign.protocolUrl)) {
                                    openAccountProtocol();
                                    return;
                                }
                                if (info.ipoReconfirm != null && !TextUtils.isEmpty(info.ipoReconfirm.appRedirect)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("message_id", info.ipoReconfirm.msgId);
                                    bundle.putBoolean("close_icon", true);
                                    SchemeDispatcher.sendScheme(BaseMainActivity.this, SchemeDispatcher.USERACCOUNT_MESSAGE_DETAIL, bundle);
                                    return;
                                }
                                if (info.w8 != null) {
                                    sendW8UpdateNotice();
                                    return;
                                }
                                if (am.isLogin() && isAccountStatusIncomplete() && BBEnvHelper.isShowProfileGuide()) {
                                    BBEnvHelper.setShowProfileGuide(false);
                                    BBAEMonitorUtil.sendEvent("account_creation_overview");
                                    UserStateContext.getInstance().openAccount(BaseMainActivity.this, null);
                                    return;
                                }
                                if (NoticeAction.completeEmailIfNotice(BaseMainActivity.this, info, 99)) {
                                    return;
                                }
                                if (NoticeAction.completeAccountIfNotice(BaseMainActivity.this, info.supplementalVo, "watchlist")) {
                                    return;
                                }
                                if (info.mailAddressNeedUpdate) {
                                    FlutterRouteUtil.toUpdateMailAddress(BaseMainActivity.this);
                                    return;
                                }
                                if (CollectionUtils.isNotEmpty(info.message)) {
                                    NoticeInfo.Message message = info.message.get(0);
                                    if (message != null) {
                                        if (message.status == 1 && StringUtil.isNotEmpty(message.mId)) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("message_id", info.message.get(0).mId);
                                            bundle.putBoolean("close_icon", true);
                                            SchemeDispatcher.sendScheme(BaseMainActivity.this, SchemeDispatcher.USERACCOUNT_MESSAGE_DETAIL, bundle);
                                            return;
                                        }
                                    }

                                }

                                // The plaque ad or guide appears only when no notice opened a
                                // screen and info.Data is null, or when info is null or the
                                // request fails.
                                if (info.Data == null) {
                                    showPlaqueAdOrGuide();
                                }
                            } else {
                                showPlaqueAdOrGuide();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            // The four-hour wait starts only when the request completes. After an
                            // error, the next onResume checks again.
                            updateNoticeCheckTime();
                        }

                        @Override
                        public void onError(Throwable e) {
                            showPlaqueAdOrGuide();
                        }
                    }));
                }
            };
        }
        // Posting to the decor view runs the request later on the main thread, not inside the
        // caller.
        getWindow().getDecorView().post(noticeRunnable);
    }

    private boolean isAccountStatusIncomplete() {
        // An account status of 0 or 3 counts as incomplete.
        return ObjectUtil.equalsAny(AccountManager.getIns().getUserInfo().accountStatus, 0, 3);
    }

    private void updateNoticeCheckTime() {
        // 设置下次请求notice的时间
        long noticeCheckInterval = 1000 * 60 * 60 * 4;
        nextNoticeCheckTime = System.currentTimeMillis() + noticeCheckInterval;
    }

    private void openAccountProtocol() {
        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_PROTOCOL);
    }

    private void finishAllActivities() {
        BbEnv.getIns().finishActivities(true);
        DnsUtils.getInstance().destroyInstance();
    }

    private void requestDelayedAd() {
        new AdImageUtil(this, mCompositeSubscription).delayRequestAd();
    }

    private void handleLogoutIntent(Intent intent) {
        if (StringUtil.isNotEmpty(intent.getStringExtra("INTENT_LOGOUT_TO_INIT"))) {
            boolean skipToLogin = intent.getBooleanExtra("INTENT_SKIP_TO_LOGIN", false);
            if (skipToLogin) {
                showPopTips(getString(R.string.userset_change_sucess), R.color.SC9);
            }
        }
    }

    private void checkVersionUpdate(VersionUpdate versionUpdate, VersionInfo versionInfo) {
        if (DeviceUtil.isGooglePlayChannel()) {
            // On the Google Play channel, the check runs only once the Play version is known.
            // Other channels check only for a non-zero update status.
            if (!TextUtils.isEmpty(BaseUpdateInfo.googlePlayCurrentVersion)) {
                versionUpdate.checkHasNewVersion(false, versionInfo, null);
            }
        } else {
            int versionUpdateStatus = versionUpdate.getUpdateStatus(versionInfo);
            if (versionUpdateStatus != 0) {
                versionUpdate.checkHasNewVersion(true, versionInfo, null);
            }
        }

    }

    private void checkAppUpdate() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        final VersionUpdate versionUpdate = new VersionUpdate(this);
        new CountlyUpdateFetcher().fetch(versionInfo -> {
            // runOnUiThread moves the follow-up to the main thread whatever thread the fetch calls
            // back on. The activity may have finished meanwhile, so that is checked again.
            runOnUiThread(() -> {
                if (!isFinishing() && !isDestroyed()) {
                    if (versionInfo != null) {
                        checkVersionUpdate(versionUpdate, versionInfo);
                    }
                }
            });
        });
    }

    /**
     * 注册预绘制监听器以检测View是否准备完成
     */
    private void registerPreDrawListener() {
        if (mainRootView == null) {
            return;
        }
        mainRootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                preDrawHappened = true;
                // A dead ViewTreeObserver throws on removal, so it is checked first. The listener
                // is removed after the first pre-draw because only the first one matters.
                if (mainRootView.getViewTreeObserver().isAlive()) {
                    mainRootView.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
    }

    /**
     * 直接处理W8报告更新通知
     */
    private void sendW8UpdateNotice() {
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null || userInfo.w8Info == null) {
            return;
        }
        SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.W8_BEN_UPDATE_NOTICE);
    }

    /**
     * 处理启动类型指令
     */
    private void handleStartScheme() {
        if (!isRecreated && getIntent() != null && getIntent().getData() != null) {
            SchemeDispatcher.sendScheme(this, SchemeDispatcher.START_ACTION, 0, getIntent().getData());
        }
    }

    protected void switchNewIntent(Intent intent) {
    }

    protected void onEventMainThread() {// 收到刷新通知事件时重新检查notice
        RxSubscriptions.getInstance().add(RxBus.getInstance()
                .toObservable(ComEventBusModel.class)
                .subscribeWith(new RxBusSubscriber<ComEventBusModel>() {
                    @Override
                    protected void onEvent(ComEventBusModel busModel) {
                        // Bus tag 29 triggers a fresh notice check. The subscription lives in the
                        // shared RxSubscriptions, which is torn down only when no activities
                        // remain.
                        if (busModel.tag == MessageSatus.MAIN_BACKGROUND_TO_SHOW) {
                            checkNotice();
                        }
                    }
                }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mmHelperFlag = false;
        FontInjector.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        isMain = true;
        initView();
        initAction();
        SystemInfoUtil.sendSystemInfoRequest(this);
        initData();
        onEventMainThread();
        initLoading();
        requestDelayedAd();
        showAd();
        registerReceivers();
        updateNoticeCheckTime();
        checkNotice();
        MonitorUtil.sendEvent("countly", "main_start_during_end", null);
        UserStateContext.getInstance().reset(AccountManager.getIns().getUserInfo());

        // 延迟检查App更新
        getWindow().getDecorView().post(() -> checkAppUpdate());

        // 注册预绘制监听器
        registerPreDrawListener();
    }

    @Override
    protected void onDestroy() {
        if (noticeRunnable != null) {
            getWindow().getDecorView().removeCallbacks(noticeRunnable);
        }
        destroyInstancesIfNoActivities();
        unregisterReceiver(timeReceiver);
        if (netStatusReceiver != null) {
            unregisterReceiver(netStatusReceiver);
        }
        super.onDestroy();
    }

    // 重建次数计数器，防止无限重建

    private static int recreateCount = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // 清理View检查任务
        mHandler.removeCallbacks(viewCheckRunnable);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {//onPostCreate在onStart和onCreate之后
        super.onPostCreate(savedInstanceState);
        // Returning false makes this idle handler run once. cold_start is null only before its
        // first run in the process, so the guide opens at most once for a logged-out user.
        Looper.myQueue().addIdleHandler(() -> {
            if (!AccountManager.getIns().isLogin()) {
                if (BbEnv.getIns().getObject("cold_start") == null) {
                    SchemeDispatcher.sendScheme(mContext, 130, SchemeDispatcher.APP_GUIDE);
                }
            }
            BbEnv.getIns().setObject("cold_start", false);
            AppPermission.requestNotificationsPermissionIfNeeded(BaseMainActivity.this, false);
            return false;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CREATE_GESTURE: {
                if (resultCode == RESULT_OK) {
                    // The pattern characters are joined with commas. For example, '1','5','9'
                    // becomes "1,5,9", and a null pattern saves "".
                    char[] pattern = data.getCharArrayExtra(
                            "group.pals.android.lib.ui.lockpattern.LockPatternActivity.pattern");
                    StringBuilder strBuf = new StringBuilder();
                    if (pattern != null) {
                        for (char c : pattern) {
                            strBuf.append(c).append(",");
                        }
                    }
                    if (strBuf.toString().endsWith(",")) {
                        strBuf = new StringBuilder(strBuf.substring(0, strBuf.length() - 1));
                    }
                    int type = data.getIntExtra(
                            "group.pals.android.lib.ui.lockpattern.LockPatternActivity.type",
                            Constants.LOCK_TYPE_PIN);
                    SPUtility.saveGesture(this, strBuf.toString(), type);
                    setResult(Activity.RESULT_OK);
                    BbEnv.getIns().setFlag(false);
                    BbEnv.getIns().setForceNeedGesture(false);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // 发送重新登录广播
                    sendReloginReceiver();
                }
                break;
            }
            case 99: {
                // After the email step returns OK, account completion is checked next.
                if (resultCode == RESULT_OK) {
                    if (noticeInfo != null) {
                        NoticeAction.completeAccountIfNotice(this, noticeInfo.supplementalVo, "watchlist");
                    }
                }
                break;
            }
            case REQUEST_CODE_GESTURE:
                if (resultCode == RESULT_OK) {
                    checkNotice();
                    showAd();
                }
                break;
            case UsersetConstant.WEAK_PWD_RESULT_CODE:
                // Any result other than OK triggers a fresh notice check.
                if (resultCode != RESULT_OK) {
                    checkNotice();
                }
                break;
            default:
                break;
        }
    }

}
