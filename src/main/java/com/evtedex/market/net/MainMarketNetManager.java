/*
 * Wraps the market REST interface MarketNetApi so that callers get RxJava Observables for quotes,
 * search, options, orders, portfolio edits and account settlement. The interface proxy is built
 * lazily by getApi through NetWorkService, with the ApiWrapper OkHttp client, the JMS host
 * constant, a Gson converter and an Rx call adapter factory. Nearly every public method forwards
 * its arguments to the proxy and composes one of the ApiWrapper scheduler transformers. Portfolio
 * methods first turn CapitalSymbol lists into a JSON array string that is sent as a single
 * argument. DomainHelper holds this manager and can call clean, which drops the proxy so the next
 * request builds a new one.
 */
package com.evtedex.market.net;

import android.text.TextUtils;

import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.IApiManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.model.SpreadRatioReqModel;
import com.evtedex.commonlib.model.SpreadRatioRspModel;
import com.evtedex.commonlib.model.SpreadTypeModel;
import com.evtedex.commonlib.model.TopViewMarketsInfo;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.assets.StockAssets;
import com.evtedex.commonlib.model.banner.InformList;
import com.evtedex.commonlib.model.market.StockFlag;
import com.evtedex.commonlib.model.option.OptionPrice;
import com.evtedex.commonlib.model.option.OptionRankAndDate;
import com.evtedex.commonlib.model.option.OptionRankPrice;
import com.evtedex.commonlib.model.option.SpreadType;
import com.evtedex.commonlib.model.trade.OrderCopyReuslt;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.netstatus.DomainHelper;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.liberation.model.SignAgreement;
import com.evtedex.market.model.CloseShareModel;
import com.evtedex.market.model.ETFBaseInfoModel;
import com.evtedex.market.model.GFVRespModel;
import com.evtedex.market.model.GfvItem;
import com.evtedex.market.model.IpoNum;
import com.evtedex.market.model.MultiInfoModel;
import com.evtedex.market.model.SaveMoneyModel;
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
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Request facade registered with DomainHelper as an IApiManager, so it can be reset through clean;
 * subclasses reach it through the protected constructor.
 */
public class MainMarketNetManager implements IApiManager {

    protected static MarketNetManager marketNetManager;
    /**
     * Cached interface proxy, created on first use by getApi and set back to null by clearData;
     * never read directly, always through getApi.
     */
    private MarketNetApi api;
    /**
     * Lazily created converter used only by getPostionStocks through getGson; the other
     * serializing methods create their own Gson each call.
     */
    private Gson gson;

