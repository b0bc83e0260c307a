/*
 * Plain holder of public fields for one top trader entry with description, value and color code.
 */
package com.evtedex.newstyle.market.community;

/**
 * Community top trader data model
 */
public class CommunityTopTraderModel {
    public String desc;
    public static final int COLOR_CODE_BALANCE = 0;
    public static final int COLOR_CODE_POSITIVE = 1;
    public static final int COLOR_CODE_NEGATIVE = -1;

    /**
     * Boxed Integer, so it can be null, unlike the int constants above.
     */
    public Integer colorCode;
    public String value;

    // Trader information
    public Long cUserId;
    public String nickName;
    public String avatarUrl;

    public String orderNumber;


}
