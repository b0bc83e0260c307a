/*
 * Declares the market-side HTTP endpoints as a Retrofit interface: each method maps to a relative
 * path, and Retrofit resolves it against the base URL of whatever Retrofit instance creates the
 * proxy. The response body is parsed into a ResponseModel of the declared type, and with
 * Retrofit's RxJava 2 adapter the request runs when the returned Observable is subscribed.
 * Candlestick data comes in daily, weekly and monthly families, each with plain, forward and
 * backward variants that share the symbol, stockType, exchangeCode and year parameters. Ranking
 * and list calls page with skip and take, and getAllList has a variant that omits take entirely.
 * Nullable Integer parameters and null Strings are dropped from the query string, and the encoded
 * date in getAllSymbols is inserted without further percent-encoding, so callers must encode it
 * themselves.
 */
package com.evtedex.commonlib.http.api;

import com.evtedex.commonlib.constant.URLConstant;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.model.AllSymbolModel;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.FastMultiOptionTinyInfo;
import com.evtedex.commonlib.model.FundInformation;
import com.evtedex.commonlib.model.GeneralStockModel;
import com.evtedex.commonlib.model.InformationList;
import com.evtedex.commonlib.model.IntroduceMeta;
import com.evtedex.commonlib.model.MultiOptionTinyInfo;
import com.evtedex.commonlib.model.NewSymbol;
import com.evtedex.commonlib.model.Positions;
import com.evtedex.commonlib.model.ResponseInfo;
import com.evtedex.commonlib.model.StockDetailInfo;
import com.evtedex.commonlib.model.StockRanking;
import com.evtedex.commonlib.model.TimeTrendDisplayInfo;
import com.evtedex.commonlib.model.TopViewMarketsInfo;
import com.evtedex.commonlib.model.community.CanShareParameter;
import com.evtedex.commonlib.model.huanxin.CommentReqBean;
import com.evtedex.commonlib.model.market.AllTimeTrend;
import com.evtedex.commonlib.model.market.StockMoverNews;
import com.evtedex.commonlib.model.option.RedisOptionInfo;
import com.evtedex.commonlib.model.option.SimpleOptionInfo;
import com.evtedex.commonlib.model.option.TinyOptionInfo;
import com.evtedex.commonlib.model.trade.ChargedService;
import com.evtedex.commonlib.model.trade.CommissionRule;
import com.evtedex.commonlib.model.trade.MultiPriceModel;
import com.evtedex.commonlib.model.trade.PositionInfo;
import com.evtedex.commonlib.model.trade.StockMarketData;
import com.evtedex.commonlib.model.trade.UserTradeRecord;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @Description: 美股行情接口
 */

public interface NetWorkApi_Market {

    /**
     * 日k线
     */
    @GET("api/v2/market/getDailyKLine")
    Observable<ResponseModel<ResponseInfo>> getDailyKLine(@Query("symbol") String symbol,
                                                          @Query("stockType") String stockType,
                                                          @Query("exchangeCode") String exchangeCode,
                                                          @Query("year") int year);

    /**
     * 日k线
     */
    @GET("api/v2/market/getForwardDailyKLine")
    Observable<ResponseModel<ResponseInfo>> getForwardDailyKLine(@Query("symbol") String symbol,
                                                          @Query("stockType") String stockType,
                                                          @Query("exchangeCode") String exchangeCode,
                                                          @Query("year") int year);

    /**
     * 日k线
     */
    @GET("api/v2/market/getBackwardDailyKLine")
    Observable<ResponseModel<ResponseInfo>> getBackwardDailyKLine(@Query("symbol") String symbol,
                                                                 @Query("stockType") String stockType,
                                                                 @Query("exchangeCode") String exchangeCode,
                                                                 @Query("year") int year);

    /**
     * 获取期权信息
     */
    @GET("api/v2/market/option/getTimeTrend")
    Observable<ResponseModel<ResponseInfo>> requestOptionChartData(@Query("optionSymbol") String symbol,
                                                                   @Query("days") int days);

