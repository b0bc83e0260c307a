/*
 * Serializable portfolio order row for trade lists. The type and status fields hold the codes
 * listed on them, and getOrderId exposes bizId rather than portfolioBizId.
 */
package com.telbenex.useraccount.account.model;

import com.telbenex.useraccount.account.interfaces.TradeRecycleViewItemData;

import java.io.Serializable;
import java.math.BigDecimal;

public class PortfolioModel implements TradeRecycleViewItemData, Serializable {
    public BigDecimal amount;
    /**
     * 组合交易类别(0旗帜状 1阶梯交易 2日历差 3自建组合单4铁鹰）
     */
    public int type;
    public String portfolioName;
    public String startTime;
    public String completeTime;
    /**
     * True可以撤销， false不可以撤销
     */
    public boolean cancelable;
    /**
     * Portfolio的状态，
     * 10： 预报；20：确认中；30：已下单；40已撤单；50：完成
     */
    public int status;
    /**
     * These are two separate ids, and only bizId serves as the list order id.
     */
    public String portfolioBizId;
    public String bizId;

    // 这个完全不是本应该出现的模型字段
    public boolean isShowHead;
    public int HeaderType;

    @Override
    public String getOrderId() {
        return bizId;
    }

}
