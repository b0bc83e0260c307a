/*
 * Holds shared keys and codes: intent and preference keys, agreement names, order type and
 * time-in-force strings, option and margin trade codes, app and question types, request codes,
 * lock types, and share channel ids paired with numeric H5 codes. DEVICE_ID_PREFIX is the only
 * non-final field. It is copied from DeURLConstant.APP_SIGN when this class initializes.
 */
package com.evtedex.commonlib.constant;

public class Constants {
    /**
     * Intent or bundle keys for employment and address details.
     */
    public static final String KEY_NAME_ADDRESS = "key_name_address";
    public static final String KEY_EMPLOYMENT_STATUS = "key_employment_status";
    public static final String KEY_EMPLOYER = "key_employer";
    public static final String KEY_POSITION = "key_position";
    public static final String KEY_BUSINESS_NATURE = "key_business_nature";
    public static final String START_TYPE = "START_TYPE";

    // 182 天
    public static final long HALFOFYEAR = 15724800000L;

    /**
     * Professional levels 0 to 2, usually stored under KEY_IS_PRO.
     */
    public static final int NON_PROFESSIONAL = 0;

    public static final int PROFESSIONAL = 1;

    public static final int PROFESSIONAL_NORMAL = 2;

    public static final String KEY_IS_PRO = "key_is_pro";

    // 新手引导类型，判断是哪种类型的风格
    public static final String INTENT_INVESTMENT_STYLE_KEY = "INTENT_INVESTMENT_STYLE_KEY";

    @Deprecated
    public static final String SELF_DIRECT_AGREEMENT = "self_direct_application_agreement"; //自由交易 Agreement

    @Deprecated
    public static final String SELF_MARGIN_AGREEMENT = "self_direct_with_margin_application_agreement"; //保证金自由交易 Agreement

    @Deprecated
    public static final String SELF_MARGIN_SMART_AGREEMENT = "self_direct_with_margin_n_asset_allocator_application_agreement"; //保证金自由交易 Agreement

    /**
     * Agreement name strings, unlike the deprecated ones above.
     */
    public static final String SELF_DIRECT_CLIENT_AGREEMNET = "self_direct_client_agreement"; //自主交易通用协议

    /**
     * Keys for the agreement version and for whether a DocuSign signature is needed.
     */
    public static final String KEY_AGREEMENT_VERSION = "key_agreement_version"; //协议版本
    public static final String KEY_NEED_SIGN = "key_need_sign";//是否需要签署DocuSign

    public static final String FROM_HYBIRD = "from_hybird";        //Header处理From的标识 hybrid, 表示从Android/IOS中发起的请求

    /**
     * Order type strings in upper snake case.
     */
    public static final String ORDER_TYPE_MARKET = "MARKET";   //市价
    public static final String ORDER_TYPE_LIMIT = "LIMIT";     //限价(当日有效)
    public static final String ORDER_TYPE_STOP = "STOP";     //止损
    public static final String ORDER_TYPE_STOP_LIMIT = "STOP_LIMIT"; //止损限价
    public static final String ORDER_TYPE_MARKET_ON_CLOSE = "MARKET_ON_CLOSE"; //交易结束市价


    /**
     * Time-in-force values for day and good-till-cancel orders.
     */
    public static final String TIME_IN_FORCE_DAY = "DAY";
    public static final String TIME_IN_FORCE_GTC = "GOOD_TILL_CANCEL";

    //期权下单参数，保证金账户
    public static final int ORDER_OPTION_BUY_TO_OPEN = 5;   //买入开仓
    /**
     * Option codes run 5 to 10, so they never overlap the margin codes 1 to 4.
     */
    public static final int ORDER_OPTION_SELL_TO_CLOSE = 6; //卖出平仓
    public static final int ORDER_OPTION_SELL_TO_OPEN = 7;  //卖出开仓
    public static final int ORDER_OPTION_BUY_TO_CLOSE = 8;  //买入平仓
    public static final int ORDER_OPTION_COMBINATION_BUY = 9;  //组合买入
    public static final int ORDER_OPTION_COMBINATION_SELL = 10;  //组合卖出

    //保证金交易信息
    public static final int ORDER_TRADE_MARGIN_BUY = 1;             //margin buy交易
    /**
     * Margin codes 1 to 4.
     */
    public static final int ORDER_TRADE_MARGIN_SELL = 2;            //margin sell交易
    public static final int ORDER_TRADE_MARGIN_SHORT = 3;           //margin short交易
    public static final int ORDER_TRADE_MARGIN_BY_TO_COVER = 4;     //margin buy_to_cover交易
    /**
     * app状态
     */
    public static final int APP_STATUS_DEFAULT = 1;
    /**
     * Negative value marks a force-killed app, against default 1.
     */
    public static final int APP_STATUS_FORCE_KILLED = -1;

