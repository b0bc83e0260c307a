/*
 * Defines the contract every analytics or tracking sink implements, plus shared string constants
 * for channel ids, event names, parameter keys and values. Callers pass a Channel constant to pick
 * a destination, then an Event name with a params map to sendEvent, or a counter to
 * sendEventCount. The lifecycle callbacks let an implementation follow the application and each
 * activity. MonitorErrorManager, for example, calls sendEventCount with Channel.COUNTLY and a
 * count of 1 after each error report. onRegisterSuccess is the only method with a default body, an
 * empty one, so implementations may leave it out.
 */
package com.evtedex.commonlib.manager;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

/**
 * Monitor Interface(can be used by watcher or countly)
 */
public interface Monitor {

    /**
     * Destination ids passed as the channel argument of sendEvent and sendEventCount; the
     * lowercase string values are what implementations receive, not the field names.
     */
    class Channel {
        public static final String BBAE = "bbae";
        public static final String ADJUST = "adjust";
        public static final String FIREBASE = "firebase";
        public static final String FACEBOOK = "facebook";
        public static final String SINGULAR = "singular";
        public static final String APPS_FLYER = "apps_flyer";
        public static final String COUNTLY = "countly";
        public static final String SENSORS = "sensors";
    }

    /**
     * Event names sent as the event argument; the string value, not the constant name, is what
     * reaches a channel.
     */
    class Event {
        public static final String AF_COMPLETE_REGISTRATION = "af_complete_registration";
        public static final String AF_LOGIN = "af_login";
        public static final String SIGNUP_VALIDATION_CODE = "signup_validation_code";
        public static final String REQUEST_CAPTCHA = "request_captcha";
        public static final String ENTER_CAPTCHA = "enter_captcha";
        public static final String APPLY_OPEN_ACCOUNT = "apply_open_account";
        public static final String SUBMIT_ACCOUNT_APPLICATION = "submit_account_application";
        public static final String CLICK_DEPOSIT_BUTTON = "click_deposit_button";
        public static final String SELECT_ACH = "select_ach";
        public static final String SELECT_TRANSFER = "select_transfer";
        /**
         * The name says RTP, while the trailing note describes this option as an instant transfer.
         */
        public static final String SELECT_RTP = "select_rtp"; // Instant Transfer
        public static final String SELECT_WIRE = "select_wire";
        public static final String SUBMIT_DEPOSIT = "submit_deposit";
        public static final String START_ONBOARDING_DEPOSIT = "start_onboarding_deposit";
        public static final String INPUT_DEPOSIT_AMOUNT = "input_deposit_amount";
        public static final String CLICK_LINK_MANUALLY = "click_link_manually";
        public static final String CONNECT_ACH_PLAID = "connect_ach_plaid";
        public static final String CONNECT_ACH_MANUAL = "connect_ach_manual";
        public static final String SELECT_RAPYD = "select_rapyd";
        public static final String CONNECT_ACH_MANUAL_SUBMIT = "connect_ach_manual_submit";
        public static final String CONNECT_ACH_MANUAL_ENTER_NAME = "connect_ach_manual_enter_name";
        public static final String CONNECT_ACH_MANUAL_ENTER_ROUTING_NO = "connect_ach_manual_enter_routing_no";
        public static final String CONNECT_ACH_MANUAL_ENTER_ACCOUNT_NO = "connect_ach_manual_enter_account_no";
        public static final String CONNECT_ACH_MANUAL_CHOOSE_ACCOUNT_TYPE = "connect_ach_manual_choose_account_type";
        public static final String ONBOARDING_DEPOSIT_SUBMITTED = "onboarding_deposit_submitted";
        public static final String ENTER_EMAIL_ADDRESS = "enter_email_address";
        public static final String CLICK_SIGN_UP = "click_sign_up";
        public static final String LINKED_ALTERNATE_CONTACT_INFO = "linked_alternate_contact_info";
        /**
         * The constant name and its value differ, and only the value "tech_active_boot" is ever
         * sent, so search for the value when tracing reports.
         */
        public static final String FORCE_CLOSE = "tech_active_boot";
        public static final String MAIN_START_DURING_START = "main_start_during_start";
        public static final String MAIN_START_DURING_END = "main_start_during_end";
        public static final String PLAID_FAILED = "plaid_failed";
        public static final String PLAID_STARTED = "plaid_started";
        public static final String LINK_ALTERNATE_INFO_STARTED = "link_alternate_info_started";
        public static final String AWS_WAF = "aws_waf";
        public static final String TECH_WAF_TOKEN = "tech_waf_token";
        public static final String ACCOUNT_CREATION_OVERVIEW = "account_creation_overview";
        /**
         * Three separate event names, so the base and the suffixed variants are counted as
         * different events on the receiving side.
         */
        public static final String CHART_NAN = "tech_chart_nan";
        public static final String CHART_NAN_1 = "tech_chart_nan_1";
        public static final String CHART_NAN_2 = "tech_chart_nan_2";
    }

