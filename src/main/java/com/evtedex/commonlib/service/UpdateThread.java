/*
 * Runs a loop that sends an empty message with the configured code to a Handler and then sleeps
 * for the configured interval. A send is skipped while the softly held Handler is gone or the
 * visible flag is false. When network checking is on, a send is also skipped while no network is
 * available. Other threads may change the setters while the loop runs, and onStop ends the loop.
 */
package com.evtedex.commonlib.service;

import android.os.Handler;
import android.os.SystemClock;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.utils.NetWorkStatus;

import java.lang.ref.SoftReference;

/**
 * 数据更新线程
 */
public class UpdateThread extends Thread {

    public UpdateThread(Handler mHandler, int sleepTime, int msgType) {
        this.mHandlerRef =  new SoftReference<>(mHandler);
        this.sleepTime = sleepTime;
        lastSleepTime = sleepTime;
        this.msgType = msgType;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandlerRef = new SoftReference<>(mHandler);
    }

    protected SoftReference<Handler> mHandlerRef;
    protected int msgType;
    protected int sleepTime = UpdateService.DEFAULT_SLEEP_TIME;
    protected boolean isVisableTouser = true;

    protected volatile boolean isrun = true; // 默认为true

    protected boolean isUpToNet = false;

    public boolean isRun() {
        return !isInterrupted();
    }

    public boolean isVisableTouser() {
        return isVisableTouser;
    }

    public void onStop() {
        interrupt();
    }

    /**
     * Interval used by the most recent sleep; run() compares it with sleepTime to detect a raise
     * made during a sleep.
     */
    long lastSleepTime;

    @Override
    public void run() {
        while (!Thread.currentThread().isInterrupted()) {

            int currentSleepTime = sleepTime;
            // Example: after a 5000 ms sleep, sleepTime was raised to 8000, so 3000 ms more are
            // slept and the loop restarts before any send, which makes the gap 8000. A lowered
            // interval needs no top-up and applies from the next sleep.
            if (currentSleepTime > lastSleepTime) {
                long extraSleep = currentSleepTime - lastSleepTime;
                L.ti("TradeBaseTag", "UpdateThread", hashCode(), "extra sleep", extraSleep, msgType);
                lastSleepTime = sleepTime;
                SystemClock.sleep(extraSleep);
                continue;
            }

            Handler mHandler = mHandlerRef.get();
            boolean isSkip = mHandler == null || !isVisableTouser;
            if (!isSkip && isUpToNet) {
                isSkip = !NetWorkStatus.isNetworkAvailable(BbEnv.getApplication());
            }

            if (!isSkip) {
                L.ti("TradeBaseTag", "UpdateThread", hashCode(), "sendEmptyMessage", msgType);
                mHandler.sendEmptyMessage(msgType);
            }

            L.ti("TradeBaseTag", "UpdateThread", hashCode(), "sleep", sleepTime, msgType);
            lastSleepTime = sleepTime;
            // SystemClock.sleep is not cut short by an interrupt and restores the interrupt flag
            // afterwards, so the loop check sees onStop only after this sleep ends.
            SystemClock.sleep(lastSleepTime);
        }
    }

    public void setIsVisableTouser(boolean isVisableTouser) {
        this.isVisableTouser = isVisableTouser;

    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setSleepTime(int sleepTime) {
        L.td("TradeBaseTag", "UpdateThread", hashCode(), "setSleepTime", sleepTime);
        this.sleepTime = sleepTime;
    }

    public void setUpToNet(boolean upToNet) {
        isUpToNet = upToNet;
    }

}
