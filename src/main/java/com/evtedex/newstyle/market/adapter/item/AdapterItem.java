package com.evtedex.newstyle.market.adapter.item;

import com.evtedex.commonlib.model.CapitalSymbol;

/**
 * 适配器列表中每一行对应的数据基类。
 */
public abstract class AdapterItem {
    /**
     * @return 当前列表项关联的资产符号
     */
    public abstract CapitalSymbol getSymbol();

    /**
     * @return 视图类型，用于区分不同的行 UI
     */
    public abstract int getViewType();
}
