/*
 * Runs a loop that asks SocketManager to check the connection, then sleeps with a doubling
 * back-off. The sleep length is a static shared with AppBackgroundListener, which resets it on
 * return to the foreground.
 */
package com.evtedex.monitor.websocket.util;

import com.evtedex.commonlib.log.BLog;
import com.evtedex.monitor.websocket.SocketManager;

public class RetryThread extends Thread {
    private static final String TAG = RetryThread.class.getSimpleName();
    private static int maxSleepTime=30*60*1000;
    public static int MIN_WAIT_TIME =2*1000;

    /**
     * Example: 2000, 4000, 8000 ms and so on, capped at 1800000 ms (30 minutes).
     */
    public static long sleepTime= MIN_WAIT_TIME;

    private volatile boolean running;

    public RetryThread() {
        running = false;
    }

    @Override
    public void run() {
        super.run();
        while (running) {
            SocketManager.getIns().checkConnect();
            BLog.d(TAG + ":Socket", "thread:checkConnect():sleepTime:" +sleepTime);
            try {
                Thread.sleep(sleepTime);
                sleepTime=(sleepTime*2>maxSleepTime?maxSleepTime:sleepTime*2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * start can run only once per Thread object; calling startCheck again on the same instance
     * throws IllegalThreadStateException.
     */
    public void startCheck() {
        running = true;
        start();
        BLog.d(TAG + ":Socket", "startCheck()");
    }

    /**
     * The loop ends only after the current sleep finishes.
     */
    public void stopCheck() {
        running = false;
        BLog.d(TAG + ":Socket", "stopCheck()");
    }
}
