/*
 * Keeps at most one toast active at a time, with every decision made on the main thread. A request
 * with a priority below the current toast's is dropped, and one with equal or higher priority
 * dismisses the current toast and takes its place. Tasks report their end through onDismiss(),
 * which frees the slot only if that task still holds it.
 */
package com.evtedex.toast;

import android.os.Handler;
import android.os.Looper;

public final class ToastDispatcher {

    public static final int PRIORITY_NORMAL = 0;
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_ACTION = 2;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static ToastEntry current;

    /**
     * Calls from other threads are posted, so current is read and written only on the main thread.
     */
    public static void show(ToastTask task, int priority) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dispatch(task, priority);
            return;
        }
        handler.post(() -> dispatch(task, priority));
    }

    public static void onDismiss(ToastTask task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            cancelIfCurrent(task);
            return;
        }
        handler.post(() -> cancelIfCurrent(task));
    }

    private static void dispatch(ToastTask task, int priority) {
        if (task == null) {
            return;
        }
        if (current != null) {
            // There is no queue: e.g. a normal toast (0) that arrives while an action toast (2)
            // shows is discarded, while an equal priority replaces the current one.
            if (priority < current.priority) {
                return;
            }
            if (current.task instanceof ImmediateDismissTask) {
                ((ImmediateDismissTask) current.task).dismissImmediately();
            } else {
                current.task.dismiss();
            }
        }
        // current is set before showToast(), so a task that ends during showToast() can clear
        // itself through onDismiss().
        current = new ToastEntry(task, priority);
        task.showToast();
    }

    private static void cancelIfCurrent(ToastTask task) {
        // The identity check keeps a late onDismiss from a replaced toast from clearing its
        // successor.
        if (current != null && current.task == task) {
            current = null;
        }
    }

    public interface ToastTask {
        void showToast();

        void dismiss();
    }

    public interface ImmediateDismissTask extends ToastTask {
        void dismissImmediately();
    }

    private static class ToastEntry {
        private final ToastTask task;
        private final int priority;

        private ToastEntry(ToastTask task, int priority) {
            this.task = task;
            this.priority = priority;
        }
    }
}
