/*
 * Entry with a type, a symbol, a time string and an amount, offering two display forms of the time
 * and a parsed Date.
 */
package com.telbenex.useraccount.account.model;

import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;

import java.math.BigDecimal;
import java.util.Date;

public class DivideModel {
    // 数量类型
    public int type;
    // 合约
    public String symbol;
    // 时间
    public String time;
    // 数量
    public BigDecimal amount;

    // 获取简略的日期
    public String i18nDate() {
        return DateUtils.transYM(time);
    }

    // 获取详细的日期
    public String detailI18nDate() {
        return DateUtils.transYMD(time);
    }

    // 直接获取Cn格式的Date对象
    public Date getDate() {
        // Parses time with the ymdHorizontalCn pattern through the shared DateManager instance, so
        // time must be written in that pattern.
        return DateManager.getIns()
                .parse(time, DataFormat.ymdHorizontalCn);
    }
}
