/*
 * Serializable pair of a news title and its id.
 */
package com.evtedex.commonlib.model.market;

import java.io.Serializable;

public class StockMoverNews implements Serializable {
    public String title;
    public String id;
}
