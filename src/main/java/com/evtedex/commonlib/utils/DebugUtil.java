/*
 * Small debug helpers: consumers that turn a doubled key press, a double tap or a long press into
 * a caller-supplied action, and a named event holder. Each consumer works only if its owner
 * forwards every key or touch event to it and honours the returned flag. Nothing is registered
 * with the system.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

public class DebugUtil {

    public static void printFragmentStructure(FragmentActivity activity) {
    }

    /**
     * Runs the action when the same key is pressed twice within 1500 ms. A press outside that
     * window starts a new pair instead.
     */
    public static class DoubleKeyConsumer {

        private final int keyCode;
        private final Runnable action;

        private final Handler handler;

        /**
         * -1 means no first press is pending. Otherwise it holds the wall-clock time of the first
         * press, in milliseconds.
         */
        long lastPressTime = -1;

        public DoubleKeyConsumer(int keyCode, Runnable action) {
            this.action = action;
            this.keyCode = keyCode;
            handler = new Handler(Looper.getMainLooper());
        }

        /**
         * Returns true for the watched key even when the action does not fire, so the caller can
         * treat that key as consumed. Example: presses at 0 and 900 ms run the action and clear
         * the state, and a third press at 1000 ms starts a new pair.
         */
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == this.keyCode) {
                // Each matching press replaces the pending reset to -1 with one 1500 ms later, so
                // a single press is forgotten after that window.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(() -> lastPressTime = -1, 1500);
                if (lastPressTime == -1) {
                    lastPressTime = System.currentTimeMillis();
                } else {
                    // Guards against a stale first press whose reset has not run yet. If 1500 ms
                    // or more have passed, nothing fires and the old time is kept until the new
                    // reset runs.
                    if ((System.currentTimeMillis() - lastPressTime) < 1500) {
                        lastPressTime = -1;
                        action.run();
                    }
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Runs the action on each double tap the GestureDetector recognises from the forwarded touch
     * events.
     */
    public static class DoubleTapConsumer {

        private final GestureDetector gestureDetector;

        public DoubleTapConsumer(Context context, Runnable action) {
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    action.run();
                    return super.onDoubleTap(e);
                }
            });
        }

        public boolean onTouchEvent(MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
    }

    public static class LongPressConsumer {

        private final GestureDetector gestureDetector;

        /**
         * The action runs after the framework's long-press handling, once per long press detected.
         */
        public LongPressConsumer(Context context, Runnable action) {
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                    action.run();
                }
            });
        }

        public boolean onTouchEvent(MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * 用于定义调试事件的名称
     */
    public @interface DebugEventName {
        /**
         * Activity回调触发
         */
        String ON_ACTIVITY_RESULT = "event_on_activity_result";
    }

    /**
     * 调试事件的固定实体对象
     */
    public static class DebugEvent {
        /**
         * Expected to hold one of the DebugEventName constants. The annotation marks this but does
         * not enforce it.
         */
        @DebugEventName
        public String name;
        public Object[] args;

        /**
         * args keeps the varargs array in the order given.
         */
        public DebugEvent(@DebugEventName String name, Object... args) {
            this.name = name;
            this.args = args;
        }
    }
}
