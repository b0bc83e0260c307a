/*
 * Drives a two-leg combined option order, with a buy leg and a sell leg. It polls a live quote for
 * both legs, fetches a combined price whenever the spread type changes, and turns quotes and
 * stored order data into the single spread price the form uses. getMarketValue folds the latest
 * quote and config.stockModel into one shared MultiOptionMarketValue, which getLastPrice and
 * getMarketPrice then read. Credit spreads are sent with a negated entrust price, both when the
 * order parameter is built and when a request model is filled. init must run before the rest,
 * since it wires the spread-type listeners and starts quote polling.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.telbenex.ustrade.model.AbsMultiOptionRequestModel;
import com.telbenex.ustrade.model.MultiOptionValidate;
import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.model.TradeResult;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.base.livedata.SafeMediatorLiveData;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.FastMultiOptionTinyInfo;
import com.evtedex.commonlib.model.MultiOptionTinyInfo;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.option.TinyOptionInfo;
import com.evtedex.commonlib.model.trade.FollowOrder;
import com.evtedex.commonlib.model.trade.MultiPriceModel;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.lib.BigDecimals;
import com.evtedex.rxjava.operators.observable.ObservableDelayRepeat;

import io.reactivex.Observable;

import java.math.BigDecimal;

/**
 * 组合期权下单
 */
public abstract class AbsMultiOptionTradeViewModel extends AbsBaseOptionTradeViewModel {

    //组合委托的默认价格
    private static final BigDecimal DEFAULT_PRICE = new BigDecimal("0.01");

    /**
     * Latest combined quote from requestMarketData; getMarketValue reads it directly, and the init
     * helper observes it to pick the spread type for market orders.
     */
    protected final MediatorLiveData<FastMultiOptionTinyInfo> marketData = new SafeMediatorLiveData<>();
    /**
     * Combined price from requestMultiOptionPrice; it starts at null and is requested again each
     * time the spread type changes to a selectable value.
     */
    protected final MediatorLiveData<MultiOptionTinyInfo> priceData = new SafeMediatorLiveData<>(null);
    /**
     * Debit or credit choice, filled by the init helper's initExtraOptions; it drives the price
     * request, the fee total and the sign of the entrust price.
     */
    protected final SelectOptionData spreadTypeOptions = new SelectOptionData();

    //组合保证金辅助
    protected final MultiOptionMarginHelper marginHelper = new MultiOptionMarginHelper(this);

    //市场值的共享对象
    protected final MultiOptionMarketValue sharedMarketValue = new MultiOptionMarketValue();

    /**
     * Returns null, so that no price request is made, when no spread type is chosen or the chosen
     * one is not selectable; otherwise copies the selected value and the spread type and both leg
     * symbols from config.stockModel.
     */
    private MultiPriceModel buildSpreadPriceModel() {
        MultiPriceModel model = new MultiPriceModel();
        final SelectOption spreadType = spreadTypeOptions.getSelected();
        if (spreadType == null || !spreadTypeOptions.isSelectable(spreadType)) {
            return null;
        }

        model.orderSpreadType = spreadType.value;
        model.buySymbol = config.stockModel.buyLegSymbol;
        model.sellSymbol = config.stockModel.sellLegSymbol;
        model.spreadType = config.stockModel.spreadType;
        return model;
    }

    @NonNull
    public SelectOptionData getSpreadTypeOptions() {
        return spreadTypeOptions;
    }

    /**
     * Returns a spread that is never negative. A credit spread needs the sell leg above the buy
     * leg; any other selection, including none, needs the buy leg above the sell leg. Example: buy
     * 2.50 and sell 1.20 give 1.30 as debit but 0 as credit, and a null leg gives 0.
     */
    private BigDecimal calcSpreadPrice(@Nullable BigDecimal buyOption, @Nullable BigDecimal sellOption) {
        if (buyOption == null || sellOption == null) {
            return BigDecimal.ZERO;
        }

        if (spreadTypeOptions.getSelected() == SelectOption.SPREAD_CREDIT) {
            if (sellOption.compareTo(buyOption) > 0) {
                return sellOption.subtract(buyOption);
            }
            return BigDecimal.ZERO;
        }

        if (buyOption.compareTo(sellOption) > 0) {
            return buyOption.subtract(sellOption);
        }
        return BigDecimal.ZERO;
    }

