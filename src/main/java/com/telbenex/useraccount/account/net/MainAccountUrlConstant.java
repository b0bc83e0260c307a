/*
 * Holds the relative endpoint paths for the account main screens as string constants, with no
 * behavior of its own. Each value is a path without a leading slash, so whatever code sends the
 * request must join it to a host. Most paths sit under api/v2, and the three scan-code paths sit
 * under api/v3. Each is a static final String set from a literal, so it is a compile-time constant
 * that javac copies into every class that reads it. After changing a value, recompile the callers
 * as well as this class.
 */
package com.telbenex.useraccount.account.net;

/**
 * @desc: Main界面用到的接口.
 */
public class MainAccountUrlConstant {
    public static final String ACCOUNT_REPORT = "api/v2/report/accountV3";//总览,获取总览信息
    public static final String RECOMMEND_CODE = "api/v2/security/recommendCode";//设置推荐码
    public static final String WELFARE_LIST = "api/v2/us/voucher/list";//获取福利信息
    public static final String WELFARE_DETAIL_INFO = "api/v2/us/voucher/info";//获取福利详情
    public static final String CHECKMIANYONGEDU = "api/v2/us/account/checkCoupon";//检测美股免佣额度
    public static final String GET_NON_PROFESSIONAL_INFO = "api/v2/protocol/nonProfessionalInfo";//获取非专业投资者风险告知书
    public static final String PERIOD_LIST = "api/v2/report/periodListV3";//日资产
    public static final String ASSET_CURVE = "api/v2/report/assetCurve";//资产曲线
    public static final String REPORT_STOCK_LIST = "api/v2/report/stockList";//获取持仓列表
    /**
     * Sits beside REPORT_STOCK_LIST and does not replace it. Both paths are still exposed and
     * neither is deprecated, so check which one a screen calls before editing either.
     */
    public static final String REPORT_STOCK_LIST_V2 = "api/v2/report/stockListV2";//获取持仓列表
    public static final String REPORT_TARGET_DISTRIBUTION = "api/v2/report/targetDistribution";//持仓详情--持仓目标分布
    public static final String DIVIDENT_SYMBOL_DETAIL = "api/v2/report/symbolDividendDetail";//个股分红详情
    public static final String GET_OPTION_POSITIONS = "api/v2/option/trade/positions";//期权持仓
    public static final String GET_OPTION_COMBINATION_POSITIONS = "api/v2/multi/option/positions";//期权综合持仓
    /**
     * Cancels through the trade/cancel path. Option orders go through CANCEL_OPTION under the
     * option/trade prefix, so the two are not interchangeable.
     */
    public static final String CANCAL_ENTRUST = "api/v2/trade/cancel";//取消委托
    public static final String OPTION_ENTRUST_ORDER = "api/v2/option/trade/workingOrder";//期权当前委托
    public static final String OPTION_COMPLE_ORDER = "api/v2/option/trade/completedOrder";//历史已成交
    public static final String CANCEL_OPTION = "api/v2/option/trade/cancel";//期权撤单
    public static final String GET_HISTORYTRADEDSTOCK = "api/v2/trade/historyTradedStock";//历史交易标的
    /**
     * Ends in the same historyTradedStock segment as GET_HISTORYTRADEDSTOCK. Only the option/
     * prefix tells them apart, so dropping that prefix would request the other path.
     */
    public static final String GET_HISTORYTRADEDOPTION = "api/v2/option/trade/historyTradedStock";//期权历史交易标的
    public static final String CANCEL_PORTFOLIO = "api/v2/adjustment/cancel";//取消调仓
    public static final String GET_PORTFOLIO_LIST = "api/v2/trade/portfolio/list";//调仓列表
    /**
     * Kept for callers of the older path. REPORT_STOCK_DETAIL_V3 below carries the same
     * description under the V3 path.
     */
    @Deprecated
    public static final String REPORT_STOCK_DETAIL = "api/v2/report/stockDetail";//获取持仓详情
    public static final String REPORT_STOCK_DETAIL_V3 = "api/v2/report/stockDetailV3";//获取持仓详情
    public static final String GET_TRADE_HISTORY = "api/v2/trade/completedHistory";//获取已成交列表
    public static final String GET_TRADE_ENTRUSTING = "api/v2/trade/entrustHistory";//获取委托中列表

