/*
 * Runs the launch screen. It first asks RobustManager to apply patches, then starts the startup
 * work once patching finishes, patching fails or a 10-second timer fires. Startup fetches a launch
 * ad, update info and remote config, syncs a stock database and tries a token login, while a
 * background wait keeps the screen up for at least 1.5 seconds. The completion handlers share the
 * flags loginDone, updateDone and waitDone, and each handler checks the other two before setting
 * its own, so whichever finishes last calls showStartAd. showStartAd either shows the ad fragment
 * or calls openMainScreen, which moves to the guide or main screen once.
 */
package com.evtedex.anno.activity;

import a.bbae.weight.font.FontChecker;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evtedex.anno.R;
import com.evtedex.anno.fragment.AdStartFragment;
import com.evtedex.anno.net.AppNetManager;
import com.evtedex.anno.utils.AdImageUtil;
import com.evtedex.commonlib.AppStates;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.autoupdate.UpdateDialogListener;
import com.evtedex.commonlib.autoupdate.VersionUpdate;
import com.evtedex.commonlib.flow.StockDBSync;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.dns.DnsUtils;
import com.evtedex.commonlib.interfaces.StatusCallBack;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.UpdateInfo;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.storage.LocalCache;
import com.evtedex.commonlib.storage.Storage;
import com.evtedex.commonlib.task.TaskUtils;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.CommonUtility;
import com.evtedex.commonlib.utils.CookieUtility;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.FileUtil;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.SharePreferenceUtils;
import com.evtedex.commonlib.utils.SystemInfoUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.patch.robust.RobustManager;
import com.evtedex.patch.robust.listener.AbsPatchListener;
import com.evtedex.patch.robust.listener.PatchListener;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.Map;

public class AppStartActivity extends AppCompatActivity {

    /**
     * Hook passed to PatchProxy.proxy at the top of every method; when a loaded patch covers that
     * method, the proxy result is used and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private Handler handler;
    private VersionUpdate versionUpdate;
    /**
     * Completion flags for the update check, the login and the minimum wait; showStartAd runs from
     * whichever of the three handlers completes last.
     */
    private boolean updateDone;
    private boolean loginDone;
    private boolean waitDone;
    /**
     * Set by onWaitTimeout so that isStartReady reports true even when patching never finished,
     * which lets later onResume calls start the flow.
     */
    private boolean timedOut;
    private ApiWrapper mApiWrapper;
    /**
     * Created in initData; every network subscription is added here so that onDestroy can cancel
     * the pending callbacks together.
     */
    private CompositeDisposable mCompositeSubscription;
    /**
     * Ad from the network; stays null until getStartAd delivers one, in which case showStartAd
     * falls back to the cached copy.
     */
    private DynamicAvd startAd;
    private AdStartFragment adFragment;
    /**
     * Deep-link data from the launch intent, forwarded to whichever screen openMainScreen starts.
     */
    private Uri launchUri;

