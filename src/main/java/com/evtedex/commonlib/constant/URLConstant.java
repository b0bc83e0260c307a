/*
 * Holds the server endpoint paths the app requests, as string constants with no logic of their
 * own. Apart from HTTPDNS, every value is a relative path with no leading slash. It is meant to be
 * appended to a base that ends in '/', the same way UrlUtil.genUploadedFileUrl places its path
 * straight after DeURLConstant.JMSHost. Most paths start with api/v2 or api/v3, while the
 * PASSPORT_ entries and INJECT carry no api prefix. Some values, such as the two captcha paths,
 * already contain a query string, so any further parameters must be joined with '&' rather than
 * '?'. Several endpoints come in pairs that differ only by a logged or nonLogin path segment, and
 * the caller picks one by whether a session exists.
 */
package com.evtedex.commonlib.constant;

/**
 * http请求的链接地址管理
 */
public class URLConstant {
    /**
     * The only absolute URL in this class: it is a complete https address with a numeric host, so
     * it is used as it stands. It is not appended to the API base the way the relative paths below
     * are; prefixing a base would produce a broken address.
     */
    public static final String HTTPDNS = "https://203.107.1.1/YOUR_ACCOUNT_ID/d";
    //解绑第三方帐号
    public static final String UN_BUNDLING_THIRD = "api/v2/thirdParty/unbundlingThird";
    //根据用户名获取账户资产
    public static final String ASSET_BYUSER = "api/v2/account/assetByUser";
    //获取token鉴权
    public static final String TOKEN_LOGIN = "api/v2/security/token";
    //扩展的登录请求
    public static final String EXT_SESSION_ID_LOGIN = "api/v2/security/authLogin";
    //获取app各种版本和uid之类的map
    public static final String APP_UPDATE = "api/v2/config/dictionary";
    //获取app业务参数
    public static final String APP_BIZ_CONFIG = "api/v2/config/bizConfig";
    //appflyer信息
    public static final String APP_FLYER_INFO = "api/v2/appflyer/info";
    //获取headerbar上面的公告
    public static final String MAIN_NOTICE = "api/v2/account/notice";
    //获取资讯列表
    public static final String GET_INFORMATION_LIST_URL = "api/v2/info";
    //获取资讯详细类型
    public static final String WIIM = "api/v2/info/wiim";
    //获取绑定手机的验证码和发送邮箱的验证码
    public static final String COMMON_SMS_SEND_LOGINED = "api/v3/app/tools/logged/sms";
    /**
     * Counterpart of COMMON_SMS_SEND_LOGINED for a caller without a session. Both sit under
     * api/v3/app/tools and differ only in the nonLogin versus logged segment, so a path change to
     * one usually has to be mirrored in the other.
     */
    public static final String COMMON_SMS_SEND_UNLOGIN = "api/v3/app/tools/nonLogin/sms";
    //交友模块开放人员名单中是否是有效tag用户
    public static final String VALID_TAG = "api/v2/account/validTag";
    //获取市场资讯
    public static final String GET_MARKETINFO = "api/v2/market/getMarketsInfo";
    //校验验证码
    public static final String CHECK_VERIFY_CODE = "api/v2/tools/checkVerify";
    //获取股票今天分时数据
    public static final String GET_STOCK_TIME_TREND = "api/v2/market/getStockTimeTrend";
    //扩展的登录请求 7mw
    public static final String GET_LOGIN_7MW = "api/v2/security/authCodeLogin";
    //获取图形验证码
    public static final String GETIMAGECAPATCHA = "api/v2/captchaImage/gen?w=90&h=40&forApp=true";
    //账户当前登录用户的asid里获取用户信息
    public static final String GET_USERINFO = "api/v2/account/info";
    //g2h 鉴权登录
    public static final String GENERATE_LOGIN_TICKET = "api/v3/app/security/authentication/generateLoginTicket";
    //密码及身份校验
    public static final String CHECK_SYSTEM_PWD = "api/v2/multipleFactors/checkSystemPwd";
    /**
     * Password identity check in the multipleFactors group, separate from CHECK_SYSTEM_PWD above,
     * which uses a different path in the same group.
     */
    public static final String CHECK_OLD_PWD = "api/v2/multipleFactors/password/identity";
    /**
     * Identity check for a user who is not logged in. It pairs with CHECK_IDENTITY below, and the
     * two paths match except for the nonLogin versus logged segment.
     */
    public static final String CHECK_IDENTITY_UNLOGIN = "api/v2/multipleFactors/nonLogin/check/identity";
    /**
     * Logged-in half of the identity check pair. Keep its path in step with CHECK_IDENTITY_UNLOGIN
     * so both stay under multipleFactors with the same check/identity ending.
     */
    public static final String CHECK_IDENTITY = "api/v2/multipleFactors/logged/check/identity";
    //获取全部行情列表
    public static final String GET_ALL_MARKET_LIST = "api/v2/market/getAllList";
    //获取全部分时数据
    public static final String GET_ALL_TIME_TREND = "api/v2/market/getAllTimeTrend";
    //获取注册图形验证码
    public static final String GET_IMAGECODE = "api/v2/security/captcha";
    //获取全部指数信息
    public static final String GET_ALLINDEXINFO = "api/v2/market/getAllIndexInfo";
    //获取启动视频广告
    public static final String GET_START_AD = "api/v2/system/startAd";
    //获取股票详细信息(第一版)
    public static final String GET_STOCK_DETAIL_INFO = "api/v2/market/getStockDetailInfo";
    //获取股票详细信息(第二版)
    public static final String GET_STOCK_DETAIL_INFO_MARKET = "api/v2/market/getStockAndMarketData";
    //下单时获取股票详细信息
    public static final String CREATE_ORDER_GET_STOCK_DETAIL_INFO_MARKET = "api/v3/app/market/createOrderGetStockMarketData";
    /**
     * K线图--日K
     */
    public static final String GET_CHART_DAILY_K_LINE = "api/v2/market/getDailyKLine";
    /**
     * K线图--周K
     */
    public static final String GET_CHART_WEEK_K_LINE = "api/v2/market/getWeeklyKLine";
    /**
     * K线图--月K
     */
    public static final String GET_CHART_MONTH_K_LINE = "api/v2/market/getMonthlyKLine";
    /**
     * K线图--日K 后复权图
     */
    public static final String GET_BACKWARD_CHART_DAILY_K_LINE = "api/v2/market/getBackwardDailyKLine";
    /**
     * K线图--周K 后复权图
     */
    public static final String GET_BACKWARD_CHART_WEEK_K_LINE = "api/v2/market/getBackwardWeeklyKLine";
    /**
     * K线图--月K 后复权图
     */
    public static final String GET_BACKWARD_CHART_MONTH_K_LINE = "api/v2/market/getBackwardMonthlyKLine";
    /**
     * K线图--日K 前复权图
     */
    public static final String GET_FORWARD_CHART_DAILY_K_LINE = "api/v2/market/getForwardDailyKLine";
    /**
     * K线图--周K 前复权图
     */
    public static final String GET_FORWARD_CHART_WEEK_K_LINE = "api/v2/market/getForwardWeeklyKLine";
    /**
     * K线图--月K 前复权图
     */
    public static final String GET_FORWARD_CHART_MONTH_K_LINE = "api/v2/market/getForwardMonthlyKLine";
    /**
     * K线图--分时图
     */
    public static final String GET_CHART_TIME_PLATE = "api/v2/market/getPreAfterTimeTrend";
    /**
     * K线图--分时图2
     */
    public static final String GET_CHART_TIME_TREND = "api/v2/market/getTimeTrend";
    /**
     * K线图--分时图  期权
     */
    public static final String GET_OPTION_CHART_TIME_TREND = "api/v2/market/option/getTimeTrend";
    /**
     * K线图--24分时图
     */
    public static final String GET_OVERNIGHT_TIME_TREND = "api/v2/market/getOvernightTimeTrend";
    /**
     * K线图--24小时分时图
     */
    public static final String GET_CHART_OVERNIGHT_TIME_TREND = "api/v2/market/getOvernightTimeTrend";
    //弹幕聊天列表请求
    public static final String BARRAGE_CHAT_LIST = "api/v2/community/chatList";
    //个股简介数据
    public static final String GET_INDIVIDUAL_SHARE_INTRODUCE_URL = "api/v2/market/getCompanyFundamentals";
    //个股资金
    public static final String GET_INDIVIDUAL_SHARE_FUND_URL = "api/v2/stock/fund";

