/*
 * Logs the user out and resets local state, plus small conditional and threading helpers.
 * doRealLogout rejects a request while isLogouting is set, shows a loading dialog, clears network
 * disposables and calls the logout API. On success performLocalLogout posts bus events, switches
 * to guest state, disconnects the websocket, clears account data, stock caches, gesture and
 * cookies, then navigateAfterLogout restarts the app or finishes activities. The static flag and
 * dialog are reset together in doFinally, whichever way the request ends.
 */
package com.evtedex.commonlib.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.constant.MessageSatus;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.localdb.InformationDao;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.storage.Storage;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.user.state.UserStateContext;
import com.evtedex.commonlib.webstocket.WebSocketManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

public class CommonUtility {
    /**
     * Shared across calls; created on the UI thread when shown and cleared in the request's
     * doFinally.
     */
    private static Dialog loadingDialog;
    /**
     * Guards doRealLogout against overlapping requests: compareAndSet claims it and doFinally
     * releases it.
     */
    public static volatile AtomicBoolean isLogouting = new AtomicBoolean(false);

    /**
     * 根據幣別轉換為股票類型
     */
    public static String Currency2StockType(int market,String currency){
        // A null currency gives an empty string before market is checked; market 4 then maps to
        // "2" for any currency, and unknown codes fall back to "1", e.g. (1, "EUR") gives "1" and
        // (4, "USD") gives "2".
        if (currency==null) {
            return "";
        }

        if(market==4){
            return "2";//人民幣
        }else if (currency.equals("USD")) {
            return "1";//美金
        }else if (currency.equals("RMB")) {
            return "2";//人民幣
        }else if (currency.equals("HKD")) {
            return "3";//港幣
        }
        return "1";
    }

    /**
     * 删除缓存的自选股
     */
    public static void clearStockCache() {
        //清除报价内存缓存
        StockCacheManager.getInstance().removeCache("portfolio");
        StockCacheManager.getInstance().deleteObject("portfolio");
        //清除数据库自选股数据
        InformationDao.getInstance().deleteColumn("custom");
        //清除自选股文档信息
        FileUtil.deleteDir(new File(Storage.getAppFileDir(BbEnv.getApplication()), "document"));

    }

    public static void doRealLogout(Activity activity, Bundle bundle) {
        doRealLogout(activity, bundle, null);
    }

    /**
     * @param activity 从哪个context退出登录
     * @param callback callback结果
     */
    public static void doRealLogoutCall(Activity activity, BI.ICallback<Boolean> callback) {
        doRealLogout(activity, null, callback);
    }

    /**
     * @param activity 从哪个context退出登录
     */
    public static void doRealLogout(Activity activity) {
        doRealLogout(activity, null);
    }

