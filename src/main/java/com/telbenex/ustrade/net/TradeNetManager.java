/*
 * Exposes the trading back end as RxJava Observables: each public method forwards its arguments to
 * the matching call on a lazily built TradeNetApi service and composes the result with a scheduler
 * transformer from ApiWrapper. One process-wide instance is obtained through getIns. Its
 * constructor registers it with DomainHelper and builds the service. All calls share the service
 * held in one field. Calling clean, which runs clearData, drops that service, so the next request
 * rebuilds it from whatever DeURLConstant.JMSHost holds at that moment. Several methods come in
 * overloaded pairs: a deprecated form takes a generic request model, and the newer form takes a
 * request type dedicated to one endpoint.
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
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.IApiManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.model.trade.TradePendingOrderCountModel;
import com.evtedex.commonlib.netstatus.DomainHelper;

import io.reactivex.Observable;

import java.util.List;

/**
 * Implements IApiManager so that DomainHelper, which receives this object during construction, can
 * call clean on it. The constructor is private, so callers must go through getIns.
 */
public class TradeNetManager implements IApiManager {

    /**
     * Cached service proxy. It is null until the first getApi call and again after clearData. The
     * request methods never read it directly; they all go through getApi, so a cleared proxy is
     * rebuilt on demand.
     */
    private TradeNetApi   api;
    /**
     * Declared volatile so the double-checked locking in getIns publishes a fully constructed
     * instance to other threads.
     */
    private static volatile TradeNetManager instance;

    /**
     * Registration happens before the service is built. Both steps run once, inside the lock that
     * getIns holds while constructing.
     */
    private TradeNetManager() {
        DomainHelper.registerApiManager(this);
        getApi();
    }

    /**
     * Builds the proxy only when the field is null. It uses the OkHttp client that ApiWrapper
     * returns for the value 15, the JMSHost base address read at that moment, a Gson converter and
     * an Rx call adapter. Later calls reuse the proxy until clearData nulls the field.
     */
    private TradeNetApi getApi(){
        if (api == null){
            api = NetWorkService.getNetAPIService(TradeNetApi.class, ApiWrapper.getInstance().getOkHttpClient(15L), DeURLConstant.JMSHost, NetWorkService.getGsonConverterFactory(), NetWorkService.getRxCallAdaptorFactory());
        }
        return api;
    }

    /**
     * Double-checked locking. The unsynchronized first check avoids locking once the instance
     * exists. The second check inside the lock stops two threads that both saw null from each
     * creating a manager, which would also register two managers with DomainHelper.
     */
    public static TradeNetManager getIns(){
        if (instance == null){
            synchronized (TradeNetManager.class){
                if (instance == null){
                    instance = new TradeNetManager();
                }
            }
        }

        return instance;
    }

