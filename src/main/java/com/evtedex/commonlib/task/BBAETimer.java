/*
 * Runs periodic callbacks on the main thread. One java.util.Timer background thread fires each
 * registered task at a fixed rate. A Handler bound to the main Looper then runs the task's
 * onTimeUp on the UI thread. Each BBAETimerTask keeps a reference to its own scheduled TimerTask,
 * so registering it again cancels the old schedule first. The volatile isEnable and isRequesting
 * flags are read on both threads, so callers can pause delivery or skip ticks while earlier work
 * is still running.
 */
package com.evtedex.commonlib.task;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class BBAETimer {
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile BBAETimer instance = null;

    private Timer timer;
    private Handler handler;

    private BBAETimer() {
        initThread();
    }

    public static BBAETimer getInstance() {
        if (instance == null) {
            synchronized (BBAETimer.class) {
                if (instance == null) {
                    instance = new BBAETimer();
                }
            }
        }

        return instance;
    }

    protected void initThread() {
        timer = new Timer();
        // Built on the main Looper, so every Runnable posted from the timer thread runs on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void registerTimer(BBAETimerTask timerTask) {
        if (timerTask == null) {
            return;
        }

        // Cancelling the previous schedule first keeps the same task from firing twice when it is
        // registered again.
        unRegisterTimer(timerTask);

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                final BBAETimerTask bbaeTimerTask = timerTask;
                if (bbaeTimerTask.isEnable) {
                    // onTimeUp is delivered on the main thread
                    Runnable r = () -> {
                        // The flags are checked again here because they can change between the
                        // timer tick and the moment the main thread handles the message.
                        // isRequesting being true skips this tick without cancelling the schedule.
                        if (bbaeTimerTask.isEnable && !bbaeTimerTask.isRequesting) {
                            bbaeTimerTask.onTimeUp();
                        }
                    };

                    Message msg = Message.obtain(handler, r);
                    handler.sendMessage(msg);
                }
            }
        };

        timerTask.timerTask = task;
        // delay and period are read only here, so setDelay and setPeriod take effect at the next
        // registerTimer. java.util.Timer rejects a negative delay or a period of zero or less with
        // IllegalArgumentException.
        timer.scheduleAtFixedRate(task, timerTask.delay, timerTask.period);
    }

    public void unRegisterTimer(BBAETimerTask timerTask) {
        if (timerTask != null && timerTask.timerTask != null) {
            // Cancelling stops future ticks only; a Runnable already posted to the handler still
            // runs, and only its isEnable check can stop onTimeUp.
            timerTask.timerTask.cancel();
            timerTask.timerTask = null;
        }
    }

    public static abstract class BBAETimerTask {
        public volatile boolean isEnable = true;
        public volatile boolean isRequesting = false;
        private long delay, period;
        private TimerTask timerTask;

        public BBAETimerTask(long delay, long period) {
            this.delay = delay;
            this.period = period;
        }

        public abstract void onTimeUp();

        public void setDelay(long delay) {
            this.delay = delay;
        }

        public void setPeriod(long period) {
            this.period = period;
        }
    }
}
