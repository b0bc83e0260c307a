/*
 * Probes the auto-select candidate lines for latency and switches the API host when the results
 * justify it. start and the event entry points act only in auto select mode. Probes come from a
 * 30-minute timer, a change of network type, two network errors within three minutes, network
 * recovery, and a deferred return to foreground. Every probe passes through triggerProbe, which
 * allows one at a time and at most one every two minutes. doProbeAndEvaluate either replaces a
 * failing current line or requires a 100 ms lead in two probes in a row before calling doSwitch.
 * doSwitch honours the shared ten-minute switch interval and the foreground count kept by the
 * lifecycle callbacks.
 */
package com.evtedex.commonlib.netstatus;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.netstatus.model.DomainLineConfig;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自动模式健康检测调度器。
 * 负责定时或在网络错误/网络类型变化时探测所有候选线路，
 * 并根据延迟对比决定是否自动切换 API/WebSocket 域名。
 */
public class DomainHealthScheduler {

    private static volatile DomainHealthScheduler instance;

    /**
     * Holds the 30-minute timer; it is replaced on each start and cleared by stop.
     */
    private Disposable healthCheckDisposable;
    /**
     * Start time of the last probe that actually ran, used for the two-minute throttle in
     * triggerProbe.
     */
    private final AtomicLong lastProbeTime = new AtomicLong(0);
    private final AtomicBoolean probing = new AtomicBoolean(false);
    /**
     * Counts activities started and not yet stopped, seeded with 1 when the process is in the
     * foreground as the lifecycle callbacks are registered, and never taken below 0;
     * isInForeground treats any value above 0 as foreground.
     */
    private final AtomicInteger foregroundActivityCount = new AtomicInteger(0);
    private volatile boolean lifecycleRegistered = false;
    private volatile boolean deferredProbePending = false;

    /**
     * Window start and error count for onNetworkError, guarded by synchronizing on this instance.
     */
    private long lastNetworkErrorTime = 0;
    private int networkErrorCount = 0;
    /**
     * The host that won the last probe by at least 100 ms, and how many probes in a row it has
     * won. Both are reset when a probe ends without such a winner, on a network type change, and
     * after a switch.
     */
    private String candidateHost = null;
    private int candidateCount = 0;
    /**
     * A value of -1 means no connected network was seen, matching what getNetworkType returns.
     */
    private int lastNetworkType = -1;

    private DomainHealthScheduler() {}

    public static DomainHealthScheduler getInstance() {
        if (instance == null) {
            synchronized (DomainHealthScheduler.class) {
                if (instance == null) {
                    instance = new DomainHealthScheduler();
                }
            }
        }
        return instance;
    }

    /**
     * 启动自动检测：非自动模式直接跳过，调用时会先停止已有定时任务，
     * 再注册 Activity 生命周期用于判断前后台，最后从 IO 线程每 30 分钟触发一次探测。
     */
    public void start() {
        if (!isAutoMode()) return;
        // Stopping first keeps repeated start calls from leaving several timers running.
        stop();
        registerLifecycleCallbacks();
        lastNetworkType = getNetworkType();
        // The first tick comes 30 minutes after start, not immediately.
        healthCheckDisposable = Observable.interval(30, 30, TimeUnit.MINUTES,
                        SchedulerProvider.getInstance().io())
                .subscribe(
                        tick -> {
                            L.td("DomainConfig", "periodic health check triggered");
                            triggerProbe("periodic");
                        },
                        throwable -> L.td("DomainConfig",
                                "periodic scheduler error: " + throwable.getMessage())
                );
    }

    public void stop() {
        if (healthCheckDisposable != null && !healthCheckDisposable.isDisposed()) {
            healthCheckDisposable.dispose();
            healthCheckDisposable = null;
        }
    }

