/*
 * Serializable id-and-name pair, one per entry of the portfolio list response.
 */
package com.telbenex.smart.model;

import java.io.Serializable;

public class PortfolioAll implements Serializable{
    public String portfolioBizId;
    public String portfolioName;


}
