/*
 * Stock base for trading-direction helpers: it keeps the view model typed as
 * AbsStockTradeViewModel and makes subclasses compute overnight totals and check the quantity.
 */
package com.telbenex.ustrade.viewmodel.trade;

import java.math.BigDecimal;

public abstract class AbsStockTradingDirectionHelper extends AbsTradingDirectionHelper {
    protected final AbsStockTradeViewModel tradeViewModel;

    protected AbsStockTradingDirectionHelper(AbsStockTradeViewModel tradeViewModel) {
        super(tradeViewModel);
        this.tradeViewModel = tradeViewModel;
    }

    public abstract BigDecimal calcOvernightTotalAmount(BigDecimal quatity, BigDecimal price);

    public abstract boolean checkQuantity();
}
