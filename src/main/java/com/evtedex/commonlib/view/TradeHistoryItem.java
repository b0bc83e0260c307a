package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Order record row of the trade report. It is the common order row, BaseTradeHistoryItem.
 */
public class TradeHistoryItem extends BaseTradeHistoryItem {

    public TradeHistoryItem(Context context) {
        super(context);
    }

    public TradeHistoryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TradeHistoryItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