    /**
     * 获取个股信息
     */
    @GET("api/v2/stock/fund")
    Observable<ResponseModel<FundInformation>> getIndividualFund(@Query("stock") String symbol);

    /**
     * Fetches a page of information items for one stock, where skip is the count of items to pass
     * over and take is the page size, so the third page of 20 is skip 40, take 20. Both ints are
     * always written to the URL, even when zero. A null type is left out of the query rather than
     * sent as an empty value. The result type is the same InformationList that
     * getInformationListData returns, so both feeds can share parsing and display code.
     */
    @GET("api/v2/stock/info")
    Observable<ResponseModel<InformationList>> GET_INDIVIDUAL_SHARE_INFORMATION_LIST_URL(@Query("stock") String symbol,
                                                                                         @Query("type") String type,
                                                                                         @Query("skip") int skip,
                                                                                         @Query("take") int take);

    /**
     * 获取期权期权基本参数
     */
    @GET("api/v2/market/option/getTinyOptionInfo")
    Observable<ResponseModel<TinyOptionInfo>> getOptionPrice(@Query("optionSymbol") String symbol);

    /**
     * 获取期权价格和正股价格
     *
     * @param symbol
     * @return
     */
    @GET("api/v2/market/option/getSimpleOptionInfo")
    Observable<ResponseModel<SimpleOptionInfo>> getOptionAndSymbol(@Query("optionSymbol") String symbol);

    /**
     * 获取开仓期权价格
     *
     * @return
     */
    @POST("api/v2/market/option/getMultiTinyOptionInfoNew")
    Observable<ResponseModel<MultiOptionTinyInfo>> getMultiOptionPrice(@Body MultiPriceModel multiPriceModel);

    /**
     * 获取期权所有参数
     *
     * @return
     */
    @GET("api/v2/market/option/getOptionDetailInfo")
    Observable<ResponseModel<RedisOptionInfo>> getOptionAllParam(@Query("optionSymbol") String symbol);

    /**
     * 期权日k线
     *
     * @return
     */
    @GET("api/v2/market/option/getDailyKLine")
    Observable<ResponseModel<ResponseInfo>> getOptionDailyKLine(@Query("optionSymbol") String symbol, @Query("year") int year);

    /**
     * 获取指数实时
     */
    @GET("api/v2/market/getAllIndexInfo")
    Observable<ResponseModel<ArrayList<CapitalSymbol>>> getAllIndexInfo();

    /**
     * @Description: 获取所有信息
     * @return
     */
    @GET("api/v2/market/getAllSymbols")
    Observable<ResponseModel<AllSymbolModel>> getAllSymbols(@Query(value = "date", encoded = true) String date,
                                                            @Query("prevCount") int prevCount);
    /**
     * 获取实时行情
     */
    @GET("api/v2/market/getAllTimeTrend")
    Observable<ResponseModel<AllTimeTrend>> getAllTimeTrend(@Query("symbol") String symbol);

    /**
     * 流动性状态
     *
     * @return
     */
    @GET("api/v2/market/getStockPositions")
    Observable<ResponseModel<Positions>> getMarketPositionsInfo(@Query("symbol") String symbol,
                                                                @Query("stockType") String stockType,
                                                                @Query("exchangeCode") String exchangeCode);

    /**
     * 查询持仓
     * @param symbol
     * @return
     */
    @GET("api/v2/trade/getPositionInfo")
    Observable<ResponseModel<PositionInfo>> getPositionInfo(@Query("symbol") String symbol);

    /**
     *
     * @param symbol
     * @param stockType
     * @param exchangeCode
     * @return
     */
    @GET("api/v2/market/getStockAndMarketData")
    Observable<ResponseModel<StockDetailInfo>> getStockAndMarketData(@Query("symbol") String symbol,
                                                    @Query("stockType") String stockType,
                                                    @Query("exchangeCode") String exchangeCode);

