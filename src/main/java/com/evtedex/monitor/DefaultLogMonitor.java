/*
 * Sends logs and error beans to the monitoring server through MonitorNetManager. A payload that
 * fails to send is saved by MonitorDataManager. Constructing the monitor loads the saved entries,
 * and every successful send calls checkLocalMonitor, which has MonitorDataSendManager resend the
 * saved logs and errors. Text is cut to ITEM_LENGTH characters, and beans whose api is "oops" are
 * skipped.
 */
package com.evtedex.monitor;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.LogMonitor;
import com.evtedex.commonlib.model.monitor.ErrorBean;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.monitor.manager.MonitorDataManager;
import com.evtedex.monitor.manager.MonitorDataSendManager;
import com.evtedex.monitor.net.MonitorNetManager;
import com.evtedex.monitor.util.NetUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultLogMonitor implements LogMonitor {

    //  单项输出长度上限
    public static final int ITEM_LENGTH = 512;
    private final Gson gson = new Gson();
    public static final String API_OOPS = "oops";

    public DefaultLogMonitor() {
        // Saved logs and errors are loaded as soon as the monitor is created, before any send.
        readLocal();
    }

    private String truncateItem(String item) {
        if (TextUtils.isEmpty(item)) {
            return "";
        }
        return item.length() > ITEM_LENGTH ? item.substring(0, ITEM_LENGTH) : item;
    }

    /**
     * A null or empty list is returned as it is. Otherwise each item is truncated into a new list,
     * and null items become "".
     */
    private List<String> truncateList(List<String> list) {
        List<String> truncatedList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return list;
        }
        for (String item : list) {
            truncatedList.add(truncateItem(item));
        }
        return truncatedList;
    }

    @Override
    public void checkLocalMonitor() {
        // Saved logs and saved errors are sent through two separate MonitorDataSendManager
        // instances.
        new MonitorDataSendManager().sendLocalLog();
        new MonitorDataSendManager().sendLocalError();
    }

    protected void readLocal() {
        MonitorDataManager.getIns().readErrorFromLocal();
        MonitorDataManager.getIns().readLogFromLocal();
    }

    @Override
    public void sendLog(String api, String msg) {
        if (TextUtils.isEmpty(api) || TextUtils.isEmpty(msg)) {
            return;
        }


        // final so the callbacks can save this exact payload if sending fails.
        final String json = buildJson(api, truncateItem(msg));
        MonitorNetManager.getIns().monitor(json).subscribeWith(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The failed log is stored so a later successful send can retry it.
                MonitorDataManager.getIns().saveLogData(json);
            }

            @Override
            public void onNext(Object o) {
                // A successful send starts a retry of everything saved.
                checkLocalMonitor();
            }
        });
    }

    /**
     * The api name itself is used as the key. For example, api "login" and msg "x" give
     * {"login":"x","app":...,"time":...}, and a JSONException still returns the fields already
     * put.
     */
    private String buildJson(String api, String msg) {
        if( TextUtils.isEmpty(api) || TextUtils.isEmpty(msg)){
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(api, msg);
            jsonObject.put("app", BbEnv.getApplication().getPackageName());
            jsonObject.put("time", DateUtils.getGreenDateString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();

    }

    @Override
    public void sendMonitor(ErrorBean msg) {
        // Filters out null beans, beans missing a type or api, and beans whose api is "oops".
        if (msg != null && !TextUtils.isEmpty(msg.type) && !TextUtils.isEmpty(msg.api) && !msg.api.equals(API_OOPS)) {
            msg.app = BbEnv.getApplication().getPackageName();
            msg.net = NetUtil.getNetType(BbEnv.getApplication());
            msg.msg = truncateList(msg.msg);
            final String json = gson.toJson(msg);
            MonitorNetManager.getIns().monitor(json).subscribeWith(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed error report is saved separately from logs so it can be resent
                    // later.
                    MonitorDataManager.getIns().saveErrorData(json);
                }

                @Override
                public void onNext(Object o) {
                    checkLocalMonitor();

                }
            });
        }
    }
}
