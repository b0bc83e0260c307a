/*
 * Serializable data holder for one symbol's price, day and position figures, with public fields
 * and no logic.
 */
package com.evtedex.market.model.share;

import java.io.Serializable;
import java.math.BigDecimal;

public class ShareContent implements Serializable {
    public String title;
    public String symbolCode;
    public String symbolName;
    public BigDecimal currentPrice;
    public BigDecimal dayChange;
    public BigDecimal positonChange;
    public String time;
    public String realTime;
    public int PositionType;
    public BigDecimal holdPrice; //持有价格
}
