/*
 * Adds nothing to AbsTradeHelper; it only passes the view model up.
 */
package com.telbenex.ustrade.viewmodel.trade;

public abstract class AbsTraderExtraInitHelper extends AbsTradeHelper {
    public AbsTraderExtraInitHelper(AbsTradeViewModel viewModel) {
        super(viewModel);
    }
}
