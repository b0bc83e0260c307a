/*
 * Serializable holder for an ACH account's id, owner name, account number, account type and
 * routing number, so the whole set can be placed in a Bundle.
 */
package com.evtedex.transfer.model;

import java.io.Serializable;

public class ACHInfo implements Serializable {

    // 账户id
    public String apexAccountId;
    // 持卡人姓名
    public String name;
    // 银行账户
    public String bankAccount;
    // 储蓄/支票
    public String bankAccountType;
    // 银行routing number
    public String bankRoutingNumber;

}
