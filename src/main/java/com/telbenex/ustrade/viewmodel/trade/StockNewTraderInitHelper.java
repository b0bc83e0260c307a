/*
 * Initializes a fresh trade form. It wires all sources, builds the options, enables fractions as
 * the view model allows and prefills the limit price with the current market price.
 */
package com.telbenex.ustrade.viewmodel.trade;

import com.evtedex.commonlib.model.trade.TradeArgs;

public class StockNewTraderInitHelper extends AbsStockTraderInitHelper {

  protected StockNewTraderInitHelper(AbsStockTradeViewModel tradeViewModel) {
    super(tradeViewModel);
  }

  @Override
  public void init(TradeArgs args) {
    addAllSources();
    initAllOptions(args);
    fractionsInfo.setTradeSupported(isFractionsTradeSupported(), isFractionsAmountSupported());
    applyLimitPrice(getMarketPrice());
  }

}
