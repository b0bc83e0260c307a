/*
 * Prepares a blank new option order: it observes the display and time-in-force sources, then
 * builds all option lists from the trade arguments.
 */
package com.telbenex.ustrade.viewmodel.trade;

import com.evtedex.commonlib.model.trade.TradeArgs;

public class OptionNewTraderInitHelper extends AbsOptionTraderInitHelper {

    public OptionNewTraderInitHelper(AbsOptionTradeViewModel tradeViewModel) {
        super(tradeViewModel);
    }

    @Override
    public void init(TradeArgs tradeArgs) {
        observeDisplayOptionSources();
        observeTimelinessSource();
        initAllOptions(tradeArgs);
    }
}
