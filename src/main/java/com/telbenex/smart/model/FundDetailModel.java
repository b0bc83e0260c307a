/*
 * Plain data holder for one fund-detail entry, keeping money values as BigDecimal, times as
 * strings, and a cancelable flag.
 */
package com.telbenex.smart.model;

import java.math.BigDecimal;

/**
 * 资金明细元素实体类
 */

public class FundDetailModel{
	
	public String bizId;
	public String description;
	public String completeTime;
	public String symbol;
	public BigDecimal price;
	public BigDecimal amount;
	public BigDecimal quantity;
	public String title;
	public int status;
	public int type;
	public int subType;
	public String portfolioName;
	public String portfolioBizId;
	public String startTime;
	public boolean cancelable;


}
