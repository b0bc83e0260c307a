/*
 * Keeps a SwipeRefreshLayout's spinner visible for at least about 800 ms per refresh. It records
 * the start time and delays the hide when the work ends sooner.
 */
package com.evtedex.commonlib.extensions;

import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新开关扩展
 */
public class SwipeRefreshLayoutExt {
    private static final String TAG = "SwipeRefreshLayoutExt";

    private final SwipeRefreshLayout layout;
    private long refreshStartTime;
    private final Runnable hideRunnable;

    public SwipeRefreshLayoutExt(SwipeRefreshLayout layout) {
        this.layout = layout;
        this.hideRunnable = () -> layout.setRefreshing(false);
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // Starting again cancels a pending delayed hide. If the spinner is still showing, the
            // call returns early and the original start time is kept.
            layout.removeCallbacks(hideRunnable);
        }
        if (refreshing && layout.isRefreshing()) {
            Log.i(TAG, "setRefreshing: Already Loading");
            return;
        }

        if(refreshing){
            refreshStartTime = System.currentTimeMillis();
            layout.setRefreshing(true);
        }else {
            // The delay is a full 800 ms, not the remainder: ending at 300 ms hides the spinner at
            // about 1100 ms.
            if (System.currentTimeMillis() - refreshStartTime > 800) {
                // 请求超过800ms 再正常结束
                layout.setRefreshing(false);
            } else {
                // 否则延迟800ms后再结束
                layout.postDelayed(hideRunnable, 800);
            }
        }
    }
}
