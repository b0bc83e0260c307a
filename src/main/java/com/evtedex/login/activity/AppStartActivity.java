/*
 * Runs the launch screen as a chain of asynchronous steps started from onCreate. Domain selection
 * and a system-info request come first. A hot-patch run follows, and it ends when the patch
 * listener fires, when a 10-second timeout fires, or when a resume finds the patch done;
 * proceedAfterPatch lets data preparation start only once. Data preparation starts the ad, update,
 * config and stock-sync work, token auto-login and a 1500 ms minimum wait, and the flags
 * isLoginFinished, isUpdateFinished and isTimeDone gate entry to enterHomePage. That step shows a
 * cached or fetched splash ad when its bitmap loads, and navigateToNext then dispatches the guide
 * or main scheme and finishes.
 */
package com.evtedex.login.activity;

import a.bbae.weight.font.FontInjector;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.WindowCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.evtedex.commonlib.AppStates;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BaseLibActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.flow.StockDBSync;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.dns.DnsUtils;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.BadgeManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.UpdateInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.monitor.MonitorUtil;
import com.evtedex.commonlib.netstatus.DomainBootstrap;
import com.evtedex.commonlib.netstatus.DomainConfigManager;
import com.evtedex.commonlib.netstatus.DomainHealthScheduler;
import com.evtedex.commonlib.patch.AbsPatchListener;
import com.evtedex.commonlib.patch.IPatch;
import com.evtedex.commonlib.patch.PatchListener;
import com.evtedex.commonlib.patch.PatchManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.storage.LocalCache;
import com.evtedex.commonlib.storage.Storage;
import com.evtedex.commonlib.task.TaskUtils;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.AdImageUtil;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.PushMonitorUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.SharePreferenceUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.SystemInfoUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.login.R;
import com.evtedex.login.fragment.AdStartFragment;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.io.File;
import java.util.Arrays;

import ly.count.android.sdk.Countly;

public class AppStartActivity extends BaseLibActivity {
    /**
     * Armed in onSystemInfoReady. If the patch has not finished when it runs, it sets isTimeout,
     * which also makes isPatchDone true for later onResume calls, and it continues the flow
     * without the patch.
     */
    private final Runnable timeoutRunnable = () -> {
        if (this.isPatchDone()) {
            return;
        }
        L.td("AppStartTag", "3.3. [启动流程(" + elapsedSinceLastCheckpoint() + "ms)]热修超时。");
        this.isTimeout = true;
        proceedAfterPatch();
    };
    /**
     * Both callbacks post onto the main-looper handler, so proceedAfterPatch and the start-flow
     * flags are touched on the main thread whatever thread PatchManager reports from.
     */
    private final PatchListener patchListener = new AbsPatchListener() {

        void proceedToMain() {
            proceedAfterPatch();
        }

        @Override
        public void onFinished() {
            L.td("AppStartTag", "3.1. [启动流程(" + elapsedSinceLastCheckpoint() + "ms)]热修完成。");
            getMainHandler().post(this::proceedToMain);
        }

        @Override
        public void onPatchFailure(IPatch patch, String reason) {
            L.td("AppStartTag", "3.1. [启动流程(" + elapsedSinceLastCheckpoint() + "ms)]热修失败。reason: " + reason);
            getMainHandler().post(this::proceedToMain);
        }
    };
    private ApiWrapper apiWrapper;
    private DynamicAvd startAd;
    private AdStartFragment adFragment;
    /**
     * volatile because navigateToNext can be reached from ad callbacks and from completion paths;
     * once it is set, later calls return early instead of sending a second scheme.
     */
    private volatile boolean isNavigating = false;
    /**
     * isLoginFinished, isUpdateFinished and isTimeDone are the three gates for enterHomePage. Each
     * completion path checks the other two before setting its own, so the path that finishes while
     * the other two are already set is the one that enters home.
     */
    private boolean isLoginFinished;
    private boolean isUpdateFinished;
    private boolean isTimeDone;
    /**
     * Records that a token login was attempted, so navigateToNext can log out when that login left
     * no user info.
     */
    private boolean isTokenLoginStarted;
    /**
     * Deep-link data from the launching intent, forwarded to the next screen by navigateToNext.
     */
    private Uri launchUri;
    private boolean isDestroyed = false;
    /**
     * Set only by timeoutRunnable; it makes isPatchDone true even when PatchManager never
     * finishes.
     */
    private boolean isTimeout;
    /**
     * Guards startDataPreparation so it runs once, although proceedAfterPatch can be called by the
     * listener, by the timeout and on every onResume.
     */
    private boolean isDataPrepStarted;
    private volatile Handler mainHandler;
    /**
     * Timestamp of the last start-flow checkpoint. It is first set in startDomainSelection and
     * moved forward by each elapsedSinceLastCheckpoint call.
     */
    private long lastCheckpointTime;

