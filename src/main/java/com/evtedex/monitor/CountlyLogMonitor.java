/*
 * Reports log lines and error beans to Countly as oops records. sendLog wraps the api and message
 * in a JSON object with the type "Log", the app package and the time. sendMonitor adds the package
 * and network type to an ErrorBean, truncates its messages and serializes it with Gson. Text is
 * cut to ITEM_LENGTH characters, and checkLocalMonitor does nothing because nothing is stored
 * locally.
 */
package com.evtedex.monitor;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.manager.LogMonitor;
import com.evtedex.commonlib.model.monitor.ErrorBean;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.monitor.util.NetUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ly.count.android.sdk.Countly;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountlyLogMonitor implements LogMonitor {

    //  单项输出长度上限
    public static final int ITEM_LENGTH = 512;
    private final Gson gson = new Gson();
    public static final String API_OOPS = "oops";

    /**
     * A null or empty item becomes ""; a 600-character item is cut to its first 512 characters.
     */
    private String truncateItem(String item) {
        if (TextUtils.isEmpty(item)) {
            return "";
        }
        return item.length() > ITEM_LENGTH ? item.substring(0, ITEM_LENGTH) : item;
    }

    /**
     * A null or empty list is returned as it is. Otherwise a new list holds each truncated item,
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

    }

    @Override
    public void sendLog(String api, String msg) {
        // Both api and msg must be non-empty, or the log is dropped.
        if (!StringUtil.isNotEmpty(api) || !StringUtil.isNotEmpty(msg)) {
            return;
        }

        String json = buildOopsJson(api, truncateItem(msg));
        // buildOopsJson returns "" only for empty input. A JSONException still returns the fields
        // put before it was thrown.
        if (StringUtil.isNotEmpty(json)) { // 确保该条日志日志已经成功产生json数据
            Countly.sharedInstance().oops().recordOops(json);
        }
    }

    private String buildOopsJson(String api, String msg) {

        if (TextUtils.isEmpty(api) || TextUtils.isEmpty(msg)) {
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "Log");
            jsonObject.put("api", api);
            JSONArray msgArray = new JSONArray();
            msgArray.put(msg);
            // The message goes in a one-element array, which matches the list form of
            // ErrorBean.msg.
            jsonObject.put("msg", msgArray);
            jsonObject.put("app", BbEnv.getApplication().getPackageName());
            jsonObject.put("time", DateUtils.getGreenDateString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();

    }

    @Override
    public void sendMonitor(ErrorBean msg) {
        // Skips null beans, beans without a type or api, and beans whose api is "oops".
        if (msg != null && !TextUtils.isEmpty(msg.type) && !TextUtils.isEmpty(msg.api) && !msg.api.equals(API_OOPS)) {
            msg.app = BbEnv.getApplication().getPackageName();
            msg.net = NetUtil.getNetType(BbEnv.getApplication());
            msg.msg = truncateList(msg.msg);
            String json = gson.toJson(msg);
            Countly.sharedInstance().oops().recordOops(json);
        }
    }
}