    private Handler getHandler() {
        // When a patch replaces this method, the patched result is returned; otherwise the lazily
        // built handler below is used.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4131, new Class[0], Handler.class);
        if (result.isSupported) {
            return (Handler) result.result;
        }
        // Double-checked creation under the class lock means concurrent first calls build a single
        // Handler.
        if (handler == null) {
            synchronized (AppStartActivity.class) {
                if (handler == null) {
                    // Bound to the main looper, so the timer and the patch callbacks posted
                    // through it run on the UI thread.
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 4132, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        initUpDownColor();
        // A relaunch that only brings an existing task to the front finishes here, so the startup
        // flow does not run a second time.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // Runs before the layout is set, so other activities are closed before this screen
        // appears.
        clearStaleActivities();
        BbEnv.getIns().setAppStatus(1);
        ViewUtil.checkChangeTxtsize(getApplicationContext());
        setContentView(R.layout.activity_appstart);
        initView();
        // The listener is registered before fix() runs, so callbacks raised by that patch pass
        // reach resumeStartFlow.
        RobustManager.getIns().registerPatchListener(patchListener).fix();
        // 无论补丁是否成功，都继续启动流程
        getHandler().postDelayed(() -> onWaitTimeout(), 10000);
        checkFont();
    }

    private void onWaitTimeout() {
        // 检查是否已经完成了启动流程
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If patching already finished, the patch listener path handles the start, so the timer
        // does nothing.
        if (isStartReady()) return;
        // Set before resuming, so isStartReady stays true for every later onResume.
        timedOut = true;
        resumeStartFlow();
    }

    private PatchListener patchListener = new AbsPatchListener() {
        @Override
        public void onPatchFailure(Patch patch, String errorMsg) {
            // 补丁失败，直接继续启动流程
            if (PatchProxy.proxy(new Object[]{patch, errorMsg}, this, changeQuickRedirect, false, 4164, new Class[]{Patch.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Posting through the main-thread handler moves the resume onto the UI thread,
            // whatever thread delivered the callback.
            getHandler().post(() -> resumeAfterPatchFailure(AppStartActivity.this));
        }

        @Override
        public void onFinished() {
            // 补丁完成，继续启动流程
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4165, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            getHandler().post(() -> resumeAfterPatchFinished(AppStartActivity.this));
        }
    };

    /**
     * Both static helpers just forward to resumeStartFlow, so success and failure of patching lead
     * to the same startup path.
     */
    private static void resumeAfterPatchFinished(AppStartActivity appStartActivity) {
        if (PatchProxy.proxy(new Object[]{appStartActivity}, null, changeQuickRedirect, true, 4166, new Class[]{AppStartActivity.class}, Void.TYPE).isSupported) {
            return;
        } else appStartActivity.resumeStartFlow();
    }

    private static void resumeAfterPatchFailure(AppStartActivity appStartActivity) {
        if (PatchProxy.proxy(new Object[]{appStartActivity}, null, changeQuickRedirect, true, 4167, new Class[]{AppStartActivity.class}, Void.TYPE).isSupported) {
            return;
        } else appStartActivity.resumeStartFlow();
    }

    private void initUpDownColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4133, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs only until LocalCache records the colour setting. In a zh-CN locale it only marks
        // the setting as done; in other locales it applies the English-environment setting and
        // notifies listeners of the change.
        if (!LocalCache.get().isInitUpDownColor()) {
            if (ThemeCompat.isZhCN()) {
                LocalCache.get().markUpDownColorInit();
            } else {
                LocalCache.get().initUpDownColorWhenEnEnv();
                ThemeCompat.notifyUpDownChanged();
            }
        }
    }

    private void checkFont() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4134, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            FontChecker.check(this);
        }
    }

    private void clearStaleActivities() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4135, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A non-empty "i1" extra makes the app close its other open activities before this start
        // screen proceeds.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("i1"))) {
            BbEnv.getIns().finishActivities(true);
        }
    }

    private boolean isStartReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4136, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True once patching has finished or the 10-second timer has fired.
        return RobustManager.getIns().isFinished() || timedOut;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4137, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // isFinished is read only by the log line in resumeStartFlow.
        isFinished = false;
        // 检查是否已经完成了启动流程
        if (!isStartReady()) return;
        resumeStartFlow();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adFragment = new AdStartFragment();
        // The ad fragment is attached at once but its frame is made visible only later, in
        // showStartAd, when an ad bitmap is available.
        getSupportFragmentManager().beginTransaction().replace(R.id.start_ad_frame, adFragment).commit();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4139, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The signature check is skipped for debuggable builds; on a mismatch the app shows a
        // toast and exitApp ends the process.
        if (!DeviceUtil.isApkDebugable(this)) {
            //签名验证
            if (!DeviceUtil.isCorrectSignature(this)) {
                Toast.makeText(this, "UnSafe App.", Toast.LENGTH_LONG).show();
                exitApp();
            }
        }
        if (getIntent() != null && getIntent().getData() != null) {
            launchUri = getIntent().getData();
        }
        // Creating versionUpdate here also marks initData as done, and beginStartup uses that to
        // tell a first run from a repeat.
        versionUpdate = new VersionUpdate(this);
        mApiWrapper = ApiWrapper.getInstance();
        mCompositeSubscription = new CompositeDisposable();
        DnsUtils.getInstance().initHttpDNS();
        CookieUtility.getInstance().clearCookie();
        BbEnv.getIns().getLogMonitor().checkLocalMonitor();
    }

