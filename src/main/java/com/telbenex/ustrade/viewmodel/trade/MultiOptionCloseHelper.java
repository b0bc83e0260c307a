/*
 * Supplies closable quantity and estimated profit for closing a multi-leg option position. init
 * stores the trade arguments, requests the close amount, starts the delegate, and re-requests the
 * amount whenever the view model's buy-power refresh trigger fires. Each response updates both the
 * close-amount LiveData and the per-contract multiplier that the base helper exposes.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telbenex.ustrade.model.MultiOptionTradeAmountRequestModel;
import com.telbenex.ustrade.model.TradeCloseAmount;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.commonlib.model.trade.TradeArgs;

import java.math.BigDecimal;

public class MultiOptionCloseHelper extends AbsMultiOptionTradingDirectionHelper {

    private final MutableLiveData<TradeCloseAmount.Option> closeAmountLiveData = new MutableLiveData<>();
    private final OptionCloseHelperDelegate closeDelegate;
    private TradeArgs tradeArgs;

    public MultiOptionCloseHelper(AbsMultiOptionTradeViewModel tradeViewModel, OptionCloseHelperDelegate.Calculator calculator) {
        super(tradeViewModel);
        // The delegate shares closeAmountLiveData with this helper and uses the supplied
        // calculator for profit.
        closeDelegate = new OptionCloseHelperDelegate(tradeViewModel, closeAmountLiveData, calculator);
    }

    /**
     * Both leg symbols come from tradeArgs.stockModel, so it must be non-null.
     */
    private void loadCloseAmount(TradeArgs tradeArgs) {
        MultiOptionTradeAmountRequestModel requestModel = new MultiOptionTradeAmountRequestModel();
        requestModel.symbol = tradeArgs.symbol;
        requestModel.orderSide = getOrderSide();
        requestModel.buyLegSymbol = tradeArgs.stockModel.buyLegSymbol;
        requestModel.sellLegSymbol = tradeArgs.stockModel.sellLegSymbol;

        // When editing an existing order, its client order id is sent along with the request.
        if (tradeArgs.editOrder != null) {
            requestModel.orderNumber = tradeArgs.editOrder.ClientOrderId;
        }
        // Clears the previous error and loading state for this request id before the new call;
        // doFinally below clears loading on success and on failure.
        cleanErrorAndLoading(RequestId.TRADE_AMOUNT);
        collect(TradeNetManager.getIns()
                .multiOptionTradeCloseTradeAmount(requestModel)
                .doFinally(() -> {
                    dismissLoading(RequestId.TRADE_AMOUNT);
                })
                .subscribe(option -> {
                    closeAmountLiveData.setValue(option);
                    // The server's trade multiplier becomes the per-contract amount used elsewhere
                    // in the trade form.
                    amountPerContract.setValue(option.tradeMultiplier);
                }, throwable -> {
                    setApiError(RequestId.TRADE_AMOUNT, throwable);
                }));
    }

    @Override
    public @Nullable
    BigDecimal getAvailableQuantity() {
        TradeCloseAmount.Option option = closeAmountLiveData.getValue();
        // Returns null until the first close-amount response arrives.
        return option == null ? null : option.enableAmount;
    }

    public LiveData<BigDecimal> getEstimatedProfitLiveData() {
        return closeDelegate.getEstimatedProfitLiveData();
    }

    public LiveData<TradeCloseAmount.Option> getTradeCloseAmountLiveData() {
        return closeAmountLiveData;
    }

    @Override
    public void init(TradeArgs tradeArgs) {
        this.tradeArgs = tradeArgs;
        loadCloseAmount(tradeArgs);
        closeDelegate.init(tradeArgs);
        // The refresh lambda reads the field rather than the parameter, so it always uses the
        // latest stored arguments.
        closeDelegate.addRefreshSource(tradeViewModel.buyPowerRefreshTrigger, () -> {
            loadCloseAmount(this.tradeArgs);
        });
    }
}
