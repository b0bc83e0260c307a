/*
 * Declares the trading REST endpoints as a Retrofit service: each method maps to one relative path
 * under api/v2, resolved against the client's base URL, with @Body objects serialized as the
 * request body and @Query arguments added as URL parameters. Every method returns an RxJava 2
 * Observable wrapping a ResponseModel, so the Retrofit instance needs an RxJava 2 call adapter,
 * and no request is sent until the Observable is subscribed. Orders go through a validate endpoint
 * that returns a TradeResult, then a separate confirm or trade endpoint that takes a
 * StockTradeParameter. Many endpoints are declared twice on the same path: a deprecated overload
 * taking MarginRequestModel or StockTradeParameter, and a current one taking a dedicated request
 * model.
 */
package com.telbenex.ustrade.net;

import com.telbenex.ustrade.model.BuyPowerRequestModel;
import com.telbenex.ustrade.model.MarginBuyPower;
import com.telbenex.ustrade.model.MarginInfoModel;
import com.telbenex.ustrade.model.MarginRequestModel;
import com.telbenex.ustrade.model.MarginResultModel;
import com.telbenex.ustrade.model.MarketTrading;
import com.telbenex.ustrade.model.MultiOptionBuyPowerRequestModel;
import com.telbenex.ustrade.model.MultiOptionMarginChangeRequestModel;
import com.telbenex.ustrade.model.MultiOptionTradeAmountRequestModel;
import com.telbenex.ustrade.model.MultiOptionValidate;
import com.telbenex.ustrade.model.OptionBuyPowerRequestModel;
import com.telbenex.ustrade.model.OptionBuyPreModel;
import com.telbenex.ustrade.model.OptionBuyReqModel;
import com.telbenex.ustrade.model.OptionBuyResultModel;
import com.telbenex.ustrade.model.OptionContractFee;
import com.telbenex.ustrade.model.OptionCurrentModel;
import com.telbenex.ustrade.model.OptionDetailModel;
import com.telbenex.ustrade.model.OptionMarginChangeRequestModel;
import com.telbenex.ustrade.model.OptionValidate;
import com.telbenex.ustrade.model.ShareToCommunity;
import com.telbenex.ustrade.model.StockMarginChangeRequestModel;
import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.model.TradeAmountRequestModel;
import com.telbenex.ustrade.model.TradeCloseAmount;
import com.telbenex.ustrade.model.TradeInfo;
import com.telbenex.ustrade.model.TradeRecord;
import com.telbenex.ustrade.model.TradeResult;
import com.telbenex.ustrade.model.UsTradeCancelRequestModel;
import com.telbenex.ustrade.model.share.ShareText;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.model.trade.TradePendingOrderCountModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 交易相关的 接口
 */
public interface TradeNetApi {

    /**
     * 查询股票 交易 最大可交易数量
     * GET /trade/canBuy
     */
    @GET("api/v2/trade/canBuy")
    Observable<ResponseModel<Object>> canBuy(@Query("offset") long k);

    /**
     * 查询股票 交易 最大可交易数量
     * GET /trade/canTrade
     */
    @GET("api/v2/trade/canTrade")
    Observable<ResponseModel<List<String>>> canTrade(@Query("offset") long k, @Query("symbol") String tradeCode,@Query("overnight") boolean isNightSell);


    /**
     * POST /us/trade/validateBuy
     */
    @POST("api/v2/us/trade/validateBuy")
    Observable<ResponseModel<TradeResult>> stockBuy(@Body StockTradeParameter record);

    /**
     * POST /us/trade/validateSell
     */
    @POST("api/v2/us/trade/validateSell")
    Observable<ResponseModel<TradeResult>> stockSell(@Body StockTradeParameter record);

    /**
     * POST /trade/buy
     */
    @POST("api/v2/trade/buy")
    Observable<ResponseModel<Object>> confirmBuy(@Body StockTradeParameter record);

    /**
     * POST /trade/sell
     */
    @POST("api/v2/trade/sell")
    Observable<ResponseModel<Object>> confirmSell(@Body StockTradeParameter record);

    /**
     * POST /us/trade/validateCover
     */
    @POST("api/v2/us/trade/validateCover")
    Observable<ResponseModel<TradeResult>> validateCover(@Body StockTradeParameter record);

    /**
     * POST /us/trade/validateShort
     */
    @POST("api/v2/us/trade/validateShort")
    Observable<ResponseModel<TradeResult>> validateShort(@Body StockTradeParameter record);

    /**
     * POST /trade/cover
     */
    @POST("api/v2/trade/cover")
    Observable<ResponseModel<Object>> confirmCover(@Body StockTradeParameter record);

