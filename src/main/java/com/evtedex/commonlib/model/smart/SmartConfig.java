/*
 * Serializable bag of configuration values read as public fields: mostly BigDecimal amounts, fees
 * and limits, plus a few switches and strings. Seven amounts start with built-in defaults (100,
 * 50, 10000, 10000, 25, 50000 and 30) that stay in force unless overwritten. Every other
 * BigDecimal or String field starts as null and every boolean as false, so callers must handle
 * nulls before doing arithmetic.
 */
package com.evtedex.commonlib.model.smart;

import java.io.Serializable;
import java.math.BigDecimal;

public class SmartConfig implements Serializable {


    public BigDecimal RaPartiallyQuitLimit = new BigDecimal(100);
    public BigDecimal WireoutProcessFee = new BigDecimal(50);
    /**
     * RIAMinimumAmount and RIAMinimumAmountShow both start at 10000 but are separate fields, so
     * changing one leaves the other untouched.
     */
    public BigDecimal RIAMinimumAmount = new BigDecimal(10000);
    public BigDecimal RIAMinimumAmountShow = new BigDecimal(10000);
    public BigDecimal USAWireOutProcessFee = new BigDecimal(25);
    public BigDecimal RAMinLeftAmount;
    public BigDecimal RAMinAddAmount;
    public BigDecimal RAMinAddAmountShow;
    public boolean FractionalRelease;
    public BigDecimal achMaxInComingAmount;
    public BigDecimal achMaxWithdrawAmount = new BigDecimal(50000);
    public BigDecimal achOverdrawFee = new BigDecimal(30);
    public String achBankAccountType;
    public boolean RegularMarketExtHrsTradeSwitch;
    public String shareBackgroundImages;
    public String robotExecutionTime;
    public BigDecimal fractionPlatformFeeMin;
    public BigDecimal platformFeeMin;
    public BigDecimal platformFeeMaxRate;
    public BigDecimal platformFeeRatePerShare;
    public BigDecimal fractionPlatformFeeRate;
    public BigDecimal MIN_FRACTIONS_ORDER_TOTAL_PRICE;
    public String lines;
    public BigDecimal overnightTransactionFee;
    public String defaultCountryCode;
    public BigDecimal optionContractsFee;
    public BigDecimal debitBalance;
    public String KLineIndicator;
    public boolean OpenSpacPublicBeta;
}