    /**
     * Like every request method below, this does no work of its own. The returned Observable
     * already carries the ApiWrapper scheduler transformer, so callers subscribe to it directly.
     * The date strings and the three flags are forwarded unchanged.
     */
    public Observable<TradeRecord<EntrustModel>> getOrderBySymbol(String symbol,String startDate,String endDate,boolean getToday,boolean getHistory,boolean getAll){
        return getApi().getOrderBySymbol(symbol,startDate,endDate,getToday,getHistory,getAll).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<QuoteInfo> getQuoteInfo(String accountNo){
        return getApi().getQuoteInfo(accountNo).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Cancels through the stock call; killOptionOrder takes the same UsTradeCancelRequestModel
     * type for option orders.
     */
    public Observable<Object> killOrder(UsTradeCancelRequestModel orderNo){
        return getApi().killOrder(orderNo).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<TradeInfo> getTradeExtraInfo(String accountNo){
        return getApi().getTradeExtraInfo(accountNo).compose(ApiWrapper.getInstance().applySchedulers());
    }


    /**
     * Validation calls return a TradeResult, while the matching confirm methods below return plain
     * Object. validateCover pairs with confirmCover, and validateShort pairs with confirmShort.
     */
    public Observable<TradeResult> validateCover(StockTradeParameter bodyAdapter){
        return getApi().validateCover(bodyAdapter).compose(ApiWrapper.getInstance().applySchedulers());
    }


    public Observable<TradeResult> validateShort(StockTradeParameter bodyAdapter){
        return getApi().validateShort(bodyAdapter).compose(ApiWrapper.getInstance().applySchedulers());
    }


    public Observable<Object> confirmCover(StockTradeParameter bodyAdapter){
        return getApi().confirmCover(bodyAdapter).compose(ApiWrapper.getInstance().applySchedulers());
    }


    public Observable<Object> confirmShort(StockTradeParameter bodyAdapter){
        return getApi().confirmShort(bodyAdapter).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Overloads resolve on the argument's static type. A MarginRequestModel reaches this form,
     * while a TradeAmountRequestModel reaches the overload near the end of the class.
     */
    public Observable<TradeCloseAmount.Option> optionTradeCloseTradeAmount(MarginRequestModel model){
        return getApi().optionTradeCloseTradeAmount(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Deprecated. The overload taking MultiOptionTradeAmountRequestModel is not deprecated.
     */
    @Deprecated
    public Observable<TradeCloseAmount.Option> multiOptionTradeCloseTradeAmount(MarginRequestModel model){
        return getApi().multiOptionTradeCloseTradeAmount(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Deprecated. The overload taking TradeAmountRequestModel is not deprecated.
     */
    @Deprecated
    public Observable<TradeCloseAmount> tradeCloseTradeAmount(MarginRequestModel model){
        return getApi().tradeCloseTradeAmount(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Unlike most MarginRequestModel forms, this one is not deprecated. A
     * StockMarginChangeRequestModel argument selects the overload near the end instead.
     */
    public Observable<MarginResultModel> marginChange(MarginRequestModel model){
        return getApi().marginChange(model).compose(ApiWrapper.getInstance().applySchedulers());
    }
    /**
     * Deprecated. The overload taking MultiOptionMarginChangeRequestModel is not deprecated.
     */
    @Deprecated
    public Observable<MarginResultModel> optionCombinedMarginChange(MarginRequestModel model){
        return getApi().optionCombinedMarginChange(model).compose(ApiWrapper.getInstance().applySchedulers());
    }
    /**
     * Deprecated. The overload taking OptionValidate is not deprecated.
     */
    @Deprecated
    public Observable<TradeResult>  validateOption(StockTradeParameter bodyAdapter){
        return getApi().validateOption(bodyAdapter).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Deprecated. The overload taking MultiOptionValidate is not deprecated.
     */
    @Deprecated
    public Observable<TradeResult>  validateCombinationOption(StockTradeParameter bodyAdapter){
        return getApi().validateCombinationOption(bodyAdapter).compose(ApiWrapper.getInstance().applySchedulers());
    }



    /**
     * Here accountNo is a long, whereas the quote and extra-info calls take it as a String. The
     * resulting list of strings is passed back unchanged.
     */
    public Observable<List<String>> canTrade(long accountNo,String symbol,boolean canBuy){
        return getApi().canTrade(accountNo,symbol,canBuy).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> optionCombinedConfirm(StockTradeParameter bodyAdapter){
        return getApi().optionCombinedConfirm( bodyAdapter).compose(ApiWrapper.getInstance().applySchedulers());
    }
    /**
     * This is the only method composed with applySchedulers_Response instead of applySchedulers.
     * It is also the only one whose return type keeps the ResponseModel wrapper.
     */
    public Observable<ResponseModel<Object>> getCanBuy(long accNo) {
        return getApi().canBuy(accNo).compose(ApiWrapper.getInstance().applySchedulers_Response());
    }
    /**
     * Deprecated. The overload taking MultiOptionBuyPowerRequestModel is not deprecated.
     */
    @Deprecated
    public Observable<MarginBuyPower> optionCombinedBuyPower(MarginRequestModel model){
        return getApi().optionCombinedBuyPower(model).compose(ApiWrapper.getInstance().applySchedulers());
    }
    /**
     * Deprecated. The overload taking OptionBuyPowerRequestModel is not deprecated.
     */
    @Deprecated
    public Observable<MarginBuyPower> optionCombinedSingleBuyPower(MarginRequestModel model){
        return getApi().optionCombinedSingleBuyPower(model).compose(ApiWrapper.getInstance().applySchedulers());
    }


    public Observable<MarginResultModel> marginInfo(MarginInfoModel bodyAdapter){
        return getApi().marginInfo(bodyAdapter).compose(ApiWrapper.getInstance().applySchedulers());
    }


    public Observable<MarginResultModel> optionMarginInfo(MarginInfoModel bodyAdapter){
        return getApi().optionMarginInfo(bodyAdapter).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * buyPower and buyPowerNew both return MarginBuyPower but take different request models, and
     * neither is deprecated.
     */
    public Observable<MarginBuyPower> buyPower(MarginRequestModel model){
        return getApi().buyPower(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<MarginBuyPower> buyPowerNew(BuyPowerRequestModel model){
        return getApi().buyPowerNew(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Deprecated. No overload with a dedicated request type exists for it in this class.
     */
    @Deprecated
    public Observable<MarginBuyPower> optionBuyPower(MarginRequestModel model){
        return getApi().optionBuyPower(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<TradePendingOrderCountModel> getAllPendingOrderCount(String filter,int tradeType){
        return getApi().getAllPendingOrderCount(filter,tradeType).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<TradeRecord<EntrustModel>> getMultiPendingOrder(String symbol,String startDate,String endDate,String filter){
        return getApi().getMultiPendingOrder(symbol,startDate,endDate,filter).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<TradePendingOrderCountModel> getMultiPendingOrderCount(String optionType, String filter){
        return getApi().getMultiPendingOrderCount(optionType,filter).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Delegates to getOptionFee(String) with null symbols, so both forms share one request path.
     */
    public Observable<OptionContractFee> getOptionFee(){
        return getOptionFee(null);
    }

    public Observable<Object> optionConfirm(StockTradeParameter model){
        return getApi().optionConfirm(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<MarginResultModel> optionMarginChange(MarginRequestModel model){
        return getApi().optionMarginChange(model).compose(ApiWrapper.getInstance().applySchedulers());
    }
    
    public Observable<MarketTrading> getMarketTradingPeriod(){
        return getApi().getMarketTradingPeriod().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<MarginBuyPower> optionCombinedBuyPower(MultiOptionBuyPowerRequestModel model){
        return getApi().optionCombinedBuyPower(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<QuoteInfo> getOptionQuoteInfo(String accountNo){
        return getApi().getOptionQuoteInfo(accountNo).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<OptionBuyResultModel> buyOptionPackage(OptionBuyReqModel data){
        return getApi().buyOptionPackage(data).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<OptionCurrentModel> getOptionCurrent(){
        return getApi().getOptionCurrent().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<OptionDetailModel> getOptionDetail(int id){
        return getApi().getOptionDetail(id).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * page and pageSize are forwarded as given; no bounds are checked here.
     */
    public Observable<OptionCurrentModel> getOptionHistory(int page,int pageSize){
        return getApi().getOptionHistory(page,pageSize).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<TradeResult> stockBuy(StockTradeParameter model){
        return getApi().stockBuy(model).compose(ApiWrapper.getInstance().applySchedulers());
    }
    public Observable<TradeResult> stockSell(StockTradeParameter model){
        return getApi().stockSell(model).compose(ApiWrapper.getInstance().applySchedulers());
    }


    /**
     * Calls the api method getOptionPreBuy under a different name. type is a boxed Integer, so a
     * null can reach the service call.
     */
    public Observable<OptionBuyPreModel> buyOptionPreBuy(int id,Integer type){
        return getApi().getOptionPreBuy(id,type).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Deprecated.
     */
    @Deprecated
    public Observable<CapitalSymbol> getOptionPosition(String symbol){
        return getApi().getOptionPosition(symbol).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> confirmBuy(StockTradeParameter bodyAdapter){
        return getApi().confirmBuy(bodyAdapter).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> confirmSell(StockTradeParameter bodyAdapter){
        return getApi().confirmSell(bodyAdapter).compose(ApiWrapper.getInstance().applySchedulers());
    }


    /**
     * Option counterpart of killOrder, taking the same request model.
     */
    public Observable<Object> killOptionOrder(UsTradeCancelRequestModel orderNo){
        return getApi().killOptionOrder(orderNo).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ShareText> shareEncode(String bodyAdapter){
        return getApi().shareEncode(bodyAdapter).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Unlike shareEncode, which forwards the raw string, this wraps the text in a ShareToCommunity
     * object before sending.
     */
    public Observable<String> shareToCommunity(String bodyAdapter){
        return getApi().shareToCommunity(new ShareToCommunity(bodyAdapter)).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Dropping the proxy makes the next getApi call build a new one with the JMSHost value current
     * at that time. Observables created earlier keep the calls of the old proxy.
     */
    public void clearData(){
        api = null;
    }

    /**
     * Only delegates, so clean and clearData have the same effect.
     */
    @Override
    public void clean() {
        clearData();
    }

    /**
     * Typed counterpart of the deprecated MarginRequestModel overload. Both call an api method of
     * the same name, chosen by parameter type.
     */
    public Observable<MarginResultModel> optionCombinedMarginChange(MultiOptionMarginChangeRequestModel model){
        return getApi().optionCombinedMarginChange(model).compose(ApiWrapper.getInstance().applySchedulers());
    }
    public Observable<MarginResultModel> optionMarginChange(OptionMarginChangeRequestModel model){
        return getApi().optionMarginChange(model).compose(ApiWrapper.getInstance().applySchedulers());
    }
    public Observable<MarginResultModel> marginChange(StockMarginChangeRequestModel model){
        return getApi().marginChange(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Typed counterpart of the deprecated optionCombinedSingleBuyPower(MarginRequestModel).
     */
    public Observable<MarginBuyPower> optionCombinedSingleBuyPower(OptionBuyPowerRequestModel model){
        return getApi().optionCombinedSingleBuyPower(model).compose(ApiWrapper.getInstance().applySchedulers());
    }
    public Observable<TradeCloseAmount.Option> multiOptionTradeCloseTradeAmount(MultiOptionTradeAmountRequestModel model){
        return getApi().multiOptionTradeCloseTradeAmount(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Reached by a TradeAmountRequestModel argument. tradeCloseTradeAmount below takes the same
     * type but returns the outer TradeCloseAmount.
     */
    public Observable<TradeCloseAmount.Option> optionTradeCloseTradeAmount(TradeAmountRequestModel model){
        return getApi().optionTradeCloseTradeAmount(model).compose(ApiWrapper.getInstance().applySchedulers());
    }
    public Observable<TradeCloseAmount> tradeCloseTradeAmount(TradeAmountRequestModel model){
        return getApi().tradeCloseTradeAmount(model).compose(ApiWrapper.getInstance().applySchedulers());
    }
    /**
     * Typed counterpart of the deprecated StockTradeParameter form.
     */
    public Observable<TradeResult>  validateOption(OptionValidate bodyAdapter){
        return getApi().validateOption(bodyAdapter).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<TradeResult>  validateCombinationOption(MultiOptionValidate model){
        return getApi().validateCombinationOption(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Receives null when called through the no-argument getOptionFee.
     */
    public Observable<OptionContractFee> getOptionFee(String symbols){
        return getApi().getOptionFee(symbols).compose(ApiWrapper.getInstance().applySchedulers());
    }
}
