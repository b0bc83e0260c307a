/*
 * List row that holds one CapitalSymbol, fixed at construction, and reports view type 0;
 * subclasses can change the view type and keep the stored symbol.
 */
package com.evtedex.newstyle.market.adapter.item;

import com.evtedex.commonlib.model.CapitalSymbol;

/**
 * 仅包含股票的列表项。
 */
public class StockItem extends AdapterItem {
    private final CapitalSymbol symbol;

    public StockItem(CapitalSymbol symbol) {
        this.symbol = symbol;
    }

    @Override
    public CapitalSymbol getSymbol() {
        return symbol;
    }

    @Override
    public int getViewType() {
        return 0;
    }

}
