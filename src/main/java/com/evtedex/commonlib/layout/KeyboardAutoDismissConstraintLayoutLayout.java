/*
 * ConstraintLayout that gets touch-outside keyboard dismissal from KeyboardAutoDismissAbility by
 * passing touches and layout passes to its default methods.
 */
package com.evtedex.commonlib.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class KeyboardAutoDismissConstraintLayoutLayout extends ConstraintLayout implements KeyboardAutoDismissAbility {
    public KeyboardAutoDismissConstraintLayoutLayout(@NonNull Context context) {
        this(context, null);
    }

    public KeyboardAutoDismissConstraintLayoutLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardAutoDismissConstraintLayoutLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ViewGroup getRoot() {
        // The layout itself is the subtree scanned for EditTexts and the source of the window
        // token that is matched.
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch so focus is cleared first, while the event still goes on to
        // children.
        injectDispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // After super, children are laid out, so the rescan sees the current tree.
        injectLayoutChange();
    }
}
