/*
 * Holds a trading period code as text.
 */
package com.evtedex.market.model.market;

public class TradingPeriodInfo {


    public String tradingPeriod;

    //美股交易时间段：
    //1:开市前(盘前交易)的交易时段
    //2:常规交易时间段
    //3:开市后(盘后交易)的交易时段
    //4:休市期间
    public boolean isTradingPeriodDuringOrAfter(){
        // Matches only "2" or "3", so null, "1", "4" or any other value gives false.
        return "2".equals(tradingPeriod) || "3".equals(tradingPeriod);
    }
}
