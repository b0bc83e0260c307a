/*
 * Combines the SharedPreferences-backed config with a server fetch. The cached SmartConfig is
 * delivered first, and the server result is delivered again only when shouldReCallback says so;
 * the cache is then updated from the server result. The callback can therefore fire zero, one or
 * two times for one request.
 */
package com.evtedex.commonlib.repo.config;

import android.content.Context;

import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.smart.SmartConfig;

import io.reactivex.disposables.CompositeDisposable;

public class ConfigRepo implements IBizConfigRepo {

    private final LocalConfigRepo localRepo;
    private final ServerConfigRepo serverRepo;

    public ConfigRepo(Context context, CompositeDisposable compositeDisposable) {
        this.localRepo = new LocalConfigRepo(context);
        this.serverRepo = new ServerConfigRepo(compositeDisposable);
    }

    // Delivers the locally stored config first, then the server config if it should replace it.
    @Override
    public void getBizConfig(BI.ICallback<SmartConfig> callback) {
        localRepo.getBizConfig(localConfig -> {
            if (localConfig != null) {
                callback.call(localConfig);
            }
            // The server request starts inside the local callback, so localConfig is already known
            // when the two are compared.
            serverRepo.getBizConfig(serverConfig -> {
                if (shouldReCallback(serverConfig, localConfig)) {
                    callback.call(serverConfig);
                }
                localRepo.saveBizConfigIfChanged(serverConfig, localConfig);
            });
        });
    }

    public boolean shouldReCallback(SmartConfig newConfig, SmartConfig oldConfig) {
        if (newConfig == null) {
            return false;
        } else if (oldConfig == null) {
            return true;
        } else {
            // Only OpenSpacPublicBeta is compared, so a server config that differs in other fields
            // is still saved but not delivered a second time.
            return newConfig.OpenSpacPublicBeta != oldConfig.OpenSpacPublicBeta;
        }
    }
}