    /**
     * 网络变化入口：判断网络类型是否变化，发生变化才立即触发测速。
     */
    public void onNetworkChanged() {
        if (!isAutoMode()) {
            return;
        }

        int networkType = getNetworkType();
        // A probe is triggered only when the previous type was known. Switching from Wi-Fi to
        // mobile triggers one, and so does losing the connection (a type to -1). Reconnecting from
        // -1 only records the new type.
        if (lastNetworkType != -1 && networkType != lastNetworkType) {
            L.td("DomainConfig", "network type changed: "
                    + lastNetworkType + " -> " + networkType);
            lastNetworkType = networkType;
            // Clearing the streak means a winner counted on the previous network cannot complete
            // its two wins on the new one.
            resetCandidate();
            triggerProbe("network_type_changed");
            return;
        }

        lastNetworkType = networkType;
    }

    /**
     * 请求错误入口：3 分钟内连续出现网络错误达到阈值后触发测速。
     * 该逻辑只在自动模式下触发。
     */
    public void onNetworkError() {
        if (!isAutoMode()) {
            return;
        }

        long now = System.currentTimeMillis();
        synchronized (this) {
            // The window runs from its first error, not the latest. Errors at 0 s and 150 s
            // trigger a probe. Errors at 0 s and 200 s start a new window at 200 s with a count of
            // 1.
            if (now - lastNetworkErrorTime > 3 * 60 * 1000) {
                networkErrorCount = 1;
                lastNetworkErrorTime = now;
            } else {
                networkErrorCount++;
            }

            // Both fields are cleared once the threshold is reached, so the next error opens a new
            // window even if triggerProbe then drops this probe under its throttle.
            if (networkErrorCount >= 2) {
                networkErrorCount = 0;
                lastNetworkErrorTime = 0;
                triggerProbe("network_error");
            }
        }
    }

    public void onNetworkRecovered() {
        if (!isAutoMode()) {
            return;
        }
        L.td("DomainConfig", "network recovered, trigger probe");
        triggerProbe("network_recovered");
    }

    private boolean isAutoMode() {
        return "auto".equals(DomainConfigManager.getInstance().getSelectMode());
    }

    private void resetCandidate() {
        candidateHost = null;
        candidateCount = 0;
    }

