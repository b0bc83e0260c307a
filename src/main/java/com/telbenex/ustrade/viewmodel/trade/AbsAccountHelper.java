/*
 * Abstract trade helper for account-specific calculations, requiring subclasses to compute an
 * order total from a CalcResult and an openable quantity from margin buying power.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.ustrade.model.MarginBuyPower;

import java.math.BigDecimal;

public abstract class AbsAccountHelper  extends AbsTradeHelper{
    public AbsAccountHelper(AbsStockTradeViewModel tradeViewModel) {
        super(tradeViewModel);
    }

    public abstract BigDecimal calcTotalAmount(CalcResult calcResult);

    /**
     * Declared nullable, so callers must handle a null result.
     */
    @Nullable
    public abstract BigDecimal getOpenAvailableQuantity(@NonNull MarginBuyPower marginBuyPower);
}
