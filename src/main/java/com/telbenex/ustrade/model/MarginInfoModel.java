/*
 * Serializable identity of a selected order: symbol, side and order number.
 */
package com.telbenex.ustrade.model;

import java.io.Serializable;

/**
 * 通过选中的订单生成相应的申购信息
 */
public class MarginInfoModel implements Serializable {
    public String symbol;
    public int orderSide;
    public String orderNumber;
}