    /**
     * Every overload ends here. With a null activity there is no dialog, toast, error notice or
     * navigation, but the API call and, on success, local cleanup still run.
     */
    public static void doRealLogout(Activity activity, @Nullable Bundle bundle, BI.ICallback<Boolean> callback) {
        L.td("LogoutTrace", "request",
                "context", activity == null ? "null" : activity.getClass().getSimpleName(),
                "isLogouting", isLogouting.get(),
                "hasCallback", callback != null);
        // Only the first caller proceeds until the flag is released; later calls return without
        // invoking their callback.
        if (!isLogouting.compareAndSet(false, true)) {
            L.td("LogoutTrace", "request ignored: logout already in progress");
            return;
        }
        if (activity != null && !activity.isDestroyed()) {
            // The destroyed check is repeated inside because, from a background thread, the
            // runnable is posted and runs later.
            runOnUIThread(activity, () -> {
                if (activity.isDestroyed()) {
                    L.td("LogoutTrace", "loading dialog skipped: context destroyed");
                    return;
                }
                loadingDialog = DialogUtil.createLoadingDialog(activity, activity.getString(R.string.loading));
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                L.td("LogoutTrace", "loading dialog shown");
            });
        }
        L.tsd("GesturePassword", "doRealLogout");
        L.td("LogoutTrace", "clear network disposables and start logout request");
        NetWorkService.clearAllCompositeDisposable();
        ApiWrapper.getInstance().getNetWorkApi_String().logOut()
                .subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .doFinally(() -> {
                    // Runs on the UI scheduler after success or failure, and also on disposal, so
                    // the flag is released and the dialog dismissed in each of these cases.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                    isLogouting.set(false);
                    L.td("LogoutTrace", "request finally",
                            "isLogouting", isLogouting.get());
                })
                .subscribe((ResponseBody response) -> {
                    L.td("LogoutTrace", "logout api success",
                            "hasCallback", callback != null);
                    if (callback != null) {
                        L.td("LogoutTrace", "success callback start");
                        // The caller hears of success before local state is cleared, so at that
                        // moment the account still reads as logged in.
                        callback.call(true);
                        L.td("LogoutTrace", "success callback finish");
                    }
                    L.td("LogoutTrace", "local logout start");
                    performLocalLogout(activity, bundle);
                    L.td("LogoutTrace", "local logout finish",
                            "isLogin", AccountManager.getIns().isLogin(),
                            "isGuest", AccountManager.getIns().isGuest(),
                            "hasToken", AccountManager.getIns().getToken() != null);
                    if (activity != null) {
                        ToastUtils.showShort(activity, R.drawable.toast_symbol_ok, activity.getString(R.string.logout_already));
                    }
                }, (Throwable e) -> {
                    L.td("LogoutTrace", "logout api failure",
                            e.getClass().getSimpleName(), e.getMessage());
                    // On failure local state is left untouched: the user stays logged in locally,
                    // and only the callback and an error notice report it.
                    if (callback != null) {
                        L.td("LogoutTrace", "failure callback start");
                        callback.call(false);
                        L.td("LogoutTrace", "failure callback finish");
                    }
                    if (activity != null) {
                        ErrorUtils.showNotice(activity,e);
                    }
                });
    }

    private static void performLocalLogout(Activity activity, @Nullable Bundle bundle) {
        L.td("LogoutTrace", "post prepare logout");
        // PREPARE_LOGOUT is posted before the guest switch and account cleanup, event 19 right
        // after the switch, and event 18 only after caches and cookies are cleared; reordering
        // these changes what subscribers observe.
        RxBus.getInstance().post(new ComEventBusModel(MessageSatus.PREPARE_LOGOUT));
        L.td("LogoutTrace", "prepare logout posted");
        UserStateContext.useSwitcher().setGuestState();
        L.td("LogoutTrace", "guest state switched");
        RxBus.getInstance().post(new ComEventBusModel(19));
        L.td("LogoutTrace", "clear open data event posted");
        WebSocketManager.getInstance().disConnect("login out");
        L.td("LogoutTrace", "websocket disconnect requested");
        L.td("LogoutTrace", "account cleanup start",
                "isLogin", AccountManager.getIns().isLogin(),
                "isGuest", AccountManager.getIns().isGuest(),
                "hasToken", AccountManager.getIns().getToken() != null);
        AccountManager.getUpdater().logout();
        L.td("LogoutTrace", "account cleanup finish",
                "isLogin", AccountManager.getIns().isLogin(),
                "isGuest", AccountManager.getIns().isGuest(),
                "hasToken", AccountManager.getIns().getToken() != null);
        clearStockCache();
        L.td("LogoutTrace", "stock cache cleared");
        BbEnv.refreshPortfolio = true;
        SPUtility.clearGesture();
        L.td("LogoutTrace", "gesture cleared");
        clearCookies();
        L.td("LogoutTrace", "cookie clear requested",
                "sdk", BbEnv.getBbSwitch().isSdk());
        RxBus.getInstance().post(new ComEventBusModel(18));
        L.td("LogoutTrace", "logout refresh event posted");
        //退出登录后重定向页面
        if (activity != null) {
            L.td("LogoutTrace", "logout navigation start");
            // Without an activity no navigation happens.
            navigateAfterLogout(activity, bundle);
            L.td("LogoutTrace", "logout navigation requested");
        }
    }

