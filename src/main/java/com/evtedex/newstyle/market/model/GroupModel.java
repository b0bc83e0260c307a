/*
 * Extends the basic group with its symbols and is the element type of the detail and refresh
 * responses.
 */
package com.evtedex.newstyle.market.model;

import com.evtedex.commonlib.model.CapitalSymbol;

import java.util.List;

public class GroupModel extends GroupModelBasic {
    public List<CapitalSymbol> symbolList;


    public GroupModel() {

    }

    /**
     * Overrides the base rename so the copy keeps symbolList, which the base version would drop.
     */
    @Override
    public GroupModel rename(String newGroupName) {
        GroupModel model = new GroupModel();

        model.groupId = groupId;
        model.groupName = newGroupName;
        model.type = type;
        model.symbolTotal = symbolTotal;
        model.canSort = canSort;
        model.emptyToAdd = emptyToAdd;
        model.symbolEdit = symbolEdit;
        model.check = check;
        // The reference is copied, so both models share one list and a change made through either
        // shows in both.
        model.symbolList = symbolList;

        return model;
    }
}