    /**
     * Keys for the params map of sendEvent; PII_TYPE pairs with the PII_TYPE_* values and
     * AF_REGISTRATION_METHOD with the REGISTRATION_METHOD_* values.
     */
    class PARAMS {
        public static final String PII_TYPE = "PII_type";
        public static final String AF_REGISTRATION_METHOD = "af_registration_method";
        public static final String WAF_CHALLENGE = "challenge";
        public static final String WAF_CAPTCHA = "captcha";
        public static final String VALUE = "value";
    }

    /**
     * Values that go with the PARAMS keys; UNKNOWN is a generic fallback, and CHALLENGE_VALID and
     * CHALLENGE_MISS go with the WAF_CHALLENGE key.
     */
    class VALUES {
		public static final String UNKNOWN = "unknown";
        public static final String PII_TYPE_SSN = "SSN";
        public static final String PII_TYPE_CHINA_ID = "ChinaID";
        public static final String PII_TYPE_OTHER = "Other";
        public static final String REGISTRATION_METHOD_GOOGLE = "Google";
        public static final String REGISTRATION_METHOD_FACEBOOK = "Facebook";
        public static final String REGISTRATION_METHOD_WECHAT = "Wechat";
        public static final String REGISTRATION_METHOD_APPLE = "Apple";
        public static final String REGISTRATION_METHOD_EMAIL = "Email";
        public static final String REGISTRATION_METHOD_PHONE = "Phone";
        public static final String CHALLENGE_VALID = "valid";
        public static final String CHALLENGE_MISS = "miss";
    }

    /**
     * Parameter keys an implementation may read for a Countly event's duration, count and sum.
     */
    class CountlyParameter {
        public static final String DURATION = "duration";
        public static final String COUNT = "count";
        public static final String SUM = "sum";
    }

    /**
     * onActivityCreate
     */
    void onActivityCreate(Activity savedInstanceState);

    /**
     * onActivityStart
     */
    void onActivityStart(Activity activity);

    /**
     * onActivityResume
     */
    void onActivityResume(Activity activity);

    /**
     * onActivityStop
     */
    void onActivityStop(Activity activity);

    /**
     * onActivityDestroy
     */
    void onActivityDestroy(Activity activity);

    /**
     * 发送行为事件(例如点击事件)
     *
     * @param channel {@link Channel}
     * @param event   事件名称{@link Event}
     * @param params  参数
     */
    void sendEvent(String channel, String event, Map<String, Object> params);

    /**
     * Notify modules that user want to register success.
     */
    default void onRegisterSuccess(String registrationMethod) {

    }

    /**
     * Configuration changes observer
     */
    void onUserConfigChanged(Map<String, String> params);

    /**
     * Set custom user id
     */
    void setCustomUserId(String id);


    /**
     * ApplicationOnCreate
     */
    void onApplicationCreate(Context application);

    /**
     * send count
     *
     * @param channel   {@link Channel}
     * @param event     count Event
     * @param sendCount send count
     */
    void sendEventCount(String channel, String event, int sendCount);

}
