/*
 * Counts consecutive network-type request failures and reacts according to the select mode. In
 * manual mode every second counted failure shows an unstable-line toast, limited to one per two
 * minutes, and restarts the count. In auto mode each counted failure is also passed to
 * DomainHealthScheduler. From the second failure on, tryFailover picks the best line on the IO
 * scheduler and switches to it. It is guarded by an in-progress flag and by the ten-minute
 * auto-switch interval that SpeedTestHistoryManager stores for both this class and the scheduler.
 * The scheduler reads the count to decide whether a failing current line may be replaced.
 */
package com.evtedex.commonlib.netstatus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.manager.AppActivityLifecycleListener;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.toast.BBAEToast;

import io.reactivex.Completable;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class DomainFailoverMonitor {

    /**
     * Shared by recordFailure, recordSuccess and DomainHealthScheduler. In auto mode it returns to
     * zero only on recordSuccess or a completed switch, so every failure after the second retries
     * failover.
     */
    private final AtomicInteger consecutiveFailures = new AtomicInteger(0);
    private volatile boolean failoverInProgress = false;

    private final AtomicLong lastToastTime = new AtomicLong(0);

    private static volatile DomainFailoverMonitor instance;

    private DomainFailoverMonitor() {
    }

    /**
     * Double-checked locking: the volatile field publishes the fully constructed instance to other
     * threads.
     */
    public static DomainFailoverMonitor getInstance() {
        if (instance == null) {
            synchronized (DomainFailoverMonitor.class) {
                if (instance == null) {
                    instance = new DomainFailoverMonitor();
                }
            }
        }
        return instance;
    }

    public void recordSuccess() {
        consecutiveFailures.set(0);
    }

    public int getConsecutiveFailures() {
        return consecutiveFailures.get();
    }

    public void recordFailure(Throwable throwable) {
        // A non-network error neither adds to a failure streak nor breaks it.
        if (!isNetworkError(throwable)) return;

        DomainConfigManager config = DomainConfigManager.getInstance();
        if ("manual".equals(config.getSelectMode())) {
            // 手动模式：仅 Toast 提醒，不自动切换
            int failures = consecutiveFailures.incrementAndGet();
            if (failures >= 2) {
                showUnstableToast();
                consecutiveFailures.set(0);
            }
            return;
        }

        // 自动模式：连续失败触发故障转移
        int failures = consecutiveFailures.incrementAndGet();
        L.td("DomainConfig", "recordFailure: consecutiveFailures=" + failures);
        DomainHealthScheduler.getInstance().onNetworkError();

        if (failures >= 2) {
            tryFailover();
        }
    }

    private boolean isNetworkError(Throwable throwable) {
        if (throwable == null) return false;
        if (throwable instanceof java.net.SocketTimeoutException) return true;
        if (throwable instanceof java.net.UnknownHostException) return true;
        if (throwable instanceof javax.net.ssl.SSLException) return true;
        // The three types above are IOException subclasses and are accepted outright. Any other
        // IOException counts only when its message contains one of the connection phrases. For
        // example, an IOException reading "Failed to connect to host" counts, while one about a
        // closed stream does not.
        if (throwable instanceof IOException) {
            return isConnectionError(throwable);
        }
        return false;
    }

    private boolean isConnectionError(Throwable throwable) {
        String msg = throwable.getMessage();
        if (msg == null) return false;
        return msg.contains("Connection refused")
                || msg.contains("Connection reset")
                || msg.contains("Network is unreachable")
                || msg.contains("Failed to connect");
    }

    private synchronized void tryFailover() {
        // The flag is cleared only by the subscription callbacks below. A failure arriving while
        // an earlier attempt is still probing returns here without starting another.
        if (failoverInProgress) return;

        // 10 分钟严格间隔判断
        long lastSwitch = SpeedTestHistoryManager.getInstance().getLastAutoSwitchTime();
        // This is the same ten-minute window that DomainHealthScheduler.doSwitch checks, so a
        // switch by either path blocks the other. For example, a switch six minutes ago throttles
        // this attempt.
        if (System.currentTimeMillis() - lastSwitch < 10 * 60 * 1000L) {
            L.td("DomainConfig", "tryFailover throttled by 10min interval");
            return;
        }

        failoverInProgress = true;
        L.td("DomainConfig", "tryFailover: starting failover...");

        Completable.fromAction(() -> {
                    DomainConfigManager config = DomainConfigManager.getInstance();
                    String bestHost = config.autoSelectLine().getApiHost();
                    String currentHost = config.getActiveApiHost();

                    if (bestHost != null && !bestHost.equals(currentHost)) {
                        L.td("DomainConfig", "tryFailover: switching "
                                + currentHost + " -> " + bestHost);
                        DomainHelper.switchDomainAutoForceWs(bestHost, true);
                        DomainHelper.reportHostChanged(currentHost, bestHost, "network_error_failover");
                        SpeedTestHistoryManager.getInstance().recordAutoSwitch();
                        // Only a real switch resets the streak. When no better line is found, the
                        // count stays at two or more.
                        consecutiveFailures.set(0);
                    } else {
                        L.td("DomainConfig", "tryFailover: no better line found or same as current");
                    }
                })
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe(
                        () -> failoverInProgress = false,
                        throwable -> {
                            L.td("DomainConfig", "tryFailover error: " + throwable.getMessage());
                            failoverInProgress = false;
                        }
                );
    }

    private void showUnstableToast() {
        long now = System.currentTimeMillis();
        // Allows at most one toast per 120 seconds. The current time becomes the new window start
        // as soon as this check passes.
        if (now - lastToastTime.get() < 120_000L) return;
        lastToastTime.set(now);

        Context appContext = BbEnv.getApplication();
        if (appContext == null) return;

        Context topActivity = AppActivityLifecycleListener.INSTANCE.getTopActivity();
        Context ctx = topActivity != null ? topActivity : appContext;

        // The toast is posted to the main looper because recordFailure may be called on any
        // thread. The top activity is preferred as its context, with the application context as
        // the fallback.
        new Handler(Looper.getMainLooper()).post(() -> {
            BBAEToast.Builder builder = new BBAEToast.Builder(ctx)
                    .setIcon(R.string.icon_error)
                    .setIconColor(ctx.getColor(R.color.bbaeRedColor))
                    .setMessage(ctx.getString(R.string.Line_UnstableRemain))
                    .setPriority(1)
                    .setIconAlignTop(true)
                    .setDuration(4000L);


            builder.build().show();
        });
    }
}
