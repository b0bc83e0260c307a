/*
 * Plain data holder that pairs a profit, break-even and loss percentage split with a list of
 * industries, each with its own percentage.
 */
package com.evtedex.commonlib.model.assets;

import java.util.List;

public class IndustryAndProfitLoss {
    public ProfitLossVo profitLossVo;

    public List<Industry> industryList;

    public static class ProfitLossVo {
        public float profitPercent;
        public float breakEvenPercent;
        public float lossPercent;
    }

    public static class Industry {
        public float industryPercent;
        public String industryName;
    }
}
