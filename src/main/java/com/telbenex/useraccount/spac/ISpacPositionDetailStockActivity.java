package com.telbenex.useraccount.spac;

/**
 * Contract for a SPAC position detail screen: setup, teardown, and the unit type request.
 */
public interface ISpacPositionDetailStockActivity {
    void afterCreate();

    void dispose();

    /**
     * 请求 可用转换 和 申请转换 的数据
     */
    void requestUnitTypeList();
}
