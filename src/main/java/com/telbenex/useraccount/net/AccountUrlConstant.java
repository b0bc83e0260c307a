/*
 * Holds the relative endpoint paths for account, trade and message-center requests as string
 * constants. Each path has no host and no leading slash, so a caller has to join it to a base
 * address. Account and message paths sit under api/v2/account and api/v2/message, while the
 * day-trading entries sit under api/v2/trade.
 */
package com.telbenex.useraccount.net;

public class AccountUrlConstant {
    /**
     * Sends a captcha to the current phone number as the first step of changing it;
     * SEND_OLD_MAILCODE does the same for the current email.
     */
    public static final String SEND_MOBILECODE_OLD = "api/v2/us/update_mobile/sendOldCaptcha";
    public static final String SEND_OLD_MAILCODE = "api/v2/us/update_email/sendOldCaptcha";
    public static final String VERIFY_LIVENESS_REQUIRED = "api/v2/account/verifyLivenessRequired";


    public static final String PHONE_TYPE_LIST = "api/v2/account/phoneTypeList";
    public static final String CONTACT_TYPE_LIST = "api/v2/account/contactTypeList";
    public static final String TRANSLIST = "api/v2/account/transferAccountList";
    public static final String ACCOUNT_TRANS = "api/v2/account/transferAccount";
    public static final String QUANSHANG = "api/v2/account/otherTradeAccount";
    /**
     * The three W8 paths get the info, confirm it and review it.
     */
    public static final String W8_INFO = "api/v2/account/w8Info";
    public static final String W8_CONFIRM = "api/v2/account/confirmW8";
    public static final String W8_REVIEW = "api/v2/account/reviewW8";
 // 升级保证金账户
    public static final String UPDATE_MARGIN = "api/v2/account/upgradeMargin";

    /**
     * Both day-trading paths use the trade namespace, not the account one.
     */
    public static final String DAY_TRADING = "api/v2/trade/dayTrading";
    public static final String DAY_TRADING_HISTORY = "api/v2/trade/dayTradingHistory";
    //Trusted Contact Person Info信托联系人
    public static final String GET_TRUSTED_CONTACT_PERSON = "api/v2/account/getTrustedContactPerson";
    public static final String SAVE_TRUSTED_CONTACT_PERSON = "api/v2/account/saveTrustedContactPerson";
    public static final String CANCEL_TRUSTED_CONTACT_PERSON = "api/v2/account/cancelTrustedContactPerson";

   //推送list分类
    public static final String CATEGORY_LIST = "api/v2/message/categoryList";
    /**
     * The constant names say message set, but the paths get and set the user notice settings.
     */
    public static final String GET_MESSAGE_SET = "api/v2/message/getUserNoticeSetting";
    public static final String UPDATE_MESSAGE_SET = "api/v2/message/setUserNoticeSetting";
    public static final String INDUSTRY_AND_PROFIT_LOSS = "api/v2/account/industryAndProfitLoss";
    //消息中心
    public static final String GET_MESSAGES = "api/v2/message/getMessages";
    public static final String MARK_MESSAGE_AS_READ = "api/v2/message/markMessageAsRead";
    public static final String MARK_ALL_MESSAGE_AS_READ = "api/v2/message/markAllMessagesAsRead";
    public static final String GET_MESSAGE_DETAILS = "api/v2/message/getMessageDetails";

    /**
     * The read path is coi/info while the upload path is update/coi, with the two segments in the
     * other order.
     */
    public static final String COI_INFO = "api/v2/account/coi/info";
    public static final String UPLOAD_COI = "api/v2/account/update/coi";
}