    /**
     * Registration comes before the proxy is built, and the getApi call builds the proxy right
     * away, so the first request does not pay that cost.
     */
    protected MainMarketNetManager() {
        DomainHelper.registerApiManager(this);
        getApi();
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; clearData leaves
     * it in place.
     */
    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Builds the proxy only while api is null, so after clearData the next call reads
     * DeURLConstant.JMSHost and the ApiWrapper client again and creates a fresh proxy.
     */
    private MarketNetApi getApi() {
        if (null == api) {
            api = NetWorkService.getNetAPIService(
                    MarketNetApi.class,
                    ApiWrapper.getInstance().getOkHttpClient(15L),
                    DeURLConstant.JMSHost,
                    NetWorkService.getGsonConverterFactory(),
                    NetWorkService.getRxCallAdaptorFactory());
        }
        return api;
    }

    /**
     * Converts each CapitalSymbol to a PortfolioParameter of symbol, exchange code and stock type
     * and serializes the list, so two entries become a two-element JSON array; elements must be
     * non-null here, unlike in updateSymbol.
     */
    public Observable<List<PortfolioParameter>> addAllLocalportfolio(List<CapitalSymbol> data) {
        Gson gson = new Gson();
        String symbolsJson;

        if (data != null && data.size() > 0) {
            List<PortfolioParameter> symbols = new ArrayList<>();
            for (CapitalSymbol symbolBean : data) {
                symbols.add(new PortfolioParameter(symbolBean.Symbol, symbolBean.ExchangeCode, symbolBean.StockType));
            }
            symbolsJson = gson.toJson(symbols);
        } else {
            // A null or empty list is still sent, as the literal empty array rather than as no
            // request.
            symbolsJson = "[]";
        }

        // The whole portfolio goes as one JSON string argument, and the response is run through
        // the shared schedulers transformer.
        return getApi().addAllLocalportfolio(symbolsJson)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Adding one symbol reuses the bulk endpoint with a one-element array; a null symbol sends an
     * empty array to the same endpoint.
     */
    public Observable<List<PortfolioParameter>> addOneportfolio(CapitalSymbol symbolBean) {
        Gson gson = new Gson();
        String symbolsJson;
        if (symbolBean != null) {
            List<PortfolioParameter> symbols = new ArrayList<>();
            symbols.add(new PortfolioParameter(symbolBean.Symbol, symbolBean.ExchangeCode, symbolBean.StockType));
            symbolsJson = gson.toJson(symbols);
        } else {
            symbolsJson = "[]";
        }

        return getApi().addAllLocalportfolio(symbolsJson)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Uses applySchedulers_Response, so the result stays wrapped in ResponseModel, as in
     * getSearchRank and getSimpleStockInfo.
     */
    public Observable<ResponseModel<StockAssets>> assetResponse() {
        return getApi().asset()
                .compose(ApiWrapper.getInstance().applySchedulers_Response());
    }

    public Observable<Object> checkCanChangeAccountType() {
        return getApi().checkCanChangeAccountType()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<OrderCopyReuslt> checkCopyOrder(String accountId) {
        return getApi().checkCopyOrder(accountId)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * IApiManager hook called from outside this class; it only delegates to clearData.
     */
    @Override
    public void clean() {
        clearData();
    }

    /**
     * Drops only the proxy; the next call to any request method rebuilds it through getApi.
     */
    public void clearData() {
        api = null;
    }

    public Observable<CloseShareModel> closeShare() {
        return getApi().closeShare()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> closeUnsettle() {
        return getApi().closeUnSettle()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Same mapping as addAllLocalportfolio, with a fresh Gson; a null or empty list sends the
     * empty array.
     */
    public Observable<ArrayList<PortfolioParameter>> editPortfolioDelete(ArrayList<CapitalSymbol> data) {
        String symbolsJson;
        if (data != null && data.size() > 0) {
            List<PortfolioParameter> symbols = new ArrayList<>();
            for (CapitalSymbol symbolBean : data) {
                symbols.add(new PortfolioParameter(symbolBean.Symbol, symbolBean.ExchangeCode, symbolBean.StockType));
            }
            symbolsJson = new Gson().toJson(symbols);
        } else {
            symbolsJson = "[]";
        }

        return getApi().editPortfolioDelete(symbolsJson)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The JSON array keeps the list order, so the order of data is the order the sort request
     * carries.
     */
    public Observable<Object> editPortfolioSort(ArrayList<CapitalSymbol> data) {
        String symbolsJson;
        if (data != null && data.size() > 0) {
            List<PortfolioParameter> symbols = new ArrayList<>();
            for (CapitalSymbol symbolBean : data) {
                symbols.add(new PortfolioParameter(symbolBean.Symbol, symbolBean.ExchangeCode, symbolBean.StockType));
            }
            symbolsJson = new Gson().toJson(symbols);
        } else {
            symbolsJson = "[]";
        }

        return getApi().editPortfolioSort(symbolsJson)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<FindSymbol>> getCategoryList(boolean isEtfStatDark) {
        return getApi().getCategoryList(isEtfStatDark)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Map<String, String>> getConfigInfoByKeyWithLanguage(String key) {
        return getApi().getConfigInfoByKeyWithLanguage(key)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ETFBaseInfoModel> getETFFundamental(String symbol) {
        return getApi().getETFFundamental(symbol)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<FindExchangeRate> getExchangeRage() {
        return getApi().getExchangeRage()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<GfvItem>> getGfvHistory() {
        return getApi().getGfvHistory()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<IpoNum> getIpoNum() {
        return getApi().getIpoNum()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<FindLatestCorporateAction> getLatestCorporateAction() {
        return getApi().getLatestCorporateAction()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<TopViewMarketsInfo>> getMarketEtfInfo() {
        return getApi().getMarketEtfInfo()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<TradingPeriodInfo> getMarketTradingPeriod() {
        return getApi().getMarketTradingPeriod()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<MultiInfoModel> getMultiInfo(SpreadTypeModel spreadTypeModel) {
        return getApi().getMultiInfo(spreadTypeModel)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Information> getNewsDetail(int newsId, boolean isTranslation, String lang) {
        return getApi().getNewsDetail(newsId, isTranslation, lang)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<List<String>> getOptionDateList(String ukey) {
        return getApi().getOptionDateList(ukey)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<OptionPrice> getOptionList(String ukey, String date, int type) {
        return getApi().getOptionList(ukey, date, type)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<QuoteInfo> getOptionQuoteInfo(String ukey) {
        return getApi().getOptionQuoteInfo(ukey)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<OptionRank> getOptionRank() {
        return getApi().getOptionRank()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<OptionRankAndDate> getOptionRankAndDateList(String ukey) {
        return getApi().getOptionRankAndDateList(ukey)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<OptionRankPrice> getOptionRankList(String ukey, int type) {
        return getApi().getOptionRankList(ukey, type)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<SpreadRatioRspModel> getOptionSpreadRatio(SpreadRatioReqModel spreadRatioReqModel) {
        return getApi().getOptionSpreadRatio(spreadRatioReqModel)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<SpreadType> getOptionSpreadType(SpreadTypeModel spreadTypeModel) {
        return getApi().getOptionSpreadType(spreadTypeModel)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<TimeAndSaleList> getOptionTimeAndSaleList(int count, String ukey) {
        return getApi().getOptionTimeAndSaleList(count, ukey)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The trailing true is fixed here, so callers cannot change that argument of
     * getOptionTradeHistory.
     */
    public Observable<List<EntrustModel>> getOptionTradeHistory(String accountId, String showStatus, String ukey, String durationMonth) {
        return getApi().getOptionTradeHistory(accountId, showStatus, ukey, durationMonth, true)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<TradeRecord<EntrustModel>> getOrderBySymbol(String accountId, String symbol, String ukey, boolean isHistory, boolean isRealTime) {
        return getApi().getOrderBySymbol(accountId, symbol, ukey, isHistory, isRealTime)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * symbolJson may be an empty string when getPostionStocks found no symbols; the trailing 1 is
     * fixed for every call.
     */
    public Observable<PositionStockResponse> getPositionSymbols(String symbolJson, Boolean isByMarketValue, Integer type, Integer pageNo, Boolean isNeedDisparity) {
        return getApi().getPostionStocks(symbolJson, isByMarketValue, type, pageNo, isNeedDisparity, 1)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Collects only non-null entries with a non-empty Symbol; for AAPL, a null entry and an empty
     * Symbol the request carries the one-element array of AAPL.
     */
    public Observable<PositionStockResponse> getPostionStocks(List<CapitalSymbol> poslist, Boolean isByMarketValue, Integer type, Integer pageNo, Boolean isNeedDisparity) {
        List<String> symbolList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(poslist)) {
            for (CapitalSymbol capitalSymbol : poslist) {
                if (capitalSymbol != null && !TextUtils.isEmpty(capitalSymbol.Symbol)) {
                    symbolList.add(capitalSymbol.Symbol);
                }
            }
        }

        // With no usable symbol the request sends an empty string, not the empty array that
        // getSimplePortfolioStockInfo sends.
        String symbolStr = "";
        if (CollectionUtils.isNotEmpty(symbolList)) {
            symbolStr = getGson().toJson(symbolList);
        }
        return getPositionSymbols(symbolStr, isByMarketValue, type, pageNo, isNeedDisparity);
    }

    /**
     * Default call: not by market value, type 0, page 0, with isNeedDisparity set to true.
     */
    public Observable<PositionStockResponse> getPostionStocks(List<CapitalSymbol> poslist) {
        return getPostionStocks(poslist, false, 0, 0, true);
    }

    public Observable<SignAgreement> getProtocolDetail(String ukey) {
        return getApi().getProtocolDetail(ukey)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<QuoteInfo> getQuoteInfo(String symbol) {
        return getApi().getQuoteInfo(symbol)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ResponseModel<List<HotStockItem>>> getSearchRank() {
        return getApi().getSearchRank()
                .compose(ApiWrapper.getInstance().applySchedulers_Response());
    }

    /**
     * Same filtering as getPostionStocks, but a null or fully filtered list serializes to the
     * empty array instead of an empty string.
     */
    public Observable<StockSimpleInfo> getSimplePortfolioStockInfo(List<CapitalSymbol> poslist) {
        List<String> symbolList = new ArrayList<>();
        if (poslist != null) {
            for (CapitalSymbol capitalSymbol : poslist) {
                if (capitalSymbol != null && !TextUtils.isEmpty(capitalSymbol.Symbol)) {
                    symbolList.add(capitalSymbol.Symbol);
                }
            }
        }
        return getApi().getSimplePortfolioStockInfo(new Gson().toJson(symbolList))
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ResponseModel<StockSimpleInfo>> getSimpleStockInfo(String ukey) {
        return getApi().getSimpleStockInfo(ukey)
                .compose(ApiWrapper.getInstance().applySchedulers_Response());
    }

    public Observable<StockFlag> getStockFlag(String symbol, int stockFlagType) {
        return getApi().getStockFlag(symbol, stockFlagType)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The last argument is fixed to true; start_date is passed through as given, with no format
     * check here.
     */
    public Observable<TradeRecord<EntrustModel>> getStockTradehis(String accountId, String showStatus, String ukey, String start_date, boolean isWithFreeCommission, boolean isFuture) {
        return getApi().getStockTradehis(accountId, showStatus, ukey, start_date, isWithFreeCommission, isFuture, true)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<InformList>> getStockinformList(String symbol) {
        return getApi().getStockinformList(symbol)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<TimeAndSaleList> getTimeAndSaleList(int count, String ukey) {
        return getApi().getTimeAndSaleList(count, ukey)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<TradeInfo> getTradeExtraInfo(String ukey) {
        return getApi().getTradeExtraInfo(ukey)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<EntrustModel> getTradeinfo(String symbol) {
        return getApi().getTradeInfo(symbol)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Goes through ApiWrapper instead of the local proxy, so clearData has no effect on this
     * request.
     */
    public Observable<UserInfo> info() {
        return ApiWrapper.getInstance().info();
    }

    public Observable<Object> killOptionOrder(UsTradeCancelRequestModel usTradeCancelRequestModel) {
        return getApi().killOptionOrder(usTradeCancelRequestModel)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> killOrder(UsTradeCancelRequestModel usTradeCancelRequestModel) {
        return getApi().killOrder(usTradeCancelRequestModel)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<GFVRespModel> openUnsettle() {
        return getApi().openUnSettle()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Makes no network call: it emits the SKIP constant at once and composes no schedulers, so it
     * emits on the subscribing thread.
     */
    public Observable<SaveMoneyModel> saveMoney() {
        return Observable.just(SaveMoneyModel.SKIP);
    }

    /**
     * page and searchType are boxed so they can be null; the one-argument overload passes null for
     * both.
     */
    public Observable<SearchResponse> search(String ukey, Integer page, @SearchResponse.SearchType Integer searchType) {
        return getApi().search(ukey, page, searchType)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Plain keyword search, leaving paging and search type to whatever the endpoint does when they
     * are absent.
     */
    public Observable<SearchResponse> search(String ukey) {
        return search(ukey, null, null);
    }

    public Observable<UnSelectEnableRespModel> unsettleEnable() {
        return getApi().unsettleEnable()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Unlike the other portfolio builders this skips null elements; if every element is null, the
     * empty list still serializes to the empty array.
     */
    public Observable<List<CapitalSymbol>> updateSymbol(List<CapitalSymbol> symbolList) {
        Gson gson = new Gson();
        String symbolsJson;

        if (symbolList != null && symbolList.size() > 0) {
            List<PortfolioParameter> symbols = new ArrayList<>();
            for (CapitalSymbol symbolBean : symbolList) {
                if (symbolBean != null) {
                    symbols.add(new PortfolioParameter(symbolBean.Symbol, symbolBean.ExchangeCode, symbolBean.StockType));
                }
            }
            symbolsJson = gson.toJson(symbols);
        } else {
            symbolsJson = "[]";
        }

        // The reply is read as a CapitalSymbol list, while the request carries PortfolioParameter
        // entries.
        return getApi().updateSymbols(symbolsJson)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }
}
