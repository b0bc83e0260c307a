/*
 * Request body for the portfolio income query, holding a portfolio id, a start and end date as
 * strings, and skip/take paging values. The constructor and setPortfolioIncome assign the same
 * five fields, so one instance can be refilled and sent again.
 */
package com.telbenex.smart.model;

public class GetPortfolioIncome{
    public String portfolioBizId;
    public String startDate;
    public String endDate;
    public int skip;
    public int take;

    public GetPortfolioIncome(String portfolioBizId, String startDate, String endDate, int skip, int take) {
        this.portfolioBizId = portfolioBizId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.skip = skip;
        this.take = take;
    }

    public void setPortfolioIncome(String portfolioBizId, String startDate, String endDate,
                                   int skip, int take){
        this.portfolioBizId = portfolioBizId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.skip = skip;
        this.take = take;
    }
}
