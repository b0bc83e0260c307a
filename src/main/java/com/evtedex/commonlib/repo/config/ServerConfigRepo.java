/*
 * Gets the business config from the server through BbaeBusinessConfigManager. When the manager
 * signals completion, it delivers the SmartConfig that BbEnv holds at that moment rather than a
 * value passed to the callback.
 */
package com.evtedex.commonlib.repo.config;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.model.smart.SmartConfig;

import io.reactivex.disposables.CompositeDisposable;

public class ServerConfigRepo implements IBizConfigRepo {

    private final CompositeDisposable disposable;

    public ServerConfigRepo(CompositeDisposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void getBizConfig(BI.ICallback<SmartConfig> callback) {
        BbaeBusinessConfigManager manager = new BbaeBusinessConfigManager(() -> {
            callback.call(BbEnv.getIns().getSmartConfig());
        }, ApiWrapper.getInstance(), disposable);
        // A new manager is built on every call, so each getBizConfig starts its own check.
        manager.checkBizConfig();
    }
}
