/*
 * Loads the smart config on demand with one callback object, the same steps as the smart-config
 * load in BbaeBusinessConfigManager. checkBizConfig reports completion at once when BbEnv already
 * holds a SmartConfig. Otherwise it signals loading, requests the config through ApiWrapper,
 * stores each emitted value in BbEnv and forwards completion or error. All three callbacks go to
 * one listener of its own nested interface, which may be null.
 */
package com.evtedex.commonlib.manager;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.smart.SmartConfig;

import io.reactivex.disposables.CompositeDisposable;

/**
 * @Description : 业务使用的一些配置管理类
 */
public class BbaeShareConfigUtil {
    /**
     * Nullable; every notify helper checks it before calling.
     */
    private BusinessConfigRefresh refreshListener;
    private ApiWrapper apiWrapper;
    private CompositeDisposable disposables;

    public BbaeShareConfigUtil(BusinessConfigRefresh refreshListener,
                               ApiWrapper apiWrapper,
                               CompositeDisposable disposables){
        this.refreshListener = refreshListener;
        this.apiWrapper = apiWrapper;
        this.disposables = disposables;
    }

    //加载智能运营分享配置信息
    private void loadBizConfig() {
        notifyLoading();
        // The subscription is added to the caller's CompositeDisposable, which this class never
        // clears.
        disposables.add(apiWrapper.getBizConfig(null).subscribeWith(
                new Subscriber<SmartConfig>() {
                    @Override
                    public void onCompleted() {
                        notifyCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyError(e);
                    }

                    @Override
                    public void onNext(SmartConfig smartConfig) {
                        storeSmartConfig(smartConfig);
                    }

                    private void storeSmartConfig(SmartConfig smartConfig) {
                        BbEnv.getIns().setSmartConfig(smartConfig);
                    }
                }));
    }


    private void notifyCompleted() {
        if (refreshListener != null) {
            refreshListener.onCompleted();
        }
    }

    private void notifyError(Throwable t) {
        if (refreshListener != null) {
            refreshListener.onError(t);
        }
    }

    private void notifyLoading() {
        if (refreshListener != null) {
            refreshListener.loading();
        }
    }

    public void checkBizConfig() {
        // On the cached path loading() is not called, only onCompleted().
        if (BbEnv.getIns().getSmartConfig() != null) {
            notifyCompleted();
        } else {
            loadBizConfig();
        }
    }

    /**
     * This is a separate type from BbaeBusinessConfigManager.BusinessConfigRefresh even though it
     * has the same three methods. An object must implement both to serve both classes.
     */
    public interface BusinessConfigRefresh {
        void onCompleted();

        void onError(Throwable t);

        void loading();
    }
}
