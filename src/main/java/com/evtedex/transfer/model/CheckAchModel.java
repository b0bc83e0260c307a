/*
 * Holds the account, ACH info id and two amounts for an ACH verification check. The amounts are
 * BigDecimal, so a value such as 0.07 is kept exactly.
 */
package com.evtedex.transfer.model;

import java.math.BigDecimal;

/*
 * 查询ACH验证账户model
 */
public class CheckAchModel {

    public String apexAccountId;

    public int achInfoId;

    // BigDecimal金额1
    public BigDecimal amount1;

    // BigDecimal金额2
    public BigDecimal amount2;


    public CheckAchModel(String apexAccountId, int achInfoId, BigDecimal amount1, BigDecimal amount2) {
        this.achInfoId = achInfoId;
        this.apexAccountId = apexAccountId;
        this.amount1 = amount1;
        this.amount2 = amount2;
    }
}
