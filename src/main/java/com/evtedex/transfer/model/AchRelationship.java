/*
 * BankInfo with two extra capability flags, so every BankInfo field also applies here.
 */
package com.evtedex.transfer.model;

public class AchRelationship extends BankInfo {

    // 可充值
    public boolean rtpDeposit;

    // 可提现
    public boolean rtpWithdrawal;

}
