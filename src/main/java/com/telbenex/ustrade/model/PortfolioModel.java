package com.telbenex.ustrade.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Unset int fields read as 0, so an absent type reads 0 and an absent HeaderType selects the first
 * header text listed below.
 */
public class PortfolioModel implements Serializable {
    /**
     * 使用创建条件后的订单编号，如果是止损单对应此字段bizId
     */
    public String bizId;
    /**
     * Primitive, so a missing status reads as 0, not null.
     */
    public int status;
    public String startTime;
    public String completeTime;
    /**
     * 类型 我们自己用的： ~3 仓位下的条件止损单 ~4 仓位下的条件追加仓位
     */
    public int type;
    public String portfolioBizId;
    public String portfolioName;
    public BigDecimal amount;
    public boolean cancelable;
    // 是否需要展示头部
    public boolean isShowHead;
    /**
     * 头部类型 0:“您设置的下列条件单将会在次日自动生效”
     * 1:“Your orders above will be lodged and used on the next working day”
     * 2:“Your orders below will be used on the next working day”
     */
    public int HeaderType;
}
