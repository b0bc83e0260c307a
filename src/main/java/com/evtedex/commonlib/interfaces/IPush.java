/*
 * Contract for a push channel that is checked for suitability on a worker thread, initialized, and
 * asked for its token asynchronously through OnTokenResult, which may receive null. It extends the
 * token cache, and AbsTokenPush implements that cache with a single in-memory field.
 */
package com.evtedex.commonlib.interfaces;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

/**
 * <p> 推送接口
 */
public interface IPush extends ITokenCache {
    String TAG = "PushFlow";

    /**
     * 是否合适的推送渠道
     */
    @WorkerThread
    boolean isSuitable();

    /**
     * 初始化推送渠道
     */
    void initPush();

    @Deprecated
    void registerPush();

    @Deprecated
    void unregisterPush();

    @Nullable
    default Bundle getExtras(@NonNull Intent intent) {
        return intent.getExtras();
    }

    /**
     * 获取推送token
     */
    void requestPushToken(@NonNull OnTokenResult onTokenResult);

    /**
     * 获取推送渠道类型
     */
    int getPushType();

    interface OnTokenResult {
        void onToken(@Nullable String token);
    }

    /**
     * The token lives only in this instance; getPushToken returns null until savePushToken is
     * called.
     */
    abstract class AbsTokenPush implements IPush {
        private String pushToken;

        @Override
        public String getPushToken() {
            return pushToken;
        }

        @Override
        public void savePushToken(String pushToken) {
            this.pushToken = pushToken;
        }
    }
}
