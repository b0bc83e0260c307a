/*
 * Swallows every touch event once finish has been called, so no view receives input while the
 * activity closes.
 */
package com.evtedex.commonlib;

import android.view.MotionEvent;

public class BaseInterruptActivity extends BaseActivity {

    private boolean touchBlocked;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchBlocked) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        touchBlocked = true;
        super.finish();
    }
}
