/*
 * Request body for deleteGroup, pairing a group id with a removeStock flag.
 */
package com.evtedex.newstyle.market.model;

public class GroupDeleteRequestModel {

    public String groupId;
    public boolean removeStock;

    public GroupDeleteRequestModel(String groupId, boolean removeStock) {
        this.groupId = groupId;
        this.removeStock = removeStock;
    }
}
