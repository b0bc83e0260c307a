/*
 * Serializable redemption summary. It holds the amount and an all-or-part flag, the fee and net
 * amounts as BigDecimal, the rates as strings, and fee messages as a list.
 */
package com.evtedex.transfer.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

public class ManagementFee implements Serializable {

    // 赎回的金额
    public BigDecimal amount;

    // 是否全部赎回
    public boolean isAll;

    //除去所有费用后，最后返回的金额
    public BigDecimal exceptFee;

    //赎回的手续费额度
    public BigDecimal quitAmount;

    //OPM的管理费率
    public String monthlyRate;

    //OPM的管理机构费率
    public String carryRate;

    //赎回费用
    public ArrayList<String> msg;
}
