/*
 * Supplies close-position data to an option trade model. init stores the trade arguments, fetches
 * the closable amount from the network and wires the delegate that derives estimated profit. The
 * fetched amount is held in a LiveData shared with the delegate. It also feeds the per-contract
 * multiplier and the available quantity that checkQuantity compares against. Each non-zero change
 * of the model's buy power refresh trigger fetches the amount again with the stored arguments.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telbenex.ustrade.model.TradeAmountRequestModel;
import com.telbenex.ustrade.model.TradeCloseAmount;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.model.trade.TradeArgs;

import java.math.BigDecimal;

public class OptionCloseHelper extends AbsOptionTradingDirectionHelper {

    private final MutableLiveData<TradeCloseAmount.Option> tradeCloseAmount = new MutableLiveData<>();
    private final OptionCloseHelperDelegate delegate;
    /**
     * Kept from init so later refreshes reuse the same symbol and edit order.
     */
    private TradeArgs tradeArgs;

    public OptionCloseHelper(AbsOptionTradeViewModel tradeViewModel, OptionCloseHelperDelegate.Calculator calculator) {
        super(tradeViewModel);
        delegate = new OptionCloseHelperDelegate(tradeViewModel, tradeCloseAmount, calculator);
    }

    private void requestTradeAmount(TradeArgs tradeArgs) {
        int order = this.getOrderSide();
        TradeAmountRequestModel requestModel = new TradeAmountRequestModel(tradeArgs.symbol, order);
        EntrustModel editOrder = tradeArgs.editOrder;
        if (editOrder != null) {
            // When editing, the request also carries the existing order's client order id.
            requestModel.orderNumber = editOrder.ClientOrderId;
        }
        // Clears earlier error and loading state for this request id before a new call; doFinally
        // dismisses loading whether the call succeeds or fails.
        cleanErrorAndLoading(RequestId.TRADE_AMOUNT);
        collect(TradeNetManager.getIns().optionTradeCloseTradeAmount(requestModel)
                .doFinally(() -> dismissLoading(RequestId.TRADE_AMOUNT))
                .subscribe(amount -> {
                    tradeCloseAmount.setValue(amount);
                    amountPerContract.setValue(amount.tradeMultiplier);
                }, throwable -> setApiError(RequestId.TRADE_AMOUNT, throwable))
        );
    }

    public boolean checkQuantity() {
        BigDecimal quantityValue = inputQuantity.getValue();
        if (quantityValue != null //
                && quantityValue.compareTo(getAvailableQuantity()) > 0) {
            tradeViewModel.sendEvent(EventId.QUANTITY_ABOVE_AVAILABLE);
            // True means the order must be blocked, and it is returned only after the event is
            // sent.
            return true;
        }
        return false;
    }

    @Override
    public BigDecimal getAvailableQuantity() {
        TradeCloseAmount.Option closeAmount = getTradeCloseAmountLiveData().getValue();
        return closeAmount != null ? closeAmount.enableAmount : BigDecimal.ZERO;
    }

    public LiveData<BigDecimal> getEstimatedProfitLiveData() {
        return delegate.getEstimatedProfitLiveData();
    }

    public LiveData<TradeCloseAmount.Option> getTradeCloseAmountLiveData() {
        return tradeCloseAmount;
    }

    @Override
    public void init(TradeArgs tradeArgs) {
        this.tradeArgs = tradeArgs;
        requestTradeAmount(tradeArgs);
        delegate.init(tradeArgs);
        delegate.addRefreshSource(tradeViewModel.buyPowerRefreshTrigger, () -> {
            requestTradeAmount(this.tradeArgs);
        });
    }
}
