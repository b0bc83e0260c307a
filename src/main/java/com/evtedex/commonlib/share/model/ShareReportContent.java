/*
 * Serializable data for a shared report card: image URL, three bottom texts, earnings ratio,
 * commission, ranking, earning, title and subtitle, all public fields.
 */
package com.evtedex.commonlib.share.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class ShareReportContent implements Serializable {
    //基本信息
    public String mImageUrl;

    //下部1，2，3个信息
    public String mBottomOne;
    public String mBottomTwo;
    public String mBottomThree;

    //收益率
    public BigDecimal mEarningsRatio;

    //累计返利所需要展示的信息
    public BigDecimal mCommission;

    public BigDecimal mRanking;

    public BigDecimal mEarning;

    public String title;

    public String subTitle;
}
