/*
 * Account rules for stock trading on a cash account. It reports the non-margin quantity from
 * buying power as the quantity that can be opened and delegates order totals to the view model's
 * cash calculation. Its init does nothing, so it sets up no state of its own.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.ustrade.model.MarginBuyPower;
import com.evtedex.commonlib.model.trade.TradeArgs;

import java.math.BigDecimal;

public class StockCashAccountHelper extends AbsAccountHelper {

    final AbsStockTradeViewModel tradeViewModel;

    protected StockCashAccountHelper(AbsStockTradeViewModel tradeViewModel) {
        super(tradeViewModel);
        this.tradeViewModel = tradeViewModel;
    }

    @Override
    public void init(TradeArgs tradeArgs) {
    }

    @Nullable
    @Override
    public BigDecimal getOpenAvailableQuantity(@NonNull MarginBuyPower buyPower) {
        return buyPower.nonMarginQuantity;
    }

    @Override
    public BigDecimal calcTotalAmount(CalcResult calcResult) {
        return tradeViewModel.calcCashTotalAmount(calcResult);
    }
}
