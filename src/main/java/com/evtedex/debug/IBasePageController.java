/*
 * Hooks through which a page can take part in touch and key input. Their signatures mirror
 * Activity's dispatchTouchEvent and onKeyDown.
 */
package com.evtedex.debug;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface IBasePageController {
    boolean dispatchTouchEvent(MotionEvent ev);

    boolean onKeyDown(int keyCode, KeyEvent event);
}
