/*
 * Request body with a portfolio id and investment type, sent to the canBuy and canChange checks
 * and extended by SmartBuy.
 */
package com.telbenex.smart.model;

//检查是否可以基金所定, 买入的参数
public class SmartCanBuy {
    public String portfolioBizId;

    public SmartCanBuy(String portfolioBizId, String investmentType) {
        this.portfolioBizId = portfolioBizId;
        this.investmentType = investmentType;
    }

    public String investmentType;
}
