/*
 * Request body for moveSymbolFromGroup. It moves the listed symbols from oldGroupId into every
 * group in newGroupIds, with an int type chosen by the caller.
 */
package com.evtedex.newstyle.market.model;

import java.util.List;

public class GroupSymbolMoveRequestModel {

    public String oldGroupId;
    public List<String> newGroupIds;
    public List<String> symbols;
    public int type;

    public GroupSymbolMoveRequestModel(String oldGroupId, List<String> newGroupIds, List<String> symbols, int type) {
        this.oldGroupId = oldGroupId;
        this.newGroupIds = newGroupIds;
        this.symbols = symbols;
        this.type = type;
    }
}
