/*
 * Pre-fills a multi-option trade form from a followed order by applying its price as the limit
 * price after the base init.
 */
package com.telbenex.ustrade.viewmodel.trade;

import com.evtedex.commonlib.model.trade.FollowOrder;
import com.evtedex.commonlib.model.trade.TradeArgs;

public class MultiOptionFollowTraderInitHelper extends AbsMultiOptionTraderInitHelper {
    private final FollowOrder followOrder;

    public MultiOptionFollowTraderInitHelper(AbsMultiOptionTradeViewModel tradeViewModel, FollowOrder followOrder) {
        super(tradeViewModel);
        this.followOrder = followOrder;
    }

    @Override
    public void init(TradeArgs tradeArgs) {
        super.init(tradeArgs);
        if (followOrder.price != null) {
            // abs removes any sign stored on the followed price.
            applyLimitPrice(followOrder.price.abs());
        }
    }
}
