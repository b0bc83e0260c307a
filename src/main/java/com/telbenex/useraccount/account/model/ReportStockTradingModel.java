/*
 * Trading entry of a report: a type code, amounts, closing price, cost, symbol, and a date string
 * readable as a Date or as display text.
 */
package com.telbenex.useraccount.account.model;

import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;

import java.math.BigDecimal;
import java.util.Date;

public class ReportStockTradingModel {
    // all = 0 stock = 1 option = 2 other = 3
    public static final int TYPE_ALL = 0;
    public static final int TYPE_STOCK = 1;
    public static final int TYPE_OPTION = 2;
    public static final int TYPE_OTHER = 3;

    /**
     * Holds one of the TYPE_ codes above, which differ from ReportStockModel's codes, where stock
     * is 2.
     */
    public int type;
    public BigDecimal amount;// 数量
    public BigDecimal quantity;// 交易数量
    public BigDecimal closingPrice;// 平仓价格
    public BigDecimal cost;//费用
    public String symbol;// 标的
    public String time;// 日期

    /**
     * Parses time with ymdHorizontalCn through DateManager; i18nDate formats the same string for
     * display.
     */
    public Date getDate() {
        return DateManager.getIns()
                .parse(time, DataFormat.ymdHorizontalCn);
    }

    public String i18nDate() {
        return DateUtils.transYMD(time);
    }
}
