/*
 * RelativeLayout that hides the keyboard on a touch outside the focused EditText by passing touch
 * and layout events to KeyboardAutoDismissAbility.
 */
package com.evtedex.commonlib.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class KeyboardAutoDismissRelativeLayout extends RelativeLayout implements KeyboardAutoDismissAbility {
    public KeyboardAutoDismissRelativeLayout(@NonNull Context context) {
        this(context, null);
    }

    public KeyboardAutoDismissRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardAutoDismissRelativeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup getRoot() {
        // Used as the root for collecting EditTexts and for matching window tokens.
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dismissal is checked before children get the event, and the event is still passed on as
        // usual.
        injectDispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super so stale EditTexts are dropped and current ones are collected from the
        // laid-out tree.
        injectLayoutChange();
    }
}