    /**
     * Subscribes to the leg quote stream through the repeat transformer, with a 1000 ms argument
     * and a skip condition tied to isAutoRefreshPaused(MARKET_DATA). Each value clears that
     * request's error and loading state before it reaches marketData, and loading is dismissed
     * when the stream ends.
     */
    private void requestMarketData() {
        collect(ApiWrapper.getInstance()
            .getTradeOptionInfo(config.stockModel.buyLegSymbol, config.stockModel.sellLegSymbol)
            .doOnNext(fastMultiOptionTinyInfo -> {
                cleanErrorAndLoading(RequestId.MARKET_DATA);
            })
            .doFinally(() -> {
                dismissLoading(RequestId.MARKET_DATA);
            })
            .compose(new ObservableDelayRepeat.Transformer<FastMultiOptionTinyInfo>(1000L)
                .setTag("marketData")
                .skipWhen(() -> isAutoRefreshPaused(RequestId.MARKET_DATA)))
            .subscribe(fastMultiOptionTinyInfo -> {
                L.ti("AbsMultiOptionTradeVM", "requestMarketData: onNext: " + fastMultiOptionTinyInfo);
                marketData.setValue(fastMultiOptionTinyInfo);
            }, throwable -> {
            }));
    }

    /**
     * Clears the MULTI_OPTION_PRICE error and loading state before subscribing, so a stale error
     * is gone while the new request runs; doFinally dismisses loading after both success and
     * failure.
     */
    private void requestMultiOptionPrice(MultiPriceModel request) {
        cleanErrorAndLoading(RequestId.MULTI_OPTION_PRICE);
        collect(ApiWrapper.getInstance().getMultiOptionPrice(request)
                .doFinally(() -> {
                    dismissLoading(RequestId.MULTI_OPTION_PRICE);
                })
                .subscribeWith(new Subscriber<Object>() {

                    private void handlePriceInfo(MultiOptionTinyInfo data) {
                        priceData.setValue(data);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // A failure is recorded under MULTI_OPTION_PRICE and leaves priceData at its
                    // previous value.
                    @Override
                    public void onError(Throwable ex) {
                        setApiError(RequestId.MULTI_OPTION_PRICE, ex);
                    }

                    @Override
                    public void onNext(Object o) {
                        // Every emission is cast to MultiOptionTinyInfo; any other type throws
                        // ClassCastException here.
                        handlePriceInfo((MultiOptionTinyInfo) o);
                    }
                })
        );
    }

    /**
     * Each contract is counted once per leg, so a quantity of 5 is charged as 10.
     */
    @Override
    protected BigDecimal calcFeeQuantity(BigDecimal quantity) {
        return quantity.multiply(BigDecimals.TWO);
    }

    /**
     * The flag tells the result whether the debit spread is selected.
     */
    @Override
    protected void calcResultTotal(@NonNull OptionCalcResult result) {
        result.calcTotalAmount(spreadTypeOptions.isSelected(SelectOption.SPREAD_DEBIT));
    }

    /**
     * Adds spread rules on top of the base checks. A null from the base aborts, and a missing
     * spread type raises OPTION_SPREAD_TYPE_INVALIDATE and aborts. A credit spread flips the sign
     * of the entrust price, so 1.30 is sent as -1.30; a null price stays null.
     */
    @Override
    protected StockTradeParameter checkCreateOrderParameter() {
        StockTradeParameter parameter = super.checkCreateOrderParameter();
        if (parameter == null) {
            return null;
        }

        //check spread type: 是否信用价差, 信用则价格改为负数
        if (spreadTypeOptions.getSelected() == null) {
            sendEvent(EventId.OPTION_SPREAD_TYPE_INVALIDATE);
            return null;
        } else if (spreadTypeOptions.isSelected(SelectOption.SPREAD_CREDIT) && parameter.entrustPrice != null) {
            parameter.entrustPrice = parameter.entrustPrice.negate();
        }

        return parameter;
    }

    /**
     * Falls back to DEFAULT_PRICE, 0.01, only when the shared value has no Last.
     */
    @Override
    public BigDecimal getLastPrice() {
        BigDecimal price = getMarketValue().Last;
        return price != null ? price : DEFAULT_PRICE;
    }

    /**
     * 获取行情
     */
    public LiveData<FastMultiOptionTinyInfo> getMarketDataLiveData() {
        return marketData;
    }

    /**
     * Prefers the theoretical spread, then Last, then 0.01.
     */
    @Override
    public BigDecimal getMarketPrice() {
        final MultiOptionMarketValue marketValue = getMarketValue();
        if (marketValue.lastPriceTheo != null) {
            return marketValue.lastPriceTheo;
        } else if (marketValue.Last != null) {
            return marketValue.Last;
        }
        return DEFAULT_PRICE;
    }

    /**
     * Refills and returns the one shared MultiOptionMarketValue on every call, so all callers hold
     * the same instance and see later overwrites. Last starts at zero and the theoretical price at null. Values from
     * config.stockModel are applied after the live quote, so a stored entrust price or leg prices
     * replace the quote-based Last.
     */
    public MultiOptionMarketValue getMarketValue() {
        //组合期权的Last: 若为市价则使用盘口的tPrice绝对值, 若为限价则使用两腿最新价的差值
        /**
         * 实时行情
         */
        BigDecimal last = BigDecimal.ZERO;
        BigDecimal lasted = null;
        final FastMultiOptionTinyInfo info = this.marketData.getValue();
        if (info != null) {
            final TinyOptionInfo buyOptionInfo = info.buyOptionInfo;
            final TinyOptionInfo sellOptionInfo = info.sellOptionInfo;
            // Market orders take the absolute combo tPrice, so -0.45 becomes 0.45. Limit orders
            // use the leg spread only when both legs have a last price; otherwise last stays zero.
            if (orderTypeOptions.isSelected(SelectOption.ORDER_MARKET)) {
                last = info.gettPrice().abs();
            } else if (buyOptionInfo != null
                    && buyOptionInfo.lastPrice != null
                    && sellOptionInfo != null
                    && sellOptionInfo.lastPrice != null) {
                //限价价格为组合的价格
                last = calcSpreadPrice(buyOptionInfo.lastPrice, sellOptionInfo.lastPrice);
            }
            /**
             * L*取左右两腿的理论价差值
             */
            if (config.stockModel.leftLegLastPriceTheo != null && config.stockModel.rightLegLastPriceTheo != null) {
                // The theoretical spread comes from config.stockModel, not from the quote, and the
                // next block computes it again.
                lasted = calcSpreadPrice(config.stockModel.leftLegLastPriceTheo, config.stockModel.rightLegLastPriceTheo);
            }
        }

        //普通行情缓存配置
        if (null != config.stockModel) {
            //Last取委托价, 没有委托价则取左右两腿价格差值
            if (config.stockModel.EntrustPrice!=null) {
                // Stored order data overrides the quote. An entrust price of -1.30 becomes a Last
                // of 1.30; without it, both leg prices give their spread, so 2.50 and 1.20 give
                // 1.30 as debit.
                last = config.stockModel.EntrustPrice.abs();//绝对值
            }else if (config.stockModel.leftLegPrice != null && config.stockModel.rightLegPrice != null) {
                last = calcSpreadPrice(config.stockModel.leftLegPrice, config.stockModel.rightLegPrice);
            }
            /**
             * L*取左右两腿的理论价差值
             */
            if (config.stockModel.leftLegLastPriceTheo != null && config.stockModel.rightLegLastPriceTheo != null) {
                lasted = calcSpreadPrice(config.stockModel.leftLegLastPriceTheo, config.stockModel.rightLegLastPriceTheo);
            }
        }

        // Writes into the shared instance instead of creating a new object, so every holder of an
        // earlier return value sees these values.
        sharedMarketValue.set(lasted, last);
        return sharedMarketValue;
    }

    /**
     * 组合期权的组合价格
     */
    public LiveData<MultiOptionTinyInfo> getPriceDataLiveData() {
        return priceData;
    }

    /**
     * After the base fields are filled, marks the parameter as combined and attaches both leg
     * symbols.
     */
    @Override
    protected void appendCreateOrderParameter(@NonNull StockTradeParameter parameter) {
        super.appendCreateOrderParameter(parameter);
        parameter.sellLegSymbol = config.stockModel.sellLegSymbol;
        parameter.buyLegSymbol = config.stockModel.buyLegSymbol;
        parameter.isCombinedOption = true;
    }

    /**
     * Returns true on error and false on success. On error the leg symbols and the credit sign
     * flip are not applied; otherwise credit spreads get the negated entrust price, as in
     * checkCreateOrderParameter.
     */
    protected boolean fillMultiOptionRequestModel(AbsMultiOptionRequestModel requestModel) {
        boolean isError = fillRequestModel(requestModel, false);
        if (isError) {
            return true;
        }
        requestModel.buyLegSymbol = config.stockModel.buyLegSymbol;
        requestModel.sellLegSymbol = config.stockModel.sellLegSymbol;
        if (spreadTypeOptions.isSelected(SelectOption.SPREAD_CREDIT) && requestModel.entrustPrice != null) {
            requestModel.entrustPrice = requestModel.entrustPrice.negate();
        }
        return false;
    }

    /**
     * Each order source (edit, follow or new) gets its combined-option init helper, which also
     * initialises the spread type options.
     */
    @Override
    @NonNull
    protected AbsTraderInitHelper getEditInitHelper(EntrustModel order) {
        return new MultiOptionEditTraderInitHelper(this, order);
    }

    @Override
    @NonNull
    protected AbsTraderInitHelper getFollowInitHelper(FollowOrder followOrder) {
        return new MultiOptionFollowTraderInitHelper(this, followOrder);
    }

    @Override
    @NonNull
    protected AbsTraderInitHelper getNewInitHelper() {
        return new MultiOptionNewTraderInitHelper(this);
    }

    /**
     * Order creation goes to the combined validation call with the parameter converted by
     * MultiOptionValidate.from, while submission goes to the combined confirm call with the
     * parameter as it is.
     */
    @Override
    @NonNull
    protected Observable<TradeResult> getCreateOrderObservable(StockTradeParameter parameter) {
        return TradeNetManager.getIns().validateCombinationOption(MultiOptionValidate.from(parameter));
    }

    @Override
    protected Observable<Object> getSubmitOrderObservable(StockTradeParameter parameter) {
        return TradeNetManager.getIns().optionCombinedConfirm(parameter);
    }

    public LiveData<String> getCanBuyMessage() {
        return canBuyMessage;
    }

    public LiveData<OptionCalcResult> getCalcResult() {
        return calcResult;
    }

    /**
     * super.init runs first. The shared value is then seeded from the args' Last and theoretical
     * price before any quote arrives, and the margin helper is initialised. Next, spread type
     * changes are wired to recompute calcResult and to request a combined price, and quote polling
     * starts last.
     */
    @Override
    public void init(TradeArgs args) {
        super.init(args);
        sharedMarketValue.set(args.stockModel.lastPriceTheo, args.stockModel.Last);
        marginHelper.init(args);
        calcResult.addSource(spreadTypeOptions.getLiveData(), this::updateCalcResult);
        priceData.addSource(spreadTypeOptions.getLiveData(), object -> {
            final MultiPriceModel spreadPriceModel = buildSpreadPriceModel();
            // No request is made when buildSpreadPriceModel finds no selectable spread type.
            if (spreadPriceModel == null) {
                return;
            }
            requestMultiOptionPrice(spreadPriceModel);
        });
        requestMarketData();
    }

    @Override
    public MultiOptionMarginHelper getMarginHelper() {
        return marginHelper;
    }
}
