/*
 * Declares the Retrofit endpoints of the smart-portfolio service, each path given relative to the
 * base URL that SmartNetManager passes when it builds the service. GET methods send their
 * arguments as query parameters, while POST methods send one model as the request body through the
 * Gson converter. Every method returns an RxJava Observable of the ResponseModel envelope; with
 * the RxJava call adapter the request is made only when the Observable is subscribed, and each new
 * subscription sends it again. Callers normally go through SmartNetManager, which adds the
 * ApiWrapper transformers.
 */
package com.telbenex.smart.net;

import com.telbenex.smart.model.AdIncome;
import com.telbenex.smart.model.ConfirmPortfolioUpdate;
import com.telbenex.smart.model.FundDetailAsk;
import com.telbenex.smart.model.FundDetailModel;
import com.telbenex.smart.model.GetPortfolioIncome;
import com.telbenex.smart.model.InvestmentStyle;
import com.telbenex.smart.model.PortfolioAll;
import com.telbenex.smart.model.PortfolioDetail;
import com.telbenex.smart.model.PortfolioHolding;
import com.telbenex.smart.model.PortfolioRecommend;
import com.telbenex.smart.model.PortfolioRedeemFee;
import com.telbenex.smart.model.PortfolioSign;
import com.telbenex.smart.model.PortfolioUpdateAsset;
import com.telbenex.smart.model.SmartAccount;
import com.telbenex.smart.model.SmartAccountHistory;
import com.telbenex.smart.model.SmartBuy;
import com.telbenex.smart.model.SmartCanBuy;
import com.telbenex.smart.model.SmartCanSell;
import com.telbenex.smart.model.SmartNotice;
import com.telbenex.smart.model.SmartSell;
import com.telbenex.smart.model.SmartTransfer;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.model.open.RiskSurveyResultPost;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SmartNetApi {

    @GET(SmartUrlConstant.GET_SMART_ACCOUNT)
    Observable<ResponseModel<SmartAccount>> getSmartAccount();

    /**
     * Pages by skip and take, unlike getAdjustHistory which pages by pageNo and pageSize; the
     * values go out unchanged as query parameters.
     */
    @GET(SmartUrlConstant.GET_SMARTACCOUNT_TRENDS)
    Observable<ResponseModel<ArrayList<SmartAccountHistory>>> getSmartAccountTrends(
                                                                 @Query("portfolioBizId") String portfolioBizId,
                                                                 @Query("skip") int skip,
                                                                 @Query("take") int take);

    @GET(SmartUrlConstant.INVEST_MENT_STYLE)
    Observable<ResponseModel<InvestmentStyle>> investmentStyle();

    @GET(SmartUrlConstant.GET_SMART_RECOMMEND)
    Observable<ResponseModel<ArrayList<PortfolioRecommend>>> getSmartRecommend();

    @GET(SmartUrlConstant.CHECK_PORTFOLIO_SIGN)
    Observable<ResponseModel<PortfolioSign>> checkPortfolioSign(@Query("portfolioBizId") String portfolioBizId);

    /**
     * The payload is a plain String rather than a model class.
     */
    @GET(SmartUrlConstant.CHECK_CAN_UPDATE_RISK_SURVEY)
    Observable<ResponseModel<String>> checkCanUpdateRiskSurvey();

    /**
     * The payload is typed Object, so no model class is bound to it; the same holds for every
     * Object-typed method below.
     */
    @POST(SmartUrlConstant.SMART_BUY)
    Observable<ResponseModel<Object>> smartBuy(@Body SmartBuy smartBuy);

    @POST(SmartUrlConstant.SMART_SELL)
    Observable<ResponseModel<Object>> smartSell(@Body SmartSell smartSell);

    @GET(SmartUrlConstant.GET_PORTFOLIO_ALL)
    Observable<ResponseModel<ArrayList<PortfolioAll>>> getAllPortfolio();

    /**
     * needModel is written into the query string as true or false.
     */
    @GET(SmartUrlConstant.SMART_PORTFOLIO_DETAIL)
    Observable<ResponseModel<PortfolioDetail>> getPortfolioDetail(@Query("portfolioBizId") String portfolioBizId,
                                                                  @Query("needModel") boolean needModel);

    /**
     * Takes the same SmartSell body as smartSell, but the reply is a PortfolioRedeemFee rather
     * than Object.
     */
    @POST(SmartUrlConstant.SMART_PORTFOLIO_REDEEM_FEE)
    Observable<ResponseModel<PortfolioRedeemFee>> getPortfolioRedeemFee(@Body SmartSell smartSell);

    @POST(SmartUrlConstant.SUBMIT_RISK_SURVEY_RESULT_CONFIRM)
    Observable<ResponseModel<Object>> submitRiskSurveyResultConfirm(@Body RiskSurveyResultPost surveyResultPost);

    @POST(SmartUrlConstant.SUBMIT_SURVEY_RESULT_V2_CONFIRM)
    Observable<ResponseModel<Object>> submitSurveyResultV2Confirm(@Body RiskSurveyResultPost surveyResultPost);

    /**
     * Unlike getSmartAccountTrends, the portfolio id and skip/take paging travel in a POST body,
     * together with the date range.
     */
    @POST(SmartUrlConstant.GET_PORTFOLIO_INCOME)
    Observable<ResponseModel<AdIncome>> getPortfolioIncomeList(@Body GetPortfolioIncome GetPortfolioIncome);

    @POST(SmartUrlConstant.SMART_CANBUY)
    Observable<ResponseModel<Object>> smartCanBuy(@Body SmartCanBuy smartCanBuy);

    /**
     * Shares the SmartCanBuy body type with smartCanBuy; only the endpoint differs.
     */
    @POST(SmartUrlConstant.SMART_CANCHANGE)
    Observable<ResponseModel<Object>> smartCanChange(@Body SmartCanBuy smartCanBuy);

    /**
     * Takes only the portfolio id, through SmartCanSell.
     */
    @POST(SmartUrlConstant.SMART_CANSELL)
    Observable<ResponseModel<Object>> smartCanSell(@Body SmartCanSell smartCanSell);

    @GET(SmartUrlConstant.GET_SMART_NOTICE)
    Observable<ResponseModel<ArrayList<SmartNotice>>> getSmartNotice(@Query("portfolioBizId") String portfolioBizId);

    @GET(SmartUrlConstant.GET_PORTFOLIO_HOLDING)
    Observable<ResponseModel<PortfolioHolding>> getPortfolioHolding(@Query("portfolioBizId") String portfolioBizId,
                                                                    @Query("investmentType") String investmentType);

    /**
     * The sorted lists of the returned PortfolioUpdateAsset are built on the client by its
     * getters.
     */
    @GET(SmartUrlConstant.GET_PORTFOLIO_UPDATE)
    Observable<ResponseModel<PortfolioUpdateAsset>> getPortfolioUpdate(@Query("portfolioBizId") String portfolioBizId);

    @POST(SmartUrlConstant.CONFIRM_PORTFOLIO_UPDATE)
    Observable<ResponseModel<Object>> confirmPortfolioUpdate(@Body ConfirmPortfolioUpdate confirmPortfolioUpdate);

    /**
     * pageNo and pageSize are sent as they are given; no default or range is applied here.
     */
    @GET(SmartUrlConstant.GET_ADJUST_HISTORY)
    Observable<ResponseModel<ArrayList<SmartTransfer>>> getAdjustHistory(@Query("portfolioBizId") String portfolioBizId,
                                                                        @Query("pageNo") int pageNo,
                                                                        @Query("pageSize") int pageSize);

    /**
     * A POST that sends a FundDetailAsk body and gets back a list.
     */
    @POST(SmartUrlConstant.GET_FUNDDETAIL_LIST)
    Observable<ResponseModel<ArrayList<FundDetailModel>>> getFundDetailList(@Body FundDetailAsk fundDetailAsk);
}
