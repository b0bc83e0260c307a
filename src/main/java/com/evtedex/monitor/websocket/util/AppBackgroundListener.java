/*
 * Ties the socket's lifetime to whether the app is in the foreground. Going to background saves
 * pending socket data locally. It also schedules a main-thread task that, ten seconds later and
 * only if the app is still in background, stops the socket and its retry thread. Coming back
 * clears the flag, resets the retry back-off to its minimum, asks for a connection check and
 * cancels the pending stop. None of this happens until register is called.
 */
package com.evtedex.monitor.websocket.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.evtedex.commonlib.manager.AppBackgroundManager;
import com.evtedex.monitor.websocket.SocketDataManager;
import com.evtedex.monitor.websocket.SocketManager;

public class AppBackgroundListener {
    /**
     * Delay in milliseconds before a backgrounded app closes its socket: 1000*10 = 10 seconds.
     */
    public static final int CLOSE_SOCKET_TIME=1000*10;

    private Handler mHandler;
    private Runnable backgroundRunnable;

    /**
     * The delayed task reads this flag, so returning to the foreground within the delay keeps the
     * socket open.
     */
    private boolean background;

    public boolean isBackground() {
        return background;
    }

    public void register(){
        AppBackgroundManager.getIns().registerOnAppBackgroundListener(new AppBackgroundManager.OnAppBackgroundListener() {
            @Override
            public void onShow(Activity activity) {
                background=false;
                // The next retry waits the minimum again rather than a grown back-off.
                RetryThread.sleepTime=RetryThread.MIN_WAIT_TIME;
                SocketManager.getIns().checkConnect();
                if (mHandler!=null&&backgroundRunnable!=null) {
                    mHandler.removeCallbacks(backgroundRunnable);
                }
            }

            @Override
            public void onBackground(Activity activity) {
                background=true;
                SocketDataManager.getIns().saveDataToLocal();
                if(mHandler==null){
                    mHandler=new Handler(Looper.getMainLooper());
                }
                // Each background event replaces this field, so onShow can remove only the latest
                // task; any earlier one still checks background before acting.
                backgroundRunnable=new Runnable() {
                    @Override
                    public void run() {
                        if(background){
                            SocketManager.getIns().stopSocket(1001, "background");
                            SocketManager.getIns().stopRetryCheck();
                        }
                    }
                };
                mHandler.postDelayed(backgroundRunnable,CLOSE_SOCKET_TIME);
            }
        });
    }
}
