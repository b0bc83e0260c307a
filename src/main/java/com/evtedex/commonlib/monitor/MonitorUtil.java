/*
 * Forwards analytics events to the Monitor held by BbEnv, and does nothing when no monitor is set.
 * Most record methods fan one event name out to every entry of monitorChannels through
 * sendMultiChannelEvent. The Adjust and WAF helpers address a single SDK through sendEvent.
 * fetchServerRecordEvent pulls a list of event name and value pairs from the API and replays each
 * one across all channels. The try-wrapped record methods swallow exceptions, so a tracking
 * failure never reaches their callers.
 */
package com.evtedex.commonlib.monitor;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.NullPointerHandler;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.Monitor;
import com.evtedex.commonlib.model.monitor.AppflyerInfo;
import com.evtedex.commonlib.utils.ObjectUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MonitorUtil {

    /**
     * Raw map keyed by autoboxed Integer auth types 0 to 3. A lookup must pass an int or Integer;
     * a String key such as "1" never matches.
     */
    private static final Map thirdTypeNames;

    /**
     * Each multi-channel event is sent once per entry, in this order. Adding an entry makes every
     * multi-channel record method emit one more event.
     */
    private static final String[] monitorChannels;

    static {
        thirdTypeNames = new HashMap();
        thirdTypeNames.put(0, "Wechat");
        thirdTypeNames.put(1, "Apple");
        thirdTypeNames.put(2, "Google");
        thirdTypeNames.put(3, "Facebook");

        monitorChannels = new String[]{
                "apps_flyer", "firebase", "facebook", "singular", "bbae" };
    }

    public static void fetchServerRecordEvent() {
        // Skips the network request when no monitor is configured, because the results would have
        // nowhere to go.
        if (BbEnv.getIns().getMonitor() == null) {
            return;
        }
        ApiWrapper.getInstance().appflyerInfo().subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            // Request errors are ignored, so a failed fetch sends no events and reports nothing.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                // The unchecked cast expects the stream to emit a List of AppflyerInfo; any other
                // payload throws ClassCastException here.
                sendAppflyerEvents((List<AppflyerInfo>) o);
            }

            void sendAppflyerEvents(List<AppflyerInfo> list) {
                for (AppflyerInfo eventInfo : list) {
                    // Each entry's name becomes the event name and its value is passed as the
                    // parameter map, sent to all five channels.
                    MonitorUtil.sendMultiChannelEvent(eventInfo.name, eventInfo.value, monitorChannels);
                }
            }
        });
    }

    /**
     * 根据AuthType 获取注册类型
     *
     * @param thirdType auth-type[0 微信 1 苹果 2google 3facebook]
     */
    public static String getRegisterTypeByThirdType(int thirdType) {
        // An unmapped thirdType such as 4 yields null from the map, which is handed to
        // NullPointerHandler.get together with the "unknown" default.
        return NullPointerHandler.get(
                (String) thirdTypeNames.get(thirdType), "unknown");
    }

    public static void onRegisterSuccess(String uid) {
        Monitor monitor = BbEnv.getIns().getMonitor();
        if (ObjectUtil.nonNull(new Object[]{monitor})) {
            monitor.onRegisterSuccess(uid);
        }
    }

    /**
     * Adjust 关键行为事件
     */
    public static void recordAdjustDepositSubmit() {
        // Sent to the adjust SDK only, with no params. Unlike the record methods below, it is not
        // wrapped in try/catch.
        sendEvent("adjust", "deposit_submit", null);
    }

    public static void recordAdjustRegisterClick() {
        sendEvent("adjust", "register_click", null);
    }

    /**
     * 关键行为事件
     */
    public static void recordApplyOpenAccount() {
        try {
            // sendMultiChannelEvent checks the monitor again. This outer check only avoids
            // building parameters when tracking is off.
            if (ObjectUtil.nonNull(BbEnv.getIns().getMonitor())) {
                sendMultiChannelEvent("apply_open_account", null, monitorChannels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void recordLogin() {
        try {
            if (ObjectUtil.nonNull(BbEnv.getIns().getMonitor())) {
                sendMultiChannelEvent("af_login", null, monitorChannels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关键行为事件
     *
     * @param registrationMethod 注册方式: 手机号/邮箱/微信/谷歌/苹果
     */
    public static void recordCompleteRegistration(String registrationMethod) {
        try {
            if (ObjectUtil.nonNull(BbEnv.getIns().getMonitor())) {
                Map<String, Object> params = new HashMap<>();
                // A null registrationMethod is still stored, because HashMap accepts null values.
                params.put("af_registration_method", registrationMethod);
                // 给渠道跟踪使用的
                MonitorUtil.sendMultiChannelEvent("af_complete_registration", params, monitorChannels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交账号申请 打点
     *
     * @param piiType 注册方式类型
     */
    public static void recordSubmitAccountApplication(String piiType) {
        try {
            if (ObjectUtil.nonNull(BbEnv.getIns().getMonitor())) {
                Map<String, Object> params = new HashMap<>();
                params.put("PII_type", piiType);
                sendMultiChannelEvent("submit_account_application", params, monitorChannels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册验证码 打点
     */
    public static void recordSignupValidationCode() {
        try {
            if (ObjectUtil.nonNull(BbEnv.getIns().getMonitor())) {
                sendMultiChannelEvent("signup_validation_code", null, monitorChannels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击注册 打点
     */
    public static void recordClickSignUp() {
        try {
            if (ObjectUtil.nonNull(BbEnv.getIns().getMonitor())) {
                sendMultiChannelEvent("click_sign_up", null, monitorChannels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The constants are the allowed values for the captcha parameter. Plain Java does not enforce
     * this annotation, so any String compiles.
     */
    public @interface CaptchaEvent {
        String GEN = "gen";
        String SUCCESS = "success";
    }
    public static void recordWAFCaptchaEvent(@CaptchaEvent String event) {
        //接口统计： sdk：countly, 事件名：aws_waf
        //自定义事件名称：gen，success，
        try {
            if (ObjectUtil.nonNull(BbEnv.getIns().getMonitor())) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("captcha", event);
                // Captcha and challenge events share the countly event name aws_waf. They differ
                // only by which key, captcha or challenge, the params carry.
                sendEvent("countly", "aws_waf", params);
            }
        } catch (Exception ignored) {
        }
    }

    public @interface ChallengeEvent {
        String GEN = "gen";
        String FAILURE = "failure";
        String ERROR = "error";
        String RENEW = "renew";
    }
    public static void recordWAFChallengeEvent(@ChallengeEvent String event) {
        //接口统计： sdk：countly, 事件名：aws_waf
        //自定义事件名称：gen，failure，error, renew
        try {
            if (ObjectUtil.nonNull(BbEnv.getIns().getMonitor())) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("challenge", event);
                sendEvent("countly", "aws_waf", params);
            }
        } catch (Exception ignored) {
        }
    }

    public static void recordWAFResult(String result, long duration) {
        //接口统计： sdk：countly, 事件名：tech_waf_token
        //自定义事件名称：`error`，`failure`，`success`
        //{ "duration": 5, "count": 1}"
        try {
            if (ObjectUtil.nonNull(BbEnv.getIns().getMonitor())) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("challenge", result); //为何使用 challenge 呢？
                // duration is read as microseconds and truncated to whole seconds: 5500000 becomes
                // 5, and anything under 1000000 becomes 0. A non-positive duration leaves out the
                // key entirely.
                if (duration > 0) {
                    params.put("duration", TimeUnit.MICROSECONDS.toSeconds(duration));
                }
                // count is fixed at 1 for each call.
                params.put("count", 1);
                sendEvent("countly", "tech_waf_token", params);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Single-SDK send. The event is dropped silently when no monitor is set, and params may be
     * null.
     */
    public static void sendEvent(String sdk, String eventName, Map<String, Object> params) {
        Monitor monitor = BbEnv.getIns().getMonitor();
        if (monitor != null) {
            monitor.sendEvent(sdk, eventName, params);
        }
    }

    public static void sendMultiChannelEvent(String eventName, Map<String, Object> params, String... channels) {
        Monitor monitor = BbEnv.getIns().getMonitor();
        if (monitor != null) {
            // Every channel receives the same params map instance, so a monitor that mutates it
            // affects the channels that follow.
            for (String channel : channels) {
                monitor.sendEvent(channel, eventName, params);
            }
        }
    }

    public static void setCustomUserId(String uid) {
        Monitor monitor = BbEnv.getIns().getMonitor();
        if (ObjectUtil.nonNull(new Object[]{monitor})) {
            monitor.setCustomUserId(uid);
        }
    }
}
