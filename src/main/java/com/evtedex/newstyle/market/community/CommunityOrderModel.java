/*
 * Plain holder of public fields for one community order entry: user, symbol and spread, order
 * details, engagement counts, returns and permission flags.
 */
package com.evtedex.newstyle.market.community;

import java.util.List;

/**
 * Community order model for trading activities
 */
public class CommunityOrderModel {
    // User information
    public String headImage;
    public String nickName;
    public Long cUserId;
    public List<String> userTags;

    // Order symbol information
    public String displaySymbol;
    public Boolean isOption;
    public Integer optionType;

    // Spread information
    public Boolean isMulti;
    public String spreadName;
    public String spreadType;

    // Order details
    public String orderDesc;
    public Boolean isBuy;
    public Integer orderSide;
    public String orderSideDesc;
    public String price;
    public String fillTime;
    public String orderNumber;
    public String symbol;

    // Engagement metrics
    public Integer shareCount;
    public Integer likeCount;
    /**
     * Primitive int, so it reads 0 when never set, while the Integer counts above can be null.
     */
    public int copiedCount;

    // Returns and permissions
    public String earningRate;
    public String personalPnl;
    public String closeRate;
    public Boolean canShare;
    public Boolean canLike;
    public Boolean canCopy;
    public Boolean hasLike;
    public Boolean canRelated;
}
