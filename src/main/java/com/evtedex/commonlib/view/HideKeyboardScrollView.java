/*
 * A ScrollView that calls ViewUtil.hideSoftKeyboardAndClearFocus on every touch-down when its
 * context is an Activity, then scrolls as a normal ScrollView.
 */
package com.evtedex.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.evtedex.commonlib.utils.ViewUtil;

public class HideKeyboardScrollView extends ScrollView {
    public HideKeyboardScrollView(Context context) {
        this(context, null);
    }

    public HideKeyboardScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HideKeyboardScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a context that is itself an Activity triggers this; a wrapped context skips it.
        // Every event still reaches super, so scrolling is unchanged.
        if (getContext() instanceof Activity) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                ViewUtil.hideSoftKeyboardAndClearFocus((Activity) getContext());
            }
        }
        return super.onTouchEvent(ev);
    }
}
