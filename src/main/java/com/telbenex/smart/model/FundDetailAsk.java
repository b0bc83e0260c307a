/*
 * Mutable request parameters for a paged fund-detail query, filtering by type, subtype, portfolio,
 * status and a start and end date string, with skip and take for paging.
 */
package com.telbenex.smart.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 资金明细请求类
 */

public class FundDetailAsk {
	public static ChangeQuickRedirect changeQuickRedirect;
	public int type;
	public int subType;
	public String portfolioBizId;
	public int status;
	public String startDate;
	public String endDate;
	public int skip;
	public int take;
	
	public FundDetailAsk(int type, int subType, String portfolioBizId,
			int status, String startDate, String endDate, int skip, int take) {
		super();
		this.type = type;
		this.subType =subType;
		this.portfolioBizId = portfolioBizId;
		this.status = status;
		this.startDate = startDate;
		this.endDate = endDate;
		this.skip = skip;
		this.take = take;
	}

	/**
	 * Overwrites every field in place, so an existing request object can be refilled for another
	 * page or filter without building a new one.
	 */
	public void setFundDetailAsk(int type, int subType, String portfolioBizId,
			int status, String startDate, String endDate, int skip, int take) {
		this.type = type;
		this.subType =subType;
		this.portfolioBizId = portfolioBizId;
		this.status = status;
		this.startDate = startDate;
		this.endDate = endDate;
		this.skip = skip;
		this.take = take;
	}

}