    //个股资讯
    public static final String GET_INDIVIDUAL_SHARE_INFORMATION_LIST_URL = "api/v2/stock/info";
    //退出登录的消息通知
    public static final String LOGOUT = "api/v2/security/logout";
    //期权报价
    public static final String GET_OPTION_PRICE = "api/v2/market/option/getTinyOptionInfo";
    //期权报价(新版)
    public static final String GET_OPTION_PRICE_AND_SYMBOL = "api/v2/market/option/getSimpleOptionInfo";
    //期权价差类型
    public static final String GET_OPTION_SPREAD_TYPE = "api/v2/multi/option/getSpreadType";
    //期权报价(新版及多腿期权支持)
    public static final String GET_MULTI_OPTION_PRICE = "api/v2/market/option/getMultiTinyOptionInfoNew";
    //期权当日分时
    public static final String GET_OPTION_DAILY_K_LINE = "api/v2/market/option/getDailyKLine";
    //获取活动信息
    public static final String GET_DYNAMIC_AVD = "api/v2/system/activity/account";
    //股票获取盘口信息
    public static final String GET_STOCK_BIDASK = "api/v2/market/getQuoteInfo";
    //期权获取盘口信息
    public static final String GET_OPTION_BIDASK = "api/v2/market/option/getQuoteInfo";

