/*
 * Base view model for a stock order form. Subclasses supply the init helpers, order side, price
 * sources and the create and submit observables, while this class holds the form inputs as
 * LiveData and drives the order flow. init stores the TradeArgs, runs one init helper and the
 * direction helper, links tips to results, and loads business config and user settings.
 * requestCreateOrder validates the inputs, sends an event id for the first problem found, and
 * calls the create API. Its result becomes the shared parameter, then tips, a preview event or a
 * direct submit follow, and a submit stores any returned order number before the result-page
 * event.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.telbenex.ustrade.TradingApplication;
import com.telbenex.ustrade.model.AbsRequestModel;
import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.model.TradeResult;
import com.telbenex.ustrade.net.order.TraditionalStockOrderSubmitter;
import com.evtedex.base.livedata.SafeMediatorLiveData;
import com.evtedex.base.viewmodel.AbsStateViewModel;
import com.evtedex.base.viewmodel.ApiStateData;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.BbaeBusinessConfigManager;
import com.evtedex.commonlib.manager.TradePreferenceSetting;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.account.ModifySetting;
import com.evtedex.commonlib.model.community.CanShareParameter;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.model.trade.FollowOrder;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.trade.interfaces.OrderSide;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.List;
import java.util.TimeZone;

public abstract class AbsTradeViewModel extends AbsStateViewModel {
    /**
     * Uses the view model's own disposables container, the same one the business config check and
     * every request here use.
     */
    private final TradePreferenceSetting tradePreferenceSetting =
            new TradePreferenceSetting(disposables);
    //用户设置
    protected final MutableLiveData<ModifySetting> tradeSettingLiveData = new MutableLiveData<>();
    //是否可以分享社区
    protected final MutableLiveData<Integer> canShareToCommunity = new MutableLiveData<>();
    //限价
    protected final MutableLiveData<BigDecimal> inputLimitPrice = new MutableLiveData<>();
    //止损价
    protected final MutableLiveData<BigDecimal> inputStopPrice = new MutableLiveData<>();
    //订单类型选项
    protected final SelectOptionData orderTypeOptions = new SelectOptionData();
    //订单时效性选项
    protected final SelectOptionData timelinessOptions = new SelectOptionData();
    //仓位显示模式选项
    protected final SelectOptionData positionDisplayOptions = new SelectOptionData();
    //交易模式（简单/标准）
    protected final SelectOptionData tradingModeOptions = new SelectOptionData();
    //交易数量
    protected final MediatorLiveData<BigDecimal> inputQuantity = new SafeMediatorLiveData<>();
    //交易预览订单计算结果
    protected final MutableLiveData<TradeResult> tradeResult = new MutableLiveData<>();
    //交易预览订单计算结果的提示
    protected final MediatorLiveData<List<TradeResult.MarkdownTip>> tradeResultTips = new
            SafeMediatorLiveData<>();
    //交易参数
    protected TradeArgs config;
    //共享数据
    private StockTradeParameter sharedTradeParameter;
    /**
     * Starts with the current global smart config; refreshBusinessConfig pushes the global value
     * again once the config check calls back.
     */
    protected final MutableLiveData<SmartConfig> smartConfig = new MutableLiveData<>(BbEnv.getIns()
            .getSmartConfig());
    /**
     * Used as a counter that starts at 0: refreshBuyPower bumps it so observers get a new value on
     * every call.
     */
    protected final MutableLiveData<Integer> buyPowerRefreshTrigger = new MutableLiveData<>(0);

    /**
     * init uses this only when the args carry neither a follow order nor an edit order.
     */
    @NonNull
    protected abstract AbsTraderInitHelper getNewInitHelper();

    /**
     * init picks this whenever a follow order is present, even if an edit order is set too.
     */
    @NonNull
    protected abstract AbsTraderInitHelper getFollowInitHelper(FollowOrder followOrder);

    /**
     * init picks this when an edit order is present and no follow order is.
     */
    @NonNull
    protected abstract AbsTraderInitHelper getEditInitHelper(EntrustModel entrustModel);

    /**
     * init runs this helper's init(config) right after the chosen init helper's.
     */
    @NonNull
    public abstract AbsTradingDirectionHelper getTradingDirectionHelper();

    /**
     * Copied into every request model, share parameter and create parameter built here.
     */
    @OrderSide
    protected abstract int getOrderSide();

    /**
     * Its emitted result is stored in tradeResult, and the request parameter becomes the shared
     * parameter before onOrderCreated runs.
     */
    @NonNull
    protected abstract Observable<TradeResult> getCreateOrderObservable(StockTradeParameter parameter);

    /**
     * Fills side, symbol and account, plus the edit order's client id and the follow order's
     * number when each is present; both can be set together. Overrides must call super because
     * these fields are filled only here.
     */
    @CallSuper
    protected void appendCreateOrderParameter(@NonNull StockTradeParameter parameter) {
        parameter.orderSide = getOrderSide();
        parameter.symbol = config.symbol;
        parameter.usAccountId = AccountManager.getIns().getAccountNumber();

        if (config.editOrder != null) {
            parameter.orderNumber = config.editOrder.ClientOrderId;
        }

        if (config.followOrder != null) {
            parameter.copyOrderNumber = config.followOrder.orderNumber;
        }
    }

    /**
     * Fills only side and symbol; requestCanShareToCommunity calls this before each share check.
     */
    protected void appendCanShareParameter(CanShareParameter parameter) {
        parameter.orderSide = getOrderSide();
        parameter.symbol = config.symbol;
    }

    /**
     * Receives the parameter built by createSubmitParameter or a subclass; a String emission is
     * kept as the order number.
     */
    protected abstract Observable<Object> getSubmitOrderObservable(StockTradeParameter parameter);

    /**
     * Builds from the shared parameter, so it needs a successful create first.
     */
    private StockTradeParameter createSubmitParameter() {
        return TraditionalStockOrderSubmitter.create(sharedTradeParameter, false);
    }

    /**
     * Writes into sharedTradeParameter, so that must already hold the create parameter;
     * config.stockModel must be non-null since the symbol name is read from it. orderNumber is
     * only set for edits.
     */
    protected void appendPreviewOrderParameter(TradeResult result) {
        sharedTradeParameter.tradeResult = result;
        sharedTradeParameter.stockModel = config.stockModel;
        sharedTradeParameter.symbolName = sharedTradeParameter.stockModel.stockName;
        sharedTradeParameter.tradeNativeType = config.tradeNativeType;

        if (config.editOrder != null) {
            sharedTradeParameter.orderNumber = config.editOrder.ClientOrderId;
        }
    }

    /**
     * Negative of the device's raw UTC offset in minutes, without daylight saving. Example: UTC+8
     * gives -28,800,000 / 60,000 = -480; UTC-5 gives 300.
     */
    protected long getDataOffset() {
        return (-TimeZone.getDefault().getRawOffset()) / (60 * 1000);
    }

    /**
     * config is stored first because the helpers and later methods read it. A follow order wins
     * over an edit order, which wins over a new order, so only one init helper runs.
     */
    public void init(TradeArgs config) {
        this.config = config;

        if (config.followOrder != null) {
            getFollowInitHelper(config.followOrder).init(config);
        } else if (config.editOrder != null) {
            getEditInitHelper(config.editOrder).init(config);
        } else {
            getNewInitHelper().init(config);
        }

        getTradingDirectionHelper().init(config);

        // Each new result pushes its tipsAttr list into tradeResultTips, so the tips follow
        // tradeResult with no separate setter.
        tradeResultTips.addSource(tradeResult, r -> tradeResultTips.setValue(r.tipsAttr));
        refreshBusinessConfig();
        restoreTradeSetting();
    }

    public LiveData<SmartConfig> getSmartConfigLiveData() {
        return smartConfig;
    }

    public abstract boolean isBuyOrder();

    /**
     * Returns true while the form is incomplete and false once the model is filled; zero prices
     * count as missing here.
     */
    protected boolean fillRequestModel(@NonNull AbsRequestModel model) {
        return fillRequestModel(model, true);
    }

    /**
     * Returns true as soon as a needed value is missing, leaving the model partly filled, with
     * orderSide always set. Timeliness is checked before order type. With shouldValCompare false a
     * zero price is accepted: a limit of 0 returns true when the flag is true, but fills
     * entrustPrice 0 when it is false.
     */
    protected boolean fillRequestModel(@NonNull AbsRequestModel model, boolean shouldValCompare) {
        model.orderSide = getOrderSide();

        //Timeliness
        SelectOption timelinessOption = timelinessOptions.getSelected();
        if (timelinessOption == null) {
            return true;
        }
        model.orderTimeInForce = timelinessOption.value;

        //Order Type
        {
            SelectOption orderTypeOption = orderTypeOptions.getSelected();
            if (orderTypeOption == null) {
                return true;
            }
            model.type = orderTypeOption.value;

            // Market-on-close and any other type fall to default, so no price is set for them.
            switch (orderTypeOption) {
                case ORDER_LIMIT: {
                    BigDecimal limitPrice = inputLimitPrice.getValue();
                    if (limitPrice == null || (shouldValCompare && limitPrice.compareTo(BigDecimal.ZERO) == 0)) {
                        return true;
                    }
                    model.entrustPrice = limitPrice;
                    break;
                }
                case ORDER_MARKET:
                    BigDecimal marketPrice = getMarketPrice();
                    if (marketPrice == null || (shouldValCompare && marketPrice.compareTo(BigDecimal.ZERO) == 0)) {
                        return true;
                    }
                    model.entrustPrice = marketPrice;
                    break;
                case ORDER_STOP: {
                    BigDecimal stopPrice = inputStopPrice.getValue();
                    if (stopPrice == null || (shouldValCompare && stopPrice.compareTo(BigDecimal.ZERO) == 0)) {
                        return true;
                    }
                    model.stopPrice = stopPrice;
                    //止损单的 EntrustPrice 与 StopPrice 一致
                    model.entrustPrice = stopPrice;
                    break;
                }
                // stopPrice is set before the limit is checked, so a missing limit returns true
                // with stopPrice already filled.
                case ORDER_STOP_LIMIT:
                    BigDecimal stopPrice = inputStopPrice.getValue();
                    if (stopPrice == null || (shouldValCompare && stopPrice.compareTo(BigDecimal.ZERO) == 0)) {
                        return true;
                    }
                    model.stopPrice = stopPrice;

                    BigDecimal limitPrice = inputLimitPrice.getValue();
                    if (limitPrice == null || (shouldValCompare && limitPrice.compareTo(BigDecimal.ZERO) == 0)) {
                        return true;
                    }
                    model.entrustPrice = limitPrice;
                    break;
                default:
                    break;
            }
        }

        // Reached only when every required input for the selected type is present.
        if (config.editOrder != null) {
            model.orderNumber = config.editOrder.ClientOrderId;
        }

        return false;
    }

    /**
     * Returns null after sending the event id of the first failure. Checks run order type, then
     * prices, then timeliness. Unlike fillRequestModel, zero is always rejected and stop prices
     * are checked against the last price. Side, symbol and account are left for
     * appendCreateOrderParameter.
     */
    protected StockTradeParameter checkCreateOrderParameter() {
        StockTradeParameter model = new StockTradeParameter();

        //Order Type
        {
            SelectOption orderTypeOption = orderTypeOptions.getSelected();
            if (orderTypeOption == null) {
                sendEvent(EventId.OPTION_ORDER_TYPE_INVALIDATE);
                return null;
            }
            model.type = orderTypeOption.value;

            // All four prices are read once up front; market and last come from subclass getters.
            BigDecimal inputStopPrice = this.inputStopPrice.getValue();
            BigDecimal inputLimitPrice = this.inputLimitPrice.getValue();
            BigDecimal marketPrice = getMarketPrice();
            BigDecimal lastPrice = getLastPrice();
            boolean buyOrder = isBuyOrder();

            switch (orderTypeOption) {
                case ORDER_LIMIT:
                    if (inputLimitPrice == null || inputLimitPrice.compareTo(BigDecimal.ZERO)
                            == 0) {
                        sendEvent(EventId.LIMIT_PRICE_INVALIDATE);
                        return null;
                    }
                    model.entrustPrice = inputLimitPrice;
                    break;
                // Both types take getMarketPrice as it is, with no null or zero check.
                case ORDER_MARKET:
                case ORDER_MARKET_ON_CLOSE:
                    model.entrustPrice = marketPrice;
                    break;
                case ORDER_STOP: {
                    if (inputStopPrice == null || inputStopPrice.compareTo(BigDecimal.ZERO) == 0) {
                        sendEvent(EventId.STOP_PRICE_INVALIDATE);
                        return null;
                    }

                    Integer result = checkStopPriceAgainstLast(lastPrice, inputStopPrice, buyOrder);
                    if (result != null) {
                        sendEvent(result);
                        return null;
                    }

                    model.stopPrice = inputStopPrice;
                    //止损单的 EntrustPrice 与 StopPrice 一致
                    model.entrustPrice = inputStopPrice;
                    break;
                }
                // Order of checks: stop valid, limit valid, stop against last, then limit against
                // stop. Example: a buy with last 10, stop 10.5 and limit 10.4 passes the first
                // three and fails with LIMIT_PRICE_BELOW_STOP.
                case ORDER_STOP_LIMIT:
                    if (inputStopPrice == null || inputStopPrice.compareTo(BigDecimal.ZERO) == 0) {
                        sendEvent(EventId.STOP_PRICE_INVALIDATE);
                        return null;
                    }

                    if (inputLimitPrice == null || inputLimitPrice.compareTo(BigDecimal.ZERO) == 0) {
                        sendEvent(EventId.LIMIT_PRICE_INVALIDATE);
                        return null;
                    }

                    Integer r1 = checkStopPriceAgainstLast(lastPrice, inputStopPrice, buyOrder);
                    if (r1 != null) {
                        sendEvent(r1);
                        return null;
                    }

                    model.stopPrice = inputStopPrice;

                    Integer r2 = checkLimitPriceAgainstStop(inputLimitPrice, inputStopPrice,
                            buyOrder);
                    if (r2 != null) {
                        sendEvent(r2);
                        return null;
                    }

                    model.entrustPrice = inputLimitPrice;
                    break;
                default:
                    break;
            }
        }

        //Timeliness
        SelectOption timelinessOption = timelinessOptions.getSelected();
        // Checked last, so a bad price is reported before a missing timeliness.
        if (timelinessOption == null) {
            sendEvent(EventId.OPTION_TIMELINESS_INVALIDATE);
            return null;
        }
        model.orderTimeInForce = timelinessOption.value;

        return model;
    }

    /**
     * check if stop price in reference to last price.
     *
     * @return eventId code
     */
    @Nullable
    static Integer checkStopPriceAgainstLast(BigDecimal lastPrice, BigDecimal inputStopPrice,
                                             boolean isBuyOrder) {
        // A missing price skips the check rather than failing it.
        if (lastPrice == null || inputStopPrice == null) {
            return null;
        }

        // A buy stop must be strictly above last: last 10 with stop 10 gives
        // STOP_PRICE_BELOW_LAST.
        if (isBuyOrder && inputStopPrice.compareTo(lastPrice) <= 0) {
            return EventId.STOP_PRICE_BELOW_LAST;
        }

        // A sell stop must be strictly below last: last 10 with stop 10.5 gives
        // STOP_PRICE_ABOVE_LAST.
        if (!isBuyOrder && lastPrice.compareTo(inputStopPrice) <= 0) {
            return EventId.STOP_PRICE_ABOVE_LAST;
        }

        return null;
    }

    /**
     * check if limit price in reference to stop price.
     *
     * @return eventId code
     */
    @Nullable
    static Integer checkLimitPriceAgainstStop(BigDecimal inputLimitPrice, BigDecimal inputStopPrice,
                                              boolean isBuyOrder) {
        if (inputLimitPrice == null || inputStopPrice == null) {
            return null;
        }

        // A buy limit must be strictly above the stop: stop 10 with limit 10 gives
        // LIMIT_PRICE_BELOW_STOP.
        if (isBuyOrder && inputLimitPrice.compareTo(inputStopPrice) <= 0) {
            return EventId.LIMIT_PRICE_BELOW_STOP;
        }

        // A sell limit must be strictly below the stop: stop 10 with limit 10.2 gives
        // LIMIT_PRICE_ABOVE_STOP.
        if (!isBuyOrder && inputStopPrice.compareTo(inputLimitPrice) <= 0) {
            return EventId.LIMIT_PRICE_ABOVE_STOP;
        }

        return null;
    }

    public LiveData<BigDecimal> getInputQuantityLiveData() {
        return inputQuantity;
    }

    /**
     * Runs the full check, so a failing form also sends its event id rather than only returning
     * false.
     */
    public boolean validateOrderParameter() {
        return checkCreateOrderParameter() != null;
    }

    public void refreshBuyPower() {
        Integer value = buyPowerRefreshTrigger.getValue();
        // null becomes 1, otherwise the value plus one, e.g. 0 then 1 then 2, so each call posts a
        // new value.
        buyPowerRefreshTrigger.setValue(value != null ? ++value : 1);
    }

    /**
     * Needs init first, since config is read. The share check starts alongside the create request
     * without waiting for it.
     */
    public void requestCreateOrder() {
        StockTradeParameter parameter = checkCreateOrderParameter();
        if (parameter == null) {
            return;
        }

        appendCreateOrderParameter(parameter);

        requestCanShareToCommunity();

        // Clears the old error and loading state for this id; doFinally ends loading on both
        // success and error.
        cleanErrorAndLoading(RequestId.CREATE_ORDER);
        collect(getCreateOrderObservable(parameter)
                .doFinally(() -> dismissLoading(RequestId.CREATE_ORDER))
                .subscribe(r -> {
                    tradeResult.setValue(r);
                    // Set before onOrderCreated because appendPreviewOrderParameter writes into
                    // sharedTradeParameter.
                    sharedTradeParameter = parameter;
                    onOrderCreated(r);
                }, e -> setApiError(RequestId.CREATE_ORDER, e)));
    }

    public void requestCanShareToCommunity() {
        CanShareParameter p = new CanShareParameter();
        appendCanShareParameter(p);
        cleanErrorAndLoading(RequestId.CAN_SHARE_TO_COMMUNITY);
        collect(ApiWrapper.getInstance()
                .canShareToCommunity(p)
                .doFinally(() -> dismissLoading(RequestId.CAN_SHARE_TO_COMMUNITY))
                .subscribe(canShareToCommunity::setValue
                        , e -> setApiError(RequestId.CAN_SHARE_TO_COMMUNITY, e)));
    }

    /**
     * Non-empty tips stop the flow at SHOW_TRADE_RESULT_TIPS, leaving submission to a later
     * continueSubmitOrder call; null or empty tips go straight on.
     */
    protected void onOrderCreated(TradeResult result) {
        appendPreviewOrderParameter(result);

        if (result.tipsAttr != null && !result.tipsAttr.isEmpty()) {
            sendEvent(EventId.SHOW_TRADE_RESULT_TIPS);
            return;
        }
        continueSubmitOrder();
    }

    public void continueSubmitOrder() {
        ModifySetting value = tradeSettingLiveData.getValue();
        // Null settings, for example before the restore has delivered, fall back to the preview
        // page.
        if (value != null && value.skipOrderPreview) {
            requestSubmitOrder(createSubmitParameter());
        } else {
            sendEvent(EventId.SHOW_TRADE_PREVIEW_PAGE);
        }
    }

    protected void requestSubmitOrder(StockTradeParameter parameter) {
        cleanErrorAndLoading(RequestId.SUBMIT_ORDER);
        collect(getSubmitOrderObservable(parameter)
                .doFinally(() -> dismissLoading(RequestId.SUBMIT_ORDER))
                .subscribe(r -> {
                    // Only a String result is kept as the order number; other values still lead to
                    // the result page.
                    if (r instanceof String) {
                        sharedTradeParameter.orderNo = (String) r;
                    }
                    sendEvent(EventId.SHOW_TRADE_RESULT_PAGE);
                }, e -> setApiError(RequestId.SUBMIT_ORDER, e)));
    }

    public StockTradeParameter getSharedTradeParameter() {
        return sharedTradeParameter;
    }

    /**
     * The callback re-reads the global smart config after the check completes.
     */
    private void refreshBusinessConfig() {
        new BbaeBusinessConfigManager(() -> smartConfig.setValue(BbEnv.getIns().getSmartConfig()),
                ApiWrapper.getInstance(), disposables).checkBizConfig();
    }

    private void restoreTradeSetting() {
        // The same setter is passed for both callbacks, so either outcome lands in
        // tradeSettingLiveData.
        tradePreferenceSetting.restoreSetting(tradeSettingLiveData::setValue, tradeSettingLiveData::setValue);
    }

    public ApiStateData getApiStateLiveData() {
        return apiStateData;
    }

    public boolean isLoading(int apiId) {
        return apiStateData.isLoading(apiId);
    }

    public SelectOptionData getOrderTypeOptions() {
        return orderTypeOptions;
    }

    public SelectOptionData getTimelinessOptions() {
        return timelinessOptions;
    }

    public SelectOptionData getPositionDisplayOptions() {
        return positionDisplayOptions;
    }

    public SelectOptionData getTradingModeOptions() {
        return tradingModeOptions;
    }

    /**
     * true maps to MODE_EASY and false to MODE_STANDARD; going through setTradingMode also
     * persists the choice.
     */
    public void setEasyMode(boolean easyMode) {
        SelectOption mode = easyMode ? SelectOption.MODE_EASY : SelectOption.MODE_STANDARD;
        setTradingMode(mode);
    }

    public void setTradingMode(SelectOption main) {
        // Saves only when select returns true; otherwise nothing is persisted.
        if (tradingModeOptions.select(main)) {
            //persist trading mode selection
            TradingApplication.getInstance().saveTradingMode(main.value);
        }
    }

    public void setInputQuantity(BigDecimal quantity) {
        BigDecimal value = inputQuantity.getValue();
        // Skips setValue only when both values are non-null and equal. BigDecimal.equals checks
        // scale, so 1 followed by 1.0 still sets, and a null quantity is always set.
        if (quantity != null && quantity.equals(value) & value != null) {
            return;
        }
        inputQuantity.setValue(quantity);
    }

    public abstract BigDecimal getLastPrice();

    public abstract BigDecimal getMarketPrice();

    public BigDecimal getInputStopPrice() {
        return inputStopPrice.getValue();
    }

    public void setInputStopPrice(BigDecimal inputStopPrice) {
        this.inputStopPrice.setValue(inputStopPrice);
    }

    public BigDecimal getInputLimitPrice() {
        return inputLimitPrice.getValue();
    }

    public void setInputLimitPrice(BigDecimal inputLimitPrice) {
        this.inputLimitPrice.setValue(inputLimitPrice);
    }

    public Integer getCanShareToCommunity() {
        return canShareToCommunity.getValue();
    }

    public LiveData<TradeResult> getTradeResultLiveData() {
        return tradeResult;
    }

    public void modifySetting(ModifySetting mod) {
        cleanErrorAndLoading(RequestId.MODIFY_SETTING);
        // Loading ends through the completion callback; errors arrive as an Object cast to
        // Throwable and also end loading before the API error is stored.
        tradePreferenceSetting.saveSetting(mod, () -> dismissLoading(RequestId.MODIFY_SETTING),
                new BI.ICallback() {
                    @Override
                    public void call(Object parameter) {
                        handleError((Throwable) parameter);
                    }

                    public void handleError(Throwable e) {
                        dismissLoading(RequestId.MODIFY_SETTING);
                        setApiError(RequestId.MODIFY_SETTING, e);
                    }
                });
    }

    public LiveData<List<TradeResult.MarkdownTip>> getTradeResultTipsLiveData() {
        return tradeResultTips;
    }

    public LiveData<ModifySetting> getTradeSettingLiveData() {
        return tradeSettingLiveData;
    }

    public LiveData<Integer> getBuyPowerRefreshTrigger() {
        return buyPowerRefreshTrigger;
    }
}
