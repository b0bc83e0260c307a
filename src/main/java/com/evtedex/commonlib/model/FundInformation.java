/*
 * Serializable holder of large-order and small-order fund inflow and outflow totals, plus
 * per-entry large-order net inflow records.
 */
package com.evtedex.commonlib.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class FundInformation implements Serializable{

    /**
     * Created with five slots that are all null until filled.
     */
    public MainNetInAmount[] mainNetInAmount = new MainNetInAmount[5]; //日逐笔大单资金净流入
    public BigDecimal mainInAmount;//大单流入
    public BigDecimal mainOutAmount;//大单流出
    public BigDecimal minorInAmount; //小单流入
    public BigDecimal minorOutAmount; //小单流出
}
