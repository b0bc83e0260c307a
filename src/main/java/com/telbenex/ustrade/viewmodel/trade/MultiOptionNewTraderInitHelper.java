/*
 * Initializes a new multi-option trade with only the base behaviour.
 */
package com.telbenex.ustrade.viewmodel.trade;

public class MultiOptionNewTraderInitHelper extends AbsMultiOptionTraderInitHelper {
    public MultiOptionNewTraderInitHelper(AbsMultiOptionTradeViewModel tradeViewModel) {
        super(tradeViewModel);
    }
}
