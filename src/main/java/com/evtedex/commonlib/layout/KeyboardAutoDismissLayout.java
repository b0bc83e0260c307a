/*
 * FrameLayout with touch-outside keyboard dismissal, wired to KeyboardAutoDismissAbility through
 * touch dispatch and layout; KeyboardAnchorLayout builds on it.
 */
package com.evtedex.commonlib.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class KeyboardAutoDismissLayout extends FrameLayout implements KeyboardAutoDismissAbility {
    public KeyboardAutoDismissLayout(@NonNull Context context) {
        this(context, null);
    }

    public KeyboardAutoDismissLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardAutoDismissLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup getRoot() {
        // The EditText scan and the window token check both use this layout as root.
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked first so a tap outside the focused field hides the keyboard, and the event is
        // still dispatched normally.
        injectDispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rescans only after super has laid out the children, so newly added EditTexts are picked
        // up.
        injectLayoutChange();
    }
}