    /**
     * 获取价格，三指标，持仓等信息
     *
     * @param symbol
     * @param stockType
     * @param exchangeCode
     * @return
     */
    @GET("api/v2/market/getStockDetailInfo")
    Observable<ResponseModel<StockDetailInfo>> getStockDetailInfo(@Query("symbol") String symbol,
                                                                  @Query("stockType") String stockType,
                                                                  @Query("exchangeCode") String exchangeCode);

    /**
     * 获取实时行情
     */
    @GET("api/v2/market/getTimeTrendDisplayInfo")
    Observable<ResponseModel<TimeTrendDisplayInfo>> getTimeTrendDisplayInfo(@Query("symbol") String symbol);

    /**
     *
     * @param stockType
     * @param skip
     * @param take
     * @return
     */
    @GET("api/v2/market/getIncreaseList")
    Observable<ResponseModel<StockRanking<GeneralStockModel>>> GET_AMERICA_STOCK_INCREASEING_RANKINGS(@Query("stockType") String stockType,
                                                                                                      @Query("skip") int skip, @Query("take") int take);

    /**
     * 获取下跌榜
     *
     * @param stockType
     * @param skip
     * @param take
     * @return
     */
    @GET("api/v2/market/getDropList")
    Observable<ResponseModel<StockRanking<GeneralStockModel>>> GET_AMERICA_STOCK_DROPING_RANKINGS(@Query("stockType") String stockType,
                                                                                                  @Query("skip") int skip, @Query("take") int take);

    /**
     * New listings ranked by change, same paging as the increase/drop lists.
     */
    @GET(URLConstant.GET_STOCK_NEW_SYMBOL_MARKET)
    Observable<ResponseModel<StockRanking<GeneralStockModel>>> GET_STOCK_NEW_SYMBOL_MARKET(@Query("stockType") String stockType,
                                                                                           @Query("skip") int skip, @Query("take") int take);

    /**
     * 获取正在加载K线图的数据交易时间)》21，其他周期》0
     *
     * @param symbol
     * @return
     */
    @GET("api/v2/market/getStockTimeTrend")
    Observable<ResponseModel<ResponseInfo>> requestStockTimeTrend(@Query("symbol") String symbol,
                                                                  @Query("tradingPeriod") int tradingPeriod);

    /**
     * 获取点击股票后获取新股列表
     *
     * @param stockType
     * @param skip
     * @param take
     * @return
     */
    @GET("api/v2/market/getNewSymbol")
    Observable<ResponseModel<StockRanking<NewSymbol>>> getStockNewSymbol(@Query("stockType") String stockType,
                                                                         @Query("skip") int skip, @Query("take") int take);

    /**
     * 获取价格等基本信息
     *
     * @param stockType
     * @param skip
     * @param take
     * @param reqType
     * @return
     */
    @GET("api/v2/market/getAllList")
    Observable<ResponseModel<Map<Integer, StockRanking<GeneralStockModel>>>> getALLMarketList(@Query("stockType") String stockType,
                                                                                               @Query("skip") int skip, @Query("take") String take,
                                                                                               @Query("reqType") String reqType);

    /**
     * 获取价格等基本信息
     *
     * @param stockType
     * @param skip
     * @param reqType
     * @return
     */
    @GET("api/v2/market/getAllList")
    Observable<ResponseModel<Map<Integer, StockRanking<GeneralStockModel>>>> getALLMarketListNoTake(@Query("stockType") String stockType,
                                                                                               @Query("skip") int skip,
                                                                                               @Query("reqType") String reqType);
    /**
     * 获取最热板块
     *
     * @param stockType
     * @param skip
     * @param take
     * @return
     */
    @GET("api/v2/market/getHotPlate")
    Observable<ResponseModel<StockRanking<GeneralStockModel>>> getStockHotPlate(@Query("stockType") String stockType,
                                                                                @Query("skip") int skip, @Query("take") int take);

    /**
     * 获取领涨板块
     *
     * @param stockType
     * @param skip
     * @param take
     * @return
     */
    @GET("api/v2/market/getLedPlate")
    Observable<ResponseModel<StockRanking<GeneralStockModel>>> getStockLeadingPlate(@Query("stockType") String stockType,
                                                                                    @Query("skip") int skip, @Query("take") int take);