    /**
     * POST /trade/short
     */
    @POST("api/v2/trade/short")
    Observable<ResponseModel<Object>> confirmShort(@Body StockTradeParameter record);

    /**
     * Deprecated overload that posts the whole StockTradeParameter to the option validate path,
     * while the next overload sends the narrower OptionValidate. Java picks between them at
     * compile time from the argument's static type, so a StockTradeParameter variable still binds
     * here, and the compiler only warns.
     */
    @Deprecated
    @POST("api/v2/option/trade/validate")
    Observable<ResponseModel<TradeResult>> validateOption(@Body StockTradeParameter record);

    /**
     * Current option validation; build the body with OptionValidate.from(parameter), so the base
     * fields set by sync are sent together with symbol, stopPrice, displayAmount and pledgeType.
     * The result is the same TradeResult type that the stock validate calls return.
     */
    @POST("api/v2/option/trade/validate")
    Observable<ResponseModel<TradeResult>> validateOption(@Body OptionValidate record);

    /**
     * Confirmation of a single option order takes the full StockTradeParameter, not the
     * OptionValidate used for validation, so fields such as expectedCommission, idempotentId and
     * orderTradingPeriod set on the parameter are part of the body. The response payload is
     * untyped Object, so callers can rely only on the ResponseModel wrapper.
     */
    @POST("api/v2/option/trade/confirm")
    Observable<ResponseModel<Object>> optionConfirm(@Body StockTradeParameter record);

    //---------------期权买力、MarginChange--------------------

    /**
     * 期权可交易数量
     */
    @Deprecated
    @POST("api/v2/option/trade/buyPower")
    Observable<ResponseModel<MarginBuyPower>> optionBuyPower(@Body MarginRequestModel model);

    /**
     * 可交易数量
     */
    @POST("api/v2/trade/buyPowerNew")
    Observable<ResponseModel<MarginBuyPower>> buyPower(@Body MarginRequestModel model);

    /**
     * 可交易数量
     */
    @POST("api/v2/trade/buyPowerNew")
    Observable<ResponseModel<MarginBuyPower>> buyPowerNew(
            @Body BuyPowerRequestModel model);


    /**
     * 期权MarginChange(传统，非组合期权)
     */
    @Deprecated
    @POST("api/v2/option/trade/marginChange")
    Observable<ResponseModel<MarginResultModel>> optionMarginChange(
            @Body MarginRequestModel model);

    /**
     * 期权MarginChange(传统，非组合期权)
     */
    @POST("api/v2/option/trade/marginChange")
    Observable<ResponseModel<MarginResultModel>> optionMarginChange(
            @Body OptionMarginChangeRequestModel model);


    /**
     * 期权费用信息
     */
    @GET("api/v2/option/feeInfo")
    Observable<ResponseModel<OptionContractFee>> getOptionFee(
            @Query("orderNumber") String orderNumber);

    //---------------组合期权买力--------------------

    /**
     * 期权单合约买力（期权 - 期权）
     */
    @Deprecated
    @POST("api/v2/option/trade/multiBuyPower")
    Observable<ResponseModel<MarginBuyPower>> optionCombinedSingleBuyPower(
            @Body MarginRequestModel model);

    /**
     * 期权单合约买力（期权 - 期权）
     */
    @POST("api/v2/option/trade/multiBuyPower")
    Observable<ResponseModel<MarginBuyPower>> optionCombinedSingleBuyPower(@Body OptionBuyPowerRequestModel model);

    /**
     * 期权跨合约买力（期权 - 期权）
     */
    @Deprecated
    @POST("api/v2/multi/option/buyPower")
    Observable<ResponseModel<MarginBuyPower>> optionCombinedBuyPower(@Body MarginRequestModel model);

    /**
     * 期权跨合约买力（期权 - 期权）
     */
    @POST("api/v2/multi/option/buyPower")
    Observable<ResponseModel<MarginBuyPower>> optionCombinedBuyPower(@Body MultiOptionBuyPowerRequestModel model);

    //---------------组合期权margin--------------------

    /**
     * 期权验证接口(非单合约)
     */
    @Deprecated
    @POST("api/v2/multi/option/validate")
    Observable<ResponseModel<TradeResult>> validateCombinationOption(@Body StockTradeParameter parameter);

    /**
     * 期权验证接口(非单合约)
     */
    @POST("api/v2/multi/option/validate")
    Observable<ResponseModel<TradeResult>> validateCombinationOption(@Body MultiOptionValidate parameter);

    /**
     * 组合期权提价确认接口
     */
    @POST("api/v2/multi/option/confirm")
    Observable<ResponseModel<Object>> optionCombinedConfirm(@Body StockTradeParameter record);

