/*
 * Receives the begin and end dates, chosen index and custom name when a header menu item is
 * picked.
 */
package com.evtedex.transfer.interfaces;

import java.util.Calendar;

public interface HeaderPopupWindowCallBack {
    // 点击header菜单的回调
    void OnClickHeaderMenu(Calendar begin, Calendar end, int currentIndex, String customName);
}