    /**
     * 获取板块代码
     *
     * @param stockType
     * @param skip
     * @param take
     * @return
     */
    @GET("api/v2/market/getPlateSymbol")
    Observable<ResponseModel<StockRanking<GeneralStockModel>>> getStockPlateSymbol(@Query("stockType") String stockType,
                                                                                   @Query("skip") int skip, @Query("take") int take,
                                                                                   @Query("plateNo") @NonNull String plateNo);

    /**
     * 获取selectStockType对应的ExchangeCodeList
     * @param stockType
     * @return
     */
    @GET("api/v2/market/getMarketsInfo")
    Observable<ResponseModel<ArrayList<TopViewMarketsInfo>>> getMarketsInfo(@Query("stockType")@NonNull String stockType);

    /**
     * 获取公司简介
     */
    @GET("api/v2/market/getCompanyFundamentals")
    Observable<ResponseModel<ArrayList<IntroduceMeta>>> getCompanyFundamentals(@Query("symbol") String symbol);

    /**
     * 美股开平仓花费
     * @return
     */
    @GET("api/v2/trade/orderCommissionRule")
    Observable<ResponseModel<CommissionRule>> getCommissionRule();

    /**
     * 获取快速 期权参数
     * @param buySymbol --买入期权
     * @param sellSymbol --卖出期权
     * @return
     */
    @GET("api/v2/market/option/info")
    Observable<ResponseModel<FastMultiOptionTinyInfo>> getTradeOptionInfo(@Query("buySymbol") String buySymbol,
                                                                          @Query("sellSymbol") String sellSymbol);

    /**
     * Reads paid-service data from the trade path even though it sits in the market interface. The
     * int type is always sent, so a zero is transmitted as type=0 rather than omitted; the meaning
     * of each type value is decided by the server and is not defined here.
     */
    @GET("api/v2/trade/getPaidService")
    Observable<ResponseModel<ChargedService>> getChargedService(@Query("type") int type);

    /**
     * 月k线
     */
    @GET("api/v2/market/getMonthlyKLine")
    Observable<ResponseModel<ResponseInfo>> getMonthKLine(@Query("symbol") String symbol,
                                                          @Query("stockType") String stockType,
                                                          @Query("exchangeCode") String exchangeCode,
                                                          @Query("year") int year);
    /**
     * 月k线
     */
    @GET("api/v2/market/getForwardMonthlyKLine")
    Observable<ResponseModel<ResponseInfo>> getForwardMonthKLine(@Query("symbol") String symbol,
                                                          @Query("stockType") String stockType,
                                                          @Query("exchangeCode") String exchangeCode,
                                                          @Query("year") int year);
    /**
     * 月k线
     */
    @GET("api/v2/market/getBackwardMonthlyKLine")
    Observable<ResponseModel<ResponseInfo>> getBackwardMonthKLine(@Query("symbol") String symbol,
                                                           @Query("stockType") String stockType,
                                                           @Query("exchangeCode") String exchangeCode,
                                                           @Query("year") int year);
    /**
     * 周K线
     */
    @GET("api/v2/market/getWeeklyKLine")
    Observable<ResponseModel<ResponseInfo>> getWeekKLine(@Query("symbol") String symbol,
                                                         @Query("stockType") String stockType,
                                                         @Query("exchangeCode") String exchangeCode,
                                                         @Query("year") int year);
    /**
     * 周K线
     */
    @GET("api/v2/market/getForwardWeeklyKLine")
    Observable<ResponseModel<ResponseInfo>> getForwardWeekKLine(@Query("symbol") String symbol,
                                                         @Query("stockType") String stockType,
                                                         @Query("exchangeCode") String exchangeCode,
                                                         @Query("year") int year);
    /**
     * 周K线
     */
    @GET("api/v2/market/getBackwardWeeklyKLine")
    Observable<ResponseModel<ResponseInfo>> getBackwardWeekKLine(@Query("symbol") String symbol,
                                                          @Query("stockType") String stockType,
                                                          @Query("exchangeCode") String exchangeCode,
                                                          @Query("year") int year);
    /**
     *
     * @param symbol
     * @param period
     * @return
     */
    @GET("api/v2/market/getPreAfterTimeTrend")
    Observable<ResponseModel<ResponseInfo>> requestChartPlateData(@Query("symbol") String symbol,
                                                                  @Query("period") int period);

