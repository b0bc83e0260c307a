/*
 * Handles the closing side of a stock order. It fetches the closable amount for the symbol, uses
 * it as the available quantity to check the entered quantity, and derives an estimated profit from
 * it. init must run first: it stores the trade args, wires the closable amount into fractions info
 * and the profit LiveData, and starts the first fetch. The profit formula comes from the injected
 * calculator.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.telbenex.ustrade.model.TradeAmountRequestModel;
import com.telbenex.ustrade.model.TradeCloseAmount;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.base.livedata.SafeMediatorLiveData;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.TradeArgs;
import com.evtedex.commonlib.utils.BigDecimalUtility;

import java.math.BigDecimal;
import java.util.List;

public class StockCloseHelper extends AbsStockTradingDirectionHelper {

    private final MutableLiveData<TradeCloseAmount> tradeCloseAmountLiveData;
    private final MediatorLiveData estimatedProfitLiveData;
    private final EstimatedProfitCalculator profitCalculator;
    final AbsStockTradeViewModel tradeViewModel;

    private TradeArgs tradeArgs;

    protected StockCloseHelper(EstimatedProfitCalculator profitCalculator, AbsStockTradeViewModel tradeViewModel) {
        super(tradeViewModel);
        this.profitCalculator = profitCalculator;
        this.tradeViewModel = tradeViewModel;
        this.tradeCloseAmountLiveData = new MutableLiveData<>();
        this.estimatedProfitLiveData = new SafeMediatorLiveData<>();
    }

    private void loadTradeAmount(TradeArgs tradeArgs) {
        TradeAmountRequestModel request = new TradeAmountRequestModel(tradeArgs.symbol, getOrderSide());
        EntrustModel editOrder = tradeArgs.editOrder;
        if (editOrder != null) {
            request.orderNumber = editOrder.ClientOrderId;
        }
        // Loading and error state for TRADE_AMOUNT is reset first and dismissed by doFinally after
        // either outcome. A result replaces tradeCloseAmountLiveData, which updates fractions info
        // and the profit.
        cleanErrorAndLoading(RequestId.TRADE_AMOUNT);
        collect(TradeNetManager.getIns().tradeCloseTradeAmount(request)
                .doFinally(() -> this.dismissLoading(RequestId.TRADE_AMOUNT))
                .subscribe(tradeCloseAmountLiveData::setValue, e -> this.setApiError(RequestId.TRADE_AMOUNT, e)));
    }

    @Override
    public boolean checkQuantity() {
        if (inputQuantity.getValue() == null) {
            tradeViewModel.sendEvent(EventId.INPUT_QUANTITY_INVALIDATE);
            return true;
        }
        BigDecimal availableQuantity = getAvailableQuantity();
        if (availableQuantity == null) {
            tradeViewModel.sendEvent(EventId.INPUT_QUANTITY_INVALIDATE);
            return true;
        }
        if (inputQuantity.getValue().compareTo(availableQuantity) > 0) {
            tradeViewModel.sendEvent(EventId.QUANTITY_ABOVE_AVAILABLE);
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public BigDecimal getAvailableQuantity() {
        // Null until the first fetch succeeds, which checkQuantity treats as invalid.
        TradeCloseAmount closeAmount = tradeCloseAmountLiveData.getValue();
        if (closeAmount == null) {
            return null;
        }
        return closeAmount.enableAmount;
    }

    @Override
    public BigDecimal calcOvernightTotalAmount(BigDecimal orderAmount, BigDecimal commissionAmount) {
        // Closing proceeds are the order amount minus commission, for example 1000 - 2 = 998.
        return BigDecimalUtility.sub(orderAmount, commissionAmount);
    }

    @Override
    public void init(TradeArgs tradeArgs) {
        this.tradeArgs = tradeArgs;

        // Closing orders make market-on-close visible in the order type selector.
        orderTypeOptions.showOption(SelectOption.ORDER_MARKET_ON_CLOSE);

        tradeViewModel.fractionsInfo.addSource(this.tradeCloseAmountLiveData, closeAmount -> {
            L.ti("LiveDataAddSource", "fractionsInfo <- tradeCloseAmount: " + String.valueOf(closeAmount));
            // Each closable-amount result tells fractions info whether the position holds
            // fractional shares.
            tradeViewModel.fractionsInfo.setFractionsPosition(closeAmount.hasFractions);
        });
        // A change to quantity, limit price, stop price, market data or closable amount recomputes
        // the estimated profit.
        for (LiveData source : (List<LiveData>) FiveItemListFactory.toList(tradeViewModel.inputQuantity, tradeViewModel.inputLimitPrice, tradeViewModel.inputStopPrice, tradeViewModel.marketData, this.tradeCloseAmountLiveData)) {
            this.estimatedProfitLiveData.addSource(source, o -> {
                L.ti("LiveDataAddSource",
                        "estimatedProfit <- " + source.getClass().getSimpleName() + ": " + String.valueOf(o));
                this.estimatedProfitLiveData.setValue(this.calcEstimatedProfit());
            });
        }
        // reload the closable amount whenever buying power is refreshed
        this.estimatedProfitLiveData.addSource(tradeViewModel.buyPowerRefreshTrigger, (Observer<Integer>) round -> {
            // Null and zero rounds are ignored. Any other round refetches using the args stored
            // above.
            if (round != null && round != 0) {
                loadTradeAmount(StockCloseHelper.this.tradeArgs);
            }
        });
        this.loadTradeAmount(tradeArgs);
    }

    public LiveData<TradeCloseAmount> getTradeCloseAmountLiveData() {
        return tradeCloseAmountLiveData;
    }

    public LiveData<BigDecimal> getEstimatedProfitLiveData() {
        return estimatedProfitLiveData;
    }

    BigDecimal calcEstimatedProfit() {
        // Returns null while quantity, closable amount, trade price or cost price is missing.
        BigDecimal quantity = tradeViewModel.inputQuantity.getValue();
        if (quantity == null) {
            return null;
        }
        TradeCloseAmount closeAmount = this.tradeCloseAmountLiveData.getValue();
        if (closeAmount == null) {
            return null;
        }
        BigDecimal tradePrice = tradeViewModel.getTradePrice();
        if (tradePrice == null) {
            return null;
        }
        // Both prices are made absolute, so the calculator never sees a negative sign.
        tradePrice = tradePrice.abs();
        BigDecimal costPrice = closeAmount.costPrice;
        if (costPrice == null) {
            return null;
        }
        costPrice = costPrice.abs();
        return profitCalculator.calc(tradePrice, costPrice, quantity);
    }

    /**
     * Profit formula applied to the absolute trade price, the absolute cost price and the entered
     * quantity.
     */
    public interface EstimatedProfitCalculator {
        BigDecimal calc(BigDecimal tradePrice, BigDecimal costPrice, BigDecimal quantity);
    }
}
