/*
 * Portfolio asset row that adds a second percentage, pairing the inherited percent with
 * newpercentage.
 */
package com.telbenex.smart.model;

import java.math.BigDecimal;

/**
 * @description: 首次建仓
 * *********************************************************
 */

public class SmartNewPortfolioAsset extends PortfolioAsset {
    //新百分比
    public BigDecimal newpercentage;
    //类型
    public int typeImg;
    /**
     * Fills description, symbol and percent on the inherited fields; typeImg stays 0 until set.
     */
    public SmartNewPortfolioAsset(String description, String symbol, BigDecimal percent, BigDecimal newpercentage) {
        super();
        this.description = description;
        this.symbol = symbol;
        this.percent = percent;
        this.newpercentage = newpercentage;
    }


}
