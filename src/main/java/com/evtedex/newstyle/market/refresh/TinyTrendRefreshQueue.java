/*
 * Holds symbol keys waiting for a mini trend refresh and hands them out in capped batches.
 * Producers call enqueue to append (skipping duplicates and dropping the tail when full) or
 * promoteToFront to move keys ahead. A consumer calls pollDueBatch(now), fetches those keys, then
 * markRefreshed(keys, now) to set each key's next due time to now plus the interval. Polled keys
 * leave the queue, so they must be enqueued again to be refreshed again, while keys not yet due
 * are rotated to the tail. Queue changes are synchronized, and every time value comes from the
 * caller.
 */
package com.evtedex.newstyle.market.refresh;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 可复用的迷你走势刷新队列（无 Android 依赖，不接网络）。
 *
 * <ul>
 *   <li><b>生产</b>：{@link #enqueue(List)} 追加标的（含去重与队列上限），
 *       {@link #promoteToFront(List)} 把标的提到队首。</li>
 *   <li><b>消费</b>：{@link #pollDueBatch(long)} 取一批已到期标的（取出即移除）。</li>
 *   <li><b>出批</b>：每条标的独立记录各自到期时间（{@link #markRefreshed} 写入），
 *       {@code poll} 只取"当前时间 ≥ 到期时间"的标的，且每次上限 {@code batchSize}。</li>
 * </ul>
 *
 * <p>线程安全：队列操作方法加 synchronized。
 * 时间用外部传入的 {@code nowMs}，本类不取系统时间。</p>
 */
public class TinyTrendRefreshQueue {

    /**
     * 每条标的刷新后的默认下次刷新间隔（毫秒）。60 秒。
     */
    public static final long DEFAULT_REFRESH_INTERVAL_MS = 60_000L;

    /** 生产端：标的队列（去重） */
    private final Deque<String> queue = new LinkedList<>();
    /** 消费端：每条标的下次允许刷新的时间戳（毫秒） */
    private final Map<String, Long> nextRefreshTimes = new ConcurrentHashMap<>();
    /** 单条标的刷新成功后到下次刷新的间隔（毫秒），可经 {@link #setRefreshIntervalMs} 变更 */
    private volatile long refreshIntervalMs = DEFAULT_REFRESH_INTERVAL_MS;
    /** 每次 {@link #pollDueBatch} 的最大出队数 */
    private final int batchSize;
    /**
     * 队列上限，不小于 {@code batchSize}。单参构造时不限制（{@link Integer#MAX_VALUE}）；
     * 限制只作用于 {@link #enqueue} 入队，不限制每次轮询消费批次数量。
     */
    private final int maxSize;
    /**
     * A null logger turns all three log levels into no-ops.
     */
    private final Logger logger;

    public TinyTrendRefreshQueue(int batchSize) {
        this(batchSize, Integer.MAX_VALUE, null);
    }

    public TinyTrendRefreshQueue(int batchSize, int maxSize) {
        this(batchSize, maxSize, null);
    }

    /**
     * @param batchSize 每次轮询消费的最大标的数量（小于 1 时按 1）
     * @param maxSize   队列最大容量（仅在入队时判定，不影响轮询消费批次数量）
     * @param logger    日志回调（可为 null，不打日志）
     */
    public TinyTrendRefreshQueue(int batchSize, int maxSize, Logger logger) {
        // Example: batchSize 0 becomes 1, and maxSize 5 with batchSize 20 becomes 20.
        this.batchSize = Math.max(1, batchSize);
        this.maxSize = Math.max(maxSize, this.batchSize);
        this.logger = logger;
    }

    /** 清空队列与所有到期时间。 */
    public synchronized void clear() {
        int size = queue.size();
        queue.clear();
        // Due times are cleared too, so any key enqueued afterwards is due immediately.
        nextRefreshTimes.clear();
        logWarning("清空: 队列=" + size);
    }

    /**
     * 生产端：批量入队。空值/空串/已在队内的标的丢弃（去重）。
     * 队列已满时先驱逐队尾的标的，再追加新标的，保证不超过 {@code maxSize}。
     */
    public synchronized void enqueue(List<String> keys) {
        if (keys == null) {
            return;
        }
        int added = 0;
        int evicted = 0;
        for (String key : keys) {
            if (isBlank(key)) {
                continue;
            }
            // contains scans the LinkedList, so each key costs time linear in the queue length.
            if (queue.contains(key)) {
                continue;
            }
            // Example: maxSize 3 and queue [a, b, c]; enqueue [d] drops c and gives [a, b, d].
            if (queue.size() >= maxSize) {
                String dropped = queue.pollLast();
                evicted++;
                logWarning("队列满(上限=" + maxSize + ")驱逐队尾: " + dropped);
            }
            queue.addLast(key);
            added++;
        }
        if (added > 0 || evicted > 0) {
            logDebug("生产·入队尾: 新增=" + added + (evicted > 0 ? (", 驱逐=" + evicted) : "") + ", 队列=" + queue.size());
        } else {
            logVerbose("生产·入队尾: 无新增");
        }
    }

    /**
     * 生产端：把标的提到队首，优先刷新。
     * 已在队内的标的移到队首；不在队内的插入队首。
     */
    public synchronized void promoteToFront(List<String> keys) {
        if (keys == null) {
            return;
        }
        int promoted = 0;
        // 逆序 addFirst，最终保持遍历顺序（第一个元素仍在队首）
        for (int i = keys.size() - 1; i >= 0; i--) {
            String key = keys.get(i);
            if (isBlank(key)) {
                continue;
            }
            // Removing first prevents a duplicate; maxSize is not checked here, so promotion can
            // grow the queue beyond it.
            queue.remove(key);
            queue.addFirst(key);
            promoted++;
        }
        if (promoted > 0) {
            logDebug("生产·提队首: " + promoted + " 条, 队列=" + queue.size());
        }
    }

    /**
     * 消费端：取一批"当前已到期"的标的并移除，未到期的放回队尾。
     * 每条独立判定各自到期时间（未标记过即到期），上限 {@code batchSize}。
     */
    public synchronized List<String> pollDueBatch(long nowMs) {
        if (queue.isEmpty()) {
            return new ArrayList<>();
        }
        // The scan stops after one pass over the starting size, so not-due keys moved to the tail
        // are not looked at again. Example: [a, b] with both not due returns an empty batch and
        // leaves the order a, b.
        int snapshotSize = queue.size();
        int scanned = 0;
        List<String> batch = new ArrayList<>(batchSize);
        while (!queue.isEmpty() && batch.size() < batchSize && scanned < snapshotSize) {
            String key = queue.pollFirst();
            scanned++;
            Long dueAt = nextRefreshTimes.get(key);
            // A key never marked is due, and a key whose due time equals nowMs is also due.
            if (dueAt != null && dueAt > nowMs) {
                // 未到刷新时间：放回队尾，跳过
                queue.addLast(key);
                continue;
            }
            batch.add(key);
        }
        if (batch.isEmpty()) {
            logVerbose("消费·取批: 无数据");
        } else {
            logDebug("消费·取批: " + batch.size() + " 条 " + batch + ", 剩余队列=" + queue.size());
        }
        return batch;
    }

    /**
     * 消费端：标记一批标的已刷新，写入各自下次刷新时间（nowMs + 间隔）。
     */
    public synchronized void markRefreshed(List<String> keys, long nowMs) {
        if (keys == null) {
            return;
        }
        // One due time is computed for the whole batch, so keys marked together come due together.
        long next = nowMs + refreshIntervalMs;
        int marked = 0;
        for (String key : keys) {
            if (isBlank(key)) {
                continue;
            }
            nextRefreshTimes.put(key, next);
            marked++;
        }
        if (marked > 0) {
            logWarning("刷新·标记到期: " + marked + " 条, 下次到期=" + next + " (间隔=" + refreshIntervalMs + "ms)");
        }
    }

    /** 消费端：某条标的下次允许刷新的时间戳；未标记过返回 null（即"立即可刷新"）。 */
    public Long getNextRefreshTimeMs(String key) {
        // Not synchronized; the ConcurrentHashMap allows lock-free reads. Entries stay after a key
        // is polled and are dropped only by clear.
        return nextRefreshTimes.get(key);
    }

    /** 当前刷新间隔（毫秒）。 */
    public long getRefreshIntervalMs() {
        return refreshIntervalMs;
    }

    /**
     * 设置刷新间隔（毫秒），{@code <=0} 忽略。变更后仅影响之后标记的刷新时间，
     * 已标记的旧时间不回溯重算。
     */
    public void setRefreshIntervalMs(long intervalMs) {
        // Zero or negative values leave the current interval unchanged.
        if (intervalMs <= 0L) {
            logWarning("刷新间隔非法值=" + intervalMs + "，已忽略");
            return;
        }
        long old = this.refreshIntervalMs;
        if (old != intervalMs) {
            // The field is volatile, so a new value reaches markRefreshed on other threads even
            // though this setter holds no lock.
            this.refreshIntervalMs = intervalMs;
            logWarning("刷新间隔: " + old + "ms -> " + intervalMs + "ms");
        }
    }

    public synchronized int size() {
        return queue.size();
    }

    /** 只读快照（不参与出队）。 */
    public synchronized List<String> snapshot() {
        // A copy, so later queue changes do not affect the returned list.
        return new ArrayList<>(queue);
    }

    private static boolean isBlank(String key) {
        // Only null and the empty string are skipped; whitespace-only keys are kept.
        return key == null || key.isEmpty();
    }

    private void logDebug(String msg) {
        if (logger != null) {
            logger.d("TinyTrendQueue", msg);
        }
    }

    private void logVerbose(String msg) {
        if (logger != null) {
            logger.v("TinyTrendQueue", msg);
        }
    }

    private void logWarning(String msg) {
        if (logger != null) {
            logger.w("TinyTrendQueue", msg);
        }
    }

    /**
     * 队列运行（入队/出队/刷新）日志回调。
     */
    public interface Logger {
        /** 常规运行信息（入队/出队） */
        void d(String tag, String msg);

        /** 无变化的高频日志（如轮询空批） */
        void v(String tag, String msg);

        /** 警告（队列满驱逐、刷新标记、清空等事件） */
        void w(String tag, String msg);
    }
}
