/*
 * Huawei HMS backend for the push abstraction, applicable when RomUtils.userHuaWeiPush returns
 * true. initPush only checks that the notification drawable exists and throws BBAEException
 * otherwise. requestPushToken fetches the HMS token on an RxJava io thread. It reads the app id
 * from the AGConnect options, asks HmsInstanceId for a token with scope "HCM", saves it and
 * delivers it to the callback, or delivers null on error. A new request disposes of any pending
 * one, so only the latest caller gets a result.
 */
package com.evtedex.push.huawei;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.exception.BBAEException;
import com.evtedex.commonlib.interfaces.IPush;
import com.evtedex.commonlib.utils.RomUtils;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.hms.aaid.HmsInstanceId;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 华为
 */
public class HuaweiPush extends IPush.AbsTokenPush {

    /**
     * Holds the pending token request; it is replaced on every requestPushToken call.
     */
    Disposable disposable;

    @Override
    public void initPush() {
        try {
            Drawable drawable = ContextCompat.getDrawable(BbEnv.getApplication(), R.drawable.ic_huawei_push_notification);
            if (drawable == null) {
                throw new BBAEException("no push_logo provide.");
            }
        } catch (Resources.NotFoundException e) {
            throw new BBAEException("no push_logo provide.");
        }
    }

    @Override
    public boolean isSuitable() {
        return RomUtils.userHuaWeiPush();
    }

    @Override
    public int getPushType() {
        return 1;
    }

    @Override
    public void requestPushToken(@NonNull IPush.OnTokenResult onTokenResult) {
        // Cancels an earlier request that is still running so its callback is not invoked.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = Single.create((SingleOnSubscribe<String>) emitter -> {
            try {
                String appId = AGConnectInstance.getInstance().getOptions().getString("client/app_id");
                // getToken is a blocking call, which is why the whole block is subscribed on
                // Schedulers.io().
                String token = HmsInstanceId.getInstance(BbEnv.getApplication()).getToken(appId, "HCM");
                HuaweiPush.this.savePushToken(token);
                // The isDisposed checks skip emitting to a request that was cancelled while
                // getToken was blocking.
                if (!emitter.isDisposed()) emitter.onSuccess(token);
            } catch (Exception e) {
                L.td("PushFlow", "HuaweiPush", "registerPush", "<ERROR>", e.getMessage());
                if (!emitter.isDisposed()) emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
          .subscribe(onTokenResult::onToken, throwable -> {
              // Errors map to null so callers handle a single callback shape.
              onTokenResult.onToken(null);
          });
    }

    @Override
    public void registerPush() {
        // do nothing
    }

    @Override
    public void unregisterPush() {
        // do nothing
    }
}
