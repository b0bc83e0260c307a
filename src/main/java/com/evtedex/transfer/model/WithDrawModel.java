/*
 * Withdrawal amounts for the current account. type selects which amounts apply, and a reason
 * string explains what cannot be withdrawn.
 */
package com.evtedex.transfer.model;

import java.math.BigDecimal;

public class WithDrawModel {
    //当前账户类型：0常规账户，1 OPM账户，2智投
    public int type;
    //当前可提现金额（仅对常规账户生效），包含智投和OPM的可赎回金额
    public BigDecimal maxWithdraw;
    //当前可提现现金（仅对常规账户生效）
    public BigDecimal cashWithdraw;
    public String userId;
    //不支持提现金额（包含智投、保证金）
    public BigDecimal disableWithdraw;
    //失败原因
    public String disableWithdrawDesc;
}
