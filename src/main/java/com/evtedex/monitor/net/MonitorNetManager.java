/*
 * Builds, caches and uses Retrofit clients for the monitor service. Monitor reports go through a
 * client bound to the API host, while saveAdjustInfo uses a separate client bound to the general
 * host. Each client is built on first use and dropped by clearData, so the next call rebuilds it
 * from whatever host BbEnv then reports. monitor returns an Observable that does its work only
 * when subscribed, on the io scheduler.
 */
package com.evtedex.monitor.net;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MonitorNetManager {

    /**
     * Volatile so the double-checked lookup in getIns sees a fully constructed instance.
     */
    private static volatile MonitorNetManager instance;
    private MonitorNetApi netApi;
    private MonitorNetApi hostApi;

    private MonitorNetManager() {
    }

    /**
     * Returns null without caching when the host is empty, so a later call retries once a host is
     * configured.
     */
    private MonitorNetApi getHostApi() {
        if (hostApi == null) {
            String host = BbEnv.urlConfig().host();
            if (TextUtils.isEmpty(host)) {
                return null;
            }
            hostApi = NetWorkService.getNetAPIService(
                    MonitorNetApi.class,
                    ApiWrapper.getInstance().getNoMonitorClient(),
                    host,
                    NetWorkService.getGsonConverterFactory(),
                    NetWorkService.getRxCallAdaptorFactory()
            );
        }
        return hostApi;
    }

    public static MonitorNetManager getIns() {
        if (instance == null) {
            synchronized (MonitorNetManager.class) {
                if (instance == null) {
                    instance = new MonitorNetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Call after the hosts change so the next lookup builds clients against the new hosts.
     */
    public void clearData() {
        netApi = null;
        hostApi = null;
    }

    /**
     * Returns null while mApiHost is null; otherwise builds the client once and reuses it until
     * clearData.
     */
    @Nullable
    public MonitorNetApi getNetApi() {
        if (netApi == null) {
            String host = BbEnv.urlConfig().mApiHost();
            if (host == null) {
                return null;
            }
            netApi = NetWorkService.getNetAPIService(
                    MonitorNetApi.class,
                    ApiWrapper.getInstance().getNoMonitorClient(),
                    host,
                    NetWorkService.getGsonConverterFactory(),
                    NetWorkService.getRxCallAdaptorFactory()
            );
        }
        return netApi;
    }

    public boolean isApiDisabled() {
        return TextUtils.isEmpty(BbEnv.urlConfig().mApiHost());
    }

    /**
     * 将内容编码后发送到服务端
     *
     * @param content 内容
     * @return 服务端返回的信息
     */
    public Observable<Object> monitor(final String content) {
        // When disabled, the caller still gets a one-item Observable holding ObjectUtil.IGNORED,
        // so subscribers complete normally and no request is made.
        if (isApiDisabled()) {
            return Observable.just(ObjectUtil.IGNORED);
        }
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) {
                // The trimmed text is what gets sent if UTF-8 encoding fails. For example, " a b&c
                // " encodes to "a+b%26c". It is encoded here because the extra parameter is
                // declared encoded, so Retrofit passes it through unchanged.
                String strContent = content.trim();
                try {
                    strContent = URLEncoder.encode(content.trim(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                MonitorNetApi api = getNetApi();
                // A missing client or empty encoded text ends the stream with onError instead of
                // sending a request.
                if (null == api || !StringUtil.isNotEmpty(strContent)) {
                    emitter.onError(null);
                } else {
                    // Protocol version "2" goes in k. Retrofit calls onResponse for any HTTP
                    // reply, so error statuses also arrive as onNext followed by onComplete; only
                    // transport failures reach onError.
                    api.monitor("2", strContent)
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    emitter.onError(t);
                                }

                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    emitter.onNext(response);
                                    emitter.onComplete();
                                }
                            });
                }
                BLog.changeThreadName("monitor");
            }
        }).subscribeOn(SchedulerProvider.getInstance().io())
                .observeOn(SchedulerProvider.getInstance().io());
    }

    /**
     * Fire-and-forget: posts adid and appToken to the general host, does nothing if that host is
     * empty, and ignores both the reply and any failure.
     */
    public void saveAdjustInfo(String adid, String appToken) {
        MonitorNetApi api = getHostApi();
        if (api == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("adid", adid);
        map.put("appToken", appToken);
        api.saveAdjustInfo(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
}