    //系统通知公告
    public static final String GET_SYSTEM_INFO = "api/v2/system/inform";
    //自定义 自动登录
    public static final String PASSPORT_LOGINONAPP = "authentication/loginOnApp";
    //自定义 图形验证码
    public static final String PASSPORT_GETIMAGECAPATCHA = "captchaImage/gen?w=90&h=40&forApp=true";
    //获取板块个股
    public static final String GET_STOCK_PLATE_SYMBOL = "api/v2/market/getPlateSymbol";
    //获取新股行情搜索
    public static final String GET_STOCK_NEW_SYMBOL = "api/v2/market/getNewSymbol";
    //获取新股市场涨跌幅涨幅榜跌幅榜
    public static final String GET_STOCK_NEW_SYMBOL_MARKET = "api/v2/market/getNewSymbolIncreaseDrop";
    //搜索热门个股
    public static final String GET_STOCK_HOT_PLATE_SYMBOL = "api/v2/market/getHotPlate";
    //搜索热门领涨个股
    public static final String GET_STOCK_LEADING_PLATE = "api/v2/market/getLedPlate";
    //获取全部股票信息
    public static final String GET_ALL_SYMBOLS = "api/v2/market/getAllSymbols";
    /**
     * Sits under api/v2/account rather than api/v2/market, so grouping endpoints by path prefix
     * files it with the account calls even though its name mentions market data.
     */
    public static final String SHOW_INFO_AND_MARKET = "api/v2/account/showInfoAndMarket";
    //获取美股涨幅榜列表
    public static final String GET_AMERICA_STOCK_INCREASEING_RANKINGS = "api/v2/market/getIncreaseList";
    //获取美股跌幅榜列表
    public static final String GET_AMERICA_STOCK_DROPING_RANKINGS = "api/v2/market/getDropList";
    //分享图片
    public static final String GET_SHARE_IMAGE = "api/v2/report/shareImages";
    //上传文件到服务器
    public static final String UPLOAD_FILES = "api/v2/file/upload";
    //投诉咨询
    public static final String COMMENT_CS = "api/v2/web/rateExperience";
    //签名
    public static final String GET_SIGNATURE = "api/v2/account/getSignature";
    /**
     * Writes a signature under the protocol group. GET_SIGNATURE above reads from the account
     * group instead, so reading and writing a signature use different path prefixes.
     */
    public static final String POST_SIGNATURE = "api/v2/protocol/signature";
    /**
     * A second signature path in the protocol group, marked by a V3 suffix inside an api/v2 path.
     * It matches the listV3 style of GET_USER_AGREEMENTS below, while POST_SIGNATURE has no
     * suffix.
     */
    public static final String PROTOCOL_SIGNATURE = "api/v2/protocol/signatureV3";
    //获取用户协议
    public static final String GET_USER_AGREEMENTS = "api/v2/protocol/listV3";
    //获取用户协议详情
    public static final String GET_PROTOCOL_DETAIL = "api/v2/protocol/detail";
    //获取用户交易历史记录详情
    public static final String GET_USER_TRADE_RECORD = "api/v2/trade/getUserTradeRecord";
    //获取可用资金查询
    public static final String GET_SMART_ASSET = "api/v2/adAccount/asset";
    //获取智能订单中的持仓
    public static final String GET_SMART_POSITION = "api/v2/adAccount/position";
    //获取股票相关时间分时的价格显示
    public static final String GET_TIME_TREND_DISPLAY_INFO = "api/v2/market/getTimeTrendDisplayInfo";
    //期权基础数据
    public static final String GET_OPTION_ALL_PARAM = "api/v2/market/option/getOptionDetailInfo";
    //注入网页的脚本
    public static final String INJECT = "m/inject.js";
    //获取需要重新签署的协议
    public static final String GET_OPEN_NEEDRESIGN = "api/v2/protocol/reSign";
    //更新或者解绑华为push的token
    public static final String HUAWEI_PUSH_TOKEN = "api/v2/message/setPushToken";
    //获取消息通知和帮助中心未读消息
    public static final String GET_UNREAD_MESSAGE_COUNT = "api/v2/message/getUnreadMessageCount";
    //消息点击记录
    public static final String POST_MESSAGE_CLICK = "api/v2/message/recordPushId";
    //只记录h5的埋点
    public static final String TRACK_RECORD = "api/v2/tools/trackRecord";
    //获取股票对应的持仓
    public static final String TRADE_GET_STOCK_POSITIONS = "api/v2/market/getStockPositions";
    //获取持仓信息
    public static final String GET_POSITION_INFO = "api/v2/trade/getPositionInfo";
    //第三方帐号列表
    public static final String THIRD_PARTY_LIST = "api/v2/thirdParty/thirdPartyList";
    //绑定第三方帐号
    public static final String BINDING_THIRD = "api/v2/thirdParty/bindingThird";
    //能否解绑第三方状态查询
    public static final String CAN_UN_BUNDLING_THIRD = "api/v2/thirdParty/checkUnbunding";
    //是否绑定第三方帐号查询
    public static final String IS_THIRD_BOUND = "api/v2/thirdParty/isBound";
    //期权修改止损、止盈接口
    public static final String OPTION_CAN_MODIFY = "api/v2/option/trade/canModify";
    //股票修改止损、止盈接口
    public static final String CAN_MODIFY = "api/v2/trade/canModify";
    //修改用户盈亏设置显示方式
    public static final String MODIFY_SETTING = "api/v2/trade/modifySetting";
    //获取付费服务
    public static final String GET_CHARGED_SERVICE = "api/v2/trade/getPaidService";
    //获取行情级别
    public static final String GET_CHARGED_OPTION_LEVEL = "api/v2/account/option/downgrade";
    //期权详细信息
    public static final String GET_TRADE_OPTION_INFO = "api/v2/market/option/info";
    //期权费用信息
    public static final String OPTION_FEE_INFO = "api/v2/option/feeInfo";
    //期权新持仓接口
    public static final String OPTION_NEW_OPTION_POSITION = "api/v2/option/trade/newPositionStock";
    //期权旧持仓接口
    @Deprecated
    public static final String OPTION_POSITION = "api/v2/option/trade/positionStock";
    //期权组合持仓
    public static final String OPTION_COMBINATION_POSITION = "api/v2/multi/option/positionStock";
    //股票新持仓接口
    public static final String ONE_NEW_POSITIONSTOCK = "api/v2/trade/newPositionStock";
    //股票持仓接口
    public static final String ONE_POSITIONSTOCK = "api/v2/trade/positionStock";
    //期权价差比例
    public static final String ORDER_SPREAD_RATIO = "api/v2/multi/option/getSpreadRatio";
    /**
     * Commission rule lookup under api/v2/trade. It sits among the option spread constants but
     * does not share their api/v2/multi/option prefix.
     */
    public static final String GET_ORDER_COMMISSION_RULE = "api/v2/trade/orderCommissionRule";
    //无实物账户入金
    public static final String DEPOSIT_METHOD = "api/v2/account/depositMethod";
    //无实物账户入金指南
    public static final String DEPOSIT_GUIDE = "api/v2/account/depositGuide";
    //无实物账户出金
    public static final String WITHDRAWAL_METHOD = "api/v2/account/withdrawalMethod";
    //无实物账户出金手续费
    public static final String GET_WIRE_WITHDRAWAL_CHARGE = "api/v2/account/getWireWithdrawalCharge";
    //获取全球备案国家
    public static final String COUNTRY_ALL_LIST = "api/v2/account/countryAllList";
    //无实物判断是否是活体
    public static final String LIVENESS_CHECK_ALERT = "api/v2/account/livenessCheckAlert";
    //获取出生地国家
    public static final String GET_BIRTH_COUNTRY_LIST = "api/v2/account/birthCountryList";
    //获取国家区域号
    public static final String GET_COUNTRY_CODE = "api/v2/security/areaCode";
    //实时检测身份证正反面是否与本人一致
    public static final String CHECK_IDENTITY_RIGHT_UNLOGIN = "api/v2/tools/nonLogin/checkAccountIdentity";
    /**
     * Logged-in form of the identity document check above. It differs from
     * CHECK_IDENTITY_RIGHT_UNLOGIN only in the logged versus nonLogin segment under api/v2/tools.
     */
    public static final String CHECK_IDENTITY_RIGHT = "api/v2/tools/logged/checkAccountIdentity";
    //期权行权
    public static final String OPTION_EXERCISE_PREVIEW = "api/v2/option/trade/exercise/preview";
    /**
     * Submit step of option exercise. It shares the option/trade/exercise prefix with preview and
     * info, so a change to that prefix has to be applied to all three constants.
     */
    public static final String OPTION_EXERCISE_SUBMIT = "api/v2/option/trade/exercise/submit";
    /**
     * Third member of the exercise group: its last segment names data to fetch, while preview and
     * submit name steps of the action.
     */
    public static final String OPTION_EXERCISE_INFO = "api/v2/option/trade/exercise/info";
    /**
     * Page click reporting under api/v2/tools, the same group that holds TRACK_RECORD and the
     * checkVerify code check.
     */
    public static final String PAGE_CLICK = "api/v2/tools/page/click";

    /** 打开桌面推荐 */
    public static final String GET_TABLE_PLAQUE_AD = "api/v2/system/tablePlaqueAd";

    /** 是否可以分享到社区 */
    public static final String CAN_SHARE_TO_COMMUNITY = "api/v2/trade/canShareToCommunity";

    /** 校验跟单 */
    public static final String CHECK_COPY_ORDER = "api/v2/trade/share/check";

    /** 分享交易单 */
    public static final String GET_TRADE_SHARE_DATA = "api/v2/trade/close/trades/share";
}
