/*
 * Generic ranking payload pairing a list of items with an int count.
 */
package com.evtedex.commonlib.model;

import java.util.ArrayList;

public class StockRanking<T> {
    public ArrayList<T> Data;
    public int Count;
}
