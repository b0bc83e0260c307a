/*
 * Request body with only a portfolio id, sent to the canSell check and extended by SmartSell.
 */
package com.telbenex.smart.model;

//检查是否可以赎回, 卖出的参数
public class SmartCanSell {
    public SmartCanSell(String portfolioBizId) {
        this.portfolioBizId = portfolioBizId;
    }

    public String portfolioBizId;
}
