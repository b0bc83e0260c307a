/*
 * Derives an estimated profit for closing an option position from the entered quantity, the
 * model's trade price and the fetched close amount. A mediator listens to the close amount,
 * quantity, limit and stop prices and order type. On each change it recomputes the value through
 * the injected Calculator. The sources are attached only by init. addRefreshSource lets the owner
 * hang extra refresh work off the same mediator.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.telbenex.ustrade.model.TradeCloseAmount;
import com.evtedex.base.livedata.SafeMediatorLiveData;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.model.trade.TradeArgs;

import java.math.BigDecimal;
import java.util.List;

public class OptionCloseHelperDelegate extends AbsTradeHelper {

    private final AbsBaseOptionTradeViewModel optionTradeViewModel;
    private final MediatorLiveData<BigDecimal> estimatedProfit;
    private final LiveData<TradeCloseAmount.Option> tradeCloseAmount;
    private final Calculator calculator;

    public OptionCloseHelperDelegate(AbsBaseOptionTradeViewModel tradeViewModel, LiveData<TradeCloseAmount.Option> tradeCloseAmount, Calculator calculator) {
        super(tradeViewModel);
        this.optionTradeViewModel = tradeViewModel;
        this.calculator = calculator;
        this.tradeCloseAmount = tradeCloseAmount;
        // The mediator is both the published estimate and the host for refresh sources added
        // later.
        estimatedProfit = new SafeMediatorLiveData<>();
    }

    private void addSourcesForEstimate() {
        for (LiveData<?> liveData : List.of(//
                tradeCloseAmount, //
                inputQuantity, //
                optionTradeViewModel.inputLimitPrice, optionTradeViewModel.inputStopPrice, //
                inputQuantity, //
                orderTypeOptions.getLiveData())) {
            //noinspection unchecked
            estimatedProfit.addSource(liveData, o -> updateEstimatedProfit(o));
        }
    }

    /**
     * Each missing input (quantity, trade price, close amount, cost price, multiplier or
     * calculator) is logged and sets the estimate to null rather than keeping a stale value. The
     * changed value passed in is ignored, and all inputs are re-read.
     */
    private void updateEstimatedProfit(Object o) {
        BigDecimal quantity = inputQuantity.getValue();
        if (quantity == null) {
            L.ti("OptionCloseHelperDelega", "updateEstimatedProfit: quantity is null");
            estimatedProfit.setValue(null);

            return;
        }

        BigDecimal tradePrice = optionTradeViewModel.getTradePrice();
        if (tradePrice == null) {
            L.ti("OptionCloseHelperDelega", "updateEstimatedProfit: tradePrice is null");
            estimatedProfit.setValue(null);

            return;
        }

        TradeCloseAmount.Option closeAmount = tradeCloseAmount.getValue();
        if (closeAmount == null) {
            L.ti("OptionCloseHelperDelega", "updateEstimatedProfit: tradeCloseAmount is null");
            estimatedProfit.setValue(null);

            return;
        }

        BigDecimal costPrice = closeAmount.costPrice;
        if (costPrice == null) {
            L.ti("OptionCloseHelperDelega", "updateEstimatedProfit: costPrice is null");
            estimatedProfit.setValue(null);

            return;
        }

        BigDecimal amountPerContract = closeAmount.tradeMultiplier;
        if (amountPerContract == null) {
            L.ti("OptionCloseHelperDelega", "updateEstimatedProfit: amountPerContract is null");
            estimatedProfit.setValue(null);

            return;
        }

        if (calculator == null) {
            L.ti("OptionCloseHelperDelega", "updateEstimatedProfit: calculator is null");
            estimatedProfit.setValue(null);

            return;
        }

        // With the sell-close calculator, price 2.50, cost 2.00, quantity 3 and multiplier 100
        // give 0.50 × 3 × 100 = 150.
        BigDecimal value = calculator.calcEstimatedProfit(tradePrice, costPrice, quantity, amountPerContract);
        estimatedProfit.setValue(value);
    }

    public void addRefreshSource(LiveData<Integer> refreshSource, Runnable refreshCallback) {
        estimatedProfit.addSource(refreshSource, integer -> {
            // Null or zero trigger values are ignored, so only a non-zero value runs the callback.
            if (integer == null || integer == 0) {
                return;
            }
            refreshCallback.run();
        });
    }

    public LiveData<BigDecimal> getEstimatedProfitLiveData() {
        return estimatedProfit;
    }

    @Override
    public void init(TradeArgs tradeArgs) {
        // Sources are attached here rather than in the constructor, so estimates start only after
        // init.
        addSourcesForEstimate();
    }

    public interface Calculator {
        BigDecimal calcEstimatedProfit(BigDecimal tradePrice, BigDecimal costPrice, BigDecimal quantity, BigDecimal amountPerContract);
    }
}
