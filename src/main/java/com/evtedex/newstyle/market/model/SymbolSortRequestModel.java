/*
 * Request body for editPortfolioSort: a group id and its symbols in the order to be saved.
 */
package com.evtedex.newstyle.market.model;

import java.util.List;

public class SymbolSortRequestModel {

    public String groupId;
    public List<String> symbols;

    public SymbolSortRequestModel(String groupId, List<String> symbols) {
        this.groupId = groupId;
        this.symbols = symbols;
    }
}
