/*
 * Request body for addSymbolToGroup, listing the symbols to add and the ids of the target groups.
 */
package com.evtedex.newstyle.market.model;

import java.util.List;

public class SymbolAddRequestModel {

    public List<String> symbols;
    public List<String> groupIds;

    public SymbolAddRequestModel(List<String> symbols, List<String> groupIds) {
        this.symbols = symbols;
        this.groupIds = groupIds;
    }

}
