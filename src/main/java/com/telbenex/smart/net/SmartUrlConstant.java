/*
 * Relative endpoint paths used in the @GET and @POST annotations of SmartNetApi; as compile-time
 * constants they are allowed inside annotations. Retrofit resolves each one against the base URL
 * given when SmartNetManager builds the service. Every path here begins with api/v2, followed by
 * an area: adAccount, adPortfolio, adjustment, account, fundDetail or trade.
 */
package com.telbenex.smart.net;

public class SmartUrlConstant {
    public static final String GET_SMART_ACCOUNT = "api/v2/adAccount/accountDetail";
    /**
     * The portfolioBizId, skip and take values are added by Retrofit as query parameters, not
     * written into this path.
     */
    public static final String GET_SMARTACCOUNT_TRENDS = "api/v2/adAccount/trends";
    public static final String INVEST_MENT_STYLE = "api/v2/adAccount/investmentStyle";
    public static final String GET_SMART_RECOMMEND = "api/v2/adPortfolio/recommend";
    public static final String CHECK_PORTFOLIO_SIGN = "api/v2/adjustment/checkPortfolioSign";
    public static final String CHECK_CAN_UPDATE_RISK_SURVEY = "api/v2/account/checkCanUpdateRiskSurvey";
    public static final String SMART_BUY = "api/v2/adjustment/buy";
    public static final String SMART_SELL = "api/v2/adjustment/sell";
    public static final String SMART_CANSELL = "api/v2/adjustment/canSell";
    public static final String SMART_CANBUY = "api/v2/adjustment/canBuy";
    public static final String SMART_CANCHANGE = "api/v2/adjustment/canChange";
    public static final String GET_ADJUST_HISTORY = "api/v2/adjustment/history";
    public static final String GET_PORTFOLIO_UPDATE = "api/v2/adjustment/portfolioUpdate";
    public static final String CONFIRM_PORTFOLIO_UPDATE = "api/v2/adjustment/confirmPortfolioUpdate";
    public static final String GET_PORTFOLIO_HOLDING = "api/v2/adPortfolio/holding";
    public static final String GET_SMART_NOTICE = "api/v2/adAccount/notice";
    public static final String GET_FUNDDETAIL_LIST = "api/v2/fundDetail/list";
    public static final String GET_PORTFOLIO_ALL = "api/v2/adPortfolio/list";
    public static final String SMART_PORTFOLIO_DETAIL = "api/v2/adPortfolio/detail";
    public static final String SMART_PORTFOLIO_REDEEM_FEE = "api/v2/adjustment/sellFee";
    public static final String SUBMIT_RISK_SURVEY_RESULT_CONFIRM = "api/v2/account/submitRiskSurveyResultConfirm";
    public static final String SUBMIT_SURVEY_RESULT_V2_CONFIRM = "api/v2/account/submitSurveyResultV2Confirm";
    /**
     * The only path under trade, with a deeper portfolio segment and a hyphenated last part; it is
     * called by POST with a GetPortfolioIncome body.
     */
    public static final String GET_PORTFOLIO_INCOME = "api/v2/trade/portfolio/ad-income";

}
