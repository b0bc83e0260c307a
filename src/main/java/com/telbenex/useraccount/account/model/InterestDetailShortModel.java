/*
 * Short-position interest details: a total plus a per-day list of rate, interest, collateral,
 * borrowed quantity and symbol.
 */
package com.telbenex.useraccount.account.model;

import com.evtedex.commonlib.utils.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class InterestDetailShortModel{
    public BigDecimal totalInterest;

    public ArrayList<DetailListBean> detailList;

    public static class DetailListBean{
        /**
         * 资产利率
         */
        public BigDecimal rate;
        /**
         * 日期： dd/mm/yyyy
         */
        public String interestDate;
        /**
         * 利息
         */
        public BigDecimal interest;

        /**
         * 质押品     （抵押品）
         */
        public BigDecimal collateral;
        /**
         *被借股票数量
         */
        public BigDecimal quantity;
        /**
         * 被借股票
         */
        public String symbol;

        /**
         * Formats the raw interestDate the same way as the margin model's rows, through
         * DateUtils.transYMD.
         */
        public String i18nDate() {
            return DateUtils.transYMD(interestDate);
        }
    }

}
