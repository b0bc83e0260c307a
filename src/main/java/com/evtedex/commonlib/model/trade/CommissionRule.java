/*
 * Commission rule with a type, a rate, a minimum and a perCommission amount. All four are wrapper
 * or BigDecimal fields, so each can be null.
 */
package com.evtedex.commonlib.model.trade;

import java.math.BigDecimal;

public class CommissionRule {
    public Integer ruleType;

    public BigDecimal commissionRate;

    public BigDecimal minCommission;

    public BigDecimal perCommission;

}
