/*
 * Base view model for option orders. After init it polls the option price and the bid/ask quote
 * through a transformer given 1000 ms, and publishes each result to LiveData. getMarketValue
 * prefers the polled option data over the stock model passed in the trade arguments. The class
 * fills buying-power and margin request models with the symbol and adds option checks on order
 * parameters, namely the display amount and pledge type. Create and submit go to option network
 * calls. init seeds the shared market value, runs the base init and the margin helper init, and
 * only then starts both polls.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.telbenex.ustrade.model.OptionBuyPowerRequestModel;
import com.telbenex.ustrade.model.OptionMarginChangeRequestModel;
import com.telbenex.ustrade.model.OptionValidate;
import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.model.TradeResult;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.base.livedata.SafeMediatorLiveData;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.option.TinyOptionInfo;
import com.evtedex.commonlib.model.trade.FollowOrder;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.rxjava.operators.observable.ObservableDelayRepeat;

import io.reactivex.Observable;

import java.math.BigDecimal;

public abstract class AbsOptionTradeViewModel extends AbsBaseOptionTradeViewModel {
    protected static final String TAG = "AbsOptionTradeViewModel";
    /**
     * One instance is reused by getMarketValue and its fields are overwritten by each set call, so
     * a held reference does not stay a snapshot.
     */
    protected final OptionMarketValue sharedMarketValue = new OptionMarketValue();
    protected final MediatorLiveData<TinyOptionInfo> optionMarketData = new SafeMediatorLiveData<>();
    protected final MutableLiveData<QuoteInfo> bidAskInfo = new MutableLiveData<>();
    protected final OptionMarginHelper marginHelper = new OptionMarginHelper(this);

    private void requestBidAsk() {
        // Loading state is cleared on each quote and dismissed when the stream ends; the
        // transformer gets a 1000 ms delay and skips while BID_ASK auto refresh is paused, and
        // errors are swallowed by the empty handler.
        collect(ApiWrapper.getInstance().getOptionQuoteInfo(config.symbol)
                .doOnNext(ignored -> cleanErrorAndLoading(RequestId.BID_ASK))
                .doFinally(() -> dismissLoading(RequestId.BID_ASK))
                .compose(new ObservableDelayRepeat.Transformer<QuoteInfo>(1000L)
                        .setTag("BidAsk")
                        .skipWhen(() -> isAutoRefreshPaused(RequestId.BID_ASK))
                )
                .subscribe(
                        value -> {
                            L.ti(TAG, "BidAsk: onNext: " + value);
                            bidAskInfo.setValue(value);
                        },
                        e -> {
                        }
                )
        );
    }

    private void requestOptionPrice() {
        // Each value lands in optionMarketData, which feeds getMarketValue and is one of the
        // buying-power sources in the open helper.
        collect(ApiWrapper.getInstance().getOptionPrice(config.symbol)
                .doOnNext(ignored -> cleanErrorAndLoading(RequestId.MARKET_DATA))
                .doFinally(() -> dismissLoading(RequestId.MARKET_DATA))
                .compose(new ObservableDelayRepeat.Transformer<TinyOptionInfo>(1000L)
                        .setTag("tinyOptionInfo")
                        .skipWhen(() -> isAutoRefreshPaused(RequestId.MARKET_DATA))
                )
                .subscribe(
                        value -> {
                            L.ti(TAG, "requestMarketData: onNext: " + value);
                            optionMarketData.setValue(value);
                        },
                        e -> {
                        }
                )
        );
    }

    @Override
    protected BigDecimal calcFeeQuantity(BigDecimal inputQuantity) {
        // Options use the entered contract quantity as is for fees, with no scaling.
        return inputQuantity;
    }

    @Override
    protected StockTradeParameter checkCreateOrderParameter() {
        // A null result means the base checks already failed, so it is passed through.
        StockTradeParameter checkOk = super.checkCreateOrderParameter();
        if (checkOk == null) return null;

        SelectOption positionDisplayOption = positionDisplayOptions.getSelected();
        // With no display choice the order is blocked and OPTION_DISPLAY_INVALIDATE is sent.
        if (positionDisplayOption == null) {
            sendEvent(EventId.OPTION_DISPLAY_INVALIDATE);
            return null;
        }
        switch (positionDisplayOption) {
            case DISPLAY_HIDDEN:
                // 隐藏 0
                checkOk.displayAmount = BigDecimal.ZERO;
                break;
            case DISPLAY_ONE:
                // 显示 1
                checkOk.displayAmount = BigDecimal.ONE;
                break;
            case DISPLAY_ALL:
                // Shows the whole order, e.g. an input of 5 contracts displays 5.
                checkOk.displayAmount = inputQuantity.getValue();
                break;
        }

        // Pledge type is set to 0 on every order built here.
        checkOk.pledgeType = 0;
        return checkOk;
    }

    protected boolean fillOptionMarginRequestModel(@NonNull OptionMarginChangeRequestModel requestModel) {
        // Same convention as fillRequestModel: true means an error and the model must not be used.
        boolean hasError = fillRequestModel(requestModel, false);
        if (hasError) return true;

        requestModel.symbol = config.symbol;
        return false;
    }

    protected boolean fillOptionRequestModel(@NonNull OptionBuyPowerRequestModel requestModel) {
        boolean hasError = fillRequestModel(requestModel, false);
        if (hasError) return true;

        requestModel.symbol = config.symbol;
        // When an order is being edited, its pledge type is carried into the request.
        if (config.editOrder != null) {
            requestModel.pledgeType = config.editOrder.pledgeType;
        }
        return false;
    }

    @NonNull
    public LiveData<QuoteInfo> getBidAskInfo() {
        return bidAskInfo;
    }

    public LiveData<OptionCalcResult> getCalcResult() {
        return calcResult;
    }

    public LiveData<String> getCanBuyMessage() {
        return canBuyMessage;
    }

    @Override
    @NonNull
    protected Observable<TradeResult> getCreateOrderObservable(StockTradeParameter parameter) {
        return TradeNetManager.getIns().validateOption(OptionValidate.from(parameter));
    }

    @Override
    @NonNull
    protected AbsTraderInitHelper getEditInitHelper(EntrustModel entrustModel) {
        return new OptionEditTraderInitHelper(this, entrustModel);
    }

    @Override
    @NonNull
    protected AbsTraderInitHelper getFollowInitHelper(FollowOrder followOrder) {
        return new OptionFollowTraderInitHelper(this, followOrder);
    }

    @Override
    @NonNull
    protected AbsTraderInitHelper getNewInitHelper() {
        return new OptionNewTraderInitHelper(this);
    }

    @Override
    public BigDecimal getLastPrice() {
        // A missing last price is reported as zero rather than null.
        BigDecimal last = getMarketValue().Last;
        return last != null ? last : BigDecimal.ZERO;
    }

    @Override
    public BigDecimal getMarketPrice() {
        OptionMarketValue value = getMarketValue();
        // The theoretical price wins; if it and Last are both null the result is 0.
        if (value.lastPriceTheo != null) {
            return value.lastPriceTheo;
        }
        return value.Last != null ? value.Last : BigDecimal.ZERO;
    }

    @NonNull
    public OptionMarketValue getMarketValue() {
        // Polled option data wins, then the config's stock model; with neither, the previous
        // contents are returned unchanged.
        TinyOptionInfo optionInfo = optionMarketData.getValue();
        if (optionInfo != null) {
            return sharedMarketValue.set(optionInfo.lastPriceTheo, optionInfo.lastPrice, optionInfo.change, optionInfo.changePercent);
        }
        TradeStockModel stockModel = config == null ? null : config.stockModel;
        if (stockModel != null) {
            return sharedMarketValue.set(stockModel.lastPriceTheo, stockModel.Last, stockModel.changeFromPreviousClose, stockModel.PercentChangeFromPreviousClose);
        }
        return sharedMarketValue;
    }

    public LiveData<TinyOptionInfo> getOptionMarketDataLiveData() {
        return optionMarketData;
    }

    @Override
    protected Observable<Object> getSubmitOrderObservable(StockTradeParameter parameter) {
        return TradeNetManager.getIns().optionConfirm(parameter);
    }

    @Override
    public void init(TradeArgs tradeArgs) {
        // Seeds the market value from the arguments so getMarketValue has figures before the first
        // poll result.
        TradeStockModel stockModel = tradeArgs.stockModel;
        if (stockModel != null) {
            sharedMarketValue.set(
                    stockModel.lastPriceTheo,
                    stockModel.Last,
                    stockModel.changeFromPreviousClose,
                    stockModel.PercentChangeFromPreviousClose
            );
        }

        super.init(tradeArgs);
        marginHelper.init(tradeArgs);
        requestOptionPrice();
        requestBidAsk();
    }

    @Override
    @NonNull
    public OptionMarginHelper getMarginHelper() {
        return marginHelper;
    }

    /**
     * Subclasses supply the direction helper, narrowed to the option type.
     */
    @Override
    @NonNull
    public abstract AbsOptionTradingDirectionHelper getTradingDirectionHelper();
}
