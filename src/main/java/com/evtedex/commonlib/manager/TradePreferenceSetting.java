/*
 * Reads and saves two trade preferences, skipping the order preview and allowing extended-hour
 * fills. It moves them between the signed-in user's profile, a local cache and the server.
 * restoreSetting builds a ModifySetting from the account's user info, or from LocalCache when
 * there is no user, and can refresh it from the info request. saveSetting sends changes to
 * modifySetting. After a server success, applyLocalSettings copies the values into LocalCache.
 * Every subscription goes into the CompositeDisposable passed to the constructor, so disposing it
 * drops pending requests and their callbacks.
 */
package com.evtedex.commonlib.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.account.ModifySetting;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.storage.LocalCache;

import io.reactivex.disposables.CompositeDisposable;

public class TradePreferenceSetting {
    private final CompositeDisposable disposables;


    public TradePreferenceSetting(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    /**
     * Copies only non-null fields, so a preference the setting leaves null keeps its stored
     * LocalCache value.
     */
    private void applyLocalSettings(ModifySetting setting) {
        if (setting.defaultAllowExtHourFill != null) {
            LocalCache.get().setPreTradeOn(setting.defaultAllowExtHourFill);
        }
        if (setting.skipOrderPreview != null) {
            LocalCache.get().setSkipPreview(setting.skipOrderPreview);
        }
    }

    /**
     * 强制关闭盘前交易提示弹窗，参数当前未使用
     */
    public static void forceClosePreTradeTips(boolean force) {
        LocalCache.get().closePreTradeTips(false);
    }

    /**
     * Passes null as the cached callback, so the callback gets the locally known values at once
     * and no request is made.
     */
    public void restoreSetting(@NonNull BI.ICallback<ModifySetting> callback) {
        restoreSetting(null, callback);
    }

    /**
     * With a cachedCallback, that callback first receives the local values synchronously and again
     * after a non-null server response. finalCallback then runs when the request completes or
     * fails, with whatever values are current. Without a cachedCallback, finalCallback receives
     * the local values directly. The same ModifySetting object is mutated and passed on each call.
     */
    public void restoreSetting(@Nullable BI.ICallback<ModifySetting> cachedCallback, @NonNull BI.ICallback<ModifySetting> finalCallback) {
        ModifySetting setting = new ModifySetting();
        BaseUserInfo userInfo = AccountManager.getIns().getUserInfo();
        // With no user info, it falls back to the values last written to LocalCache.
        if (userInfo == null) {
            setting.skipOrderPreview = LocalCache.get().isSkipPreview();
            setting.defaultAllowExtHourFill = LocalCache.get().isPreTradeOn();
        } else {
            setting.skipOrderPreview = userInfo.skipOrderPreview;
            setting.defaultAllowExtHourFill = userInfo.defaultAllowExtHourFill;
        }
        if (cachedCallback == null) {
            finalCallback.call(setting);
        } else {
            cachedCallback.call(setting);
            disposables.add(ApiWrapper.getInstance().info().subscribeWith(new Subscriber() {
                public void onInfoLoaded(UserInfo userInfo) {
                    // A null response changes nothing, so finalCallback still receives the first,
                    // local values.
                    if (userInfo != null) {
                        setting.skipOrderPreview = userInfo.skipOrderPreview;
                        setting.defaultAllowExtHourFill = userInfo.defaultAllowExtHourFill;
                        cachedCallback.call(setting);
                        // Runs after the cached callback, so the UI sees the server values before
                        // they are written to LocalCache.
                        applyLocalSettings(setting);
                    }
                }

                @Override
                public void onCompleted() {
                    finalCallback.call(setting);
                }

                @Override
                public void onError(Throwable e) {
                    finalCallback.call(setting);
                }

                @Override
                public void onNext(Object o) {
                    onInfoLoaded((UserInfo) o);
                }
            }));
        }
    }

    /**
     * onSuccess runs before LocalCache is updated. On failure only errorCallback runs and
     * LocalCache keeps its old values. onCompleted does nothing.
     */
    public void saveSetting(@NonNull ModifySetting setting, @Nullable Runnable onSuccess, @Nullable BI.ICallback<Throwable> errorCallback) {
        disposables.add(ApiWrapper.getInstance().modifySetting(setting).subscribeWith(new Subscriber() {
            // The Boolean value is not inspected: any emitted item triggers onSuccess and the
            // local copy.
            public void onSaved(@NonNull Boolean aBoolean) {
                if (onSuccess != null) {
                    onSuccess.run();
                }
                applyLocalSettings(setting);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (errorCallback != null) {
                    errorCallback.call(e);
                }
            }

            @Override
            public void onNext(Object o) {
                onSaved((Boolean) o);
            }
        }));
    }
}
