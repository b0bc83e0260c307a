/*
 * Loads two pieces of process-wide configuration on demand and reports progress to optional
 * callbacks. checkBizConfig and checkDictionary first look in the BbEnv singleton, and a value
 * already there is reported as done at once. Otherwise a request is started through ApiWrapper,
 * its subscription is added to the caller's CompositeDisposable, and each emitted value is stored
 * back into BbEnv so later checks skip the network. Loading, completion and error go through three
 * listener fields, each of which may be null. Both loads share one completion listener, so a
 * listener cannot tell which load finished.
 */
package com.evtedex.commonlib.manager;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.UpdateInfo;
import com.evtedex.commonlib.model.smart.SmartConfig;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * @Description : 业务使用的一些配置管理类
 */
public class BbaeBusinessConfigManager {
    /**
     * Each listener may be null; the notify helpers check before calling.
     */
    private final OnRefreshComplete completeListener;
    private final OnRefreshError errorListener;
    private final ApiWrapper apiWrapper;
    /**
     * Owned by the caller. Every request subscription is added here, and this class never clears
     * it.
     */
    private final CompositeDisposable disposables;
    private final OnRefreshProgress progressListener;
    public static final String IMAGE_KEY = "shareBackgroundImages";

    public BbaeBusinessConfigManager(OnRefreshComplete completeListener,
                                     OnRefreshError errorListener,
                                     OnRefreshProgress progressListener,
                                     ApiWrapper apiWrapper,
                                     CompositeDisposable disposables) {
        this.completeListener = completeListener;
        this.progressListener = progressListener;
        this.errorListener = errorListener;
        this.apiWrapper = apiWrapper;
        this.disposables = disposables;
    }

    /**
     * Leaves the progress listener null, so loading() is never reported.
     */
    public BbaeBusinessConfigManager(OnRefreshComplete completeListener,
                                     OnRefreshError errorListener,
                                     ApiWrapper apiWrapper,
                                     CompositeDisposable disposables) {
        this(completeListener, errorListener, null, apiWrapper, disposables);
    }

    /**
     * Only completion is reported; errors and loading go nowhere because both of those listeners
     * are null.
     */
    public BbaeBusinessConfigManager(OnRefreshComplete completeListener,
                                     ApiWrapper apiWrapper,
                                     CompositeDisposable disposables) {
        this(completeListener, null, apiWrapper, disposables);
    }

    /**
     * One object serves as all three listeners, which is why BusinessConfigRefresh extends all
     * three callback interfaces.
     */
    public BbaeBusinessConfigManager(BusinessConfigRefresh refreshListener,
                                     ApiWrapper apiWrapper,
                                     CompositeDisposable disposables) {
        this(refreshListener, refreshListener, refreshListener, apiWrapper, disposables);
    }

    //加载智能运营分享配置信息
    private void loadBizConfig() {
        // Loading is signalled before the request starts; the cached path in checkBizConfig never
        // sends it.
        notifyLoading();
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
                        // Each emitted config replaces the one held by BbEnv, and that stored
                        // value is what lets checkBizConfig skip later loads.
                        storeSmartConfig(smartConfig);
                    }

                    private void storeSmartConfig(SmartConfig smartConfig) {
                        BbEnv.getIns().setSmartConfig(smartConfig);
                    }
                }));
    }

    //加载数据字典
    private void loadDictionary() {
        notifyLoading();
        disposables.add(apiWrapper.getUpDateInfo().subscribeWith(
                new Subscriber<Map>() {
                    @Override
                    public void onCompleted() {
                        notifyCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyError(e);
                    }

                    @Override
                    public void onNext(Map map) {
                        storeUpdateInfo(map);
                    }

                    private void storeUpdateInfo(Map map) {
                        // The raw map is wrapped into UpdateInfo before storage; checkDictionary
                        // only tests BbEnv for a non-null UpdateInfo.
                        UpdateInfo updateInfo = new UpdateInfo(map);
                        BbEnv.getIns().setUpdateInfo(updateInfo);
                    }
                }));
    }

    private void notifyCompleted() {
        if (completeListener != null) {
            completeListener.onCompleted();
        }
    }

    private void notifyError(Throwable t) {
        if (errorListener != null) {
            errorListener.onError(t);
        }
    }

    private void notifyLoading() {
        if (progressListener != null) {
            progressListener.loading();
        }
    }

    /**
     * A cached config gives onCompleted with no loading call. The first call loads and stores, and
     * a second call after a value arrived only calls onCompleted. If the request ends in error
     * before any value, nothing is stored, so the next call requests again.
     */
    public void checkBizConfig() {
        if (BbEnv.getIns().getSmartConfig() != null) {
            notifyCompleted();
        } else {
            loadBizConfig();
        }
    }

    /**
     * Same cache-then-load rule as checkBizConfig, keyed on BbEnv's UpdateInfo.
     */
    public void checkDictionary() {
        if (BbEnv.getIns().getUpdateInfo() != null) {
            notifyCompleted();
        } else {
            loadDictionary();
        }
    }


    public interface OnRefreshComplete {
        void onCompleted();
    }

    public interface OnRefreshProgress {
        void loading();
    }

    public interface OnRefreshError {
        void onError(Throwable t);
    }

    /**
     * Combines the three callbacks so the single-listener constructor can take one implementing
     * object.
     */
    public interface BusinessConfigRefresh extends OnRefreshError, OnRefreshComplete, OnRefreshProgress {

    }
}
