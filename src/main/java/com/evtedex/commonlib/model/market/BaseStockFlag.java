/*
 * Per-stock flag set. Each feature (realTime, lp, short, margin, warrant, otc, ptp, adr,
 * overnight) has an int status and a title, alongside SPAC stage, relationship and ad fields.
 * isRedirect reads the SPAC ad type.
 */
package com.evtedex.commonlib.model.market;

import android.text.TextUtils;

import com.evtedex.commonlib.model.spac.Relationship;

/**
 * <p>功能描述:BaseStockFlag.</p>
 *
 */
public class BaseStockFlag {

    public static int SUPPORT = 1;
    public static int NO_SUPPORT = 2;
    public static int OTHER = 3; //其他状态，指未交易

    public int realTimeStatus;
    public String realTimeTitle;
    public String lpTitle;
    public int lpStatus;
    public int shortStatus;
    public String shortTitle;
    public int marginStatus;
    public String marginTitle;
    public int warrantStatus;
    public String warrantTitle;
    public int otcStatus;
    public String otcTitle;
    public String otcTierTitle;
    public String otcTierCode;
    public String ipoOffering;
    public int ptpStatus;
    public String ptpTitle;
    public int adrStatus;
    public String adrTitle;
    public int overnightStatus;
    public String overnightTitle;
    public boolean isSpac;
    public String spacTitle;
    public int bbaeSpacStage;
    public String spacAdType;
    public String spacAdAction;
    public String spacAdImage;
    public Relationship spacSymbolRelationship;
    public boolean isRedirect() {
        // TextUtils.equals accepts null, so a missing spacAdType gives false. The match is
        // case-sensitive.
        return TextUtils.equals("redirect", spacAdType);
    }
}
