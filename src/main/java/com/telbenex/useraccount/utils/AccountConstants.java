/*
 * Constants for account messages: language tags sent with message requests, the integer values of
 * the on/off setting, and the key for a message category id.
 */
package com.telbenex.useraccount.utils;

public class AccountConstants {
    public static final String MESSAGE_LANGUAGE_CN = "zh-CN";
    public static final String MESSAGE_LANGUAGE_CN_TW = "zh-TW";
    public static final String MESSAGE_LANGUAGE_ENGLISH = "en";
    public static final String MESSAGE_LANGUAGE_ES_ES = "es";
    public static final String MESSAGE_LANGUAGE_ES_RU = "ru";

    //消息设置：0表示关闭，1表示开启
    public static final int MESSAGE_OFF = 0;
    public static final int MESSAGE_ON = 1;

    /**
     * Key under which a message category id is passed.
     */
    public static final String MESSAGE_INTENT_CATEGORY_ID = "categoryId";
}
