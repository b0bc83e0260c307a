/*
 * Shared order fields for buy-power and margin requests, with field-by-field equality. Prices are
 * BigDecimal and compared with Objects.equals, so scale counts: 1.0 and 1.00 are not equal here.
 */
package com.telbenex.ustrade.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Objects;

public abstract class AbsRequestModel implements Serializable {
    public BigDecimal entrustPrice; // 价格
    public BigDecimal stopPrice; // 止损价格

    public String type; // MKT 市价 | LMT 限价 |STP止损 | StpLmt止损限价
    public int orderSide; // Buy 买入 | Sell 卖出
    public String orderTimeInForce; // GTC 美股:挂至取消(到期失效) | FOK 港、美股限时单:非成既撤 | DAY 美股:当日有效 | GTX 港股:挂至取消(到期撤单)
    public String orderNumber; // 将原单号传在这，则进行改单，反之下新单

    /**
     * getClass comparison means two different subclasses never match, even with identical fields.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AbsRequestModel that = (AbsRequestModel) o;
        return orderSide == that.orderSide && Objects.equals(entrustPrice, that.entrustPrice) && Objects.equals(stopPrice, that.stopPrice) && Objects.equals(type, that.type) && Objects.equals(orderTimeInForce, that.orderTimeInForce) && Objects.equals(orderNumber, that.orderNumber);
    }

    /**
     * Hashes the same six fields equals compares, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(entrustPrice, stopPrice, type, orderSide, orderTimeInForce, orderNumber);
    }
}
