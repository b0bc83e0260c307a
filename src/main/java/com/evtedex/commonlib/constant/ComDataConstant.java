/*
 * Holds app-wide constants: text size levels and their scales, position sort codes, account review
 * states, server result codes for login, SMS and withdrawal failures, language codes, market
 * codes, and order and review status codes. Most codes are compared against server replies or
 * stored preferences, so changing a value breaks matching.
 */
package com.evtedex.commonlib.constant;

/**
 * 全局常量
 */
public class ComDataConstant {
    /**
     * app内部注册应用ID
     */
    public static final String APPID = "ACME_STOCK";

    /**
     * Levels 0 to 2; only the big and small levels have a scale factor below.
     */
    public static final int TEXT_SIZE_SMALL = 0;    //小号字体
    public static final int TEXT_SIZE_NORMAL = 1;   //中号字体
    public static final int TEXT_SIZE_BIG = 2;      //大字体

    /**
     * Multiplies a base font size, so 20 becomes 22 at the big level and 16 at the small level.
     */
    public static final float TEXT_SIZE_BIG_SCAL = 1.10f;      //大号缩放
    public static final float TEXT_SIZE_SMALL_SCAL = 0.80f;    //小号缩放

    public static final String PORTFOLIO_CACHE_FILENAME = "portfolio";

    //仓位排序标识
    public static final int POSITION_SORT_DEFAULT = 0x00;   //默认倒序
    /**
     * UP is 1 and DOWN is 2, the two directions of the same change sort.
     */
    public static final int POSITION_SORT_CHANGE_UP = 0x01; //涨跌
    public static final int POSITION_SORT_CHANGE_DOWN = 0x02;//涨跌
    public static final int POSITION_SORT_EXP_DATA= 0x03;   //到期日
    public static final int POSITION_SORT_MARKET_VALUE= 0x04;   //市值
    /**
     * A second sort scheme that reuses values 0 to 4, so a stored int does not tell which scheme
     * it belongs to.
     */
    public static final int POSITION_SORT_NORMAL = 0;
    public static final int POSITION_SORT_TODAY= 1;
    public static final int POSITION_SORT_POSITION= 2;
    public static final int POSITION_SORT_LAST_UP = 3;
    public static final int POSITION_SORT_LAST_DOWN= 4;

    /**
     * 开户
     */
    //审核状态的初始状态码
    public static final int ACCOUNT_STATUS_UNSUBMITTE = 0;
    //待审核
    public static final int ACCOUNT_STATUS_REVIEW = 1;
    //审核成功待发送
    public static final int ACCOUNT_STATUS_PASS = 2;
    //审核拒绝待发送
    public static final int ACCOUNT_STATUS_REGECT = 3;
    //账户冻结
    public static final int ACCOUNTSTATUS_FREEZEN = 4;
    //我的账户 - 账户状态 - 账户冻结
    public static final int ACCOUNT_STATUS_FREEZE = 4;
    /**
     * Review states jump from 4 to 6; both freeze constants share 4, so either matches a frozen
     * account.
     */
    public static final int ACCOUNT_STATUS_REVIEWING = 6;

    /**
     * Server error codes, matched as exact strings.
     */
    public static final String LOGIN_FAILUR_REFRESH = "JS00007";
    public static final String LOGIN_REFRESH_TOKEN_TIMEOUT = "BS00058";
    public static final String LOGIN_FAILUR_EXT_REFRESH = "JS2B00003";
    public static final String LOGIN_FAILUR_SESSION = "JS2B00001";
    public static final String LOGIN_FAILUR_DROP = "JS00025";

    /**
     * Language codes from 1 to 5; FaqUrlConfigImpl keys its per-language URL map by these values.
     */
    public static final int LOCAL_CHINESE = 1;
    public static final int LOCAL_EN = 2;
    public static final int LOCAL_CHINESE_Traditional = 3;
    public static final int LOCAL_ES = 4;
    public static final int LOCAL_RU = 5;

    /**
     * Literal status words, so comparisons are case-sensitive.
     */
    public static final String RESPONSE_SUCCESS = "Success";
    public static final String RESPONSE_FAIL = "Fail";
    public static final String PHONE_NUMBER_INVALID = "JS00016";              //手机号码无效

    public static final String RESPONSE_WITHDRAW_FAIL = "WV00002";              //提现, 验证不通过重试
    public static final String RESPONSE_WITHDRAW_TIMEOUT = "WV00003";           //提现，验证码超时
    public static final String OUTCOME_EMAIL_REGISTERED = "JS00017";                //邮件已被注册
    @Deprecated
    public static final String RESPONSE_DIALOG_ERROE = "STOCK";             //一般弹窗错误
    public static final String RESPONSE_NEW_DIALOG_ERROE = "DIALOG";             //error_config 弹窗错误
    public static final String RESPONSE_SMS_VERIFY_RETRY_LIMIT = "WV00001";     //短信验证码已经达到重试上限

    /**
     * Market codes are strings, so they compare with equals, not ==.
     */
    public static final String STOCK_TYPE_NUMBER_USD = "1"; //交易市场为美股
    public static final String STOCK_TYPE_NUMBER_RMB = "2"; //交易市场为人民币股
    public static final String STOCK_TYPE_NUMBER_HK = "3";  //交易市场为港股

    //委托单状态码
    public static final String APP_UNKNOWN = "0";   //未知委托单
    /**
     * Order statuses run "0" to "7" as strings.
     */
    public static final String APP_JIMU_PENDING = "1";  //券商待审核
    public static final String APP_JIMU_REFUSED = "2";  //券商拒绝
    public static final String APP_CANCELED = "3"; //委托订单取消中
    public static final String APP_REJECTED = "4";  //委托订单已取消
    public static final String APP_APPROVED = "5";  //成交中（已报单待成交）或当天成交
    public static final String APP_RETURNED = "6";  //委托订单退回
    public static final String APP_COMPLETE = "7";  //成交明细 已成交

    //官方审核状态码
    public static final String RA_OPERATE_APPROVED = "10"; //审核通过
    /**
     * Review codes start at "10", clear of the order status codes above.
     */
    public static final String RA_OPERATE_PENDING = "11"; //官方营业部审核
    public static final String RA_OPERATE_COMPLETE = "12";

    /**
     * HTTP status 413, Content Too Large.
     */
    public static final int HTTP_ERROR_413 = 413;

}
