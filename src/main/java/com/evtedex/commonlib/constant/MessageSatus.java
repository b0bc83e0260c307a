/*
 * Holds the integer codes sent with the "status" tag to signal app-wide events, such as login,
 * logout, registration, binding, server changes and debug-tool actions.
 */
package com.evtedex.commonlib.constant;

/**
 * Codes are not assigned in sequence and nothing enforces uniqueness, so check every value in the
 * class before adding one.
 */
public class MessageSatus {
    //app中的消息行情返回传值
    public static final String TAG_STATUS = "status";
    public static final int STATUS_APP_START = 1;
    public static final int STATUS_INTHE_REVIEW = 2;
    public static final int STATUS_NMD_READY = 3;

    public static final int STATUS_WITHDRAW_SUCESS = 10;

    //app中的注销提示消息
    public static final int STATUS_LOGOUT = 13;
    /**
     * 关闭启动页
     */
    public static final int STATUS_CLOSE_START_ACTIVITY = 14;

    public static final int STATUS_CLEAR_OPEN = 19;
    /**
     * Numbered 18 although it is listed after 19; the order of declaration carries no meaning.
     */
    public static final int STATUS_LOGOUT_REFLASH = 18;

    public static final int STATUS_CLEAR_QUESTION = 16;
    public static final int STATUS_TOKEN_LOGIN_SUCCESS = 20;
    public static final int STATUS_LOGIN_SUCCESS = 22;
    public static final int STATUS_LOGIN_WITH_TICKET_SUCCESS = 21;

    public static final int STATUS_LOGIN_TO_MAIN = 28;
    public static final int MAIN_BACKGROUND_TO_SHOW = 29;
    public static final int STATUS_SDK_LOGOUT = 30;
    public static final int TOKEN_REFRESH_SUCCESS = 31;
    public static final int NOTIFY_LANGUAGE_CHANGED = 32;

    public static final int STATUS_REGISTER_SUCCESS = 33;
    
    /**
     * The codes from here on sit 1000 or 2000 above smaller ones: 1022 is 1000 above
     * STATUS_LOGIN_SUCCESS (22), and 2033 is 2000 above STATUS_REGISTER_SUCCESS (33).
     */
    public static final int STATUS_BIND_SUCCESS = 1001;
    /**
     * 准备执行注销
     */
    public static final int PREPARE_LOGOUT = 1018;
    public static final int STATUS_BIND_LOGIN_SUCCESS = 1022;
    public static final int STATUS_BIND_REGISTER_SUCCESS = 1033;
    public static final int STATUS_BEFORE_REGISTER = 2033;
    public static final int STATUS_WATCHLIST_GROUP_CHANGED = 2034;

    /**
     * UI-Debug工具
     */
    public static final int DEBUG_TOOL_MAIN = 88480;
    public static final int DEBUG_TOOL_CHUCKER = 88481;

    /**
     * 新服务器就绪通知
     */
    public static final int NOTIFY_NEW_SERVER_READY = 41;

    /**
     * 服务器变化通知
     */
    public static final int NOTIFY_SERVER_CHANGED = 40;

}
