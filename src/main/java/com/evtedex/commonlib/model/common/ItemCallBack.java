package com.evtedex.commonlib.model.common;

import android.view.View;

/**
 * Pairs a display name with a click listener; the no-argument constructor leaves both null so they
 * can be assigned later.
 */
public class ItemCallBack {
    public String itemName;
    public View.OnClickListener mOnclick;

    public ItemCallBack() {
    }

    public ItemCallBack(String itemName, View.OnClickListener mOnclick) {
        this.itemName = itemName;
        this.mOnclick = mOnclick;
    }
}
