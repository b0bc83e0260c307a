/*
 * Request body for updateGroupName; the constructor's groupName argument is stored as
 * newGroupName.
 */
package com.evtedex.newstyle.market.model;

public class GroupRenameRequestModel {

    public String groupId;
    public String newGroupName;

    public GroupRenameRequestModel(String groupId, String groupName) {
        this.groupId = groupId;
        this.newGroupName = groupName;
    }
}
