/*
 * Keeps the combined-option view model under its own type, so subclasses reach its spread and
 * quote members without casts.
 */
package com.telbenex.ustrade.viewmodel.trade;

public abstract class AbsMultiOptionTradingDirectionHelper extends AbsBaseOptionTradingDirectionHelper {

    protected final AbsMultiOptionTradeViewModel tradeViewModel;

    public AbsMultiOptionTradingDirectionHelper(AbsMultiOptionTradeViewModel tradeViewModel) {
        super(tradeViewModel);
        this.tradeViewModel = tradeViewModel;
    }
}
