/*
 * Serializable detail for one unit type of a symbol, with quantities and fee held as BigDecimal
 * and the expected date kept in two string fields.
 */
package com.telbenex.useraccount.spac;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 单位类型详情
 */
public class UnitDetailModel implements Serializable {
    public String symbol;
    public int unitType;
    public BigDecimal enableQty;
    public BigDecimal shares;
    public String content;
    public String expectedDate;
    public BigDecimal expectedFee;
    public String displayExpectedDate;


}
