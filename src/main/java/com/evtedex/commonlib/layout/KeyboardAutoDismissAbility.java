/*
 * Mixin for layouts that hide the soft keyboard when a touch lands outside the focused EditText.
 * Layouts call injectLayoutChange after each layout pass to refresh the shared set of known
 * EditTexts. They call injectDispatchTouchEvent before dispatching touches. On ACTION_DOWN it
 * finds the focused EditText in the layout's window. If the touch is outside that view's screen
 * bounds, it hides the keyboard and clears focus.
 */
package com.evtedex.commonlib.layout;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 触摸自动隐藏键盘
 */
public interface KeyboardAutoDismissAbility {

    /**
     * Interface fields are static, so one set is shared by all implementing layouts. Each layout
     * pass drops detached EditTexts and adds its own.
     */
    Set<EditText> editTexts = new HashSet<>();
    /**
     * 递归收集所有的 EditText
     */
    default void flatEditText(ViewGroup v) {
        // Only descendants are collected, not v itself.
        if (v == null) {
            return;
        }
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof EditText) {
                editTexts.add((EditText) child);
            }
            if (child instanceof ViewGroup) {
                flatEditText((ViewGroup) child);
            }
        }

    }

    Context getContext();

    ViewGroup getRoot();

    default EditText findFocusedEditText() {
        for (EditText editText : editTexts) {
            // The set is shared across windows, so the window token check stops a focused EditText
            // in another window, such as a dialog, from being chosen.
            if (editText.isFocused() && getRoot() != null && editText.getWindowToken() == getRoot().getWindowToken()) {
                return editText;
            }
        }

        return null;
    }

    default void injectDispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                EditText focusedEditText = findFocusedEditText();
                if (focusedEditText == null) {
                    break;
                }
                int[] locationInWindow = downLocationInWindow;
                focusedEditText.getLocationOnScreen(locationInWindow);
                downLocationRect.set(locationInWindow[0], locationInWindow[1], locationInWindow[0] + focusedEditText.getWidth(), locationInWindow[1] + focusedEditText.getHeight());
                // The rectangle and the raw touch point are both in screen coordinates. The event
                // is not consumed, so the touch still reaches its target.
                if (!downLocationRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager inputmanger = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(focusedEditText.getWindowToken(), 0);
                    focusedEditText.clearFocus();
                }
                break;
        }
    }

    /**
     * Shared scratch objects reused on every down event instead of allocating new ones.
     */
    int[] downLocationInWindow = new int[2];
    Rect downLocationRect = new Rect();

    default void injectLayoutChange() {
        for (Iterator<EditText> it = editTexts.iterator(); it.hasNext(); ) {
            // A null window token means the view is detached; removing it stops the set from
            // holding views that have left the screen.
            if (it.next().getWindowToken() == null) {
                it.remove();
            }
        }
        flatEditText(getRoot());
    }
}
