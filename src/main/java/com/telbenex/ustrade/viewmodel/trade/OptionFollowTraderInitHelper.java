/*
 * Prefills a new option order copied from a followed order. It observes the display and
 * time-in-force sources, builds the option lists, and applies the followed price's absolute value
 * as the limit price when present.
 */
package com.telbenex.ustrade.viewmodel.trade;

import com.evtedex.commonlib.model.trade.FollowOrder;
import com.evtedex.commonlib.model.trade.TradeArgs;

import java.math.BigDecimal;

public class OptionFollowTraderInitHelper extends AbsOptionTraderInitHelper {

    private final FollowOrder followOrder;

    public OptionFollowTraderInitHelper(AbsOptionTradeViewModel tradeViewModel, FollowOrder followOrder) {
        super(tradeViewModel);
        this.followOrder = followOrder;
    }

    @Override
    public void init(TradeArgs tradeArgs) {
        observeDisplayOptionSources();
        observeTimelinessSource();
        initAllOptions(tradeArgs);
        BigDecimal price = followOrder.price;
        if (price != null) {
            applyLimitPrice(price.abs());
        }
    }
}
