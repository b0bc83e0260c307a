/*
 * Configures the shared option trade model for opening by buying: a fixed side code, buy
 * direction, and a helper bound to this instance.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;

public class OptionBuyOpenViewModel extends AbsOptionTradeViewModel {

    private final OptionBuyOpenHelper tradingDirectionHelper = new OptionBuyOpenHelper(this);

    @Override
    protected int getOrderSide() {
        return 5;
    }

    @Override
    protected void calcResultTotal(@NonNull OptionCalcResult result) {
        // Passing true makes the total the order amount plus offset value plus fee.
        result.calcTotalAmount(true);
    }

    @Override
    public boolean isBuyOrder() {
        return true;
    }

    @NonNull
    @Override
    public OptionBuyOpenHelper getTradingDirectionHelper() {
        return tradingDirectionHelper;
    }
}
