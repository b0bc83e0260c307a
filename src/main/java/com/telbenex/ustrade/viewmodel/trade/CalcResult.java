/*
 * A plain holder of calculated order amounts: commission, total, order amount, and overnight and
 * platform fee rates, minimum and amounts. All fields are public and start out null.
 */
package com.telbenex.ustrade.viewmodel.trade;

import java.math.BigDecimal;

public class CalcResult {
    //佣金
    public BigDecimal commissionAmount;
    //合计
    public BigDecimal totalAmount;
    //交易金额
    public BigDecimal orderAmount;
    //夜交易平台费——每股费率
    public BigDecimal overnightTransactionFee;
    //夜交易平台费——额度
    public BigDecimal overnightTransactionFeeAmount;
    //平台费——最低费用
    public BigDecimal platformFeeMin;
    //平台费——每股费率
    public BigDecimal platformFeeRatePerShare;
    //平台费——额度
    public BigDecimal platformFeeAmount;
}