    private int getNetworkType() {
        try {
            Context context = BbEnv.getApplication();
            if (context == null) return -1;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return -1;
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info.getType();
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 节流探测入口：不满足时间窗口或已有探测任务时跳过。
     * 真正执行放在 IO 线程。
     */
    private void triggerProbe(String reason) {
        long now = System.currentTimeMillis();
        // The throttle is measured from the last probe start. A probe that is still running is
        // caught by the flag below instead.
        if (now - lastProbeTime.get() < 2 * 60 * 1000) {
            L.td("DomainConfig", "triggerProbe throttled, reason=" + reason);
            return;
        }
        // The compare-and-set lets one caller claim the probe, so triggers from the timer, network
        // callbacks and lifecycle never run two probes at once.
        if (!probing.compareAndSet(false, true)) {
            L.td("DomainConfig", "triggerProbe skipped, already probing, reason=" + reason);
            return;
        }

        // The timestamp is set only after the claim succeeds, so throttled or skipped calls do not
        // move the window forward.
        lastProbeTime.set(now);
        L.td("DomainConfig", "triggerProbe: starting, reason=" + reason);

        // probing is released in both the completion and the error callback. Without the error
        // branch, an exception during evaluation would leave every later probe skipped.
        Completable.fromAction(() -> doProbeAndEvaluate(reason))
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe(
                        () -> probing.set(false),
                        throwable -> {
                            L.td("DomainConfig",
                                    "triggerProbe error: " + throwable.getMessage());
                            probing.set(false);
                        }
                );
    }

    private boolean isInForeground() {
        return foregroundActivityCount.get() > 0;
    }

    /**
     * 探测候选线路并决定是否切换。
     * 规则：
     * 1. 只在至少存在 2 条候选时执行，避免只有当前线路时误判；
     * 2. 当前线路不可用且请求已连续失败 2 次时，直接切换到可用的最优候选；
     * 3. 当前可用时需要最优候选比当前线路延迟快 100ms 以上；
     * 4. 稳定期要求候选连续 2 次优胜才切换，提高抗抖动能力；
     * 5. 每次探测结果都写回测速历史。
     */
    private void doProbeAndEvaluate(String reason) {
        DomainConfigManager configManager = DomainConfigManager.getInstance();
        List<DomainLineConfig.LineConfig> candidates =
                configManager.getAutoSelectCandidates();

        if (candidates.size() <= 1) {
            return;
        }

        String currentHost = configManager.getActiveApiHost();
        // One client serves every probe in this run. An unreachable line costs about three seconds
        // before it is reported as -1.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(3000, TimeUnit.MILLISECONDS)
                .build();

        SpeedTestHistoryManager history = SpeedTestHistoryManager.getInstance();

        // 当前线路探测
        DomainLineConfig.LineConfig currentLine =
                configManager.findLineByApiHost(currentHost);
        // When the active host matches no configured line, currentLine is null and probeLatency
        // returns -1. The current line is then treated as failing, with no history entry.
        long currentLatency = probeLatency(client, currentLine);
        if (currentLine != null) {
            history.record(currentLine.lineId, currentLatency);
        }

        // 当前线路是否不可用
        boolean currentFailing = nonNegativeLatency(currentLatency) < 0;

        // 候选探测
        String bestHost = null;
        long bestLatency = Long.MAX_VALUE;

        for (DomainLineConfig.LineConfig candidate : candidates) {
            String host = candidate.getApiHost();
            // The current host is skipped, so bestHost is always a different line.
            if (host == null || host.equals(currentHost)) {
                continue;
            }

            long latency = probeLatency(client, candidate);
            history.record(candidate.lineId, latency);

            long safeLatency = nonNegativeLatency(latency);
            // A failed probe (-1) is never chosen. On a tie the earlier candidate in list order
            // stays, because the comparison is strict.
            if (safeLatency >= 0 && safeLatency < bestLatency) {
                bestLatency = safeLatency;
                bestHost = host;
            }
        }

        if (bestHost == null) {
            L.td("DomainConfig", "doProbeAndEvaluate: no available candidate");
            resetCandidate();
            return;
        }

        // 故障转移：只在连续 2 次网络请求失败后才触发切换
        if (currentFailing) {
            int requestFailures = DomainFailoverMonitor.getInstance().getConsecutiveFailures();
            // A failed probe alone is not enough; DomainFailoverMonitor's request streak must also
            // be at 2 or more. For example, a failed probe with only one failed request resets the
            // candidate streak and waits.
            if (requestFailures >= 2) {
                L.td("DomainConfig", "doProbeAndEvaluate: "
                        + "current failing, switch to available best "
                        + bestHost + " if switch interval allows");
                doSwitch(bestHost, reason, true);
            } else {
                L.td("DomainConfig", "doProbeAndEvaluate: current failing "
                        + "but consecutiveFailures=" + requestFailures + " < 2, skip");
                resetCandidate();
            }
            return;
        }

        // 稳定期：最优候选比当前线路快 100ms 以上才考虑切换
        long latencyAdvantage = (nonNegativeLatency(currentLatency) - bestLatency);
        if (latencyAdvantage < 100) {
            L.td("DomainConfig", "doProbeAndEvaluate: score advantage "
                    + latencyAdvantage + "ms < 100ms, skip");
            resetCandidate();
            return;
        }

        // 候选连续性检查（候选必须连续 2 次优胜才切换，规避瞬时抖动）
        if (bestHost.equals(candidateHost)) {
            candidateCount++;
        } else {
            candidateHost = bestHost;
            candidateCount = 1;
        }

        L.td("DomainConfig", "doProbeAndEvaluate: candidate "
                + bestHost + " scoreAdvantage=" + latencyAdvantage
                + "ms, consecutiveCount=" + candidateCount);

        // If doSwitch is throttled or deferred, the streak is not reset, so the next qualifying
        // win by the same host switches at once.
        if (candidateCount >= 2) {
            doSwitch(bestHost, reason, false);
        }
    }

    private long nonNegativeLatency(long latency) {
        return latency >= 0 ? latency : -1L;
    }

    private void doSwitch(String newHost, String reason, boolean forceWs) {
        long now = System.currentTimeMillis();
        // Both this method and DomainFailoverMonitor call recordAutoSwitch, so a switch by either
        // one starts the ten minutes.
        if (now - SpeedTestHistoryManager.getInstance().getLastAutoSwitchTime()
                < 10 * 60 * 1000) {
            L.td("DomainConfig", "doSwitch throttled by 10min interval");
            return;
        }

        // App 在后台时只记录标记，等回到前台再重新探测
        if (!isInForeground()) {
            L.td("DomainConfig", "doSwitch: app in background, defer switch");
            // The chosen host is not kept. The flag only requests a fresh probe when an activity
            // next starts from a zero count, and that probe chooses again from new measurements.
            deferredProbePending = true;
            return;
        }

        // The old host is read before switching so the report carries both hosts.
        String oldHost = DomainConfigManager.getInstance().getActiveApiHost();
        L.td("DomainConfig", "doSwitch: switching to " + newHost
                + ", reason=" + reason + ", forceWs=" + forceWs);

        if (forceWs) {
            DomainHelper.switchDomainAutoForceWs(newHost, true);
        } else {
            DomainHelper.switchDomainAuto(newHost, true);
        }

        DomainHelper.reportHostChanged(oldHost, newHost, reason);
        SpeedTestHistoryManager.getInstance().recordAutoSwitch();
        resetCandidate();
    }

    private void registerLifecycleCallbacks() {
        // Registration happens once per process, however often start runs. The flag is set only
        // when an Application is available, so a later start can still register.
        if (lifecycleRegistered) return;
        Application app = BbEnv.getApp();
        if (app == null) return;
        lifecycleRegistered = true;

        // An activity already started at registration has passed onActivityStarted, so it is
        // counted here.
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            foregroundActivityCount.set(1);
        }

        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
            @Override public void onActivityStarted(Activity activity) {
                // Only the step from 0 to 1 counts as returning to the foreground, so moving
                // between activities does not start the deferred probe.
                if (foregroundActivityCount.incrementAndGet() == 1
                        && deferredProbePending) {
                    deferredProbePending = false;
                    L.td("DomainConfig", "app back to foreground, trigger deferred probe");
                    triggerProbe("foreground_resumed");
                }
            }
            @Override public void onActivityResumed(Activity activity) {}
            @Override public void onActivityPaused(Activity activity) {}
            @Override public void onActivityStopped(Activity activity) {
                int count;
                // The compare-and-set loop decrements without going below zero, which absorbs a
                // stop that had no matching counted start.
                do {
                    count = foregroundActivityCount.get();
                } while (count > 0 && !foregroundActivityCount.compareAndSet(count, count - 1));
            }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
            @Override public void onActivityDestroyed(Activity activity) {}
        });
    }

    /**
     * 探测单条线路的 API 健康延迟。
     * 使用短超时 HEAD 请求探测配置字典接口，只验证线路连通性和响应性，不读取响应体。
     * 任意协议、连接、超时或非 2xx 响应都视为线路不可用，返回 -1。
     */
    private long probeLatency(OkHttpClient client, DomainLineConfig.LineConfig line) {
        if (line == null) return -1;

        String apiHost = line.getApiHost();
        if (apiHost == null) return -1;

        // apiHost is joined to the path with no separator, so the host string must supply the
        // trailing slash.
        String probeUrl = apiHost + "api/v2/config/dictionary";
        // The start time is taken before the request is built, so the measured time covers
        // connection setup and the full HEAD round trip.
        long start = System.currentTimeMillis();

        try {
            Request request = new Request.Builder()
                    .url(probeUrl)
                    .head()
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (response.isSuccessful()) {
                    long end = System.currentTimeMillis();
                    return end - start;
                }
            }
        } catch (Exception e) {
            // 线路不可达或超时
        }
        return -1;
    }
}
