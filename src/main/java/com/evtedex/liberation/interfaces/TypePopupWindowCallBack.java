/*
 * Same signature as the time callback: a start and end Calendar.
 */
package com.evtedex.liberation.interfaces;

import java.util.Calendar;

public interface TypePopupWindowCallBack {
    void OnClickHeaderMenu(Calendar startTime, Calendar endTime);
}
