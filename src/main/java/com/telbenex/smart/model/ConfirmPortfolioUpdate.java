/*
 * Request body for confirming a portfolio update, carrying the portfolio's business id and whether
 * the update is accepted.
 */
package com.telbenex.smart.model;

/**
 * 确认组合更新的请求参数
 */

public class ConfirmPortfolioUpdate {
    public String portfolioBizId;
    public boolean acceptUpdate;

    public ConfirmPortfolioUpdate(String portfolioBizId, boolean acceptUpdate) {
        this.portfolioBizId = portfolioBizId;
        this.acceptUpdate = acceptUpdate;
    }
}
