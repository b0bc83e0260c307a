/*
 * Serializable trade-validation payload filled from a StockTradeParameter; subclasses copy the
 * shared fields through sync and add their own.
 */
package com.telbenex.ustrade.model;

import com.evtedex.trade.interfaces.OrderSide;

import java.io.Serializable;
import java.math.BigDecimal;

public abstract class AbsTradeValidate implements Serializable {
    /**
     买入是购买金额
     卖出是要卖出的数量
     单位都是股
     */
    public BigDecimal entrustAmount;
    public BigDecimal entrustPrice;

    @OrderSide
    public int orderSide;

    public String orderTimeInForce;
    public String type;
    public String orderNumber;
    public String copyOrderNumber;

    /**
     * Copies the seven shared fields by reference from the parameter; no value is checked or
     * converted.
     */
    protected static void sync(AbsTradeValidate self, StockTradeParameter parameter) {
        self.entrustPrice = parameter.entrustPrice;
        self.entrustAmount = parameter.entrustAmount;
        self.orderSide = parameter.orderSide;
        self.orderTimeInForce = parameter.orderTimeInForce;
        self.type = parameter.type;
        self.orderNumber = parameter.orderNumber;
        self.copyOrderNumber = parameter.copyOrderNumber;
    }
}
