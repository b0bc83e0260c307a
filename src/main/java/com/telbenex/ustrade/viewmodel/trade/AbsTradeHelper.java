/*
 * Base for trade helpers. The constructor copies the view model's quantity, option and setting
 * holders into final fields. The protected methods forward loading flags, API errors and
 * disposables to the same view model, so subclasses work on shared view-model state and report
 * back through it. Subclasses supply init, which receives the trade args.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.trade.interfaces.OrderSide;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

public abstract class AbsTradeHelper {

    protected void showLoading(int loadingFlag) {
        viewModel.showLoading(loadingFlag);
    }

    protected void dismissLoading(int loadingFlag) {
        viewModel.dismissLoading(loadingFlag);
    }

    protected boolean isLoading(int loadingFlag) {
        return viewModel.isLoading(loadingFlag);
    }

    protected void cleanErrorAndLoading(int apiType) {
        viewModel.cleanErrorAndLoading(apiType);
    }

    protected void collect(Disposable disposable) {
        viewModel.collect(disposable);
    }

    protected void setApiError(int apiType, Throwable e) {
        this.viewModel.setApiError(apiType, e);
    }

    /**
     * All fields are read from the view model once in the constructor, so a holder that the view
     * model has not yet created stays null in the helper.
     */
    final AbsTradeViewModel viewModel;

    final MediatorLiveData<BigDecimal> inputQuantity;

    final SelectOptionData orderTypeOptions;

    final SelectOptionData timelinessOptions;

    final SelectOptionData positionDisplayOptions;

    final SelectOptionData tradingModeOptions;

    final MutableLiveData tradeSettingLiveData;

    public AbsTradeHelper(AbsTradeViewModel viewModel) {
        this.viewModel = viewModel;
        inputQuantity = viewModel.inputQuantity;
        orderTypeOptions = viewModel.orderTypeOptions;
        timelinessOptions = viewModel.timelinessOptions;
        positionDisplayOptions = viewModel.positionDisplayOptions;
        tradingModeOptions = viewModel.tradingModeOptions;
        tradeSettingLiveData = viewModel.tradeSettingLiveData;
    }

    public abstract void init(TradeArgs args);

    /**
     * The int result is limited to the OrderSide values and comes straight from the view model.
     */
    @OrderSide
    protected int getOrderSide() {
        return viewModel.getOrderSide();
    }

}
