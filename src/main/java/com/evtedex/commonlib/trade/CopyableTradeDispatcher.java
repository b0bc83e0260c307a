/*
 * Adds to the base dispatcher a typed copy-order slot that subclasses can read when building their
 * page. setCopyOrder only stores the order and returns this.
 */
package com.evtedex.commonlib.trade;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.model.trade.TradeStockModel;

public abstract class CopyableTradeDispatcher<T> extends BaseTradeDispatcher {
    protected T extraCopyOrder;

    public CopyableTradeDispatcher(@NonNull Context context, TradeStockModel stockModel) {
        super(context, stockModel);
    }

    public CopyableTradeDispatcher setCopyOrder(T order) {
        this.extraCopyOrder = order;
        return this;
    }

}