    private void beginStartup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On a repeated start only the update check runs again, and while getDownloadingStatus()
        // returns 1 not even that runs.
        if (versionUpdate != null) {
            //是否下载的状态
            if (versionUpdate.getDownloadingStatus() == 1) {
                return;
            }
            //升级接口
            checkAppUpdate();
            return;
        }
        // 初始化数据
        initData();
        // 获取启动广告
        getStartAd();
        // 检查更新
        checkAppUpdate();
        // 智能配置
        fetchSmartConfig();
        // 同步股票数据库
        syncStockDb();
        // Token登录
        startLoginFlow();
    }

    private void startLoginFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The minimum display wait is measured from this moment, before the login request is sent.
        long startTime = System.currentTimeMillis();
        String userName = SPUtility.getString2SP("username");
        String tokenContent = SPUtility.getCachedTokenSync();
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(tokenContent)) {
            //如果本地缓存有token，则进行免密登录
            loginWithToken(userName, tokenContent);
        } else {
            //没有自动登录的，直接进入到guide
            loginDone = true;
        }
        // The wait runs on the io scheduler and its single result is delivered on the UI scheduler
        // to onWaitFinished, where it sets waitDone.
        mCompositeSubscription.add(Observable.create((ObservableEmitter<Object> emitter) -> waitMinimumTime(startTime, emitter)).subscribeOn(SchedulerProvider.getInstance().io()).observeOn(SchedulerProvider.getInstance().ui()).subscribe(o -> onWaitFinished(o)));
    }

    private static void waitMinimumTime(long startTime, ObservableEmitter<Object> emitter) throws Exception {
        if (PatchProxy.proxy(new Object[]{new Long(startTime), emitter}, null, changeQuickRedirect, true, 4162, new Class[]{Long.TYPE, ObservableEmitter.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Polls every 100 ms until 1500 ms have passed since startTime; if 400 ms have already
            // passed, about eleven sleeps occur before it breaks.
            while (true) {
                if (System.currentTimeMillis() - startTime >= 1500) {
                    break;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            BLog.changeThreadName("start_tokenLoginWait");
            // Emits exactly one item and then completes, so onWaitFinished runs once.
            emitter.onNext(new Object());
            emitter.onComplete();
        }
    }

    private void onWaitFinished(Object o) throws Exception {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 4161, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Login and update are already done, so this wait is the last of the three and starts the
        // ad step.
        if (loginDone && updateDone) {
            showStartAd();
        }
        waitDone = true;
    }

    private void loginWithToken(final String userName, final String token) {
        if (PatchProxy.proxy(new Object[]{userName, token}, this, changeQuickRedirect, false, 4142, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mCompositeSubscription.add(
                mApiWrapper.tokenLogin(userName, token, BbEnv.getIns().getDeviceId(), "BBAE_STOCK")
                        .subscribeWith(new Subscriber<RegisterResponseModel>() {
                            @Override
                            public void onError(Throwable e) {
                                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4168, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // On a network error the user saved in preferences is restored. If
                                // no user can be restored, a full logout runs first, and either
                                // way startup continues as a finished login.
                                if (ErrorUtils.isNetworkError(e, AppStartActivity.this)) {
                                    AccountManager.getIns().getAccountUpdate().updateDefaultUserFromSp();
                                    if (AccountManager.getIns().getUserInfo() == null) {
                                        CommonUtility.doRealLogout(AppStartActivity.this);
                                    }
                                    onLoginFinished();
                                } else {
                                    // Any other error still marks login as done and then shows the
                                    // error as a toast.
                                    loginFailDeal();
                                    showError(ErrorUtils.checkErrorType(e, AppStartActivity.this));
                                }
                            }

                            @Override
                            public void onNext(RegisterResponseModel responseModel) {
                                if (PatchProxy.proxy(new Object[]{responseModel}, this, changeQuickRedirect, false, 4169, new Class[]{RegisterResponseModel.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (responseModel != null) {
                                    SPUtility.saveLoginResponseSP(responseModel);
                                }
                                // Login counts as finished only after the follow-up user-info
                                // request completes.
                                getUserInfo();
                            }

                            @Override
                            public void onCompleted() {
                            }
                        })
        );
    }

    private void clearDownloadCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4143, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            File downloadFile = new File(Storage.getAppFileDir(this), "download");
            FileUtil.deleteDir(downloadFile);
        } catch (Exception ignored) {
        }
    }

    private void getUserInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCompositeSubscription.add(
                mApiWrapper.info()
                        .subscribeWith(new Subscriber<UserInfo>() {
                            @Override
                            public void onError(Throwable e) {
                                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4170, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Same fallback as a network failure in loginWithToken: use the
                                // stored user, or log out if none exists.
                                AccountManager.getIns().getAccountUpdate().updateDefaultUserFromSp();
                                if (AccountManager.getIns().getUserInfo() == null) {
                                    CommonUtility.doRealLogout(AppStartActivity.this);
                                }
                                onLoginFinished();
                            }

                            @Override
                            public void onNext(UserInfo userInfo) {
                                if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 4171, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A null body skips saving, yet onLoginFinished still runs so
                                // startup is not blocked.
                                if (userInfo != null) {
                                    SPUtility.saveUserSP(userInfo.userName);
                                    AccountManager.getIns().getAccountUpdate().setUserInfo(userInfo);
                                }
                                onLoginFinished();
                            }

                            @Override
                            public void onCompleted() {
                            }
                        })
        );
    }

    private void onLoginFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4145, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Update and wait are already done, so this login is the last of the three and starts the
        // ad step.
        if (waitDone && updateDone) {
            showStartAd();
        }
        loginDone = true;
    }

    private void fetchSmartConfig() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4146, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            mCompositeSubscription.add(
                    mApiWrapper.getBizConfig(null).subscribeWith(new Subscriber<SmartConfig>() {
                        @Override
                        public void onNext(SmartConfig smartConfig) {
                            if (PatchProxy.proxy(new Object[]{smartConfig}, this, changeQuickRedirect, false, 4172, new Class[]{SmartConfig.class}, Void.TYPE).isSupported) {
                                return;
                            } else
                                BbEnv.getIns().setSmartConfig(smartConfig);
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    })
            );
        }
    }

    private void checkAppUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mCompositeSubscription.add(mApiWrapper.getUpDateInfo().subscribeWith(new Subscriber<Map<String, String>>() {
            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4173, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                } else {
                    // A failed update request still counts as finished and stores an empty
                    // UpdateInfo for later readers.
                    onUpdateFinished();
                    BbEnv.getIns().setUpdateInfo(new UpdateInfo());
                }
            }

            @Override
            public void onNext(Map<String, String> jsonObject) {
                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 4174, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                } else {
                    // The DNS setting is applied from this response before the info is published
                    // through BbEnv.
                    UpdateInfo info = new UpdateInfo(jsonObject);
                    applyDnsSetting(info);
                    BbEnv.getIns().setUpdateInfo(info);
                    // Without AndroidCurrentVersion no version check is made and the update step
                    // finishes at once.
                    if (info.AndroidCurrentVersion != null) {
                        versionUpdate.setDialogButtonListener(new UpdateDialogListener() {
                            @Override
                            public void onClick(int which) {
                                if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 4175, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Button 0 continues startup and button 1 exits the process; any
                                // other value leaves startup waiting.
                                switch (which) {
                                    case 0:
                                        onUpdateFinished();
                                        break;
                                    case 1:
                                        exitApp();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        // onSuccess does nothing, so on that path progress waits for
                        // onUpdateFinished from the dialog listener or from resumeStartFlow.
                        versionUpdate.checkHasNewVersion(true, info, new StatusCallBack() {
                            @Override
                            public void onSuccess(Object result) {
                            }

                            @Override
                            public void onFail(Exception e) {
                                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4176, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                                    return;
                                } else
                                    onUpdateFinished();
                            }
                        });
                    } else {
                        onUpdateFinished();
                    }
                }
            }

            @Override
            public void onCompleted() {
            }
        }));
        // Started right after subscribing, without waiting for the update response.
        TaskUtils.getInstance().excuteDicTask();
    }

    private void applyDnsSetting(UpdateInfo updateInfo) {
        if (PatchProxy.proxy(new Object[]{updateInfo}, this, changeQuickRedirect, false, 4148, new Class[]{UpdateInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A response with httpDns false closes HTTP DNS, and true reopens it.
        if (updateInfo != null) {
            DnsUtils.getInstance().setCloseDns(!updateInfo.httpDns);
        }
    }

    private void getStartAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4149, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            mCompositeSubscription.add(AppNetManager.getIns().getStartAd().subscribeWith(new Subscriber<DynamicAvd>() {
                @Override
                public void onNext(DynamicAvd avd) {
                    if (PatchProxy.proxy(new Object[]{avd}, this, changeQuickRedirect, false, 4177, new Class[]{DynamicAvd.class}, Void.TYPE).isSupported) {
                        return;
                    } else
                        startAd = avd;
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                }
            }));
        }
    }

    private void syncStockDb() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4150, new Class[0], Void.TYPE).isSupported) {
            return;
        } else
            StockDBSync.get().sync();
    }

    private void onUpdateFinished() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Login and wait are already done, so this update step is the last of the three and starts
        // the ad step.
        if (loginDone && waitDone) {
            showStartAd();
        }
        updateDone = true;
    }

    private void showStartAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Deletes the "download" folder under the app file directory before showing anything;
        // failures there are swallowed.
        clearDownloadCache();
        // With no network ad, the JSON cached under "start_ad" is parsed instead; a parse error
        // just leaves startAd null.
        if (startAd == null) {
            try {
                Context application = BbEnv.getApplication();
                String adString = SharePreferenceUtils.getString("start_ad", "", application);
                if (!TextUtils.isEmpty(adString)) {
                    Gson gson = new Gson();
                    startAd = gson.fromJson(adString, DynamicAvd.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // No ad, or an ad with an empty image field, skips straight to the next screen.
        if (startAd == null || TextUtils.isEmpty(startAd.image)) {
            openMainScreen(null);
            return;
        }
        try {
            Bitmap bmp = AdImageUtil.getAdPic(startAd);
            if (bmp != null) {
                // Clicking passes the ad on to openMainScreen, while skipping passes null, so only
                // a click adds the ad extra.
                adFragment.setCallBack(new AdStartFragment.AdCallBack() {
                    @Override
                    public void onClickAd(DynamicAvd ad) {
                        if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 4179, new Class[]{DynamicAvd.class}, Void.TYPE).isSupported) {
                            return;
                        } else
                            openMainScreen(ad);
                    }

                    @Override
                    public void onSkip() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4178, new Class[0], Void.TYPE).isSupported) {
                            return;
                        } else {
                            openMainScreen(null);
                        }
                    }
                });
                View adView = findViewById(R.id.start_ad_frame);
                adFragment.setBitMap(bmp, startAd);
                adView.setVisibility(View.VISIBLE);
            } else {
                openMainScreen(null);
            }
        } catch (Exception e) {
            // Any failure while loading or showing the ad falls back to opening the next screen
            // without the ad.
            e.printStackTrace();
            openMainScreen(null);
        }
    }

    /**
     * Guards openMainScreen so that the direct path, a skip and a click together start at most one
     * screen.
     */
    private volatile boolean navigated = false;

    private void openMainScreen(DynamicAvd ad) {
        if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 4153, new Class[]{DynamicAvd.class}, Void.TYPE).isSupported) {
            return;
        }
        // When AppStates.stopBack is set, the method returns before setting navigated, so a later
        // call can still navigate.
        if (AppStates.stopBack) {
            return;
        }
        if (navigated) {
            return;
        }
        navigated = true;
        Intent intent;
        //没有登录信息的时候，跳转到引导页面
        if (AccountManager.getIns().getUserInfo() == null) {
            intent = new Intent(this, GuideActivity.class);
            try {
                CommonUtility.doRealLogout(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // Deep-link data captured in initData is forwarded, so the next screen can handle the
        // original launch link.
        if (launchUri != null) {
            intent.setData(launchUri);
        }
        if (ad != null) {
            intent.putExtra("INTENT_AD_KEY", ad);
        }
        startActivity(intent);
        // The start screen finishes so that back navigation from the next screen does not return
        // to it.
        finish();
    }

    private void resumeStartFlow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unregistering first keeps later patch callbacks from starting the flow again.
        if (patchListener != null) {
            RobustManager.getIns().unregisterPatchListener(patchListener);
        }
        // Logs the method name found at index 4 of the current stack trace to show what triggered
        // the resume.
        String caller = Thread.currentThread().getStackTrace()[4].getMethodName();
        BLog.i("Reporter", "doResume call by: " + caller + " - isPatchFinished: " + isStartReady() + " - isFinished: " + isFinished);
        beginStartup();
        SystemInfoUtil.sendSystemInfoRequest(this);
        // When getDownloadingStatus() returns 2 and the update is not forced, the update step
        // counts as done, so startup is not held by the download.
        if (versionUpdate != null
                && versionUpdate.getDownloadingStatus() == 2
                && !versionUpdate.isForceUpdate()) {
            onUpdateFinished();
        }
    }

    public void showError(ResponseError error) {
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 4155, new Class[]{ResponseError.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null error shows nothing, and a finishing activity shows no toast.
        if (error == null) return;
        if (!isFinishing()) ToastUtils.showError(this, error);
    }

    public void loginFailDeal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same last-of-three check as onLoginFinished, used when token login fails with a
        // non-network error.
        if (waitDone && updateDone) {
            showStartAd();
        }
        loginDone = true;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackPressed();
        // Back on the start screen ends the whole process rather than just this activity.
        exitApp();
    }

    private void exitApp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
        // Terminates the process right after finishing, so no later startup step runs.
        System.exit(0);
    }

    /**
     * Set in onDestroy and cleared in onResume; read only by the log in resumeStartFlow.
     */
    private boolean isFinished = false;
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isFinished = true;
        // Clearing the disposables cancels pending requests, so their callbacks do not touch a
        // destroyed activity.
        if (mCompositeSubscription != null) mCompositeSubscription.clear();
        if (versionUpdate != null) versionUpdate.dismissALLDialog();
        if (patchListener != null) RobustManager.getIns().unregisterPatchListener(patchListener);
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4160, new Class[0], Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        // Forces a font scale of 1 so system font settings do not change this screen's layout.
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration c = resources.getConfiguration();
            // When the system scale is not 1, for example 1.3, it is set to 1 and resources come
            // from a new configuration context; otherwise the original resources are kept.
            if (c.fontScale != (float) 1) {
                c.fontScale = (float) 1;
                Context context = createConfigurationContext(c);
                resources = context.getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                // scaledDensity is recomputed from the app's own text-size setting and the screen
                // density, which replaces the system font scale.
                displayMetrics.scaledDensity = ViewUtil.getNeedSize(BbEnv.getIns().getTextSize(), displayMetrics.density);
            }
            // The language check runs on every call, whether or not the font scale was changed.
            ViewUtil.checkLanguage(resources);
        }
        return resources;
    }
}