    /**
     * 期权(期权-期权)MarginChange
     */
    @Deprecated
    @POST("api/v2/multi/option/marginChange")
    Observable<ResponseModel<MarginResultModel>> optionCombinedMarginChange(
            @Body MarginRequestModel model);

    /**
     * 期权(期权-期权)MarginChange
     */
    @POST("api/v2/multi/option/marginChange")
    Observable<ResponseModel<MarginResultModel>> optionCombinedMarginChange(
            @Body MultiOptionMarginChangeRequestModel model);

    //---------------常规下单成功结果页--------------------

    /**
     * 获取所有待成交订单的数量
     */
    @GET("api/v2/trade/getOrderBy/getAllPendingOrderCount")
    Observable<ResponseModel<TradePendingOrderCountModel>> getAllPendingOrderCount(
            @Query("symbol") String symbol,
            @Query("searchType") int searchType);

    /**
     * 组合期权 待成交订单数量
     */
    @GET("api/v2/multi/option/getMutilOrderBy/getAllPendingOrderCount")
    Observable<ResponseModel<TradePendingOrderCountModel>> getMultiPendingOrderCount(
            @Query("buyLegSymbol") String symbol,
            @Query("sellLegSymbol") String sellSymbol);

    /**
     * 组合期权 待成交订单列表
     */
    @GET("api/v2/multi/option/getMutilOrderBy/getPendingOrder")
    Observable<ResponseModel<TradeRecord<EntrustModel>>> getMultiPendingOrder(
            @Query("buyLegSymbol") String symbol,
            @Query("sellLegSymbol") String sellSymbol,
            @Query("skip") String skip,
            @Query("take") String take);
    /**
     * 获得订单记录
     *
     * @param symbol       股票symbol
     * @param skip         是	当前页面 int 显示订单坐标起始点
     * @param take         是	当前页面 int 显示订单数量
     * @param needAllOrder 是	bool 搜索所有订单，否则搜索仓位类型的订单 传false
     */
    @GET("api/v2/trade/getOrderBy/symbol")
    Observable<ResponseModel<TradeRecord<EntrustModel>>> getOrderBySymbol(
            @Query("symbol") String symbol,
            @Query("skip") String skip,
            @Query("take") String take,
            @Query("needAllOrder") boolean needAllOrder,
            @Query("isOption") boolean isOption,
            @Query("onlySearchWorking") boolean onlySearchWorking);

    /**
     * With encoded = true Retrofit inserts the symbol exactly as given, so the caller must
     * URL-encode it first; for example, a raw value containing & would reach the server as two
     * parameters. getOptionQuoteInfo below follows the same rule for optionSymbol, which its
     * comment says also covers the leg symbols of combined options.
     */
    @GET("api/v2/market/getQuoteInfo")
    Observable<ResponseModel<QuoteInfo>> getQuoteInfo(@Query(encoded = true, value = "symbol") String symbol);

    /**
     * 期权的 当前价格（包括 期权合约symbol 和 组合期权支的symbol ）
     */
    @GET("api/v2/market/option/getQuoteInfo")
    Observable<ResponseModel<QuoteInfo>> getOptionQuoteInfo(@Query(encoded = true, value = "optionSymbol") String optionSymbol);

    /**
     * 分享
     */
    @GET("api/v2/trade/share/encode")
    Observable<ResponseModel<ShareText>> shareEncode(@Query("orderNo") String orderNo);

    /**
     * 交易之后共振分享到社区功能
     */
    @POST("api/v2/community/order/ShareToCommunity")
    Observable<ResponseModel<String>> shareToCommunity(@Body ShareToCommunity model);

    /*
        日内交易限制
     */
    @GET("api/v2/trade/stockTradeInfo")
    Observable<ResponseModel<TradeInfo>> getTradeExtraInfo(
            @Query("symbol") String symbol
    );

    /*
    期权持仓
     */
    @Deprecated
    @GET("api/v2/option/trade/positionStock")
    Observable<ResponseModel<CapitalSymbol>> getOptionPosition(
            @Query("symbol") String symbol
    );

    /*
    期权订购包详情
     */
    @GET("api/v2/option/package/current")
    Observable<ResponseModel<OptionCurrentModel>> getOptionCurrent();

    /*
    期权结束订购包
     */
    @GET("api/v2/option/package/history")
    Observable<ResponseModel<OptionCurrentModel>> getOptionHistory(@Query("skip") int skip, @Query("take") int take);

    /**
     * Package detail by numeric id, sent as a query parameter; for example, id 12 requests
     * api/v2/option/package/detail?id=12. It belongs to the package group with getOptionCurrent,
     * getOptionHistory, getOptionPreBuy and buyOptionPackage.
     */
    @GET("api/v2/option/package/detail")
    Observable<ResponseModel<OptionDetailModel>> getOptionDetail(@Query("id") int id);

