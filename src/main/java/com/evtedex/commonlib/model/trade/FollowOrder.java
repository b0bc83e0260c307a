/*
 * Serializable summary of an order: side, order number, price, and option and multi flags. It has
 * deprecated conversions to and from EntrustModel that map those five values one to one.
 */
package com.evtedex.commonlib.model.trade;

import a.bbae.weight.util.NumberUtils;

import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.trade.interfaces.OrderSide;

import java.io.Serializable;
import java.math.BigDecimal;

public class FollowOrder implements Serializable {
    public boolean isOption;
    public boolean isMulti;
    @OrderSide
    public int orderSide;
    public String orderNumber;
    public BigDecimal price;

    @Deprecated
    public static FollowOrder fromEntrustModel(EntrustModel model) {
        FollowOrder order = new FollowOrder();
        order.isMulti = model.multiOrder;
        order.isOption = model.option;
        order.orderSide = NumberUtils.tryParseInt(model.EntrustBs, 0);
        order.orderNumber = model.ClientOrderId;
        order.price = model.EntrustPrice;
        return order;
    }

    @Deprecated
    public EntrustModel toEntrustModel() {
        EntrustModel model = new EntrustModel();
        model.multiOrder = isMulti;
        model.option = isOption;
        model.EntrustBs = String.valueOf(orderSide);
        model.ClientOrderId = orderNumber;
        model.EntrustPrice = price;
        return model;
    }
}
