package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Order record row of the watchlist and trade order lists. It is the common order row, BaseTradeHistoryItem.
 */
public class TradeHistoryItemAttention extends BaseTradeHistoryItem {

    public TradeHistoryItemAttention(Context context) {
        super(context);
    }

    public TradeHistoryItemAttention(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeHistoryItemAttention(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
