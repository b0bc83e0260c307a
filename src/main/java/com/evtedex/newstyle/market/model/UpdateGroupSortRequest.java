/*
 * Request body for updateGroupSort, carrying the group ids as an array.
 */
package com.evtedex.newstyle.market.model;

public class UpdateGroupSortRequest {

    public String[] groupIds;

    public UpdateGroupSortRequest(String[] groupIds) {
        this.groupIds = groupIds;
    }
}
