/*
 * Serializable recommended portfolio entry: id and name, two display flags, two percent figures,
 * named return rates, chart points and a list of line keys. Each GraphItem holds one date string
 * with a float value for each of three series, and the three LINE_ constants match those series by
 * name.
 */
package com.telbenex.smart.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PortfolioRecommend implements Serializable{
    public String portfolioBizId;
    public String portfolioName;
    public boolean showHeader;
    public boolean isRecommended;
    public BigDecimal stdConfigPercent;
    public BigDecimal benchmarkPercent;
    public ArrayList<PortfolioReturnRate> returnRate;
    public List<GraphItem> graphItems;
    public List<String> lines;

    public static final String LINE_BP_500 = "bp500";
    public static final String LINE_STD_CONFIG = "stdConfig";
    public static final String LINE_BENCHMARK = "Benchmark";

    /**
     * One chart point; the values are float, not BigDecimal like the percent fields above.
     */
    public static class GraphItem implements Serializable{
        public String date;
        public float bp500Value;
        public float stdConfigValue;
        public float benchmarkValue;

    }
}