    private void fetchUpdateInfo() {
        // A response only adjusts HttpDNS and stores the UpdateInfo. On error an empty UpdateInfo
        // is stored, so BbEnv still receives one when the request fails.
        mCompositeSubscription.add(apiWrapper.getUpDateInfo().subscribe(result -> {
            UpdateInfo info = new UpdateInfo(result);
            applyUpdateInfo(info);
            BbEnv.getIns().setUpdateInfo(info);
        }, error -> {
            BbEnv.getIns().setUpdateInfo(new UpdateInfo());
        }));

        // Called right after subscribing, not from the response callbacks, so isUpdateFinished is
        // set during startDataPreparation without waiting for the update request.
        onUpdateDone();

        TaskUtils.getInstance().excuteDicTask();
    }

    private void cleanOldDownloads() {
        try {
            // Removes files in the app's download directory by age. An exception here is
            // swallowed, so it does not stop enterHomePage.
            File cacheDir = new File(Storage.getAppFileDir(this), "download");
            if (cacheDir.exists()) {
                File[] caches = cacheDir.listFiles();
                if (caches != null) {
                    // The loop stops at the first null entry as well as at the end of the array.
                    for (int i = 0, len = caches.length; i < len && caches[i] != null; i++) {
                        File file = caches[i];
                        long lastModified = file.lastModified();
                        // The limit is 1000*60*60*24 = 86,400,000 ms. A file last modified 25
                        // hours ago is 90,000,000 ms old and is deleted; one modified 23 hours ago
                        // stays.
                        if (System.currentTimeMillis() - lastModified > (1000 * 60 * 60 * 24)) { // 仅保留1天内下载
                            // The expired download is removed right away.
                            file.delete();
                        }
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    private void initData() {
        // Non-debuggable builds whose signature DeviceUtil rejects show a toast and exit the
        // process; debuggable builds skip the signature check.
        if (!DeviceUtil.isApkDebugable(this) && !DeviceUtil.isCorrectSignature(this)) {
            Toast.makeText(this, "UnSafe App.", Toast.LENGTH_LONG).show();
            exitApp();
        }
        if (getIntent() != null && getIntent().getData() != null) {
            launchUri = getIntent().getData();
        }
        // apiWrapper is assigned here, so initData must run before the fetch methods in
        // startDataPreparation that use it.
        apiWrapper = ApiWrapper.getInstance();
        DnsUtils.getInstance().initHttpDNS();
        if (BbEnv.getIns().getLogMonitor() != null) {
            BbEnv.getIns().getLogMonitor().checkLocalMonitor();
        }
    }

    private void initView() {
        showSplashLogo();
        // The ad fragment is attached up front, but its frame is made visible only in
        // enterHomePage once an ad bitmap is ready.
        adFragment = new AdStartFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.start_ad_frame, adFragment)
                .commit();
        // Pressing back during launch exits the whole process instead of returning to a previous
        // screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                exitApp();
            }
        });
    }

    /**
     * Returns the milliseconds since the previous checkpoint and moves the checkpoint to now, so
     * each call measures one step. With the checkpoint at 1000 and a call at 1350, it returns 350
     * and the next call measures from 1350.
     */
    private long elapsedSinceLastCheckpoint() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastCheckpointTime;
        lastCheckpointTime = now;
        return elapsed;
    }

    private void startDomainSelection() {
        // The listener is registered before any patching starts, so a quick finish is not missed.
        // The first timing checkpoint is also set here.
        PatchManager.INSTANCE.registerPatchListener(patchListener);
        lastCheckpointTime = System.currentTimeMillis();
        L.td("AppStartTag", "0. [启动流程]域名选线");
        // The callback continues whether or not selection succeeded. It starts the domain health
        // scheduler and hands the system-info request to the UI thread.
        DomainBootstrap.execute(DomainConfigManager.getInstance().getDomainUrls(), (domain, success) -> {
            L.td("AppStartTag", "0. [启动流程(" + elapsedSinceLastCheckpoint() + "ms)]域名初始化完成: " + domain + ", success=" + success);
            DomainHealthScheduler.getInstance().start();
            runOnUiThread(this::requestSystemInfo);
        });
    }

