/*
 * Validation payload for a two-leg spread built from a StockTradeParameter.
 */
package com.telbenex.ustrade.model;

import java.io.Serializable;

public class MultiOptionValidate extends AbsTradeValidate implements Serializable {
    public String buyLegSymbol;
    public String sellLegSymbol;

    /**
     * Fills the shared fields through sync, then copies both leg symbols from the same parameter.
     */
    public static MultiOptionValidate from(StockTradeParameter parameter) {
        MultiOptionValidate self = new MultiOptionValidate();
        AbsTradeValidate.sync(self, parameter);
        self.buyLegSymbol = parameter.buyLegSymbol;
        self.sellLegSymbol = parameter.sellLegSymbol;
        return self;
    }
}
