package com.evtedex.commonlib.autoupdate;

import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.model.VersionInfo;

import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.json.JSONObject;

/**
 * Reads the newest app version from the configuration dictionary of the server, whose Android*
 * keys are the fields of VersionInfo.
 */
public class CountlyUpdateFetcher implements IUpdateFetcher {

    @Override
    public void fetch(Callback callback) {
        fetchSystemUpdate(callback);
    }

    /**
     * Requests the version info; the callback gets null when the request fails. Disposing the
     * result drops the answer.
     */
    public Disposable fetchSystemUpdate(Callback callback) {
        return ApiWrapper.getInstance().getUpDateInfo().subscribe(
                map -> callback.onResult(toVersionInfo(map)),
                throwable -> callback.onResult(null));
    }

    private static VersionInfo toVersionInfo(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        return VersionInfo.fromJson(new JSONObject(map));
    }
}
