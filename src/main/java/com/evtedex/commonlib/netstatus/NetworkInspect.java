/*
 * Runs a network diagnostic on a background pool: a DNS task and three timing requests (one fixed
 * public URL and two built from the configured host) run in parallel, and their results are handed
 * to a callback in submission order. If both host-based requests fail, a route trace is run, its
 * result is delivered, and the run finishes early. The class is a singleton, and each inspect call
 * replaces the shared callback and marks the previous worker cancelled. The cancel flag is only
 * checked after a blocking wait returns, so a cancelled worker stops at its next result and
 * delivers nothing further.
 */
package com.evtedex.commonlib.netstatus;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.netstatus.model.NetStatusModel;
import com.evtedex.commonlib.netstatus.model.NetTimingModel;
import com.evtedex.commonlib.netstatus.model.TraceRouteModel;
import com.evtedex.commonlib.netstatus.task.DnsTask;
import com.evtedex.commonlib.netstatus.task.NetTimingTask;
import com.evtedex.commonlib.netstatus.task.TraceRouteTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class NetworkInspect {
    public static final String NET_SPEED_PUB = "https://www.bing.com";

    private InspectCallback callback;
    /**
     * Zero core threads, no upper limit and a SynchronousQueue mean each submit gets its own
     * thread, and idle threads end after 60 seconds. The worker blocks on tasks it submitted to
     * this same pool, so those tasks must never wait for a free thread.
     */
    private final ThreadPoolExecutor executor;
    private MainIOThread worker;

    private static volatile NetworkInspect instance;

    /**
     * Double-checked locking, which relies on the field being volatile so a partly built instance
     * is never seen.
     */
    public static NetworkInspect getInstance() {
        if (instance == null) {
            synchronized (NetworkInspect.class) {
                if (instance == null) {
                    instance = new NetworkInspect();
                }
            }
        }
        return instance;
    }

    /**
     * The path is appended directly to the host, so the host is expected to end with a slash.
     */
    public static String getNetSpeedPri() {
        return BbEnv.urlConfig().host() + "api/v2/config/dictionary";
    }

    public static String getNetSpeedPriLarger() {
        return BbEnv.urlConfig().host() + "m/images/share/all.png";
    }

    private NetworkInspect() {
        executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                new NetworkThreadFactory());
    }

    public void cancel() {
        // The callback is cleared before the flag is set, so a worker that is still running finds
        // no callback to update.
        callback = null;
        worker.setCancel(true);
    }

    public void inspect(InspectCallback callback) {
        this.callback = callback;
        // The old worker keeps running until its current wait returns, then sees the flag and
        // exits.
        if (worker != null) {
            worker.setCancel(true);
        }
        worker = new MainIOThread();
        executor.submit(worker);
    }

    public class MainIOThread implements Runnable {
        private volatile boolean cancelled;

        /**
         * The tasks run concurrently, but results are read in list order: DNS, public, host,
         * larger host asset. Updates therefore arrive in that order even when a later task
         * finishes first.
         */
        private void runChecks() throws InterruptedException, ExecutionException {
            List<Future<?>> futureList = new ArrayList<>();
            futureList.add(executor.submit(new DnsTask()));
            futureList.add(executor.submit(new NetTimingTask(NET_SPEED_PUB)));
            futureList.add(executor.submit(new NetTimingTask(getNetSpeedPri())));
            futureList.add(executor.submit(new NetTimingTask(getNetSpeedPriLarger())));

            // Result of the previous PRI request, null until one has been seen
            Boolean lastFailed = null;

            for (Future<?> future : futureList) {
                // get() blocks until the task finishes. The cast assumes every task returns a
                // NetStatusModel.
                NetStatusModel netStatusModel = (NetStatusModel) future.get();
                if (cancelled) {
                    return;
                }

                // The DNS result skips this block and goes straight to the update below.
                if (netStatusModel instanceof NetTimingModel) {
                    NetTimingModel currentModel = (NetTimingModel) netStatusModel;
                    String url = currentModel.getUrl();

                    // 只关注 PRI 和 PRI_LARGER，忽略 PUB
                    if (url != null && !TextUtils.equals(NET_SPEED_PUB, url)) {
                        // 检查是否连续失败（两个 PRI 请求都失败）
                        if (lastFailed != null && lastFailed && netStatusModel.isFailure()) {
                            // PRI 和 PRI_LARGER 都失败，触发路由追踪
                            Future<?> traceModelFuture = executor.submit(new TraceRouteTask());
                            // Reached only when two host-based results fail back to back. For
                            // example, if the dictionary request fails, lastFailed becomes true;
                            // if the image request then fails too, the trace runs. If the
                            // dictionary request succeeds, no trace runs.
                            TraceRouteModel traceRouteModel = (TraceRouteModel) traceModelFuture.get();
                            if (cancelled) {
                                return;
                            }
                            // The field is read once into a local, so a concurrent cancel()
                            // nulling it cannot strike between the check and the calls.
                            InspectCallback traceCb = callback;
                            if (traceCb != null) {
                                traceCb.onUpdate(netStatusModel);
                                traceCb.onUpdate(traceRouteModel);
                                traceCb.onFinish();
                                // Returning here skips the per-result update and the final
                                // onFinish below, so each is delivered only once.
                                return;
                            }
                        }

                        // Only host-based results update this, so the public request never counts
                        // toward the failure pair.
                        lastFailed = netStatusModel.isFailure();
                    }
                }

                InspectCallback cb = callback;
                if (cb != null) {
                    cb.onUpdate(netStatusModel);
                }
            }
            InspectCallback finishCb = callback;
            if (finishCb != null) {
                finishCb.onFinish();
            }
        }

        @Override
        public void run() {
            try {
                runChecks();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                cancelled = false;
            }
        }

        public void setCancel(boolean cancel) {
            this.cancelled = cancel;
        }
    }

    /**
     * Both methods are called on a pool thread, not the thread that called inspect.
     */
    interface InspectCallback {
        void onUpdate(NetStatusModel netStatusModel);

        void onFinish();
    }

    static class NetworkThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are numbered from 1 upward across the whole pool's lifetime.
            return new Thread(r, "Network-Check " + threadCount.getAndIncrement());
        }
    }
}
