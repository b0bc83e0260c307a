/*
 * Holds a start time and a list of community order entries as public fields.
 */
package com.evtedex.newstyle.market.community;

import java.util.List;

/**
 * Community feed response wrapper
 */
public class CommunityFeedResponse {
    public Long startTime;
    public List<CommunityOrderModel> orderList;
}
