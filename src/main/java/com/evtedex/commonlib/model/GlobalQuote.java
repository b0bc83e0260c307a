/*
 * Serializable quote snapshot for the global markets module. It holds price, change, range,
 * volume, moving averages and dividend or split adjustment text. MACD, EMA and Bollinger values
 * sit in small nested float holders that stay null unless assigned.
 */
package com.evtedex.commonlib.model;

import com.github.mikephil.chartings.data.SymbolChangePoint;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 全球股市模块
 */
public class GlobalQuote implements Serializable {

    public String Delay;          //延迟描述
    public String DataConfidences;          //数据置信度
    public BigDecimal Last;                  //最新价
    public BigDecimal ChangeFromPreviousClose;          //涨跌
    public BigDecimal  PercentChangeFromPreviousClose;          //涨跌幅
    public BigDecimal Volume;          //成交量
    public BigDecimal Amount;          //成交额
    public List<SymbolChangePoint> symbolChangeList; // 列表
    public BigDecimal High;//最高价
    public BigDecimal Low;//最低价
    public BigDecimal Open;//今开
    public BigDecimal PreviousClose;//昨收
    public BigDecimal ChangeFromOpen;
    public BigDecimal PercentChangeFromOpen;

    public String CummulativeCashDividend;//累计现金分红
    public String CummulativeStockDividendRatio;//累计送股比例
    public String AdjustmentMethodUsed;//调整方式
    /**
     * Kept as raw text; nothing here parses the ratio into numbers.
     */
    public String SplitRatio;//拆股无相关: "", 10:1: "10:1", 1:10: "1:10"
    /**
     * The indicator groups have no initializer, so readers must handle null when a snapshot
     * carries no indicators.
     */
    public Macd macd;
    public Ema ema;
    public Boll boll;

    public String Currency;          //币种
    public BigDecimal MA5;
    public BigDecimal MA10;
    public BigDecimal MA20;
    public BigDecimal MA30;
    public BigDecimal impliedVolatility;// 期权隐含波动率

    /**
     * Marked deprecated, so new readers should not depend on it; nyDate is the other date string
     * this class carries.
     */
    @Deprecated
    public String Date;          //日期
    public String nyDate;        //美股结算时间

    /**
     * The indicator holders use float while the price fields use BigDecimal, so comparing an
     * indicator with Last needs a conversion and loses precision.
     */
    public static class Macd implements Serializable {
        /**
         * Nothing here computes the formula; the stored value is whatever the producer supplied.
         */
        public float dif;// DIF = EMA12 - EMA26;
        public float dea;
        public float value;// 当日MACD柱
    }

    public static class Ema implements Serializable {
        public float ema5;// 5日均线;
        public float ema10;// 10日均线;
        public float ema20;// 20日均线;
    }

    public static class Boll implements Serializable {
        public float bollUpper;// 上轨;
        public float bollMid;// 中轨;
        public float bollLower;// 下轨;
    }
}
