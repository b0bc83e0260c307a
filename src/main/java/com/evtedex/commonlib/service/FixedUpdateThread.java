/*
 * Runs a background loop that posts msgType to a Handler once at start and again after every
 * sleepTime sleep. Each post goes through postUpdateMessage, which requires a visible page (except
 * on the first pass), a live handler and, when isUpToNet is set, an available network. The nested
 * UpdateService keeps at most one live loop per service. sleepTime, msgType, isVisableTouser,
 * mHandlerRef and isUpToNet are inherited from UpdateThread, and setIsVisableTouser changes
 * visibility from outside while the loop runs.
 */
package com.evtedex.commonlib.service;

import android.os.Handler;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.utils.NetWorkStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class FixedUpdateThread extends UpdateThread {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class UpdateService extends com.evtedex.commonlib.service.UpdateService {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void initUpdateThread(Handler handler, int msgType, int sleepTime) {
            if (PatchProxy.proxy(new Object[]{handler, new Integer(msgType), new Integer(sleepTime)}, this,
                    changeQuickRedirect, false, 5672, new Class[]{Handler.class, int.class, int.class},
                    void.class).isSupported) {
                return;
            }

            // A thread that is still running is reused; a finished one is replaced with a new
            // FixedUpdateThread.
            if (updateThread != null && updateThread.isAlive()) {
                return;
            }
            updateThread = new FixedUpdateThread(handler, msgType, sleepTime);
            if (!updateThread.isAlive()) {
                try {
                    updateThread.start();
                } catch (Exception e) {
                }
            }
        }
    }

    public FixedUpdateThread(Handler handler, int msgType, int sleepTime) {
        super(handler, msgType, sleepTime);
    }

    /**
     * getAndSet(false) returns true only on its first call, so the immediate post happens once per
     * thread instance.
     */
    private final AtomicBoolean firstPass = new AtomicBoolean(true);

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5669, new Class[0], void.class).isSupported) {
            return;
        }

        // Interrupting the thread during sleep resets the flag in the catch. One more
        // postUpdateMessage(false) then runs before this test ends the loop.
        while (!Thread.currentThread().isInterrupted()) {
            if (firstPass.getAndSet(false)) {
                postUpdateMessage(true);
            }
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException interruptedException) {
                Thread.currentThread().interrupt();
            }
            postUpdateMessage(false);
        }
    }

    private void postUpdateMessage(boolean first) {
        if (PatchProxy.proxy(new Object[]{new Byte(first ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                5670, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        boolean isPostEvent = false;
        // The first post ignores visibility; later ticks post only while isVisableTouser is true.
        if (first || isVisableTouser) {
            isPostEvent = true;
        }
        if (!isVisableTouser && first) {
            BLog.i("TradingView", "postEvent: Oops!!");
        }
        // A null reference or an empty one both give a null handler, and then nothing is sent.
        Handler mHandler = mHandlerRef != null ? mHandlerRef.get() : null;
        // When isUpToNet is false, network state is not checked. When it is true, a tick with no
        // network sends nothing; that tick is skipped, not retried.
        if (isPostEvent && mHandler != null && (!isUpToNet || NetWorkStatus.isNetworkAvailable(BbEnv.getApplication()))) {
            mHandler.sendEmptyMessage(msgType);
        }
    }

    @Override
    public void setIsVisableTouser(boolean isVisableTouser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisableTouser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 5671, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }

        super.setIsVisableTouser(isVisableTouser);
    }
}
