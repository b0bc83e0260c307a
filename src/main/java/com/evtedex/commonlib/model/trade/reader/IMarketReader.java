/*
 * Declares the texts a quote header reads from one trading session: period label, exchange,
 * symbol, price, and change from the previous close as value and percent, each built with a
 * Context.
 */
package com.evtedex.commonlib.model.trade.reader;

import android.content.Context;

public interface IMarketReader {

    /**
     * 获取市场类型文本，如: 盘前、盘后
     */
    CharSequence getMarketPeriodName(Context context);

    /**
     * 获取exchange文本，如: [xARCA]
     */
    CharSequence getExchangeName(Context context);


    /**
     * 获取symbol文本，如: QQQ
     */
    CharSequence getSymbol(Context context);


    /**
     * 获取盘中成交价
     */
    CharSequence getLast(Context context);

    /**
     * 获取相较于前一个交易日的收盘价的涨跌幅
     */
    CharSequence getChangeFromPreviousClose(Context context);

    /**
     * 获取相较于前一个交易日的收盘价的涨跌百分比
     */
    CharSequence getPercentChangeFromPreviousClose(Context context);

}
