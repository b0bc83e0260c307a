/*
 * Request body for a portfolio query, carrying a portfolio id, two status filters, a date range,
 * and the paging values skip and take.
 */
package com.telbenex.useraccount.account.model;

public class GetPortfolio {
    /**
     * 搜索的合约ID
     */
    public String portfolioBizId;
    /**
     * 请求的第几页     （第几条？）
     */
    public int skip;
    /**
     * 每页获取的条数   （page）
     */
    public int take;
    /**
     *     0：已下单
     *     1：完全完成
     */
    public int completeStatus;
    /**
     * 0 未完成
     * 1已完成
     * 2错误
     */
    public int status;
    /**
     * 交易日期 yyyy-mm-dd
     */
    public String startDate;
    /**
     * 交易日期 yyyy-mm-dd
     */
    public String endDate;
    /**
     * The parameter order differs from the field order: skip and take come last, after the two
     * dates.
     */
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
     * Reassigns every field using the constructor's parameter order, so one instance can be
     * refilled, for example with skip raised by take for the next page.
     */
    public void setPortfolio( String portfolioBizId, int completeStatus, int status, String startDate,String endDate, int skip, int take){
        this.portfolioBizId = portfolioBizId;
        this.completeStatus = completeStatus;
        this.status = status;
        this.startDate = startDate;
        this.endDate = endDate;
        this.skip = skip;
        this.take = take;
    }
}
