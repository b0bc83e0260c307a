/*
 * Request parameters for fetching a portfolio's records a page at a time, set either by the
 * constructor or by setPortfolio.
 */
package com.telbenex.ustrade.model;

import com.meituan.robust.ChangeQuickRedirect;

public class GetPortfolio {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String portfolioBizId;//组合ID
    public int completeStatus;//组合状态
    public int status;
    public String startDate;//开始日期
    public String endDate;//结束日期
    public int skip;//分页要跳过的条目(首页为 0)
    public int take;//分页每页显示的条目数

    public GetPortfolio(String portfolioBizId, int completeStatus, int status, String startDate, String endDate, int skip, int take) {
        this.portfolioBizId = portfolioBizId;
        this.completeStatus = completeStatus;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.skip = skip;
        this.take = take;
    }

    /**
     * Overwrites every field exactly as the constructor does, so one instance can be reused for
     * the next page; e.g. with take 20, the third page is requested with skip 40.
     */
    public void setPortfolio(String portfolioBizId, int completeStatus, int status, String startDate, String endDate, int skip, int take) {
        this.portfolioBizId = portfolioBizId;
        this.completeStatus = completeStatus;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.skip = skip;
        this.take = take;
    }
}
