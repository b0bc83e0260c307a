package com.evtedex.commonlib.view;

import com.evtedex.commonlib.model.SelectModel;

/**
 * Receives the item chosen in a select list and its position.
 */
public interface SelectCallBack {
    void selectedItem(SelectModel data, int position);
}
