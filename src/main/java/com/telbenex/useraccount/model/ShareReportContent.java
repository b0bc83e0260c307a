/*
 * Serializable report values and display strings, passed in intents and fragment argument bundles
 * under the i3 key; any field not set stays null.
 */
package com.telbenex.useraccount.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class ShareReportContent implements Serializable {
    public String title;
    public String subTitle;
    public BigDecimal mEarning; //已实现收益
    public BigDecimal mEarningsRatio; // 已实现收益 (收益率)
    public BigDecimal mCommission; //返佣佣金
    public BigDecimal mRanking; // 已实现收益排行 (收益率排行)
    public String mImageUrl;
    public String mBottomOne;
    public String mBottomTwo;
    public String mBottomThree;
}
