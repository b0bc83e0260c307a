/*
 * Request body for deleteSymbolFromGroup. It names the symbols and the group to remove them from,
 * and passes a removeAll flag through unchanged.
 */
package com.evtedex.newstyle.market.model;

import java.util.List;

public class SymbolDeleteRequestModel {

    public List<String> symbols;
    public String groupId;
    public boolean removeAll;

    public SymbolDeleteRequestModel(List<String> symbols, String groupId, boolean removeAll) {
        this.symbols = symbols;
        this.groupId = groupId;
        this.removeAll = removeAll;
    }
}
