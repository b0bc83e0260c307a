/*
 * Declares the Retrofit endpoints the account module calls: vouchers and coupons, stock and option
 * orders and positions, option-level applications and questionnaires, PDT reset, margin calls,
 * scan-code confirmation, and period reports. Each method maps one relative path under api/v2 or
 * api/v3 to an RxJava 2 Observable, and every method except pdtResetForm returns its payload
 * wrapped in ResponseModel. The interface holds no state. Paging is passed as skip and take query
 * values, and most report queries share the same period, startDate and endDate parameters.
 */
package com.telbenex.useraccount.account.net;

import androidx.annotation.NonNull;

import com.telbenex.useraccount.account.model.AccountReportModel;
import com.telbenex.useraccount.account.model.AssetCurveEntry;
import com.telbenex.useraccount.account.model.CallModel;
import com.telbenex.useraccount.account.model.CheckPDTModel;
import com.telbenex.useraccount.account.model.DetailProfit;
import com.telbenex.useraccount.account.model.DivideModel;
import com.telbenex.useraccount.account.model.GetPortfolio;
import com.telbenex.useraccount.account.model.InterestDetailMarginModel;
import com.telbenex.useraccount.account.model.InterestDetailShortModel;
import com.telbenex.useraccount.account.model.InterestModel;
import com.telbenex.useraccount.account.model.IpoNo;
import com.telbenex.useraccount.account.model.LuckyInfo;
import com.telbenex.useraccount.account.model.MarginCallRequestModel;
import com.telbenex.useraccount.account.model.OpenOptionReq;
import com.telbenex.useraccount.account.model.OptionApplicationQModel;
import com.telbenex.useraccount.account.model.OptionApplyInfo;
import com.telbenex.useraccount.account.model.OptionQuestionModel;
import com.telbenex.useraccount.account.model.OptionTestResultModel;
import com.telbenex.useraccount.account.model.PDTResetFrom;
import com.telbenex.useraccount.account.model.PDTResetSubmitFrom;
import com.telbenex.useraccount.account.model.PortfolioModel;
import com.telbenex.useraccount.account.model.PostSurveyModel;
import com.telbenex.useraccount.account.model.ReportStockModel;
import com.telbenex.useraccount.account.model.ReportStockTradingModel;
import com.telbenex.useraccount.account.model.ScanCodeConfirmRequestModel;
import com.telbenex.useraccount.account.model.ScanCodeConfirmResultModel;
import com.telbenex.useraccount.account.model.ScanCodeRequestModel;
import com.telbenex.useraccount.account.model.ScanCodeResultModel;
import com.telbenex.useraccount.account.model.StockReportDetail;
import com.telbenex.useraccount.account.model.StockReportDetailMarket;
import com.telbenex.useraccount.account.model.TargetDistribution;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.useraccount.account.model.TradeListModel;
import com.telbenex.useraccount.account.model.TradeRecord;
import com.telbenex.useraccount.account.model.UsTradeCancelRequestModel;
import com.telbenex.useraccount.account.model.WelfareDetail;
import com.telbenex.useraccount.account.model.WelfareItem;
import com.telbenex.useraccount.account.model.YearEarnings;
import com.telbenex.useraccount.model.NonProfessionalInfo;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.share.NoticeInfo;
import com.evtedex.liberation.model.CanclePortfolio;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface AccountNetApi {

    /**
     * 获取当前用户主账户对应的卡券
     */
    @GET("api/v2/us/voucher/info")
    Observable<ResponseModel<WelfareDetail>> getWelfareDetailInfo(@Query("voucherId") int id);

    /**
     * 获取当前用户主账户对应的卡券列表
     */
    @GET("api/v2/us/voucher/list")
    Observable<ResponseModel<ArrayList<WelfareItem>>> getWelfareList(@Query("statusList") @NonNull List<Integer> status, @Query("skip") int skip, @Query("take") int take);

    /**
     * 领取红包信息
     */
    @GET("api/v2/us/voucher/luckyMoneyInfo")
    Observable<ResponseModel<LuckyInfo>> getLuckyInfo();

    /**
     * 交易记录
     * @param filter 0:全部, 1: 买入,2: 卖出。默认0
     * @param skip 1
     * @param take 20
     * @param symbol 股票代码，目前不传值
     * @param spac 是否获取spac
     */
    @GET("api/v2/trade/completedHistory")
    Observable<ResponseModel<TradeRecord<TradeListModel>>> getTradeHistory(@Query("startDate") @NonNull String startDate,
                                                                            @Query("endDate") @NonNull String endDate,
                                                                            @Query("filter") int filter,
                                                                            @Query("skip") int skip,
                                                                            @Query("take") int take,
                                                                            @Query("symbol") @NonNull String symbol,
                                                                            @Query("spac") boolean spac);

    /**
     * 当前委托
     * @param symbol 传空
     * @param supportIPO 是否需要 IPO 委托
     * @param spac 是否只看自主申购,只有true，false的概念
     *
     */
    @GET("api/v2/trade/entrustHistory")
    Observable<ResponseModel<ArrayList<TradeListModel>>> getEntrusting(@Query("startDate") @NonNull String startDate,
                                                                              @Query("endDate") @NonNull String endDate,
                                                                              @Query("skip") int skip,
                                                                              @Query("take") int take,
                                                                              @Query("symbol") @NonNull String symbol,
                                                                              @Query("supportIPO") boolean supportIPO,
                                                                              @Query("spac") boolean spac);


    /**
     * 撤单
     *
     */
    @POST("api/v2/trade/cancel")
    Observable<ResponseModel<Object>> killOrder(@Body UsTradeCancelRequestModel model);

    /**
     * 取消 IPO 打新
     */
    @POST("api/v2/ipo/modify")
    Observable<ResponseModel<Object>> cancelIpo(@Body IpoNo ipoNo);

    /**
     * 获取用户是否可以升级保证金账户
     *
     */
    @POST("api/v2/account/canUpgradeMargin")
    Observable<ResponseModel<Boolean>> canUpgradeMargin();

    /**
     * 查询美股可用持仓
     *
     */
    @GET("api/v2/trade/positions")
    Observable<ResponseModel<ArrayList<CapitalSymbol>>> getMyUSPositions(@Query("paged") boolean paged,
                                                                          @Query("skip") int skip,
                                                                          @Query("take") int take,
                                                                          @Query("version") int version,
                                                                          @Query("spac") boolean spac);

    /**
     * 可用持仓聚合查询
     *
     */
    @GET("api/v2/adAccount/asset")
    Observable<ResponseModel<PortfolioPosition>> getSmartAsset(@Query("portfolioBizId") String portfolioBizId);

    /**
     * 查询个股历史收益
     *
     */
    @GET("api/v2/report/symbolDividendDetail")
    Observable<ResponseModel<ArrayList<DivideModel>>> getDividendDetail(@Query("symbolType") int symbolType,
                                                                         @Query("period") int period,
                                                                         @Query("symbol") String symbol,
                                                                         @Query("startDate") String startDate,
                                                                         @Query("endDate") String endDate,
                                                                         @Query("skip") int skip,
                                                                         @Query("take") int take);

    /**
     * 查询等级期权信息
     */
    @GET("api/v2/account/option/getApplyInfo")
    Observable<ResponseModel<OptionApplyInfo>> getOptionApplyInfo(@Query("applyLevel") @NonNull String applyLevel);

    /**
     * POST提交答卷
     */
    @POST("api/v2/account/option/submitQuestionnaire")
    Observable<ResponseModel<Object>> postOptionQueastion(@Body PostSurveyModel model);

    /**
     * POST申请期权
     */
    @POST("api/v2/account/option/applyNew")
    Observable<ResponseModel<Object>> postOptionApply(@Body OpenOptionReq req);

    /**
     * 查询是否可以领取新人红包
     *
     */
    @GET("api/v2/security/recommendCode")
    Observable<ResponseModel<Object>> getRecommendCode();

    /**
     * 领取红包
     * @param couponCode 客户的领券码
     *
     */
    @GET("api/v2/us/voucher/redeemCoupon")
    Observable<ResponseModel<Object>> getRedeemCoupon(@Query("couponCode") String couponCode);

    /**
     * 新人红包提交领券码
     * @param couponCode 用户输入的领券码
     * @param validCode 验证码 暂时不传
     *
     */
    @FormUrlEncoded
    @POST("api/v2/us/account/checkCoupon")
    Observable<ResponseModel<Object>> checkCoupon(@Field("couponCode") String couponCode, @Field("validCode") String validCode);

    /**
     * 获取历史交易过的列表
     * @param spac 是否获取自主申购
     *
     */
    @GET("api/v2/trade/historyTradedStock")
    Observable<ResponseModel<ArrayList<String>>> getHistoryTradedStock(@Query("spac") boolean spac);

    /**
     * 获取历史交易过的期权列表
     *
     */
    @GET("api/v2/option/trade/historyTradedStock")
    Observable<ResponseModel<ArrayList<String>>> getHistoryTradedOption();


    /*---------------------期权相关的代码---------------------*/
    /**
     * 获取期权问卷的内容和版本号
     *
     */
    @GET("api/v2/account/option/getSurvey")
    Observable<ResponseModel<ArrayList<OptionQuestionModel>>> getOptionSurvey(@Query("applyLevel") String applyLevel);

    /**
     * 获取非专业客户信息
     *
     */
    @GET("api/v2/protocol/nonProfessionalInfo")
    Observable<ResponseModel<NonProfessionalInfo>> getNonProfessionalInfo();

    /**
     * 获取调仓列表
     *
     */
    @POST("api/v2/trade/portfolio/list")
    Observable<ResponseModel<ArrayList<PortfolioModel>>> getPortfolioList(@Body GetPortfolio model);

    /**
     * 取消调仓
     *
     */
    @POST("api/v2/adjustment/cancel")
    Observable<ResponseModel<Object>> cancelPortfolio(@Body CanclePortfolio  cancle);

    /**
     * 忽略Margin弹框
     *
     */
    @POST("api/v2/account/ignoreMarginFailed")
    Observable<ResponseModel<Object>> ignoreMarginFailed();

    /**
     * 忽略期权弹框
     *
     */
    @POST("api/v2/account/ignoreOptionFailed")
    Observable<ResponseModel<Object>> ignoreOptionFailed();

    /*--------------------------------------pdt相关的------------------------*/
    /**
     * 检查是否可以pdt重置
     *
     */
    @Deprecated
    @GET("api/v2/marginCall/checkPdtReset")
    Observable<ResponseModel<CheckPDTModel>> checkPdtReset();

    /**
     * 检查新的pdt重置
     *
     */
    @GET("api/v2/marginCall/checkNewPdtReset")
    Observable<ResponseModel<CheckPDTModel>> checkPdtResetNew();

    /**
     * 下载pdt表格
     *
     */
    @POST("api/v2/marginCall/pdtResetForm")
    @Streaming
    Observable<ResponseBody> pdtResetForm(@Body PDTResetFrom from);

    /**
     * 提交原来的
     *
     */
    @Deprecated
    @POST("api/v2/marginCall/submitPdtReset")
    Observable<ResponseModel<Boolean>> submitPdtReset();

    /**
     * 提交新的
     *
     */
    @POST("api/v2/marginCall/submitNewPdtReset")
    Observable<ResponseModel<Boolean>> submitPdtResetNew(@Body PDTResetSubmitFrom  mBean);

    /*----------------------------------------pdt相关的end----------------------*/

    /*----------------------------------------保证金相关的----------------------*/
    /**
     * 获取保证金追缴列表
     *
     */
    @GET("api/v2/marginCall/index")
    Observable<ResponseModel<ArrayList<CallModel>>> getMarginCallList();

    /**
     * Returns a single CallModel, the same type used for each entry of getMarginCallList. The
     * lookup is sent as a POST body serialized from MarginCallRequestModel by the configured
     * converter, not as query values, so the fields the server needs must be set on that object
     * before the call.
     */
    @POST("api/v2/marginCall/detail")
    Observable<ResponseModel<CallModel>> getMarginCall(@Body MarginCallRequestModel from);


/*同步返回生成隐藏二维码的内容
* */
    @POST("api/v3/app/security/scancode")
    Observable<ResponseModel<ScanCodeResultModel>> scanCode(@Body ScanCodeRequestModel from);

/**
 * 取消续期
 * */
    @POST("api/v3/app/security/scancode/cancel")
    Observable<ResponseModel<Object>> scanCodeCancel(@Body ScanCodeConfirmRequestModel model);

/*返回轮训结果以及刷新令牌结果
* */
    @POST("api/v3/app/security/confirmAuthed")
    Observable<ResponseModel<ScanCodeConfirmResultModel>> scanCodeConfirm(@Body ScanCodeConfirmRequestModel from);

    /*---------------------------------------/保证金相关的end----------------------*/

    /*---------------------------------------resport相关的---------------*/
    @GET("api/v2/report/interestList")
    Observable<ResponseModel<ArrayList<InterestModel>>> getInterestList(@Query("period") int period,
                                                                         @Query("startDate") String statrtDate,
                                                                         @Query("endDate") String endDate,
                                                                         @Query("skip") int skip,
                                                                         @Query("take") int take);
    /**
     * 融资融券利息详情
     *
     */
    @GET("api/v2/report/marginInterest")
    Observable<ResponseModel<InterestDetailMarginModel>> getInterestMargin(@Query("interestMonth") String interestMonth,
                                                                              @Query("skip") int skip,
                                                                              @Query("take") int take);
    /**
     * Mirrors getInterestMargin exactly in its parameters (interestMonth, skip, take), but it hits
     * shortInterest and is decoded into InterestDetailShortModel. Both calls can therefore be
     * driven by the same month string and paging values.
     */
    @GET("api/v2/report/shortInterest")
    Observable<ResponseModel<InterestDetailShortModel>> getInterestShort(@Query("interestMonth") String interestMonth,
                                                                            @Query("skip") int skip,
                                                                            @Query("take") int take);

    /**
     * 个股交易详情
     * @param symbol 可空
     * @param startDate 可空
     * @param endDate 可空
     * @param skip 第一页pageIndex=1 后面的+1
     * @param take 固定为20
     */
    @GET("api/v2/report/stockDetailV3")
    Observable<ResponseModel<List<ReportStockTradingModel>>>getReportStockDetail(@Query("symbolType") int symbolType,
                                                                                  @Query("period")int period,
                                                                                  @Query("symbol") String symbol,
                                                                                  @Query("startDate") String startDate,
                                                                                  @Query("endDate") String endDate,
                                                                                  @Query("skip") int skip,
                                                                                  @Query("take") int take,
                                                                                  @Query("instrumentId") String instrumentId);

    /**
     * 当日/个股 分红详情
     * @param period 1.month ，2.quarter ,3. halfYear, 4.year
     * @param startDate 开始时间 （全部 "" ，只有单个查询才有）
     * @param skip ==（pageIndex-1) * take
     * @param take 20
     *
     */
    @GET("api/v2/report/dividendDetail")
    Observable<ResponseModel<ArrayList<DivideModel>>> getDividendDetail(@Query("date") String date,
                                                                         @Query("skip") int skip,
                                                                         @Query("take") int take,
                                                                         @Query("period") int period,
                                                                         @Query("startDate") String startDate,
                                                                         @Query("endDate") String endDate
                                                                         );



    /**
     * Sends period, startDate and endDate as query values and decodes the reply into the nested
     * AccountReportModel.V3 type. If a date is null, Retrofit drops that key, so the request
     * carries only period. If a date is "", the URL still contains startDate= with no value, and
     * the server sees the key.
     */
    @GET("api/v2/report/accountV3")
    Observable<ResponseModel<AccountReportModel.V3>> accountReport(@Query("period") int period, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * Takes the same period and date range as accountReport, plus skip and take for paging, and
     * returns a list of DivideModel. Both getDividendDetail overloads and
     * symbolDividendDetailByDate decode into DivideModel as well, so one row type serves dividend
     * lists, per-date detail and per-symbol detail.
     */
    @GET("api/v2/report/dividendList")
    Observable<ResponseModel<ArrayList<DivideModel>>>getDividendList(@Query("period") int period,
                                                                      @Query("startDate") String startDate,
                                                                      @Query("endDate") String endDate,
                                                                      @Query("skip") int skip,
                                                                      @Query("take") int take
    );
     /**
      * Takes no parameters, so every call requests the same URL. The result is a List of
      * TimePeriods rather than the ArrayList used by the older report calls, so callers should
      * treat it only as a List.
      */
     @GET("api/v2/report/periodListV3")
    Observable<ResponseModel<List<TimePeriods>>>getReportTime();
    /**
     * Unlike the String parameters, year is a primitive int and is always sent. A caller with no
     * year in mind still sends a value, for example year=0, together with instrumentId, period and
     * the optional dates.
     */
    @GET("api/v2/report/stockReportDetailMarket")
    Observable<ResponseModel<List<StockReportDetailMarket>>>stockReportDetailMarket(@Query("instrumentId") String instrumentId,
                                                                                    @Query("period") int period,
                                                                                    @Query("startDate") String startDate,
                                                                                    @Query("endDate") String endDate,
                                                                                    @Query("year") int year
    );

//初始化界面 调用交易记录/个股持仓分页

    @GET("api/v2/report/stockReportDetailList")
    Observable<ResponseModel<StockReportDetail>>stockReportDetailList(@Query("period") int period,
                                                                      @Query("startDate") String startDate,
                                                                      @Query("endDate") String endDate,
                                                                      @Query("content") String content,
                                                                      @Query("skip") int skip,
                                                                      @Query("take") int take,
                                                                      @Query("sortType") int sortType
                                                                          );

    //上滑加载更多/个股持仓搜索股票代码
@GET("api/v2/report/stockList")
    Observable<ResponseModel<ArrayList<ReportStockModel>>>getReportStockList(@Query("period") int period,
                                                                               @Query("skip") int skip,
                                                                               @Query("take") int take
                                                                          );
//新持仓列表排序
    @GET("api/v2/report/stockListV2")
    Observable<ResponseModel<ArrayList<ReportStockModel>>>getReportStockListV2(@Query("period") int period,
                                                                               @Query("skip") int skip,
                                                                               @Query("take") int take,
                                                                               @Query("sortType") int sortType
    );
//资产界面/调用交易记录

    @GET("api/v2/report/stockReportTradeList")
    Observable<ResponseModel<List<ReportStockTradingModel>>>stockReportTradeList(@Query("period") int period,
                                                                                 @Query("searchType") int type,
                                                                                 @Query("symbol") String symbol,
                                                                                 @Query("startDate") String startDate,
                                                                                 @Query("endDate") String endDate,
                                                                                 @Query("instrumentId") String instrumentId,
                                                                                 @Query("skip") int skip,
                                                                                 @Query("take") int take
    );
//资产界面/个股持仓点每日盈亏调用
@GET("api/v2/report/stockReportTradeListByDate")
Observable<ResponseModel<List<ReportStockTradingModel>>>stockReportTradeListByDate(@Query("instrumentId") String symbol,
                                                                                   @Query("searchType") int searchType,
                                                                                   @Query("date") String date
);
    /**
     * Uses the same period, startDate and endDate parameters as accountReport, so one selected
     * period can drive both screens. It returns one TargetDistribution object rather than a list.
     */
    @GET("api/v2/report/targetDistribution")
    Observable<ResponseModel<TargetDistribution>> targetDistributionReport(@Query("period") int period, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * Looks up dividends for one symbol on one date and has no skip or take. The whole result
     * arrives in a single List of DivideModel.
     */
    @GET("api/v2/report/symbolDividendDetailByDate")
    Observable<ResponseModel<List<DivideModel>>> symbolDividendDetailByDate(@Query("symbol") String symbol, @Query("date") String date);

    /**
     * Takes year as a String, whereas stockReportDetailMarket takes year as an int. An entry from
     * reportYearList, which returns strings, can be passed in here without conversion.
     */
    @GET("api/v2/report/yearEarnings")
    Observable<ResponseModel<YearEarnings>> yearEarningsReport(@Query("year") String year);

    /**
     * Takes no parameters and returns the available report years as strings, in the same form that
     * yearEarningsReport accepts.
     */
    @GET("api/v2/report/yearList")
    Observable<ResponseModel<List<String>>> reportYearList();
    /**
     * Takes no query parameters and returns the whole list of AssetCurveEntry points in one
     * response, with no paging.
     */
    @GET("api/v2/report/assetCurve")
    Observable<ResponseModel<List<AssetCurveEntry>>> assetCurve();
    /**
     * Sends the same instrumentId, period, startDate and endDate as stockReportDetailMarket, but
     * without year, and returns a single DetailProfit. A screen can therefore issue both calls
     * with one set of values and add the year only to the market call.
     */
    @GET("api/v2/report/stockReportDetailProfit")
    Observable<ResponseModel<DetailProfit>> stockReportDetailProfit(@Query("instrumentId") String instrumentId,
                                                                    @Query("period") int period,
                                                                    @Query("startDate") String startDate,
                                                                    @Query("endDate") String endDate);

    /*---------------------------------------期权相关的---------------*/
    @GET("api/v2/option/trade/workingOrder")
    Observable<ResponseModel<ArrayList<TradeListModel>>>getEntrustOptionList(@Query("symbol")String symbol,
                                                                               @Query("startDate") String startDate,
                                                                               @Query("endDate") String endDate
    );
    /**
     * 期权撤单
     *
     */
    @POST("api/v2/option/trade/cancel")
    Observable<ResponseModel<Object>> killOptionOrder(@Body UsTradeCancelRequestModel model);

    /**
     * 交易记录
     * @param filter 0:全部, 1: 买入,2: 卖出。默认0
     * @param skip 1
     * @param take 20
     * @param symbol 股票代码，目前不传值
     */
    @GET("api/v2/option/trade/completedOrder")
    Observable<ResponseModel<ArrayList<TradeListModel>>>getCompleOptionList(@Query("symbol") String symbol,
                                                                                 @Query("startDate") String startDate,
                                                                                 @Query("endDate") String endDate,
                                                                                 @Query("filter") int filter,
                                                                                 @Query("skip") int skip,
                                                                                 @Query("take") int take,
                                                                                 @Query("displayMultiExp") boolean displayMultiExp
    );
    /**
     * 查询期权可用持仓
     *
     */
    @GET("api/v2/option/trade/positions")
    Observable<ResponseModel<ArrayList<CapitalSymbol>>> getMyOptionPositions(@Query("paged") boolean paged,
                                                                         @Query("skip") int skip,
                                                                         @Query("take") int take,
                                                                         @Query("version") int version);
/**
 * 查询组合期权可用持仓
 *
 */
@GET("api/v2/multi/option/positions")
Observable<ResponseModel<ArrayList<CapitalSymbol>>> getMyCombinedOptionPositions(@Query("paged") boolean paged,
                                                                                 @Query("skip") int skip,
                                                                                 @Query("take") int take,
                                                                                 @Query("version") int version);

    /**
     * Here skip and take are Strings, not ints as in the other paged calls, so the caller must
     * format them itself. For example, "1" and "20" become skip=1&take=20, and a null leaves that
     * key out. needWorkingOrder is a primitive boolean and is always sent. The reply uses the same
     * generic TradeRecord wrapper as getTradeHistory, but its rows are EntrustModel.
     */
    @GET("api/v2/trade/completedStock")
    Observable<ResponseModel<TradeRecord<EntrustModel>>> getStockTradehis(@Query("symbol") String symbol, @Query("stockType") String stockType, @Query("skip") String skip,
                                                                          @Query("take") String take, @Query("needWorkingOrder") boolean needWorkingOrder);
    /**
     * Pages with int skip and take over an optional date range. It returns a plain ArrayList of
     * EntrustModel rather than the TradeRecord wrapper that getStockTradehis uses for the same row
     * type.
     */
    @GET("api/v2/trade/subscriptionHistory")
    Observable<ResponseModel<ArrayList<EntrustModel>>> getNewSubHistory(@Query("startDate") String startDate , @Query("endDate") String endDate , @Query("skip") int skip , @Query("take") int take);

    /**
     * Selects the questionnaire by an int version, which is always sent, unlike getOptionSurvey,
     * which selects by a String applyLevel. The reply is a single OptionApplicationQModel rather
     * than a list of questions.
     */
    @GET("api/v2/account/option/questionnaire")
    Observable<ResponseModel<OptionApplicationQModel>> getOptionQuestionnaire(@Query("version")int version);
    /**
     * Takes no parameters and decodes into the nested NoticeInfo.OptionQuestionnaireInfo type from
     * the common library, not into a model of this module.
     */
    @GET("api/v2/account/option/questionnaireInfo")
    Observable<ResponseModel<NoticeInfo.OptionQuestionnaireInfo>> getOptionQuestionnaireInfo();
    /**
     * Posts the same PostSurveyModel body type as postOptionQueastion, but to postSurvey. It
     * decodes the reply into OptionTestResultModel instead of Object, so this call gives the
     * caller a typed result to read.
     */
    @POST("api/v2/account/option/postSurvey")
       Observable<ResponseModel<OptionTestResultModel>>postOptionSurvy(@Body PostSurveyModel optionModel);

}
