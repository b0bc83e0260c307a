/*
 * Plain serializable holder for one bank account record, whose public fields are read and written
 * directly, with no behaviour of its own.
 */
package com.telbenex.useraccount.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class BankInfo implements Serializable {
    public int achInfoId;
    public String apexAccountId;
    public int status;
    public String bankAccount;
    public String bankType;
    public String bankAccountType;
    public String routingNumber;
    public int cancelCount;
    public BigDecimal dailyInAmount;
}
