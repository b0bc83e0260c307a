/*
 * Fetches a server notice about whether the app may be used, and shows, replaces or dismisses a
 * popup on the current activity. initSystemInfoListener hooks app events: coming to the foreground
 * sends a request unless the activity is the launcher, and going to the background stops polling.
 * Each response goes through handleSystemInfo, which sets AppStates.stopBack, starts or cancels a
 * ten-second polling task held in a static field, and chooses the popup. The popup is stored as
 * the tag of the activity's content view, which is how later calls find it to reuse or dismiss it.
 */
package com.evtedex.commonlib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.evtedex.commonlib.AppStates;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.jsonParserUtils.JsonUtils;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AppBackgroundManager;
import com.evtedex.commonlib.model.ComEventBusModel;
import com.evtedex.commonlib.model.SystemInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.task.TaskUtils;
import com.evtedex.commonlib.task.rxbus.RxBus;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.view.dialog.PopupWindowInfo;
import com.orhanobut.logger.LoggerOrhanobut;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class SystemInfoUtil {

    /**
     * At most one polling task exists: it is set when polling starts and nulled by cancelPolling,
     * and while it is non-null a second task is not scheduled.
     */
    private static Disposable pollingTask = null;

    /**
     * 停止轮询
     */
    static void stopSystemInfoPolling() {
        cancelPolling();
    }

    private static void handleSystemInfo(SystemInfo systemInfo, Activity activity) {
        // The notice is acted on only for flag 1 with allowOperation 0 or 1. A null result, any
        // other flag or any other allowOperation value falls through to clearing stopBack, ending
        // polling and dismissing the popup.
        if (systemInfo != null && systemInfo.flag == 1) {
            int allowOperation = systemInfo.allowOperation;
            // allowOperation 0 shows the popup with its button hidden and keeps polling, so a
            // later response can change or remove it.
            if (allowOperation == 0) {
                showDialogInfo(activity, systemInfo.content, false);
                AppStates.stopBack = true;
                startSystemInfoPolling(activity);
                return;
            } else if (allowOperation == 1) {
                Class startlanuch = SchemeDispatcher.getSchemeClass(SchemeDispatcher.START_LAUNCHER);
                // allowOperation 1 shows the popup with a button, except on the launcher activity,
                // and polling stops after this response.
                if (startlanuch == null || activity.getClass() != startlanuch) {
                    showDialogInfo(activity, systemInfo.content, true);
                }
                AppStates.stopBack = false;
                cancelPolling();
                return;
            }
        }

        AppStates.stopBack = false;
        cancelPolling();
        dismissDialog(activity);
    }

    private static void dismissDialog(Activity activity) {
        if (activity != null) {
            View contentView = getContentView(activity);
            if (contentView != null) {
                Object tag = contentView.getTag();
                // Only a PopupWindowInfo tag is acted on; any other tag is left untouched.
                if (tag != null && tag instanceof PopupWindowInfo) {
                    PopupWindowInfo popupWindowInfo = (PopupWindowInfo) tag;
                    if (popupWindowInfo.isShowing()) {
                        popupWindowInfo.dismiss();
                    }
                }
            }
        }
    }

    private static View getContentView(Activity activity) {
        View contentView;
        try {
            // A failed lookup becomes null, and the callers then do nothing.
            contentView = activity.findViewById(android.R.id.content);
        } catch (Exception e) {
            contentView = null;
        }
        return contentView;
    }

    private static void showNewDialog(Activity activity, String content, boolean hasButton, View contentView) {
        final PopupWindowInfo popupWindowInfo = new PopupWindowInfo(activity, activity.getResources().getString(R.string.stock_gfv_info_ok), content);
        popupWindowInfo.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowInfo.dismiss();
            }
        });
        if (!hasButton) {
            popupWindowInfo.setButtonGone();
        }
        popupWindowInfo.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        // The popup is stored as the content view's tag so that showDialogInfo and dismissDialog
        // can find it on later calls.
        contentView.setTag(popupWindowInfo);
    }

    private static void startSystemInfoPolling(Activity activity) {
        if (pollingTask == null) {
            // The first tick comes 10 s after start and then every 10 s. Each tick sends a request
            // with the activity captured here, not whichever activity is current later.
            pollingTask = TaskUtils.getInstance().getIntervalTask(10 * 1000, 10 * 1000, new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    sendSystemInfoRequest(activity);
                }
            });
            TaskUtils.getInstance().addTask(pollingTask);
        }
    }

    public static void initSystemInfoListener() {
        AppBackgroundManager.getIns().registerOnAppBackgroundListener(new AppBackgroundManager.OnAppBackgroundListener() {
            @Override
            public void onShow(Activity activity) {
                LoggerOrhanobut.d("wt app onShow");
                Class startlaunch = SchemeDispatcher.getSchemeClass(SchemeDispatcher.START_LAUNCHER);
                if (startlaunch != null && activity.getClass() == startlaunch) {
                    // 启动页不请求系统信息
                    return;
                }
                sendSystemInfoRequest(activity);
            }

            @Override
            public void onBackground(Activity activity) {
                LoggerOrhanobut.d("wt app onBackground");
                stopSystemInfoPolling();
            }
        });
    }

    private static void cancelPolling() {
        if (pollingTask != null) {
            TaskUtils.getInstance().clear(pollingTask);
            pollingTask = null;
        }
    }

    /**
     * Runs the blocking HTTP call on the io scheduler and delivers the result on the ui scheduler.
     * Single.create turns exceptions thrown in the block, such as a JSONException from malformed
     * text, into onError, just like the IOException that is caught explicitly.
     */
    public static void sendSystemInfoRequest(Activity activity, ISystemInfoCallback callback) {
        // This overload makes its own OkHttp call instead of using ApiWrapper.getSystemInfo, and
        // reports completion through callback.
        Single.create((SingleOnSubscribe<SystemInfo>) singleEmitter -> {
            // 使用更短的超时时间
            OkHttpClient okHttpClient = ApiWrapper.getInstance().getOkHttpClient(15L);
            // The derived client keeps the base client's setup but caps connect, read and write at
            // 3 s each.
            OkHttpClient build = okHttpClient.newBuilder()
                    .readTimeout(3000, TimeUnit.MILLISECONDS)
                    .connectTimeout(3000, TimeUnit.MILLISECONDS)
                    .writeTimeout(3000, TimeUnit.MILLISECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(DeURLConstant.JMSHost + "api/v2/system/inform")
                    .get()
                    .build();
            L.td("SystemInfoRequest", "before execute");
            // try-with-resources closes the Response on every path, including the early returns.
            try (Response response = build.newCall(request).execute()) {
                L.td("SystemInfoRequest", "after execute");
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (responseBody == null) {
                        singleEmitter.onError(new Exception("empty body"));
                        return;
                    }
                    String result = responseBody.string();
                    JSONObject jsonObject = new JSONObject(result);
                    // Success requires Outcome to be exactly "Success". A missing Outcome defaults
                    // to "fail", and the Message text, or "fail" when absent, becomes the error.
                    String outcome = jsonObject.optString("Outcome", "fail");
                    boolean isSuccess = "Success".equals(outcome);
                    if (!isSuccess) {
                        String message = jsonObject.optString("Message", "fail");
                        singleEmitter.onError(new Throwable(message));
                        return;
                    }

                    // An absent or empty Data field is an error; otherwise JsonUtils parses the
                    // Data string into SystemInfo.
                    String data = jsonObject.optString("Data", "");
                    if (TextUtils.isEmpty(data)) {
                        singleEmitter.onError(new Throwable("null data"));
                        return;
                    }
                    singleEmitter.onSuccess(JsonUtils.getBean(data, SystemInfo.class));
                } else {
                    singleEmitter.onError(new Throwable(response.message()));
                }
            } catch (IOException e) {
                singleEmitter.onError(e);
            }
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().ui())
                .doFinally(() -> {
                    // doFinally runs after onSuccess or onError, so the RxBus event with code 3
                    // and onFinish fire once per request whatever the outcome.
                    L.td("SystemInfoRequest", "doFinally");
                    RxBus.getInstance().post(new ComEventBusModel(3));
                    if (callback != null) {
                        callback.onFinish();
                    }
                })
                .subscribe(new SingleObserver<SystemInfo>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onSuccess(SystemInfo systemInfo) {
                        L.td("SystemInfoRequest", "onSuccess");
                        LoggerOrhanobut.d("wt system info success ");
                        handleSystemInfo(systemInfo, activity);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure leaves the popup, stopBack and polling as they were.
                        L.td("SystemInfoRequest", "onError: " + e.getMessage());
                        LoggerOrhanobut.d("wt system info error" + e.getMessage());
                        // ignore network failure
                    }
                });
    }

    public static void showDialogInfo(Activity activity, String content, boolean hasButton) {
        if (activity != null) {
            View contentView = getContentView(activity);
            if (contentView != null) {
                Object tag = contentView.getTag();
                if (tag != null && tag instanceof PopupWindowInfo) {
                    PopupWindowInfo popupWindowInfo = (PopupWindowInfo) tag;
                    // A popup with the same button mode is reused: it is shown again if hidden,
                    // but its text is not replaced with the new content.
                    if (popupWindowInfo.hasButton() == hasButton) {
                        if (!popupWindowInfo.isShowing()) {
                            // 显示原来的PopupWindowInfo
                            popupWindowInfo.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                            return;
                        }
                        return;
                    }
                }
                // This is reached with a popup tag only when the button mode differs, so the old
                // popup is dismissed and a new one replaces the tag.
                if (tag != null && tag instanceof PopupWindowInfo) {
                    PopupWindowInfo popupWindowInfo = (PopupWindowInfo) tag;
                    if (popupWindowInfo.hasButton() != hasButton) {
                        // 首先取消原来的PopupWindowInfo
                        dismissDialog(activity);
                        showNewDialog(activity, content, hasButton, contentView);
                        return;
                    }
                }
                // There is no popup tag yet, so the first popup is created.
                showNewDialog(activity, content, hasButton, contentView);
            }
        }
    }

    @SuppressLint("CheckResult")
    public static void sendSystemInfoRequest(Activity activity) {
        // Uses ApiWrapper's own request and Subscriber; unlike the two-argument overload, it posts
        // no RxBus event and has no finish callback.
        ApiWrapper.getInstance().getSystemInfo().subscribeWith(new Subscriber<SystemInfo>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                LoggerOrhanobut.d("wt system info error");
                // ignore network failure
            }

            @Override
            public void onNext(SystemInfo systemInfo) {
                LoggerOrhanobut.d("wt system info success ");
                handleSystemInfo(systemInfo, activity);
            }
        });
    }

    /**
     * Used by the two-argument sendSystemInfoRequest; onFinish runs once the request ends, whether
     * it succeeded or failed.
     */
    public interface ISystemInfoCallback {
        void onFinish();
    }

}
