/*
 * Receives a start and end Calendar picked from a menu.
 */
package com.evtedex.liberation.interfaces;

import java.util.Calendar;

public interface TimePopupWindowCallBack {
    void OnClickHeaderMenu(Calendar startTime, Calendar endTime);
}
