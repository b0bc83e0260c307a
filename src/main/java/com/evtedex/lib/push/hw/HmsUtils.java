/*
 * Runs the HMS token fetch and delete inside RxJava Singles on the io scheduler, keeping these
 * blocking HMS calls off the caller's thread. Both read the app id from the AGConnect config key
 * "client/app_id" and use the "HCM" scope. Results reach only the log or the listener, because
 * every observer method is empty. An ApiException is caught and logged, so the caller is never
 * told about a failure.
 */
package com.evtedex.lib.push.hw;

import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.log.BLog;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class HmsUtils {



    /**
     * The listener is called on the io thread and only for a non-empty token; a null listener is
     * allowed and just skips the callback.
     */
    public static void getToken(Context context,OnTokenListener onTokenListener){
        Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Object> e) throws Exception {
                try {
                    BLog.d("hw:push:", "get token: begin");

                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");

                    // This call blocks, which is why the whole body runs under
                    // subscribeOn(Schedulers.io()).
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    // An empty result triggers no callback; HmsPushService.onNewToken is the other
                    // path by which a token reaches PushManager.
                    if(!TextUtils.isEmpty(token)) {
                        if (onTokenListener != null) {
                            onTokenListener.onReceive(token);
                        }
                    }
                    BLog.d("hw:push:", "get token: " + token);
                } catch (ApiException e1) {
                    BLog.d("hw:push:", "get token: error " + e1.getMessage());
                }
                e.onSuccess(null);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onSuccess(@NonNull Object integer) {

            }

            @Override
            public void onError(@NonNull Throwable throwable) {

            }
        });

    }


    /**
     * Same pattern as getToken, with no callback; the caller cannot tell whether the delete
     * succeeded.
     */
    public static void deleteToken(Context context){
        Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull SingleEmitter<Object> e) throws Exception {
                try {
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    HmsInstanceId.getInstance(context).deleteToken(appId, "HCM");
                    BLog.d("hw:push：", "HMS deleteToken");
                } catch (ApiException e1) {
                    BLog.d("hw:push：", "HMS deleteToken error: " + e1.getMessage());
                }
                e.onSuccess(null);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new SingleObserver<Object>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onSuccess(@NonNull Object integer) {

            }

            @Override
            public void onError(@NonNull Throwable throwable) {

            }
        });

    }
}