    /**
     * 获取交易或持仓记录日期
     * @param symbol --symbol
     * @param type --持仓--0,全部--1，成交--2
     * @param period -- 周期
     * @return
     */
    @GET("api/v2/trade/getUserTradeRecord")
    Observable<ResponseModel<List<UserTradeRecord>>> getUserTradeRecord(@Query("symbol") String symbol,
                                                                        @Query("period") int type,
                                                                        @Query("tradingPeriod") @Nullable Integer period,
                                                                        @Query("days") @Nullable Integer days,
                                                                        @Query("year") @Nullable Integer year);

    /**
     * 验证邀请码
     * @param tag
     * @return
     */
    @GET("api/v2/account/validTag")
    Observable<ResponseModel<Boolean>> validTag(@Query("tag") String tag);

    /**
     * 投资圈--创建订单后获取股票大盘数据
     * @param stockType
     * @return
     */
    @GET("api/v3/app/market/createOrderGetStockMarketData")
    Observable<ResponseModel<StockMarketData>> createOrderGetStockMarketData(@Query("symbol") String stockType,
                                                                             @Query("requestCount") int tinyOptionInfo);

    /**
     * 客服服务质量-提交
     * @param commentReqBean
     * @return
     */
    @POST("api/v2/web/rateExperience")
    Observable<ResponseModel<Object>> postCSComment(@Body CommentReqBean commentReqBean);

    /**
     * 是否可以分享到社区
     * @param parameter
     * @return
     */
    @POST("api/v2/trade/canShareToCommunity")
    Observable<ResponseModel<Integer>> canShareToCommunity(@Body CanShareParameter parameter);

    /**
     *
     * @param symbol
     * @param stockType
     * @param exchangeCode
     * @param days
     * @param period
     * @return
     */
    @GET("api/v2/market/getTimeTrend")
    Observable<ResponseModel<ResponseInfo>> requestChartData(@Query("symbol") String symbol,
                                                             @Query("stockType") String stockType,
                                                             @Query("exchangeCode") String exchangeCode,
                                                             @Query("days") int days,
                                                             @Query("period") int period);

    /**
     * 盘后交易
     *
     * @param symbol
     * @return
     */
    @GET("api/v2/market/getOvernightTimeTrend")
    Observable<ResponseModel<ResponseInfo>> requestOvernightChartData(@Query("symbol") String symbol);

    /**
     * Calls the same overnight endpoint as requestOvernightChartData but declares AllTimeTrend as
     * the body type, so the converter maps one JSON response into two different model shapes. A
     * change to that server response must stay compatible with both ResponseInfo and AllTimeTrend,
     * or one of the two callers will fail to parse it.
     */
    @GET("api/v2/market/getOvernightTimeTrend")
    Observable<ResponseModel<AllTimeTrend>> getOvernightTimeTrend(@Query("symbol") String symbol);

    /**
     * Fetches a paged general information feed filtered by a stockList query string, using the
     * same skip and take paging as the per-stock list above. The NonNull mark is only a lint hint;
     * Retrofit itself would silently drop a null stockList from the query instead of failing. The
     * format of the stock list is passed through exactly as the caller builds it.
     */
    @GET("api/v2/info")
    Observable<ResponseModel<InformationList>> getInformationListData(@Query("type") String type,
                                                                      @Query("skip") int skip,
                                                                      @Query("take") int take,
                                                                      @Query("stockList") @NonNull String stocks);

    /**
     * wi话题
     *
     * @param symbol
     * @return
     */
    @GET("api/v2/info/wiim")
    Observable<ResponseModel<StockMoverNews>> getStockMoverNews(@Query("symbol") String symbol);
}
