/*
 * Holds a total record count together with a generic list of entries.
 */
package com.telbenex.useraccount.account.model;

import java.util.ArrayList;

/**
 * 成交记录
 */
public class TradeRecord<T> {
    public int TotalNum;  //总记录数
    public ArrayList<T> Entrusts;
}
