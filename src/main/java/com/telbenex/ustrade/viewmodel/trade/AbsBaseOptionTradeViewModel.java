/*
 * Holds the shared logic for option order forms. It validates quantity for order creation, picks
 * the price that applies to the chosen order type, and keeps an OptionCalcResult up to date. init
 * wires seven LiveData inputs into calcResult, so any change to config, fee data, quantity,
 * prices, order type or contract size reruns updateCalcResult. Subclasses supply the fee quantity,
 * the totals and the direction and margin helpers. Fee data comes from loadOptionFee, run on page
 * resume or formula refresh, and a can-buy message comes from loadCanBuy, run once in init.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.telbenex.ustrade.model.OptionContractFee;
import com.telbenex.ustrade.model.StockTradeParameter;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.base.livedata.SafeMediatorLiveData;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.model.trade.TradeArgs;

import java.math.BigDecimal;
import java.util.List;

public abstract class AbsBaseOptionTradeViewModel extends AbsTradeViewModel {

    /**
     * Holds the server's message when the can-buy check fails with a ResponseError, and is set to
     * null on a successful response.
     */
    protected final MutableLiveData<String> canBuyMessage = new MutableLiveData<>();
    protected final MutableLiveData<OptionContractFee> optionFee = new MutableLiveData<>();
    /**
     * Recomputed by updateCalcResult whenever any source added in observeCalcSources changes.
     */
    protected final MediatorLiveData<OptionCalcResult> calcResult = new SafeMediatorLiveData<>(null);

    /**
     * Gives the quantity that fees are charged on; updateCalcResult multiplies the per-contract
     * fee by it and compares it with the available count.
     */
    protected abstract BigDecimal calcFeeQuantity(BigDecimal quantity);

    /**
     * Called after the order amount and fee fields are filled and before the result is published.
     */
    protected abstract void calcResultTotal(@NonNull OptionCalcResult calcResult);

    public abstract AbsOptionMarginHelper getMarginHelper();

    @Override
    @NonNull
    public abstract AbsBaseOptionTradingDirectionHelper getTradingDirectionHelper();

    @Override
    protected void appendCreateOrderParameter(@NonNull StockTradeParameter parameter) {
        super.appendCreateOrderParameter(parameter);
        // Marks the order as an option after the base parameters are filled.
        parameter.isOption = true;
    }

    @Override
    protected StockTradeParameter checkCreateOrderParameter() {
        StockTradeParameter parameterBuilder = super.checkCreateOrderParameter();
        if (parameterBuilder == null) {
            return null;
        }
        BigDecimal quantity = this.inputQuantity.getValue();
        // compareTo treats zero at any scale, such as 0.00, as zero, which equals() would not.
        if (quantity == null || quantity.compareTo(BigDecimal.ZERO) == 0) {
            // A missing or zero quantity aborts creation and notifies the view through an event.
            sendEvent(EventId.INPUT_QUANTITY_INVALIDATE);
            return null;
        }
        parameterBuilder.entrustAmount = quantity;
        return parameterBuilder;
    }

    @Nullable
    protected BigDecimal getTradePrice() {
        SelectOption orderType = this.orderTypeOptions.getSelected();
        if (orderType == null) {
            return null;
        }

        // Market and market-on-close use the market price, limit and stop-limit use the limit
        // input, and stop uses the stop input; any other type gives null.
        switch (orderType) {
            case ORDER_MARKET:
            case ORDER_MARKET_ON_CLOSE:
                return getMarketPrice();
            case ORDER_LIMIT:
            case ORDER_STOP_LIMIT:
                return this.inputLimitPrice.getValue();
            case ORDER_STOP:
                return this.inputStopPrice.getValue();
            default:
                break;
        }
        return null;
    }

    @Override
    @CallSuper
    public void init(TradeArgs tradeArgs) {
        super.init(tradeArgs);
        // Runs after super.init and calls getTradingDirectionHelper, so the helper must already
        // exist when init runs.
        observeCalcSources();
        loadCanBuy();
    }

    public void onPageResume() {
        loadOptionFee();
    }

    public void refreshContractFormula() {
        loadOptionFee();
    }

    /**
     * The argument is the changed source value and is ignored; every input is read fresh on each
     * call.
     */
    protected void updateCalcResult(Object x) {
        OptionCalcResult result = new OptionCalcResult();
        SmartConfig smartConfig = this.smartConfig.getValue();
        if (smartConfig == null) {
            L.ti("AbsOptionTradeViewModel", "updateCalcResult: smartConfig is null");
            // Without config or fee data nothing is published, so calcResult keeps its previous
            // value.
            return;
        }
        result.optionContractsPreFee = smartConfig.optionContractsFee;

        OptionContractFee contractFee = this.optionFee.getValue();
        if (contractFee == null) {
            L.ti("AbsOptionTradeViewModel", "updateCalcResult: optionFee is null");
            return;
        }
        BigDecimal availableCount = contractFee.availableCount;
        result.availableCount = availableCount;
        result.contractPrice = contractFee.contractPrice;
        result.minContractPrice = contractFee.minContractPrice;

        BigDecimal tradePrice = getTradePrice();
        if (tradePrice == null) {
            L.ti("AbsOptionTradeViewModel", "updateCalcResult: tradePrice is null");
            // Without a price or quantity, a partial result holding only the fee fields is still
            // published.
            calcResult.setValue(result);
            return;
        }

        BigDecimal quantityValue = inputQuantity.getValue();
        result.quantityValue = quantityValue;
        if (quantityValue == null) {
            L.ti("AbsOptionTradeViewModel", "updateCalcResult: quantityValue is null");
            calcResult.setValue(result);
            return;
        }

        BigDecimal contractRatio = getTradingDirectionHelper().getAmountPerContractLivaData().getValue();
        if (contractRatio == null) {
            // A missing contract size counts as zero, so the order amount becomes zero instead of
            // failing.
            contractRatio = BigDecimal.ZERO;
        }
        // For example, price 2.5, quantity 3 and 100 per contract give 750.
        result.orderAmount = tradePrice.multiply(quantityValue).multiply(contractRatio);

        BigDecimal feeQuantity = calcFeeQuantity(quantityValue);
        result.optionContractFee = result.optionContractsPreFee.multiply(feeQuantity);

        BigDecimal cutNum;
        // At most availableCount contracts are covered. With feeQuantity 3 and availableCount 1,
        // cutNum is 1 and extContractMoney is 2 times contractPrice. With availableCount 5, cutNum
        // is 3 and extContractMoney stays unset.
        if (availableCount.compareTo(feeQuantity) >= 0) {
            cutNum = feeQuantity;
        } else {
            cutNum = availableCount;
        }
        result.cutContractNum = cutNum;
        if (availableCount.compareTo(feeQuantity) < 0) {
            result.extContractMoney = feeQuantity.subtract(cutNum).multiply(result.contractPrice);
        }

        calcResultTotal(result);

        calcResult.setValue(result);
    }

    private void observeCalcSources() {
        List<LiveData<?>> sources = SevenItemListFactory.toList(
                smartConfig,
                optionFee,
                inputQuantity,
                inputLimitPrice,
                inputStopPrice,
                orderTypeOptions.getLiveData(),
                getTradingDirectionHelper().getAmountPerContractLivaData()
        );
        for (LiveData<?> source : sources) {
            // Every source shares the same callback, so any single change recomputes the whole
            // result.
            calcResult.addSource(source, this::updateCalcResult);
        }
    }

    private void loadCanBuy() {
        collect(TradeNetManager.getIns()
                .getCanBuy(getDataOffset())
                .subscribe(response -> {
                    // Only a successful response clears the message; an unsuccessful one leaves it
                    // unchanged.
                    if (response.isSuccess()) {
                        canBuyMessage.setValue(null);
                    }
                }, throwable -> {
                    // Errors that are not a ResponseError leave the message unchanged.
                    if (throwable instanceof ResponseError) {
                        canBuyMessage.setValue(((ResponseError) throwable).message);
                    }
                }));
    }

    private void loadOptionFee() {
        // When editing an existing order, its ClientOrderId is passed; a new order passes null.
        String symbolContractId = null;
        EntrustModel entrustModel = config.editOrder;
        if (entrustModel != null) {
            symbolContractId = entrustModel.ClientOrderId;
        }

        cleanErrorAndLoading(RequestId.OPTION_CONTRACT_FORMULA);
        collect(TradeNetManager.getIns()
                .getOptionFee(symbolContractId)
                .doFinally(() -> dismissLoading(RequestId.OPTION_CONTRACT_FORMULA))
                .subscribeWith(new Subscriber<OptionContractFee>() {
                    @Override
                    public void onError(Throwable e) {
                        setApiError(RequestId.OPTION_CONTRACT_FORMULA, e);
                    }

                    @Override
                    public void onNext(OptionContractFee optionContractFee) {
                        onFeeReceived(optionContractFee);
                    }

                    @Override
                    public void onCompleted() {

                    }
                }));
    }

    private void onFeeReceived(OptionContractFee contractFee) {
        // Setting optionFee triggers updateCalcResult through the mediator.
        this.optionFee.setValue(contractFee);
    }

}
