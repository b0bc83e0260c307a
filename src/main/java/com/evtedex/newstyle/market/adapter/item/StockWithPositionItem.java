/*
 * Stock row that reports view type 1 instead of StockItem's 0 and carries a final expanded flag,
 * so a different expanded state needs a new item built with the same symbol.
 */
package com.evtedex.newstyle.market.adapter.item;

import com.evtedex.commonlib.model.CapitalSymbol;

/**
 * 含持仓信息的股票列表项。
 */
public class StockWithPositionItem extends StockItem {

    /** 是否处于展开状态 */
    private final boolean expanded;

    /**
     * 构造方法。
     *
     * @param symbol   股票代码对象
     * @param expanded 当前是否处于展开状态
     */
    public StockWithPositionItem(CapitalSymbol symbol, boolean expanded) {
        super(symbol);
        this.expanded = expanded;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    public boolean isExpanded() {
        return expanded;
    }

}
