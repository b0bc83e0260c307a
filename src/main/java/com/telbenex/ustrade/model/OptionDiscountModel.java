/*
 * One discount voucher with its type, status, validity, percentage, discounted price and activity
 * name.
 */
package com.telbenex.ustrade.model;

import java.math.BigDecimal;

public class OptionDiscountModel {
    public int voucherType;
    public String voucherTypeStr;
    public String voucherStatus;
    public String validDate;
    public String voucherMark;
    public String discountPercent;
    public BigDecimal priceAfterDiscount;
    public String activityName;
    public int voucherId;
    public int valid;
}