    private static void clearCookies() {
        // In SDK mode clearing is delayed 200 ms on the calling thread's looper; one exists here
        // because performLocalLogout runs from the UI-scheduled subscriber.
        if (BbEnv.getBbSwitch().isSdk()) {
            new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    CookieUtility.getInstance().clearCookie();
                }
            }, 200);
        } else {
            CookieUtility.getInstance().clearCookie();
        }
    }

    private static void navigateAfterLogout(Activity activity, @Nullable Bundle bundle) {
        // Defaults go in first so that entries in the caller's bundle with the same keys override
        // them.
        Bundle processedBundle = new Bundle();
        processedBundle.putString("INTENT_LOGOUT_TO_INIT", "INTENT_LOGOUT_TO_INIT");
        processedBundle.putString("OPEN_MAIN", "OPEN_MAIN_ONE");
        if (bundle != null) {
            processedBundle.putAll(bundle);
        }
        Class<?> guideClass = SchemeDispatcher.getSchemeClass(SchemeDispatcher.APP_GUIDE);
        String guideActivityName = guideClass != null ? guideClass.getName() : "";
        L.td("LogoutTrace", "lead2Login",
                "context", activity.getClass().getSimpleName(),
                "isApp", BbEnv.getBbSwitch().isApp(),
                "supportVisitor", BbEnv.getBbSwitch().isSupportVisitor,
                "guide", guideActivityName);
        // App mode with visitor support restarts into the main screen without processedBundle.
        // Without it, the guide screen is started with the bundle unless it is already on top.
        // Outside app mode activities are only finished.
        if (BbEnv.getBbSwitch().isApp()) {
            if (BbEnv.getBbSwitch().isSupportVisitor) {
                L.td("LogoutTrace", "lead2Login restart main for visitor mode");
                restartApp(activity, new Intent(activity, SchemeDispatcher.getSchemeClass(SchemeDispatcher.APP_MAIN)));
            } else {
                if (!ViewUtil.isTopActivity(guideActivityName)) {
                    Intent intent = new Intent(activity, SchemeDispatcher.getSchemeClass(SchemeDispatcher.APP_GUIDE));
                    intent.putExtras(processedBundle);
                    L.td("LogoutTrace", "lead2Login restart guide");
                    restartApp(activity, intent);
                } else {
                    L.td("LogoutTrace", "lead2Login skipped: guide already top");
                }
            }
        } else {
            L.td("LogoutTrace", "lead2Login finish activities for non-app mode");
            BbEnv.getIns().finishActivities(false);
        }
    }

    private static void restartApp(Context context,Intent intent) {
        // triggerRebirth is always invoked on the main thread: directly when already there,
        // otherwise posted to the main looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            L.ti("CommonUtility", "restartApp");
            ProcessPhoenix.triggerRebirth(context, intent);
        } else {
            L.ti("CommonUtility", "Non Main Thread restartApp");
            new Handler(Looper.getMainLooper()).post(() -> ProcessPhoenix.triggerRebirth(context, intent));
        }
    }

    public static <T> T ifOr(boolean condition, T tt, T ff) {
        if (condition) {
            return tt;
        } else {
            return ff;
        }
    }

    /**
     * Picks tt when the stored boolean for key is true, otherwise ff.
     */
    public static <T> T ifOrBySp(String key, T tt, T ff) {
        boolean sp = SPUtility.getBoolean2SP(key);
        if (sp) {
            return tt;
        } else {
            return ff;
        }
    }

    /**
     * Compares as float, so a positive value too small for float, such as 1E-50, becomes 0 and
     * gives false.
     */
    public static boolean isChangeUp(BigDecimal change) {
        return change != null && change.floatValue() > 0;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runOnUIThread(Activity activity, Runnable runnable) {
        // On the main thread the runnable runs at once; off it, a null activity means the runnable
        // is dropped.
        if (isMainThread()) {
            runnable.run();
        } else {
            if (activity != null) {
                activity.runOnUiThread(runnable);
            }
        }
    }

    /**
     * Two nulls are equal, and a null first argument equals only null.
     */
    public static boolean equals(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }
}