    public static final String TRADE_NEWSUBSCRIPTION_HISTORY = "api/v2/trade/subscriptionHistory";//新股申购历史
    public static final String MARGIN_CALL = "api/v2/marginCall/detail";//保证金追缴去补仓
    public static final String MARGIN_CALL_LIST = "api/v2/marginCall/index";//保证金追缴列表
    /**
     * The name says cancel, but the path ends in ipo/modify, so search by path as well as by name
     * when tracing this endpoint.
     */
    public static final String CANCEL_IPO = "api/v2/ipo/modify";
    public static final String GET_REDEEMCOUPON = "api/v2/us/voucher/redeemCoupon";//赠股兑换
    public static final String GET_LUCKYMONEYINFO = "api/v2/us/voucher/luckyMoneyInfo";//拼手气红包信息
    /**
     * These three scan-code paths are the only ones under api/v3. Cancel and scancode share the
     * app/security/scancode prefix, while confirmation uses app/security/confirmAuthed.
     */
    public static final String SCANCODE_CANCEL = "api/v3/app/security/scancode/cancel";
    public static final String SCANCODE_CONFIRM = "api/v3/app/security/confirmAuthed";
    public static final String SCANCODE_SECURITY = "api/v3/app/security/scancode";
    public static final String GET_SMART_ASSET = "api/v2/adAccount/asset";//智能自选账户
    public static final String CAN_UPDATE_MARGIN = "api/v2/account/canUpgradeMargin";//是否可升级保证金
    public static final String GET_APPLY_INFO = "api/v2/account/option/getApplyInfo";//获取开通期权信息
    public static final String OPTION_APPLY = "api/v2/account/option/applyNew";//开通期权
    /**
     * Deprecated together with GET_CHECK_PDT. The pair below uses submitNewPdtReset and
     * checkNewPdtReset and carries the same descriptions.
     */
    @Deprecated
    public static final String GET_SUBMIT_PDT = "api/v2/marginCall/submitPdtReset";//pdt调整权限提交
    @Deprecated
    public static final String GET_CHECK_PDT = "api/v2/marginCall/checkPdtReset";//获取pdt调整权限详情
    public static final String GET_SUBMIT_PDT_NEW = "api/v2/marginCall/submitNewPdtReset";//pdt调整权限提交
    public static final String GET_CHECK_PDT_NEW = "api/v2/marginCall/checkNewPdtReset";//获取pdt调整权限详情
    public static final String IGNORE_OPTION_FAILED = "api/v2/account/ignoreOptionFailed";//不再提示
    public static final String IGNORE_MARGIN_FAILED = "api/v2/account/ignoreMarginFailed";//不再提示保证金失败
    public static final String PDT_RESET_FORM = "api/v2/marginCall/pdtResetForm";//pdt恢复权限表单
    public static final String GET_STOCK_TRADEINFO = "api/v2/trade/stockTradeInfo";//已成交详情
    public static final String GET_STOCK_TRSDE_HIS = "api/v2/trade/completedStock";//已成交个股列表
    public static final String INTEREST_LIST = "api/v2/report/interestList";//利息列表
    public static final String INTEREST_DETAIL_MARGIN = "api/v2/report/marginInterest";//保证金利息详情
    public static final String INTEREST_DETAIL_SHORT = "api/v2/report/shortInterest";//融券利息详情
    public static final String DIVIDENT_LIST = "api/v2/report/dividendList";//股息列表
    public static final String DIVIDENT_DETAIL = "api/v2/report/dividendDetail";//股息详情
    //股票日报
    public static final String REPORT_YEAR_LIST = "api/v2/report/yearList";//股票日报年份
    public static final String REPORT_YEAR_EARNINGS = "api/v2/report/yearEarnings";//股票日报年收益
    public static final String STOCK_REPORT_TRADE_LIST = "api/v2/report/stockReportTradeList";//股票日报交易详情
    public static final String STOCK_REPORT_DETAIL_LIST = "api/v2/report/stockReportDetailList";//股票日报详情列表
    public static final String STOCK_REPORT_DETAIL_MARKET = "api/v2/report/stockReportDetailMarket";//股票日报市值详情
    public static final String STOCK_REPORT_DETAIL_PROFIT = "api/v2/report/stockReportDetailProfit";//股票日报盈利详情

    public static final String SYMBOL_DIVIDEND_LIST_BY_DATE = "api/v2/report/symbolDividendDetailByDate";//股票分红详情
    public static final String STOCK_REPORT_TRADE_LIST_BY_DATE = "api/v2/report/stockReportTradeListByDate";//日历交易详情

    //期权相关
    public static final String OPTION_GETSURVEY = "api/v2/account/option/getSurvey";//获取风险评测题目
    /**
     * Fetches the questionnaire itself. OPTION_QUESTIONNAIRE_INFO reads its saved record and
     * OPTION_POSTQUESTIONNAIR submits it, so the three form one flow.
     */
    public static final String OPTION_GETQUESTIONNAIRE = "api/v2/account/option/questionnaire";//获取期权签署问卷
    public static final String OPTION_QUESTIONNAIRE_INFO = "api/v2/account/option/questionnaireInfo";//期权问卷记录
    public static final String OPTION_POSTQUESTIONNAIR = "api/v2/account/option/submitQuestionnaire";//提交期权调查问卷
    public static final String OPTION_POSTSURVEY = "api/v2/account/option/postSurvey";//提交期权风险评测
    public static final String GET_MYPOSITIONS = "api/v2/trade/positions";//持仓数据
}
