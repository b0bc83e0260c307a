/*
 * Reports client errors and log lines to a remote monitoring service and stores locally any report
 * that fails to send. Both senders validate their input, cap text at ITEM_LENGTH characters, build
 * a JSON string and subscribe to the network call. A failed request hands the JSON to
 * MonitorDataManager for storage, and a successful one calls checkLocalMonitor to process reports
 * stored earlier. All work is skipped in debug builds, where the constructor also skips loading
 * stored reports.
 */
package com.evtedex.monitor;

import android.app.Activity;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.LogMonitor;
import com.evtedex.commonlib.model.monitor.ErrorBean;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.monitor.manager.MonitorDataManager;
import com.evtedex.monitor.manager.MonitorDataSendManager;
import com.evtedex.monitor.manager.MonitorTimeManager;
import com.evtedex.monitor.net.MonitorNetManager;
import com.evtedex.monitor.util.NetUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorImp implements LogMonitor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String API_OOPS = "oops";
    public static final int ITEM_LENGTH = 512;
    /**
     * Read once per instance during field initialization, which runs before the constructor body
     * that checks it.
     */
    protected boolean isDebug = BbEnv.getIns().isDebug();

    private Gson gson = new Gson();

    public MonitorImp(){
        if (!isDebug){
            // Creates the singleton, then stored errors and logs are loaded from local storage.
            MonitorTimeManager.getIns();
            MonitorDataManager.getIns().readErrorFromLocal();
            MonitorDataManager.getIns().readLogFromLocal();
        }
    }

    /**
     * 上报错误信息
     * @param errorBean ErrorBean
     */
    @Override
    public void sendMonitor(final ErrorBean errorBean) {
        if(PatchProxy.proxy(new Object[]{errorBean}, this, changeQuickRedirect, false, 10501,
                new Class[]{ErrorBean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isDebug){
            return;
        }

        // Reports missing an ErrorBean, a type or an api are dropped without sending or saving. So
        // are reports whose api is oops.
        if (errorBean == null || TextUtils.isEmpty(errorBean.type) || TextUtils.isEmpty(errorBean.api)){
            return;
        }

        if (errorBean.api.equals(API_OOPS)){
            return;
        }

        // The passed-in bean is modified in place: the app package name, the current network type
        // and the truncated messages are written into it before serialization.
        errorBean.app = BbEnv.getApplication().getPackageName();

        errorBean.net = NetUtil.getNetType(BbEnv.getApplication());

        errorBean.msg = truncateMessages(errorBean.msg);

        // Final so the anonymous subscriber can store exactly this string if the request fails.
        final String json = gson.toJson(errorBean);

        MonitorNetManager.getIns().monitor(json).subscribeWith(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if(PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10507,
                        new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }

                // On a failed send, the JSON is kept through MonitorDataManager instead of being
                // lost.
                MonitorDataManager.getIns().saveErrorData(json);
            }

            @Override
            public void onNext(Object o) {
                if(PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10508,
                        new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A successful response is followed by a pass over locally stored reports.
                checkLocalMonitor();
            }
        });
    }

    /**
     * 发送日志
     * @param api String
     * @param content String
     */
    @Override
    public void sendLog(String api, String content) {
        if(PatchProxy.proxy(new Object[]{api, content}, this, changeQuickRedirect, false, 10502,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (isDebug){
            return;
        }

        if (TextUtils.isEmpty(api) || TextUtils.isEmpty(content)){
            return;
        }

        // Content is capped at ITEM_LENGTH before building, so 600 characters become the first
        // 512. The api string becomes the JSON key, not a value.
        final String json = buildJson(api,truncate(content));

        MonitorNetManager.getIns().monitor(json).subscribeWith(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10509,
                        new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Logs are stored separately from errors, matching the two separate send calls in
                // checkLocalMonitor.
                MonitorDataManager.getIns().saveLogData(json);
            }

            @Override
            public void onNext(Object o) {
                if(PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10510,
                        new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }

                checkLocalMonitor();
            }
        });

    }

    /**
     * 手动检测日志信息
     */
    @Override
    public void checkLocalMonitor() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10503,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (isDebug){
            return;
        }

        // Logs are sent before errors, each through its own new MonitorDataSendManager instance.
        new MonitorDataSendManager().sendLocalLog();
        new MonitorDataSendManager().sendLocalError();
    }

    public void sendCustomSetChange() {
    }

    public void sendEvent(String eventName, Map<String, Object> homeParams) {
    }

    public void sendEvent(String eventName, int countValue) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop() {
    }

    /**
     * 截取字段
     * @param messages List<String>
     * @return List<String>
     */
    private List<String> truncateMessages(List<String> messages){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{messages}, this, changeQuickRedirect, false, 10504,
                new Class[]{ArrayList.class}, ArrayList.class);
        if(proxyResult.isSupported) {
            return (ArrayList<String>) proxyResult.result;
        }

        ArrayList<String> result = new ArrayList<>();
        // Null or empty lists come back as the same reference. Otherwise a new list holds each
        // message truncated, and the caller's list is left unchanged.
        if (messages == null || messages.size() == 0){
            return messages;
        }
        for (String message : messages){
            result.add(truncate(message));
        }

        return result;
    }

    private String truncate(String message){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 10505,
                new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String result;
        // Null or empty messages become an empty string, so null list entries are replaced by
        // empty strings.
        if (TextUtils.isEmpty(message)){
            return "";
        }
        // Cuts by UTF-16 char count: a 513-char message keeps chars 0 to 511, and messages of 512
        // or fewer chars pass unchanged.
        if (message.length() > ITEM_LENGTH){
            result = message.substring(0,ITEM_LENGTH);
        }else {
            result = message;
        }
        return result;
    }

    private String buildJson(String api, String content){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{api, content}, this, changeQuickRedirect, false, 10506,
                new Class[]{String.class, String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (TextUtils.isEmpty(api) || TextUtils.isEmpty(content)){
            return "";
        }

        // The result has the shape {api: content, app: package name, time:
        // DateUtils.getGreenDateString()}.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(api,content);
            jsonObject.put("app", BbEnv.getApplication().getPackageName());
            jsonObject.put("time", DateUtils.getGreenDateString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