    // app启动
    public static final String APP_START_ACTIVITY_START = "APP_START_ACTIVITY_START";
    //登录
    public static final String LOGIN_ACTIVITY_START = "LOGIN_ACTIVITY_START";
    //APP启动Loading
    public static final String ACTION_LOADING = "ACTION_LOADING";

    //开户问题类型
    public static final int OPEN_QUESTION_TYPE_SELECT = 1;        //: 单选
    /**
     * Question types skip 3 and 4; upload is 5.
     */
    public static final int OPEN_QUESTION_TYPE_INPUT = 2;     //: 文本框
    public static final int OPEN_QUESTION_TYPE_UPLOAD = 5;        //: 上传

    /**
     * Single-character separator and placeholder.
     */
    public static final String splitSign = "*";
    public static final String PLACEHOLDER = "$";

    public static final String REPORT_PERIOD = "report_period"; //账单周期


    //智能服务类型
    public static final String OPEN_SMART_SERVICE = "OPEN_SMART_SERVICE";//智能投顾
    /**
     * Service type values for the smart and security flows.
     */
    public static final String OPEN_SECURITY_SERVICE = "OPEN_SECURITY_SERVICE";//证券投资

    public static final String IS_SMART_SHOW_MENU = "IS_SMART_SHOW_MENU";//是否显示点击菜单
    //启动智能界面服务类型
    public static final String OPEN_SERVICE_SMART_KEY = "OPEN_SERVICE_SMART_KEY";//启动智能界面
    public static final String OPEN_MARGIN_SERVICE = "OPEN_MARGIN_SERVICE";//启动杠杆界面

    public static final String INTENT_SCENARIO = "INTENT_SCENARIO";
    public static final String INTENT_TITLE = "INTENT_TITLE";
    public static final String INTENT_PROFESSIONAL = "INTENT_PROFESSIONAL";
    public static final String INTENT_SIGN_PROTOCL_NAME = "INTENT_SIGN_PROTOCL_NAME";

    /**
     * 0x3d9 is 985 in decimal, distinct from the request codes 1018 and 1019 below.
     */
    public static final int CODE_HANDLE_FROM = 0x3d9;
    /**
     * Distinct request codes let the result callback tell the margin flow from the option-buy
     * flow.
     */
    public static final int INTENT_MARGIN_REQUEST_CODE = 1018;       //保证金开通跳转Request Code
    public static final int INTENT_OPTION_BUY_REQUEST_CODE = 1019;   //期权权限购买跳转Request Code

    //锁屏类型
    public static final int LOCK_TYPE_PATTERN = 142;
    /**
     * Lock types are plain ids, compared by value.
     */
    public static final int LOCK_TYPE_PIN = 684;

    //分享
    public static final String SHARE_SYSTEM = "system";
    /**
     * Each share channel has a name plus a numeric H5 code: system 5, QQ 1, WeChat friends 3,
     * WeChat timeline 2, Sina 4.
     */
    public static final String SHARE_SYSTEM_H5 = "5";
    public static final String SHARE_SAVE = "SHARE_SAVE";
    public static final String SHARE_COPY = "SHARE_COPY";

    public static final String SHARE_QQ = "qq";
    public static final String SHARE_QQ_H5 = "1";
    public static final String SHARE_WEIXIN = "wechat_friends";
    public static final String SHARE_WEIXIN_H5 = "3";
    public static final String SHARE_WEIXIIN_FRIENDS = "wechat_timeline";
    public static final String SHARE_WEIXIIN_FRIENDS_H5 = "2";
    public static final String SHARE_SINA = "sina";
    public static final String SHARE_SINA_H5 = "4";

    /**
     * Store channel names.
     */
    public static final String GOOGLE_STORE_CHANNEL = "GooglePlay_Store";
    public static final String STORE_360_CHANNEL = "M360_Store";

    /**
     * Preference keys that suppress tips.
     */
    public static final String SP_MULTILEG_BUY_NO_TIP = "SP_MULTILEG_BUY_NO_TIP";
    public static final String SP_SELL_TO_OPEN_NO_TIP = "SP_SELL_TO_OPEN_NO_TIP";

    /**
     * Protocol name for non-professional subscribers.
     */
    public static final String VAL_SUBCRIBER_PROTOCOL_NAME = "nonprofessional_subscriber_agreement";        //非专业API交易API用户细分协议的名称

    /**
     * Copied once at class init, because APP_SIGN is a non-final static and not a constant; a
     * later change to APP_SIGN is not seen here.
     */
    public static String DEVICE_ID_PREFIX = DeURLConstant.APP_SIGN;

}
