/*
 * Measures the soft keyboard through an invisible popup window that is zero wide and full height
 * and resizes for the input method. Each global layout of the popup's container cancels any
 * pending GlobalLayoutRunnable and schedules a new one 100ms later, so a burst of layout passes
 * gives one measurement. The runnable subtracts the popup's visible bottom from the parent
 * window's and passes the result to the listener, with a positive height meaning the keyboard is
 * showing. The popup is shown after the parent is ready and torn down when the parent detaches.
 * The host Activity window is set to ADJUST_NOTHING so only the popup resizes.
 */
package com.evtedex.commonlib.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evtedex.commonlib.barrage.L;

public class KeyboardHeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    final GlobalLayoutRunnable layoutRunnable;
    private final View anchorView;
    private final OnKeyboardChangeListener listener;
    private final LinearLayout container;

    public KeyboardHeightProvider(Context context, View parent, OnKeyboardChangeListener listener) {
        super();
        anchorView = parent;
        this.listener = listener;
        layoutRunnable = new GlobalLayoutRunnable();

        container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        container.getViewTreeObserver().addOnGlobalLayoutListener(this);

        setContentView(container);

        // ADJUST_RESIZE makes the popup shrink above the keyboard, which is what the measurement
        // detects; INPUT_METHOD_NEEDED keeps it laid out relative to the input method.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Zero width keeps the popup from covering any screen area, while full height lets its
        // bottom follow the keyboard edge.
        setWidth(0);

        setBackgroundDrawable(new ColorDrawable(0));

        // Posted because showAtLocation needs the parent's window token, which does not exist
        // during construction; the liveness check avoids showing against a dead window.
        parent.post(() -> {
            if (parent.getWindowToken() != null && parent.getWindowToken().isBinderAlive()) {
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            }
        });

        parent.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Removes the listener and any pending runnable before dismissing, so no
                // measurement runs after the parent is gone.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(KeyboardHeightProvider.this);
                container.removeCallbacks(layoutRunnable);
                dismiss();
            }
        });

        if (context instanceof Activity) {
            setWindow(((Activity) context).getWindow());
        }
    }

    @Override
    public void onGlobalLayout() {
        // Debounce: only the last layout within 100ms leads to a callback.
        container.removeCallbacks(layoutRunnable);
        container.postDelayed(layoutRunnable, 100);
    }

    public void setWindow(Window window) {
        if (window == null) return;

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    public interface OnKeyboardChangeListener {
        void onChanged(int keyboardHeightInPx, int popupWindowDisplayBottom, boolean keyboardShowing);
    }

    class GlobalLayoutRunnable implements Runnable {
        final Rect displayFrame = new Rect();

        @Override
        public void run() {
            anchorView.getWindowVisibleDisplayFrame(displayFrame);
            Object[] params = new Object[2];
            params[0] = "onGlobalLayoutChanged";

            // Saved before the same Rect is reused for the popup's frame.
            int parentWindowDisplayBottom = displayFrame.bottom;

            container.getWindowVisibleDisplayFrame(displayFrame);

            // Example: parent visible bottom 2340 and popup top 0 with container bottom 1500 gives
            // a keyboard height of 840, so showing is true. With the keyboard hidden both bottoms
            // are 2340 and the height is 0.
            int popupWindowDisplayBottom = displayFrame.top + container.getBottom();

            int keyboardHeightInPx = parentWindowDisplayBottom - popupWindowDisplayBottom;
            params[1] = "parentWindowDisplayBottom=" + parentWindowDisplayBottom + ", popupWindowDisplayBottom=" + popupWindowDisplayBottom + ", keyboardHeight=" + keyboardHeightInPx;

            // The tag and two-element array are passed to L.ti.
            L.ti("KeyboardHeightProvider", params);
            if (listener != null) {
                listener.onChanged(keyboardHeightInPx, popupWindowDisplayBottom, keyboardHeightInPx > 0);
            }
        }
    }
}
