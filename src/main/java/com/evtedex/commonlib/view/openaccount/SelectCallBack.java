/*
 * Callback through which a selection reports the chosen index and its model.
 */
package com.evtedex.commonlib.view.openaccount;

import com.evtedex.commonlib.view.openaccount.model.SelectModel;

public interface SelectCallBack {
	public void selected(int selectedIndex, SelectModel selectModel);
}
