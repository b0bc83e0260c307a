/*
 * Keeps an in-memory text log for the whole process. log prefixes the thread name, then, under a
 * static lock, appends a line of time, ">>>" and the message to a shared StringBuffer, with the
 * time formatted as HH:mm:ss.SSS.
 */
package com.evtedex.commonlib.log;

import com.evtedex.commonlib.utils.DateUtils;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FocusLogManager {
    public static final String LOG_DIR_NAME = "log";
    private static final Object lock = new Object();
    private final AtomicInteger retryCount = new AtomicInteger(0);
    private final AtomicBoolean hasRetry = new AtomicBoolean(false);
    private final StringBuffer logBuffer = new StringBuffer();

    public static FocusLogManager getInstance() {
        return InstanceHolder.instance;
    }

    public void log(String message) {
        message = Thread.currentThread().getName() + ") " + message;
        synchronized (lock) {
            logBuffer.append(DateUtils.getFormatter("HH:mm:ss.SSS").format(new Date()))
                    .append(">>>")
                    .append(message)
                    .append("\n");
        }
    }

    public void setHasRetry(boolean hasRetry) {
        this.hasRetry.set(hasRetry);
    }

    private FocusLogManager() {

    }

    /**
     * This holder class is initialized on the first getInstance call, so the single instance is
     * created lazily and only once.
     */
    abstract static class InstanceHolder {
        public static final FocusLogManager instance = new FocusLogManager();
    }
}
