/*
 * Response of the symbol refresh call: a refresh value plus groups with their symbols.
 */
package com.evtedex.newstyle.market.model;

import java.io.Serializable;
import java.util.List;

public class GroupSymbolBarsModel implements Serializable {

    public Integer refresh;
    public List<GroupModel> watchlistSymbolList;

}
