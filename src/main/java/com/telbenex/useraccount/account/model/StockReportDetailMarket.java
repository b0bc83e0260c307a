/*
 * Market data for one trading day of a symbol: the close, average buy and sell prices, whether any
 * buys or sells happened, and corporate actions. The date string is read as month-day-year and
 * converted to a Date, a display string, a Calendar, or a year-month-day string for requests.
 */
package com.telbenex.useraccount.account.model;

import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StockReportDetailMarket implements Serializable {
    //当日收盘价
    public BigDecimal close;
    //平均买入价
    public BigDecimal avgBuyPrice;
    //平均卖出价
    public BigDecimal avgSellPrice;
    //买入 单    true：有
    public boolean isBuy;
    //卖出 单    true：有
    public boolean isSell;
    //除权除息状态及详情
    public List<SymbolChange> symbolChangeList;
    //交易日
    public String date;

    public Date getDate() {
        // Parses with the mdyVertical pattern; requestDateString depends on this result.
        return DateManager.getIns().parse(date, DataFormat.mdyVertical);
    }

    public String i18nDate() {
        return DateUtils.transMDY(date);
    }

    /**
     * code to UI date
     */
    public Calendar toCalendar() {
        // Parses through DateUtils.parseMDY rather than getDate, and returns null when the string
        // does not parse, so callers must check for null.
        Date date = DateUtils.parseMDY(this.date);
        if(date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    // 发送给后台的时候的日期
    public String requestDateString() {
        // Converts the month-day-year field into the ymdHorizontalCn pattern for requests, by way
        // of getDate.
        return DataFormat.format(getDate(), DataFormat.ymdHorizontalCn, true);
    }

    /**
     * Codes stored in SymbolChange.type, with values 4 through 7.
     */
    public static class ChangeType{
        //分红
        public static final int DIVIDENDS = 6;
        //财务报表
        public static final int FINANCIAL_RESULTS = 7;
        public static final int JOINT_STOCK = 5;
        public static final int STOCK_SPLIT = 4;
    }

    /**
     * One corporate action; which of dividend, frequency, price and time apply depends on type.
     */
    public static class SymbolChange implements Serializable{
        //拆股比例    Decimal转String，保留到小数点6位  用\分隔
        public String rate;
        //合约ID
        public String symbol;
        //货币ID
        public String currencyId;
        //变动类型，见 ChangeType
        public int type;
        //生效时间 yyyy-mm-dd
        public String effDate;

        // description
        //分红：每股分红金额，eg:1.2       存在    （并且有@字符）
        public BigDecimal dividend;
        //分红：每年分红次数
        public int frequency;

        //合并
        public BigDecimal price;
        //合并 时间
        public int time;
    }
}
