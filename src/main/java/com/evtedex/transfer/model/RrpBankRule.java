/*
 * Two BigDecimal limits, one per transfer and one per day, for incoming ACH amounts.
 */
package com.evtedex.transfer.model;

import java.math.BigDecimal;

public class RrpBankRule {

    //单笔ach最大金额
    public BigDecimal achMaxInComingAmount;

    //单日入账额度
    public BigDecimal dailyInAmount;

}