    /**
     * Buying a package posts an OptionBuyReqModel and returns an OptionBuyResultModel;
     * getOptionPreBuy below fetches a preview for a given packageId.
     */
    @POST("api/v2/option/package/newBuy")
    Observable<ResponseModel<OptionBuyResultModel>> buyOptionPackage(@Body OptionBuyReqModel body);

    @GET("api/v2/option/package/buyPreview")
    Observable<ResponseModel<OptionBuyPreModel>> getOptionPreBuy(@Query("packageId") int packageId,
                                                                 @Query("isProfession") Integer isProfession);


    /*
    获取撤单
     */
    @POST("api/v2/option/trade/cancel")
    Observable<ResponseModel<Object>> killOptionOrder(@Body UsTradeCancelRequestModel body);

    /*
   取消订单
    */
    @POST("api/v2/trade/cancel")
    Observable<ResponseModel<Object>> killOrder(@Body UsTradeCancelRequestModel body);

    /*
    获取二次交易数值
     */
    @Deprecated
    @POST("api/v2/trade/marginChange")
    Observable<ResponseModel<MarginResultModel>> marginChange(@Body MarginRequestModel body);

    /*
    获取二次交易数值
     */
    @POST("api/v2/trade/marginChange")
    Observable<ResponseModel<MarginResultModel>> marginChange(@Body StockMarginChangeRequestModel body);

    /**
     * Stock margin info posts a MarginInfoModel; optionMarginInfo further down is the option
     * counterpart, with the same body and result types and a different path.
     */
    @POST("api/v2/trade/marginInfo")
    Observable<ResponseModel<MarginResultModel>> marginInfo(@Body MarginInfoModel body);

    /**
     * Deprecated overload of the close-amount query, sharing its path with the
     * TradeAmountRequestModel version below; both parse the response into TradeCloseAmount, with
     * enableAmount, enableAmountInt, hasFractions and costPrice.
     */
    @Deprecated
    @POST("api/v2/trade/closeTradeAmount")
    Observable<ResponseModel<TradeCloseAmount>> tradeCloseTradeAmount(@Body MarginRequestModel body);

    /**
     * 获取交易购买上限以及持仓
     * /api/v2/trade/closeTradeAmount
     */
    @POST("api/v2/trade/closeTradeAmount")
    Observable<ResponseModel<TradeCloseAmount>> tradeCloseTradeAmount(@Body TradeAmountRequestModel model);

    /**
     * Deprecated combined-option close-amount overload taking MarginRequestModel; a
     * MarginRequestModel argument binds here, not to the MultiOptionTradeAmountRequestModel
     * version below.
     */
    @Deprecated
    @POST("api/v2/multi/option/closeTradeAmount")
    Observable<ResponseModel<TradeCloseAmount.Option>> multiOptionTradeCloseTradeAmount(@Body MarginRequestModel body);

    /**
     * The result type is declared as TradeCloseAmount.Option, so the converter parses the response
     * into that subtype and fills tradeMultiplier as well as the inherited amount fields;
     * declaring the plain TradeCloseAmount would leave no field to hold the multiplier.
     */
    @POST("api/v2/multi/option/closeTradeAmount")
    Observable<ResponseModel<TradeCloseAmount.Option>> multiOptionTradeCloseTradeAmount(@Body MultiOptionTradeAmountRequestModel body);

    /**
     * Option counterpart of marginInfo, with the same MarginInfoModel body and MarginResultModel
     * result on the option trade path.
     */
    @POST("api/v2/option/trade/marginInfo")
    Observable<ResponseModel<MarginResultModel>> optionMarginInfo(@Body MarginInfoModel body);

    /**
     * Takes no parameters; the response is parsed into MarketTrading, and the endpoint depends
     * only on the base URL and path.
     */
    @GET("api/v2/market/getMarketTradingPeriod")
    Observable<ResponseModel<MarketTrading>> getMarketTradingPeriod();

    /**
     * The single-option close amount takes the same TradeAmountRequestModel as the stock version,
     * meaning symbol, orderSide and an optional orderNumber, but it returns the Option subtype so
     * that tradeMultiplier is available.
     */
    @POST("api/v2/option/trade/closeTradeAmount")
    Observable<ResponseModel<TradeCloseAmount.Option>> optionTradeCloseTradeAmount(@Body TradeAmountRequestModel body);

    /**
     * Deprecated MarginRequestModel overload on the same single-option close-amount path; it also
     * returns TradeCloseAmount.Option.
     */
    @Deprecated
    @POST("api/v2/option/trade/closeTradeAmount")
    Observable<ResponseModel<TradeCloseAmount.Option>> optionTradeCloseTradeAmount(@Body MarginRequestModel body);
}
