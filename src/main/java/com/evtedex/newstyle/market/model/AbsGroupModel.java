/*
 * Holds the shared state of a watchlist group. Delete and edit permission come from the type
 * field, while sorting permission comes from canSort alone.
 */
package com.evtedex.newstyle.market.model;

import java.io.Serializable;

public abstract class AbsGroupModel implements Serializable {

    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_CUSTOM = 2;

    /**
     * 1=系统组
     * 2=普通组(用户可编辑)
     */
    public int type;
    public String groupId;
    public String groupName;
    public boolean canSort;
    /**
     * 自选分组是否显示「去添加标的」
     */
    public boolean emptyToAdd;
    public boolean symbolEdit;
    public int symbolTotal;

    /**
     * Only type 2 shows delete and edit; type 1, or an unset int of 0, hides both.
     */
    public boolean isShowDelete() {
        return type == TYPE_CUSTOM;
    }

    public boolean isShowEdit() {
        return type == TYPE_CUSTOM;
    }

    public boolean isSortable() {
        return canSort;
    }

    // 是否选中
    public boolean check = false;

}
