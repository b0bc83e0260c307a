/*
 * Record of one incoming wire: a date string, a bank name and a BigDecimal amount.
 */
package com.evtedex.transfer.model;

import java.math.BigDecimal;

public class WireInModel {

    // 日期
    public String wireInDate;

    // 银行名称
    public String bank;

    // 金额
    public BigDecimal amount;
}
