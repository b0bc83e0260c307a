/*
 * Generic order-list response: a count plus a list of T entries.
 */
package com.telbenex.ustrade.model;

import java.util.ArrayList;

/**
 * 交易记录类(未完成交易记录/已完成交易记录)
 */
public class TradeRecord<T> {
    public int TotalNum;
    public ArrayList<T> Entrusts;//交易实体
}
