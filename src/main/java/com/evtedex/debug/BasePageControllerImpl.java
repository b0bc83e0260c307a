/*
 * No-op page controller. It ignores the context and returns false for every touch and key event.
 */
package com.evtedex.debug;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class BasePageControllerImpl implements IBasePageController {

    public BasePageControllerImpl(Context baseContext) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // false for every event, so this controller never reports an event as handled.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
