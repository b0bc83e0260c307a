/*
 * Data holder for a portfolio transfer: a time string and a list of entries, each with a holding's
 * old and new percentage.
 */
package com.telbenex.smart.model;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * @description: 组合转移实体类
 * ***** ******************************************************
 */

public class SmartTransfer {
    public String time;

    public ArrayList<PortfolioAssetsBean> portfolioAssets;

    /**
     * Inner rather than static class, so each instance belongs to an enclosing SmartTransfer.
     */
    public class PortfolioAssetsBean {
        public int id;//id
        public String name;//转入转出名称
        public String symbol;//代号
        public BigDecimal oldPercentage;//原百分比
        public BigDecimal newPercentage;//新百分比
    }


}
