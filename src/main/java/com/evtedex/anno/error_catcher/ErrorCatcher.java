/*
 * Installs a process-wide uncaught-exception handler that hands most failures to the default
 * handler that was set before it. It logs and swallows only a SecurityException whose message
 * mentions OBSERVE_GRANT_REVOKE_PERMISSIONS. On the main thread, swallowing would otherwise leave
 * the looper dead, so the handler re-enters Looper.loop() and keeps swallowing matches until a
 * different throwable arrives. Logged failures go to LogMonitorUtil as a stack-trace string.
 */
package com.evtedex.anno.error_catcher;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.monitor.LogMonitorUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorCatcher {
    /**
     * Guards against a second install, which would wrap the handler around itself and save it as
     * its own previous handler.
     */
    private static boolean installed = false;

    public static void install() {
        if (installed) {
            return;
        }
        installed = true;
        Thread.setDefaultUncaughtExceptionHandler(new InnerExceptionHandler());
    }

    public static class InnerExceptionHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler defaultHandler;

        /**
         * Captures the current default at construction; install() builds this object before
         * replacing the default, so the saved handler is the one that was in place beforehand.
         */
        public InnerExceptionHandler() {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        /**
         * Returns false only for that one SecurityException case; a null message or any other
         * throwable type delegates.
         */
        private boolean shouldDelegate(Throwable throwable) {
            if (throwable instanceof SecurityException) {
                String message = throwable.getMessage();
                if (message != null && message.contains("OBSERVE_GRANT_REVOKE_PERMISSIONS")) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
            if (shouldDelegate(e)) {
                defaultHandler.uncaughtException(t, e);
                return;
            }
            logException(t, e);
            // Off the main thread nothing more happens after logging, so that thread simply ends.
            if (t == Looper.getMainLooper().getThread()) {
                // Keep the main looper running after a swallowed exception
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable ine) {
                        // The first exception that cannot be swallowed ends the loop. That
                        // exception, ine, is then passed to the previous handler.
                        if (shouldDelegate(ine)) {
                            e = ine;
                            break;
                        }
                        logException(t, ine);
                    }
                }
                // Reached only after the break, with e holding the first throwable that could not
                // be swallowed.
                defaultHandler.uncaughtException(t, e);
            }
        }

        /**
         * Any failure while formatting or sending is discarded, so logging never throws out of the
         * handler.
         */
        private void logException(Thread t, Throwable e) {
            try {
                StringWriter writer = new StringWriter();
                PrintWriter printWriter = new PrintWriter(writer);
                e.printStackTrace(printWriter);
                LogMonitorUtil.sendLog("Exception", writer.toString());
            } catch (Throwable e1) { }
        }
    }
}
