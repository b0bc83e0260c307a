/*
 * Margin interest details: total interest, average daily amount, current rate, and a per-day list
 * of loan amounts.
 */
package com.telbenex.useraccount.account.model;

import com.evtedex.commonlib.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class InterestDetailMarginModel{

    public ArrayList<DetailListBean> detailList;
    /**
     * 总杠杆负债利息
     */
    public BigDecimal totalInterest;
    /**
     * 平均每日额度
     */
    public BigDecimal avgAmount;
    /**
     * 当前利息率
     */
    public BigDecimal rate;

    /**
     * Stores the given list reference as is; the field is also public, so it can be assigned
     * directly.
     */
    public void setDetailList(ArrayList<DetailListBean> detailList) {
        this.detailList = detailList;
    }


    public static class DetailListBean {
        /**
         * 日期： dd/mm/yyyy
         */
        public String interestDate;
        /**
         * 出借金额
         */
        public BigDecimal loanAmount;
        /**
         * Passes interestDate, documented as dd/mm/yyyy, to DateUtils.transYMD for display.
         */
        public String i18nDate() {
            return DateUtils.transYMD(interestDate);
        }
    }
}
