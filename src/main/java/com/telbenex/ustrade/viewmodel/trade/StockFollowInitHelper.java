/*
 * Initializes a trade form that follows another order. It wires every source, builds the options
 * and enables fractions as the view model allows. When a follow price is present, it prefills the
 * limit price with that price's absolute value.
 */
package com.telbenex.ustrade.viewmodel.trade;

import com.evtedex.commonlib.model.trade.FollowOrder;
import com.evtedex.commonlib.model.trade.TradeArgs;

public class StockFollowInitHelper extends AbsStockTraderInitHelper {

  final FollowOrder followOrder;

  public StockFollowInitHelper(AbsStockTradeViewModel tradeViewModel, FollowOrder followOrder) {
    super(tradeViewModel);
    this.followOrder = followOrder;
  }

  @Override
  public void init(TradeArgs args) {
    addAllSources();
    initAllOptions(args);
    fractionsInfo.setTradeSupported(isFractionsTradeSupported(), isFractionsAmountSupported());
    if (followOrder != null) {
      if (followOrder.price != null) {
        applyLimitPrice(followOrder.price.abs());
      }
    }
  }
}
