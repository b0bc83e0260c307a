/*
 * One trade row, where price and volume are BigDecimal while side and id are plain int codes.
 */
package com.evtedex.market.model.market;

import java.math.BigDecimal;

public class TradeCountModel {

    /**
     * time : 12:34:34
     * price : 14.79
     * side : 1
     * id : 50
     * volume : 6164
     */
    public String time;
    public BigDecimal price;
    public int side;
    public int id;
    public BigDecimal volume;

}
