package com.evtedex.transfer.model;

import java.math.BigDecimal;

/**
 * Answer of the unsettled-short check made before a withdrawal. When hasUnSettleShort is true,
 * wireOutAmount is what may be withdrawn now and advanceInterest is charged until settleDate.
 */
public class SettleModel {
    public boolean hasUnSettleShort;
    public BigDecimal wireOutAmount;
    public BigDecimal advanceInterest;
    public String settleDate;
}
