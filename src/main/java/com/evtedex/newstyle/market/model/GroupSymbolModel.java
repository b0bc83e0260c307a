/*
 * Response of the group detail call: a refresh value and the groups.
 */
package com.evtedex.newstyle.market.model;

import java.io.Serializable;
import java.util.List;

public class GroupSymbolModel implements Serializable {
    public Integer refresh;
    public List<GroupModel> watchlistGroupList;
}
