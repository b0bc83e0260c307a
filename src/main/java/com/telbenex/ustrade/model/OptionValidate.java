/*
 * Request body for the option validate call, built from a StockTradeParameter by from.
 */
package com.telbenex.ustrade.model;

import com.evtedex.commonlib.model.trade.PledgeType;

import java.io.Serializable;
import java.math.BigDecimal;

public class OptionValidate extends AbsTradeValidate implements Serializable {
    public String symbol;
    public BigDecimal stopPrice;
    public BigDecimal displayAmount;
    @PledgeType
    public Integer pledgeType;

    /**
     * Runs the inherited sync on the new instance first, then copies four option fields by
     * reference; a null parameter fails with an exception.
     */
    public static OptionValidate from(StockTradeParameter tradeParameter) {
        OptionValidate m = new OptionValidate();
        sync(m, tradeParameter);
        m.symbol = tradeParameter.symbol;
        m.stopPrice = tradeParameter.stopPrice;
        m.displayAmount = tradeParameter.displayAmount;
        m.pledgeType = tradeParameter.pledgeType;
        return m;
    }


}
