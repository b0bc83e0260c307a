/*
 * Declares the Retrofit endpoints for quotes, trades, orders, options, watchlists, news and
 * account checks, each as an RxJava Observable. Each method pairs an HTTP verb with a relative
 * path. Most paths come from MarketUrlConstants; getStockinformList is the exception and uses a
 * literal with the same value as GET_STOCK_INFORMLIST. Every payload arrives wrapped in
 * ResponseModel. The Rx call adapter defers the request until something subscribes. @Query values
 * go into the URL, @Body objects are serialized by the converter the building Retrofit instance
 * registers, and @Field values under @FormUrlEncoded are sent as a form body.
 */
package com.evtedex.market.net;

import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.model.SpreadRatioReqModel;
import com.evtedex.commonlib.model.SpreadRatioRspModel;
import com.evtedex.commonlib.model.SpreadTypeModel;
import com.evtedex.commonlib.model.TopViewMarketsInfo;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.assets.StockAssets;
import com.evtedex.commonlib.model.banner.InformList;
import com.evtedex.commonlib.model.market.StockFlag;
import com.evtedex.commonlib.model.option.OptionPrice;
import com.evtedex.commonlib.model.option.OptionRankAndDate;
import com.evtedex.commonlib.model.option.OptionRankPrice;
import com.evtedex.commonlib.model.option.SpreadType;
import com.evtedex.commonlib.model.trade.OrderCopyReuslt;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.liberation.model.SignAgreement;
import com.evtedex.market.model.CloseShareModel;
import com.evtedex.market.model.ETFBaseInfoModel;
import com.evtedex.market.model.GFVRespModel;
import com.evtedex.market.model.GfvItem;
import com.evtedex.market.model.IpoNum;
import com.evtedex.market.model.MultiInfoModel;
import com.evtedex.market.model.UnSelectEnableRespModel;
import com.evtedex.market.model.find.FindExchangeRate;
import com.evtedex.market.model.find.FindLatestCorporateAction;
import com.evtedex.market.model.find.FindSymbol;
import com.evtedex.market.model.find.OptionRank;
import com.evtedex.market.model.market.HotStockItem;
import com.evtedex.market.model.market.PortfolioParameter;
import com.evtedex.market.model.market.PositionStockResponse;
import com.evtedex.market.model.market.SearchResponse;
import com.evtedex.market.model.market.StockSimpleInfo;
import com.evtedex.market.model.market.TimeAndSaleList;
import com.evtedex.market.model.market.TradeInfo;
import com.evtedex.market.model.market.TradeRecord;
import com.evtedex.market.model.market.TradingPeriodInfo;
import com.evtedex.market.model.market.UsTradeCancelRequestModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MarketNetApi {

    /**
     * Because recommend is a primitive boolean, every call sends it as recommend=true or
     * recommend=false.
     */
    @GET(MarketUrlConstants.GET_CATEGORY_LIST)
    Observable<ResponseModel<ArrayList<FindSymbol>>> getCategoryList(@Query("recommend") boolean isRecommend);

    //头寸列表
    @GET(MarketUrlConstants.GET_POSITIONSTOCKS)
    Observable<ResponseModel<PositionStockResponse>> getPostionStocks(
            @Query("symbols") String symbols,
            @Query("paged") Boolean paged,
            @Query("skip") Integer skip,
            @Query("take") Integer take,
            @Query("needPosition") Boolean needPosition,
            @Query("version") int version);

    //汇率
    @GET(MarketUrlConstants.GET_EXCHANGE_RATE)
    Observable<ResponseModel<FindExchangeRate>> getExchangeRage();

    //新美股IPO数量
    @GET(MarketUrlConstants.GET_IPO_NUM)
    Observable<ResponseModel<IpoNum>> getIpoNum();

    /**
     * Takes no parameters, so the request is just the GET_LATEST_CORPORATE_ACTION path.
     */
    @GET(MarketUrlConstants.GET_LATEST_CORPORATE_ACTION)
    Observable<ResponseModel<FindLatestCorporateAction>> getLatestCorporateAction();

    //获取市场的数据
    @GET(MarketUrlConstants.GET_MARKETS_ETF_INFO)
    Observable<ResponseModel<ArrayList<TopViewMarketsInfo>>> getMarketEtfInfo();

    /**
     * skip and take are Strings, so the caller supplies the text as it should appear; for example,
     * "0" and "20" become skip=0&take=20. needAllOrder and isOption are primitives and are always
     * sent. The result is a paged TradeRecord of EntrustModel, the same shape getStockTradehis
     * returns.
     */
    @GET(MarketUrlConstants.GET_ORDER_BY_SYMBOL)
    Observable<ResponseModel<TradeRecord<EntrustModel>>> getOrderBySymbol(
            @Query("symbol") String symbol,
            @Query("skip") String skip,
            @Query("take") String take,
            @Query("needAllOrder") boolean needAllOrder,
            @Query("isOption") boolean isOption);

    //获取gfv订单
    @GET(MarketUrlConstants.GET_GFV_HISTORY)
    Observable<ResponseModel<ArrayList<GfvItem>>> getGfvHistory();

    //closeShare
    @GET(MarketUrlConstants.CLOSESHARE)
    Observable<ResponseModel<CloseShareModel>> closeShare();

    //取消订单
    @POST(MarketUrlConstants.CANCAL_ENTRUST)
    Observable<ResponseModel<Object>> killOrder(@Body UsTradeCancelRequestModel usTradeCancelRequestModel);

    //取消期权订单
    @POST(MarketUrlConstants.CANCAL_OPTION)
    Observable<ResponseModel<Object>> killOptionOrder(@Body UsTradeCancelRequestModel usTradeCancelRequestModel);

    /**
     * Keyed by a single symbol on GET_STOCK_TRADEINFO. getTradeInfo, by contrast, looks up one
     * order by clientOrderId on GET_TRADEINFO.
     */
    @GET(MarketUrlConstants.GET_STOCK_TRADEINFO)
    Observable<ResponseModel<TradeInfo>> getTradeExtraInfo(@Query("symbol") String symbol);

    //股票UN SETTLE
    @GET(MarketUrlConstants.CHECK_UNSETTLE)
    Observable<ResponseModel<UnSelectEnableRespModel>> unsettleEnable();

    /**
     * Together with unsettleEnable and openUnSettle, this covers checking, closing and opening
     * unsettled trading. The payload is typed Object, so callers get no typed body and rely on the
     * ResponseModel wrapper.
     */
    @GET(MarketUrlConstants.CLOSE_UNSETTLE)
    Observable<ResponseModel<Object>> closeUnSettle();

    @POST(MarketUrlConstants.OPEN_UNSETTLE)
    Observable<ResponseModel<GFVRespModel>> openUnSettle();


    /**
     * All requested symbols travel in the one symbols query value. Since encoded is not set,
     * Retrofit percent-encodes that value itself.
     */
    @GET(MarketUrlConstants.GET_SIMPLESTOCKINFO)
    Observable<ResponseModel<StockSimpleInfo>> getSimpleStockInfo(@Query("symbols") String symbols);

    /**
     * Same query shape and StockSimpleInfo result as getSimpleStockInfo, but it goes to the
     * portfolio-specific path.
     */
    @GET(MarketUrlConstants.GET_SIMPLEPORTFOLIOLIST)
    Observable<ResponseModel<StockSimpleInfo>> getSimplePortfolioStockInfo(@Query("symbols") String symbols);

    //订单详情
    @GET(MarketUrlConstants.GET_TRADEINFO)
    Observable<ResponseModel<EntrustModel>> getTradeInfo(@Query("clientOrderId") String clientOrderId);

    //逐笔交易数据
    @GET(MarketUrlConstants.GET_TIME_AND_SALE_LIST)
    Observable<ResponseModel<TimeAndSaleList>> getTimeAndSaleList(@Query("limit") int limit, @Query("symbol") String symbol);

    //期权逐笔交易数据
    @GET(MarketUrlConstants.GET_OPTION_TIME_AND_SALE_LIST)
    Observable<ResponseModel<TimeAndSaleList>> getOptionTimeAndSaleList(@Query("limit") int limit, @Query("symbol") String symbol);

    //交易周期相关
    @GET(MarketUrlConstants.GET_MARKET_TRADING_PERIOD)
    Observable<ResponseModel<TradingPeriodInfo>> getMarketTradingPeriod();

    /**
     * Two String and three boolean parameters are always present in the URL. skip and take are
     * passed through as text, as in getOrderBySymbol. getOptionTradeHistory uses a different path
     * and returns a plain List of EntrustModel instead of a paged TradeRecord.
     */
    @GET(MarketUrlConstants.GET_STOCK_TRSDE_HIS)
    Observable<ResponseModel<TradeRecord<EntrustModel>>> getStockTradehis(@Query("symbol") String symbol,
                                                                          @Query("stockType") String stockType,
                                                                          @Query("skip") String skip,
                                                                          @Query("take") String take,
                                                                          @Query("needWorkingOrder") boolean needWorkingOrder,
                                                                          @Query("needAllOrder") boolean needAllOrder,
                                                                          @Query("displayMultiExp") boolean displayMultiExp);

    //获取期权的交易数据
    @GET(MarketUrlConstants.GET_OPTION_TRSDE_HIS)
    Observable<ResponseModel<List<EntrustModel>>> getOptionTradeHistory(@Query("symbol") String symbol,
                                                                        @Query("stockType") String stockType,
                                                                        @Query("skip") String skip,
                                                                        @Query("take") String take,
                                                                        @Query("displayMultiExp") boolean displayMultiExp);

    //交易相关部分
    @GET(MarketUrlConstants.GET_STOCK_BIDASK)
    Observable<ResponseModel<QuoteInfo>> getQuoteInfo(@Query(value = "symbol", encoded = true) String symbol);

    //服务器获取关注的资讯信息
    @GET("api/v2/market/informList/new")
    Observable<ResponseModel<ArrayList<InformList>>> getStockinformList(@Query(value = "symbol", encoded = true) String symbol);

    //服务器返回搜所词
    @GET(MarketUrlConstants.GET_SEARCH_RANK)
    Observable<ResponseModel<List<HotStockItem>>> getSearchRank();

    //查询
    @GET(MarketUrlConstants.SEARCH)
    Observable<ResponseModel<SearchResponse>> search(@Query("keyword") String keywords,
                                                     @Query("limit") Integer limit,
                                                     @Query("type") Integer type);

    //查询股票是否停牌
    @GET(MarketUrlConstants.GET_STOCK_FLAG)
    Observable<ResponseModel<StockFlag>> getStockFlag(@Query("symbol") String symbol, @Query("type") int type);

    //期权汇表情况
    @GET(MarketUrlConstants.GET_OPTION_LIST)
    Observable<ResponseModel<OptionPrice>> getOptionList(@Query("underlying") String underlying,
                                                         @Query("expirationDate") String expirationDate,
                                                         @Query("type") int type);

    //期权到期日列表
    @GET(MarketUrlConstants.GET_OPTION_DATE_LIST)
    Observable<ResponseModel<List<String>>> getOptionDateList(@Query("underlying") String underlying);

    //期权价格
    @GET(MarketUrlConstants.GET_OPTION_BIDASK)
    Observable<ResponseModel<QuoteInfo>> getOptionQuoteInfo(@Query(value = "optionSymbol", encoded = true) String optionSymbol);

    /**
     * Takes no underlying and hits GET_OPTIONS under the discover prefix. getOptionRankList
     * instead hits OPTION_RANK with an underlying and a type.
     */
    @GET(MarketUrlConstants.GET_OPTIONS)
    Observable<ResponseModel<OptionRank>> getOptionRank();

    //期权排行
    @GET(MarketUrlConstants.OPTION_RANK)
    Observable<ResponseModel<OptionRankPrice>> getOptionRankList(@Query("underlying") String underlying,
                                                                 @Query("type") int type);

    //期权排行及到期日列表
    @GET(MarketUrlConstants.GET_OPTION_RANK_DATE_LIST)
    Observable<ResponseModel<OptionRankAndDate>> getOptionRankAndDateList(@Query("underlying") String underlying);

    //期权multi
    @POST(MarketUrlConstants.GET_OPTION_MULTI_INFO)
    Observable<ResponseModel<MultiInfoModel>> getMultiInfo(@Body SpreadTypeModel spreadTypeModel);

    //multi Spread Ratio 列表的变化
    @POST(MarketUrlConstants.GET_OPTION_SPREAD_RATIO)
    Observable<ResponseModel<SpreadRatioRspModel>> getOptionSpreadRatio(@Body SpreadRatioReqModel spreadRatioReqModel);

    ///api/v2/multi/option/getSpreadType 获取可用类型
    @POST(MarketUrlConstants.GET_OPTION_SPREAD_TYPE)
    Observable<ResponseModel<SpreadType>> getOptionSpreadType(@Body SpreadTypeModel spreadTypeModel);

    //ETF
    @GET(MarketUrlConstants.GET_ETF_FUNDAMENTAL)
    Observable<ResponseModel<ETFBaseInfoModel>> getETFFundamental(@Query(value = "symbol", encoded = true) String symbol);

    //获取自选组
    @GET(MarketUrlConstants.UPDATE_PORTFOLIOLIST)
    Observable<ResponseModel<List<CapitalSymbol>>> updateSymbols(@Query("symbol") String symbol);

    //添加自选
    @FormUrlEncoded
    @POST(MarketUrlConstants.ADD_ALLPORTFOLIO)
    Observable<ResponseModel<List<PortfolioParameter>>> addAllLocalportfolio(@Field("symbol") String symbols);

    //删除自选
    @FormUrlEncoded
    @POST(MarketUrlConstants.ATTENTION_PORTFOLIO_DELETE)
    Observable<ResponseModel<ArrayList<PortfolioParameter>>> editPortfolioDelete(@Field("symbol") String data);

    //组内排序
    @FormUrlEncoded
    @POST(MarketUrlConstants.ATTENTION_PORTFOLIO_SORT)
    Observable<ResponseModel<Object>> editPortfolioSort(@Field("symbol") String data);

    //多语言配置
    @GET(MarketUrlConstants.GET_CONFIG_INFO_LANGUAGE)
    Observable<ResponseModel<Map<String, String>>> getConfigInfoByKeyWithLanguage(@Query("key") String key);

    //资讯详情
    @GET(MarketUrlConstants.NEWS_DETAIL)
    Observable<ResponseModel<Information>> getNewsDetail(@Query("infoId") int infoID, @Query("needTranslate") boolean needTranslate, @Query("type") String type);

    //资产信息
    @GET(MarketUrlConstants.ASSET)
    Observable<ResponseModel<StockAssets>> asset();

    //checkCanChangeAccountType
    @GET(MarketUrlConstants.CHECK_CAN_CHANGE_ACCOUNT_TYPE)
    Observable<ResponseModel<Object>> checkCanChangeAccountType();

    //校验复制交易合法性
    @GET(MarketUrlConstants.CHECK_COPY_ORDER)
    Observable<ResponseModel<OrderCopyReuslt>> checkCopyOrder(@Query("key") String key);

    //获取同意协议
    @GET(MarketUrlConstants.GET_PROTOCOL_DETAIL)
    Observable<ResponseModel<SignAgreement>> getProtocolDetail(@Query("protocolName") String name);
}
