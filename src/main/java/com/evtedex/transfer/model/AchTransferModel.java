/*
 * Value holder for one ACH transfer task: the account, a direction string and a BigDecimal amount,
 * which keeps money values free of floating-point rounding.
 */
package com.evtedex.transfer.model;

import java.math.BigDecimal;

public class AchTransferModel {

    public String apexAccountId;

    // type充值：APEX_FUNDS_TRANSFER_TYPE.IN 提现：APEX_FUNDS_TRANSFER_TYPE.OUT
    public String type;

    // 任务金额
    public BigDecimal amount;


    public AchTransferModel(String apexAccountId, String type, BigDecimal amount) {
        this.apexAccountId = apexAccountId;
        this.type = type;
        this.amount = amount;
    }
}
