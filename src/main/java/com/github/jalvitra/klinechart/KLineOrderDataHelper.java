/*
 * Holds the current symbol and the host's order callbacks, and gathers the filled and liquidated
 * orders for that symbol into one list. updateSymbol sets the symbol that every callback query is
 * given, so until it is called those queries receive null. The history callback is a public field
 * set after construction; while it stays null, getHistoryOrders asks nothing and returns an empty
 * list.
 */
package com.github.jalvitra.klinechart;

import com.github.jalvitra.klinechart.entity.KLineMarkEntity;
import com.github.jalvitra.klinechart.entity.KLineOrderEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Gives the chart the orders of the current symbol through the host's callbacks. Orders are
 * placed on bars in the trading time zone.
 */
public class KLineOrderDataHelper {

    public interface OrderDataCallback {
        List<KLineOrderEntity> getPositionOrderList(String symbol);

        List<KLineOrderEntity> getPlanOrderList(String symbol);

        List<KLineOrderEntity> getStopLimitOrderList(String symbol);

        List<KLineOrderEntity> getOpenOrderList(String symbol);
    }

    public interface HistoryOrderCallback {
        List<KLineOrderEntity> getHistoryOrderList(String symbol);

        List<KLineOrderEntity> getLiquidationOrderList(String symbol);
    }

    public interface EventMarkCallback {
        List<KLineMarkEntity> getEventMarkList(String symbol);
    }

    public TimeZone tradingTimeZone;
    public HistoryOrderCallback historyOrderCallback;
    private final OrderDataCallback orderDataCallback;
    /**
     * Null until updateSymbol runs, and passed unchanged to each callback query.
     */
    private String symbol;

    public KLineOrderDataHelper(TimeZone tradingTimeZone, OrderDataCallback orderDataCallback) {
        this.tradingTimeZone = tradingTimeZone;
        this.orderDataCallback = orderDataCallback;
    }

    public void updateSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * Filled and liquidated orders, never null.
     */
    public List<KLineOrderEntity> getHistoryOrders() {
        // A fresh list on each call, so callers can change it without touching the lists the
        // callbacks return.
        List<KLineOrderEntity> result = new ArrayList<>();
        if (historyOrderCallback != null) {
            // History orders come first, then liquidation orders; duplicates between the two lists
            // are kept.
            addAll(result, historyOrderCallback.getHistoryOrderList(symbol));
            addAll(result, historyOrderCallback.getLiquidationOrderList(symbol));
        }
        return result;
    }

    private static void addAll(List<KLineOrderEntity> target, List<KLineOrderEntity> source) {
        // A null list from a callback adds nothing instead of failing.
        if (source != null) {
            target.addAll(source);
        }
    }
}
