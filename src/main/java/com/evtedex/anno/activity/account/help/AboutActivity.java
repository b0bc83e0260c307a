/*
 * Runs the About screen. It shows the website text and a version label, checks the server and the
 * WebSocket link on an IO thread to add a status suffix to that label, and checks for an app
 * update. onCreate must call initId before the other steps, because each later step writes to the
 * views that initId looks up. Update info is fetched at most once per screen through
 * createUpdateSubscriber and cached in updateInfo; toCheck reuses it and updateCheckResult shows
 * it. showResultToast decides whether a tap gets toasts and dialogs or the check that runs at
 * start stays silent. Each method begins with a PatchProxy guard that skips the body when the
 * redirect held in changeQuickRedirect reports that it handled the call.
 */
package com.evtedex.anno.activity.account.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evtedex.anno.R;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.autoupdate.VersionUpdate;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.interfaces.StatusCallBack;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.UpdateInfo;
import com.evtedex.commonlib.share.SharePopupWindow;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.DeviceUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.IntentUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.webstocket.WebSocketManager;
import com.evtedex.patch.robust.RobustManager;
import com.jakewharton.rxbinding3.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class AboutActivity extends BaseActivity {
    /**
     * Redirect hook read by every PatchProxy guard in this class; while it is null, each method
     * runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Opened by the share_web_message row.
     */
    public static final String ABOUTUS_SITE_URL = "https://www.brokerage.example";
    /**
     * Display text written into websiteView by initData.
     */
    public static final String ABOUTUS_WEBSITE = "www.brokerage.example";
    public static final String ABOUTUS_WECHAT = "BROKERAGE";
    /**
     * Opened by the share_weibo_message row.
     */
    public static final String ABOUTUS_WEBSITE_URL = "http://weibo.com/brokerage";

    private SharePopupWindow sharePopup;
    private TextView websiteView, versionNameView, checkResultView;
    private View rootView;
    private VersionUpdate versionUpdate;
    private UpdateInfo updateInfo;
    /**
     * Set on every toCheck call: true when the check button is tapped, false for the automatic
     * check from onCreate.
     */
    private boolean showResultToast;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the guard reports isSupported, the redirect has handled onCreate and none of the
        // setup below runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4296, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity_layout);
        // Must run first; initListen, initTitle, initData and updateCheckResult all use the views
        // found here.
        initId();
        initListen();
        initTitle();
        initData();
        // The silent check runs at start, so the result label is filled without showing a toast or
        // the update dialog.
        toCheck(false);
        // The share popup is built last; the share click handler checks sharePopup for null, so a
        // tap before this point does nothing.
        initSharePop();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4297, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        websiteView.setText(ABOUTUS_WEBSITE);
        // The label is built as v, name, ( code ). For example, name 2.3.1 and code 231 give
        // v2.3.1(231), and the connection suffix is later appended after the parenthesis.
        StringBuilder switchBuilder = new StringBuilder();
        switchBuilder.append("v");
        switchBuilder.append(BbEnv.getIns().getVersionName());
        switchBuilder.append("(");
        switchBuilder.append(BbEnv.getIns().getVersionCode());
        // Anything robustChange appends lands inside the parentheses, after the version code.
        robustChange(switchBuilder);
        switchBuilder.append(")");
        versionNameView.setText(switchBuilder);
        // Must exist before toCheck in onCreate, because updateCheckResult calls methods on
        // versionUpdate.
        versionUpdate = new VersionUpdate(this);
        // subscribeOn io is needed because checkConnection makes a blocking HTTP call. observeOn
        // ui is needed because onSuccess changes versionNameView.
        Single.<String>create(this::checkConnection).subscribeOn(SchedulerProvider.getInstance().io()).observeOn(SchedulerProvider.getInstance().ui()).subscribe(new SingleObserver<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 4311, new Class[]{Disposable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The subscription is kept with the activity's other subscriptions in
                // mCompositeSubscription.
                AboutActivity.this.mCompositeSubscription.add(d);
            }

            @Override
            public void onSuccess(@NonNull String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4312, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // append keeps the version text already set and adds the status suffix after it.
                versionNameView.append(s);
            }

            // Errors leave the label as just the version, without a suffix.
            @Override
            public void onError(@NonNull Throwable e) {

            }
        });
    }

    /**
     * Emits a suffix that depends on two checks: whether a GET to JMSHost succeeds, and whether
     * WebSocketManager reports a connection.
     */
    private void checkConnection(SingleEmitter emitter) throws Exception {
        if (PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 4310, new Class[]{SingleEmitter.class}, Void.TYPE).isSupported) {
            return;
        }
        Call call = this.mApiWrapper
                .getOkHttpClient(15)
                .newCall(new Request.Builder()
                        .url(DeURLConstant.JMSHost)
                        .build());
        try {
            // execute blocks until a response arrives, which is why the caller subscribes on the
            // IO scheduler.
            Response response = call.execute();
            boolean isServerOk = response.isSuccessful();
            // OkHttp responses hold the connection until closed; only the success flag is needed,
            // so the response is closed at once.
            response.close();
            boolean isJms = WebSocketManager.getInstance().isConnected();
            // Both checks pass gives " 3", only the server gives " 1", only the WebSocket gives "
            // 2".
            if (isServerOk && isJms) {
                emitter.onSuccess(" 3");
            } else if (isServerOk) {
                emitter.onSuccess(" 1");
            } else if (isJms) {
                emitter.onSuccess(" 2");
            }
        } catch (IOException e) {
            e.printStackTrace();
            emitter.onSuccess("");
        }
    }

    /**
     * initData calls this between the version code and the closing parenthesis; the method is
     * public so a redirect can change the label text.
     */
    public void robustChange(StringBuilder switchBuilder) {
        if (PatchProxy.proxy(new Object[]{switchBuilder}, this, changeQuickRedirect, false, 4298, new Class[]{StringBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        switchBuilder.append("");
    }

    public void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setCenterTitleView(getString(R.string.about_us));
        mTitleBar.setLeftViewOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4313, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        // The isWhiteStyle preference picks which close icon the title bar shows.
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            mTitleBar.setLogoHeadView(R.drawable.account_close_whitestyle);
        } else {
            mTitleBar.setLogoHeadView(R.drawable.acctount_close);
        }
    }

    private void initId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each id must be in about_activity_layout; findViewById returns null otherwise, and later
        // setText calls would fail.
        websiteView = findViewById(R.id.aboutus_website);
        versionNameView = findViewById(R.id.about_versionname);
        checkResultView = findViewById(R.id.about_checkresult);
        rootView = findViewById(R.id.about_root);
    }

    private void initListen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // throttleFirst accepts one tap and then drops further taps for one second, so a double
        // tap starts only one check.
        RxView.clicks(findViewById(R.id.about_checkup))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4314, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // true makes the result show as a toast or the update dialog, not only in
                        // the label.
                        toCheck(true);
                    }
                });
        RxView.clicks(findViewById(R.id.about_share))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4315, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The popup opens only once initSharePop has created it and only if it is
                        // not already on screen. backgroundAlpha 0.6 dims the page behind it.
                        if (sharePopup != null && !sharePopup.isShowing()) {
                            sharePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                            sharePopup.backgroundAlpha(0.6f);
                        }
                    }
                });
        RxView.clicks(findViewById(R.id.share_weibo_message))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4316, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        IntentUtils.openLink(AboutActivity.this, ABOUTUS_WEBSITE_URL);
                    }
                });
        RxView.clicks(findViewById(R.id.share_web_message))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4317, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        IntentUtils.openLink(AboutActivity.this, ABOUTUS_SITE_URL);
                    }
                });

        // Not throttled, because handleVersionTap has to count every fast tap.
        RxView.clicks(findViewById(R.id.about_us_icon))
                .subscribe((Unit u) -> handleVersionTap(u));


    }

    /**
     * Number of icon taps in the current window; handleVersionTap resets it to 0 after a switch
     * and to 1 when the window times out.
     */
    private int time = 0;
    /**
     * Start time, in milliseconds, of the current tap window.
     */
    private long lastTapTime;

    /**
     * Ten taps within 5000 ms of the window's first tap call RobustManager.switchType and show a
     * toast with the version code and the new type. For example, taps at 0, 400 and on up to 3600
     * ms make the tenth tap land with duration 3600, so the switch fires and the counter returns
     * to 0.
     */
    private void handleVersionTap(Unit unit) {
        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 4302, new Class[]{Unit.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The first tap of a window opens it; its duration is therefore 0.
            if (time == 0) lastTapTime = System.currentTimeMillis();
            time++;
            long currentTime = System.currentTimeMillis();
            long duration = (currentTime - lastTapTime);
            BLog.d("MagicTouch", String.format(Locale.CHINA, "%d(%d)", time, duration));
            if (time >= 10 && duration < 5000) {
                RobustManager.switchType();
                Toast.makeText(this, String.format(Locale.CHINA, "%d; %s", BbEnv.getIns().getVersionCode(),
                        RobustManager.getType()), Toast.LENGTH_SHORT).show();
                time = 0;
            }
            // A tap more than 5000 ms after the window opened starts a new window. For example, a
            // seventh tap at 6000 ms sets the count to 1 and moves lastTapTime to that tap.
            if (duration > 5000) {
                time = 1;
                lastTapTime = currentTime;
            }
        } catch (Exception e) {
            //ignore
        }
    }

    private void initSharePop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4303, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // SharePopupWindow needs this activity as its context, so it is built here and not as a
        // field initializer.
        sharePopup = new SharePopupWindow(this);
        sharePopup.setAnimationStyle(R.style.bottompopup_animation);
    }

    private void fetchUpdateInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4304, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The request's result reaches the subscriber's onNext or onError, which store updateInfo
        // and update the label.
        mCompositeSubscription.add(mApiWrapper.getUpDateInfo().subscribeWith(createUpdateSubscriber()));
    }


    /**
     * Reuses cached updateInfo when it is present; otherwise fetches it, and the subscriber calls
     * updateCheckResult when the data arrives.
     */
    public void toCheck(boolean showToast) {
        if (PatchProxy.proxy(new Object[]{showToast ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 4305, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before either path runs, because both updateCheckResult and the subscriber read
        // it later.
        this.showResultToast = showToast;
        if (updateInfo != null) {
            updateCheckResult();
        } else {
            fetchUpdateInfo();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 4306, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the getShareQQResult handler only when one is set and the
        // closeShare switch is off.
        if (BbEnv.getIns().getShareQQResult() != null && !BbEnv.getBbSwitch().closeShare) {
            BbEnv.getIns().getShareQQResult().shareQQResult(requestCode, resultCode,  data);
        }
    }

    /**
     * Shows the update state in checkResultView. The Google Play channel reads the static
     * UpdateInfo.googlePlayCurrentVersion; other channels use versionUpdate.getUpdateStatus on
     * updateInfo, where 0 means no new version.
     */
    private void updateCheckResult() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (updateInfo != null) {
            if (DeviceUtil.isGooglePlayChannel()) {
                // This value is read from the UpdateInfo class, not from the cached updateInfo
                // instance.
                if (TextUtils.isEmpty(UpdateInfo.googlePlayCurrentVersion)) {
                    checkResultView.setText(getString(R.string.no_newversion));
                    if (showResultToast) {
                        ToastUtils.showShortToastInCenter(getString(R.string.no_newversion), AboutActivity.this);
                    }
                }else{
                    checkResultView.setText(UpdateInfo.googlePlayCurrentVersion);
                    if (showResultToast) {
                        // Only an explicit tap asks versionUpdate to act on the newer version,
                        // passing false for this channel; the callbacks ignore the outcome.
                        versionUpdate.checkHasNewVersion(false, updateInfo, new StatusCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onSuccess(Object o) {
                            }

                            @Override
                            public void onFail(Exception e) {
                            }
                        });
                    }
                }
            } else {
                if (versionUpdate.getUpdateStatus(updateInfo) == 0) {
                    checkResultView.setText(getString(R.string.no_newversion));
                    if (showResultToast) {
                        ToastUtils.showShortToastInCenter(getString(R.string.no_newversion), AboutActivity.this);
                    }
                } else {
                    checkResultView.setText(updateInfo.AndroidCurrentVersion);
                    if (showResultToast) {
                        // On other channels the same check passes true.
                        versionUpdate.checkHasNewVersion(true, updateInfo, new StatusCallBack() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void onSuccess(Object o) {
                            }

                            @Override
                            public void onFail(Exception e) {
                            }
                        });
                    }
                }
            }
        } else {
            // Without update info, the label falls back to the no-new-version text.
            checkResultView.setText(getString(R.string.no_newversion));
            if (showResultToast) {
                ToastUtils.showShortToastInCenter(getString(R.string.no_newversion), AboutActivity.this);
            }
        }
    }

    /**
     * Unlike the void methods, the guard here returns the redirect's own subscriber when it is
     * supported.
     */
    private Subscriber<Map<String, String>> createUpdateSubscriber() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4308, new Class[0], Subscriber.class);
        if (result.isSupported) {
            return (Subscriber) result.result;
        }
        return new Subscriber<Map<String, String>>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 4318, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                ResponseError responseError = ErrorUtils.checkErrorType(e, AboutActivity.this);
                // A toast appears only for a tap-started check that produced a non-empty error
                // message.
                if (showResultToast && !TextUtils.isEmpty(responseError.message)) {
                    ToastUtils.showShortToastInCenter(responseError.message, AboutActivity.this);
                }
                // The label always falls back to no new version on error, even when no toast is
                // shown.
                checkResultView.setText(getString(R.string.no_newversion));
            }

            @Override
            public void onNext(Map<String, String> map) {
                if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 4319, new Class[]{Map.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Caches the parsed map so later toCheck calls skip the network, and shares the
                // same object through BbEnv.
                updateInfo = new UpdateInfo(map);
                BbEnv.getIns().setUpdateInfo(updateInfo);
                updateCheckResult();
            }
        };
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // versionUpdate is null when initData never ran. Its dialogs are dismissed before
        // super.onDestroy tears down the activity.
        if (versionUpdate != null) {
            versionUpdate.dismissALLDialog();
        }
        super.onDestroy();
    }
}
