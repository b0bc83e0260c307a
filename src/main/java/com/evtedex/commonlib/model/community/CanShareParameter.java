/*
 * Serializable bundle of order side, symbol, a fractional-buy flag and a modify flag, plus Status,
 * a set of int codes from 0 to 3.
 */
package com.evtedex.commonlib.model.community;

import java.io.Serializable;

public class CanShareParameter implements Serializable {

    /**
     * 买入还是卖出
     */
    public int orderSide;

    /**
     * 标名
     */
    public String symbol;

    /**
     * 是否允许碎股买入
     */
    public boolean fractions;

    /**
     * 是否为修改仓位
     */
    public boolean modify;

    public CanShareParameter() {
    }

    /**
     * Assigns each argument directly with no checks, so symbol may be null.
     */
    public CanShareParameter(int orderSide, String symbol, boolean fractions, boolean modify) {
        this.orderSide = orderSide;
        this.symbol = symbol;
        this.fractions = fractions;
        this.modify = modify;
    }

    /**
     * These are plain int codes rather than an enum, so any int can be stored where a status is
     * expected and the compiler will not complain.
     */
    public static class Status {
        /**
         * 默认值
         */
        public static final int UN_SUPPORT = 0;

        /**
         * 功能暂未开放
         */
        public static final int NOT_OPEN = 1;
        /**
         * 已选中
         */
        public static final int OK = 2;

        /**
         * 未选中
         */
        public static final int UN_SELECT_DEFAULT = 3;
    }

}
