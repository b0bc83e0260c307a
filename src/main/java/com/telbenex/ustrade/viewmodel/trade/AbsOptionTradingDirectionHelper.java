/*
 * Option base for direction helpers that keeps a typed reference to the option view model, so
 * subclasses can call option-only methods such as fillOptionRequestModel.
 */
package com.telbenex.ustrade.viewmodel.trade;

public abstract class AbsOptionTradingDirectionHelper extends AbsBaseOptionTradingDirectionHelper {
    protected static final String TAG = "OptionTradingDirection";
    protected final AbsOptionTradeViewModel tradeViewModel;

    public AbsOptionTradingDirectionHelper(AbsOptionTradeViewModel tradeViewModel) {
        super(tradeViewModel);
        this.tradeViewModel = tradeViewModel;
    }
}
