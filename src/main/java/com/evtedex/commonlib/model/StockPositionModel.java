/*
 * Holds a position snapshot: current and available amounts, a position-type code, the list of
 * CapitalSymbol holdings, and, for US stocks, the underlying quote and a fractional-share flag.
 * Its two methods render the holdings list as text for logs.
 */
package com.evtedex.commonlib.model;

import com.evtedex.commonlib.utils.CollectionUtils;

import java.math.BigDecimal;
import java.util.List;

public class StockPositionModel {
    // 除美股以外其它市场持仓数据
    public BigDecimal currentAmount;
    public BigDecimal enableAmount;
    // @see PositionType
    public int PositionType;
    public List<CapitalSymbol> StockPosition;
    public Integer optionSpc;
    public Integer refresh;
    public String enableAmountInt;

    // 美股的关联订单的标的资讯,整合了 盘前(TradingPeriodEnum.PreMarket) 盘后(TradingPeriodEnum.Afterhours)的数据
    public UnderlyingMarketData underlyingMarketData;
    /**
     * 美股的持仓中 还包含了小数股的 => UI区分.
     */
    public boolean hasFractions;

    /**
     * Joins each holding's toPositionString with a trailing space, so holdings A and B give "A B
     * ". A null or empty list yields the fixed text "onthing".
     */
    public String toStockPositionString() {
        if (CollectionUtils.isEmpty(StockPosition)) {
            return "onthing";
        } else {
            StringBuilder positionString = new StringBuilder();
            for (CapitalSymbol capitalSymbol : StockPosition) {
                positionString.append(capitalSymbol.toPositionString()).append(" ");
            }
            return positionString.toString();
        }
    }
    /**
     * Writes the header fields, then each holding's toDetailString followed by a space, then a
     * closing brace. A null list skips the loop instead of throwing, and underlyingMarketData and
     * hasFractions are not printed.
     */
    public String toStockPositionDetailString() {
        String msg= "StockPositionModel{" +
                "currentAmount=" + currentAmount +
                ", enableAmount=" + enableAmount +
                ", PositionType=" + PositionType +
                ", optionSpc=" + optionSpc +
                ", refresh=" + refresh;
        StringBuilder positionString = new StringBuilder();
        positionString.append(msg);
        if (StockPosition!=null){
            for (CapitalSymbol capitalSymbol : StockPosition) {
                positionString.append(capitalSymbol.toDetailString()).append(" ");
            }
        }
        return positionString.append('}').toString();
    }
}
