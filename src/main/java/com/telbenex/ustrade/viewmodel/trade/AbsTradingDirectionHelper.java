/*
 * Base for helpers bound to the trade view model, which runs their init with the trade args; they
 * report a nullable available quantity.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.Nullable;

import java.math.BigDecimal;

public abstract class AbsTradingDirectionHelper extends AbsTradeHelper {
    public AbsTradingDirectionHelper(AbsTradeViewModel viewModel) {
        super(viewModel);
    }

    @Nullable
    public abstract BigDecimal getAvailableQuantity();
}