    private void requestSystemInfo() {
        L.td("AppStartTag", "1. [启动流程]使用checkSystemInform接口完成初始请求，保证nmd唯一");
        // onSystemInfoReady is passed as the callback, so the hot patch starts only after this
        // request reports back.
        SystemInfoUtil.sendSystemInfoRequest(this, this::onSystemInfoReady);
    }

    /**
     * 开始热修，10秒未完成则超时继续后续流程
     */
    private void onSystemInfoReady() {
        L.td("AppStartTag", "2. [启动流程(" + elapsedSinceLastCheckpoint() + "ms)]热修补丁, 结束或者超时后进行后续操作");
        // Whichever comes first, patch completion or timeoutRunnable, calls proceedAfterPatch; the
        // i18n download below is not part of that wait.
        PatchManager.INSTANCE.fix();
        getMainHandler().postDelayed(timeoutRunnable, 10_000);
        downloadI18nPatch();
    }

    private void handlePushIntent() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // A non-empty _id extra from the launching intent is reported as a
                // push-notification click.
                String eId = bundle.getString("_id");
                if (StringUtil.isNotEmpty(eId)) {
                    PushMonitorUtil.pushNotifyClickEvent(eId);
                }
            }
        }
    }

    private void finishOtherActivitiesIfNeeded() {
        // A non-empty i1 string extra makes BbEnv finish other activities before this launch
        // continues.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("i1"))) {
            BbEnv.getIns().finishActivities(true, this);
        }
    }

    private void downloadI18nPatch() {
        String[] languages = ThemeCompat.supportLanguages();
        L.td("DynamicStringManager", "downloadI18nPatch", Arrays.toString(languages));
        // Requests updated strings for each language ThemeCompat reports as supported.
        Countly.sharedInstance().i18nPatch().update(languages);
    }

    private boolean isPatchDone() {
        // True when PatchManager has finished or the timeout has already fired.
        return PatchManager.INSTANCE.isFinished() || isTimeout;
    }

    private void proceedAfterPatch() {
        // Cancelling the timeout and unregistering the listener first keeps the remaining triggers
        // from repeating this work.
        getMainHandler().removeCallbacks(timeoutRunnable);
        PatchManager.INSTANCE.unregisterPatchListener(patchListener);
        if (isDataPrepStarted) {
            // A later resume only tries home again, which a blocking system notice
            // (AppStates.stopBack) may have held back.
            if (isLoginFinished && isUpdateFinished && isTimeDone) {
                enterHomePage();
            }
            return;
        }
        // Only the first call gets here; every later call takes the early-return branch above.
        isDataPrepStarted = true;
        startDataPreparation();
    }

    private void applyUpdateInfo(UpdateInfo info) {
        // httpDns设置标识
        if (info != null) {
            // The server's httpDns flag is inverted into the close switch: httpDns true calls
            // setCloseDns(false), and httpDns false closes HttpDNS.
            DnsUtils.getInstance().setCloseDns(!info.httpDns);
        }
    }

    /**
     * 淡入显示底部logo
     */
    private void showSplashLogo() {
        ImageView logo = findViewById(R.id.splash_bottom_logo);
        int resId = getResources().getIdentifier(
                "splash_bottom_logo", "drawable", getPackageName()
        );
        if (resId == 0) return; // 资源不存在则不展示
        logo.setImageResource(resId);

        // The logo starts transparent. The pre-draw listener removes itself on the first frame, so
        // the one-second fade starts once, just as the window is about to draw.
        logo.setAlpha(0f);
        View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        decorView.getViewTreeObserver().removeOnPreDrawListener(this);
                        logo.animate()
                                .alpha(1f)
                                .setDuration(1000)
                                .setInterpolator(new FastOutSlowInInterpolator())
                                .start();
                        return true;
                    }
                }
        );
    }

    private void exitApp() {
        // finish() followed by System.exit(0) ends the whole process, not only this activity.
        finish();
        System.exit(0);
    }

    private void fetchSmartConfig() {
        // Errors are ignored, so when the request fails setSmartConfig is not called and BbEnv
        // keeps whatever config it already had.
        mCompositeSubscription.add(apiWrapper.getBizConfig(null).subscribeWith(new Subscriber<SmartConfig>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SmartConfig smartConfig) {
                BbEnv.getIns().setSmartConfig(smartConfig);
            }
        }));
    }

    private void syncStockDb() {
        StockDBSync.get().sync();
    }

    private Handler getMainHandler() {
        // Lazy double-checked creation under the class lock; volatile on mainHandler makes the
        // published Handler visible to other threads.
        if (mainHandler == null) {
            synchronized (AppStartActivity.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    private void fetchLineConfig() {
        // fetchRemoteConfig runs on the io scheduler, and the start flow does not wait for its
        // outcome.
        Completable.fromAction(() -> DomainConfigManager.getInstance().fetchRemoteConfig())
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe(() -> {
                }, err -> {
                    L.td("AppStartTag", "getLineConfig error: " + err.getMessage());
                });
    }

    /**
     * 获取开屏广告
     */
    private void fetchStartAd() {
        // startAd is set only if this response arrives before enterHomePage reads it; otherwise
        // enterHomePage falls back to the copy saved under start_ad.
        mCompositeSubscription.add(ApiWrapper.getInstance().getStartAd().subscribeWith(new Subscriber<DynamicAvd>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DynamicAvd ad) {
                startAd = ad;
            }
        }));
    }

    private void fetchUserInfo() {
        L.tv("AppStartTag", "获取用户信息...");
        mCompositeSubscription.add(apiWrapper.info().subscribeWith(new Subscriber<UserInfo>() {

            @Override
            public void onCompleted() {
                // onCompleted only records a server event; the login gate is released in onNext or
                // onError.
                MonitorUtil.fetchServerRecordEvent();
            }

            @Override
            public void onError(Throwable e) {
                // On failure a cached user is kept, and a real logout happens only when no user is
                // cached. Either way the login gate is released.
                if (null == AccountManager.getIns().getUserInfo()) {
                    CommonUtility.doRealLogout(AppStartActivity.this);
                }
                onLoginDone();
            }

            @Override
            public void onNext(UserInfo userInfo) {
                // A null body leaves the stored user unchanged but still releases the login gate.
                if (null != userInfo) {
                    AccountManager.getUpdater().setUserInfo(userInfo);
                }
                onLoginDone();
            }
        }));
    }

    private void startDataPreparation() {
        L.td("AppStartTag", "[启动流程]初始数据准备...");
        // initData runs first because it assigns apiWrapper. fetchUpdateInfo sets isUpdateFinished
        // before startLoginWaitTimer runs, so the update gate is already open when the login and
        // timer paths check it.
        initData();
        fetchStartAd();
        fetchUpdateInfo();
        fetchSmartConfig();
        syncStockDb();
        startLoginWaitTimer();
        fetchLineConfig();
    }

    private void initUpDownColor() {
        //初始化涨跌色开关状态
        if (!LocalCache.get().isInitUpDownColor()) {
            // A Chinese locale only marks the setting as initialized. Other locales also
            // initialize the colors for English and notify listeners. Checking the init flag first
            // makes this happen once.
            if (ThemeCompat.isZhCN()) {
                LocalCache.get().markUpDownColorInit();
            } else {
                LocalCache.get().initUpDownColorWhenEnEnv();
                ThemeCompat.notifyUpDownChanged();
            }
        }
    }

    protected void showError(ResponseError error) {
        if (error != null && !isFinishing()) {
            ToastUtils.showError(this, error);
        }
    }

    private void loginWithToken(String userName, String token) {
        // Set before the request so navigateToNext can log out if this login leaves no user info.
        isTokenLoginStarted = true;
        mCompositeSubscription.add(apiWrapper.tokenLogin(userName, token, BbEnv.getIns()
                .getDeviceId(), "BBAE_STOCK")
                .doFinally(() -> RxBus.getInstance().post(new ComEventBusModel(20)))
                .doOnComplete(MonitorUtil::recordLogin)
                .subscribeWith(new Subscriber<RegisterResponseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        L.tv("AppStartTag", "tokenLogin: " + e);
                        // A network failure keeps a cached user, logs out only when none exists,
                        // and releases the login gate, so a launch without network can still reach
                        // home.
                        if (ErrorUtils.isNetworkError(e, AppStartActivity.this)) {
                            if (null == AccountManager.getIns().getUserInfo()) {
                                CommonUtility.doRealLogout(AppStartActivity.this);
                            }
                            onLoginDone();
                        } else {
                            ResponseError error = ErrorUtils.checkErrorType(e, AppStartActivity.this);
                            showError(error);
                            // For outcome JS00025 the user is logged out and the method returns
                            // before loginFailDeal, so isLoginFinished stays false on this path.
                            if ("JS00025".equals(error.outCome)) {
                                CommonUtility.doRealLogout(AppStartActivity.this);
                                return;
                            }
                            loginFailDeal();
                        }
                    }

                    @Override
                    public void onNext(RegisterResponseModel loginResponseModel) {
                        L.tv("AppStartTag", "tokenLogin: " + loginResponseModel);
                        if (loginResponseModel != null) {
                            // The new token is stored first because fetchUserInfo, which releases
                            // the login gate, comes next.
                            AccountManager.getUpdater().updateToken(loginResponseModel.token);
                        }
                        fetchUserInfo();
                    }
                }));
    }

    // 至少等待1500ms，登录与更新都完成后才进入首页
    private void startLoginWaitTimer() {
        // startTimer is taken before the token login request is made, so the 1500 ms wait is
        // measured from this point.
        final long startTimer = System.currentTimeMillis();
        String userName = AccountManager.getIns().getUsername();
        String token = AccountManager.getIns().getToken();
        L.tv("AppStartTag", "自动登陆: " + userName);
        // Without both a stored username and a token, no login is attempted and the login gate
        // opens at once.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(token)) {
            BBEnvHelper.setShowProfileGuide(true);
            loginWithToken(userName, token);
        } else {
            isLoginFinished = true;
        }
        mCompositeSubscription.add(Observable.create(subscriber -> {
                    L.tv("AppStartTag", "开始登陆超时倒计时...", startTimer);
                    // Polls every 100 ms on an io thread until 1500 ms have passed since
                    // startTimer, then delivers one item on the UI thread.
                    while (System.currentTimeMillis() - startTimer < 1500) {
                        SystemClock.sleep(100);
                    }
                    BLog.changeThreadName("start_tokenLoginWait");
                    subscriber.onNext(new Object());
                    subscriber.onComplete();
                }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(o -> {
                    L.tv("AppStartTag", "触发登陆超时倒计时", "isLoginFinished: " + isLoginFinished,
                            "isUpdateFinished: " + isUpdateFinished);
                    // The flags are checked before isTimeDone is set. For example, if update
                    // finished at once and login at 800 ms, the timer at 1500 ms finds both true
                    // and enters home. If login is still running, onLoginDone enters home later,
                    // because isTimeDone is true by then.
                    if (isLoginFinished && isUpdateFinished) {
                        enterHomePage();
                    }
                    isTimeDone = true;
                }));
    }

    private void onLoginDone() {
        L.tv("AppStartTag", "token 登陆成功", "isTimeDone: " + isTimeDone, "isUpdateFinished: "
                + isUpdateFinished);
        // Same check-then-set order as the timer: home is entered here only when the timer and
        // update gates are already open.
        if (isTimeDone && isUpdateFinished) {
            enterHomePage();
        }
        isLoginFinished = true;
    }

    public void loginFailDeal() {
        L.tv("AppStartTag", "token 登陆失败", "isTimeDone: " + isTimeDone, "isUpdateFinished: "
                + isUpdateFinished);
        // Same gate logic as onLoginDone, used for login errors that are neither network failures
        // nor the forced-logout outcome.
        if (isTimeDone && isUpdateFinished) {
            enterHomePage();
        }
        isLoginFinished = true;
    }

    private void onUpdateDone() {
        L.td("AppStartTag", "[启动流程]没有/不更新", "isLoginFinished: " + isLoginFinished,
                "isTimeDone: " + isTimeDone, "isUpdateFinished: " + isUpdateFinished);
        // Checks login and timer before setting its own flag, in the same order as the other two
        // paths.
        if (isLoginFinished && isTimeDone) {
            enterHomePage();
        }
        isUpdateFinished = true;
    }

    /**
     * 进入主页前检查广告策略
     */
    private void enterHomePage() {
        L.tv("AppStartTag", "[启动流程]进入首页");

        //清除过期的下载文件
        cleanOldDownloads();
        //如果闪屏为空，从本地获取一次
        if (startAd == null) {
            try {
                String adContent = SharePreferenceUtils.getString("start_ad", "",
                        BbEnv.getApplication());
                if (!TextUtils.isEmpty(adContent)) {
                    startAd = new Gson().fromJson(adContent, DynamicAvd.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //判断闪屏是否存在
        if (startAd != null && !TextUtils.isEmpty(startAd.image)) {
            try {
                Bitmap bitmap = AdImageUtil.getAdPic(startAd);
                if (bitmap != null) {
                    // Clicking the ad passes it on to the next screen; skipping navigates without
                    // it.
                    adFragment.setCallBack(new AdStartFragment.AdCallBack() {
                        @Override
                        public void onClickAd(DynamicAvd ad) {
                            navigateToNext(ad);
                        }

                        @Override
                        public void onSkip() {
                            navigateToNext(null);
                        }

                    });
                    adFragment.setBitMap(bitmap, startAd);
                    findViewById(R.id.start_ad_frame).setVisibility(View.VISIBLE);
                } else {
                    navigateToNext(null);//无图片,直接跳转
                }
            } catch (Exception e) {
                navigateToNext(null); // 加载异常，直接跳转
            }
        } else {
            navigateToNext(null);//无广告,直接跳转
        }
    }

    /**
     * 跳转到下一个页面
     */
    private void navigateToNext(DynamicAvd ad) {
        // While AppStates.stopBack is set, navigation is abandoned without setting isNavigating,
        // so a later call, such as the retry from onResume, can still go through.
        if (AppStates.stopBack) {
            return;
        }
        if (isNavigating) {
            return;
        }
        isNavigating = true;

        String scheme;
        Bundle bundle = new Bundle();
        // With no user info and no visitor support, the guide scheme is chosen. If a token login
        // was attempted and still left no user info, the user is also logged out.
        if (null == AccountManager.getIns().getUserInfo() && !BbEnv.getBbSwitch().isSupportVisitor) {
            scheme = SchemeDispatcher.APP_GUIDE;
            // 已发起token登录但没有用户信息时，退出登录
            try {
                if (isTokenLoginStarted) {
                    CommonUtility.doRealLogout(AppStartActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            scheme = SchemeDispatcher.APP_MAIN;
        }

        if (ad != null) {
            bundle.putSerializable("INTENT_AD_KEY", ad);
        }
        // The clear-top and single-top flags reuse an existing instance of the target, and
        // launchUri carries the deep link along. This activity then finishes.
        SchemeDispatcher.sendScheme(this, scheme, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, launchUri);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The splash screen is installed before super.onCreate on Android 12 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashScreen.installSplashScreen(this);
        }
        // 字体注入需在 super.onCreate() 之前
        FontInjector.inject(this);

        super.onCreate(savedInstanceState);
        RxBus.getInstance().post(new ComEventBusModel(1));
        initUpDownColor();
        handlePushIntent();


        //应用存活时从桌面点击图标启动，关闭启动页直接回到已运行的页面
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        finishOtherActivitiesIfNeeded();

        BbEnv.getIns().setAppStatus(1);

        ViewUtil.checkChangeTextSize(getApplicationContext());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_appstart);

        initView();
        // Starts the asynchronous start chain; the rest of onCreate runs without waiting for it.
        startDomainSelection();
        // 首次运行时关闭HttpDNS
        if (SPUtility.compareAndSet("v500_once", false, true)) {
            DnsUtils.getInstance().setCloseDns(true);
        }
        // Resets the app icon badge count to zero.
        BadgeManager.getIns().setBadge(0);
    }

    @Override
    protected boolean isLightStatusBars() {
        return false;
    }

    @Override
    protected boolean isLightNavigationBars() {
        return false;
    }

    @Override
    protected boolean shouldWrapContentView() {
        return false;
    }

    @Override
    public void onAppBackPressed() {
        super.onAppBackPressed();
        exitApp();
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Every resource lookup passes through here, so the font-size and language adjustment is
        // applied each time resources are fetched.
        ViewUtil.checkFontSizeAndLanguage(res);
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isDestroyed = false;
        // A resume after the patch finished or timed out continues the flow. This covers a finish
        // the listener did not report, and it retries home after a stopBack block.
        if (isPatchDone()) {
            L.td("AppStartTag", "2.1. [启动流程(" + elapsedSinceLastCheckpoint()
                    + "ms)]热修未通知，已完成🧰。");
            proceedAfterPatch();
        }
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        // The listener and the timeout are removed so that neither runs proceedAfterPatch after
        // the activity is destroyed.
        PatchManager.INSTANCE.unregisterPatchListener(patchListener);
        getMainHandler().removeCallbacks(timeoutRunnable);
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 启动页状态栏不使用 light 外观
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView())
                .setAppearanceLightStatusBars(false);
    }
}
