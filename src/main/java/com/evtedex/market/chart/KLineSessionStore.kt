/*
 * Keeps chart snapshots for a single active symbol, keyed by KLineDataKey, and runs refreshes,
 * history pagination and live ticks against them under one lock. Switching symbol clears every map
 * and bumps epoch, so loaders still in flight find a different epoch or symbol when they finish
 * and drop their results. Refresh and history loads are lazy Deferreds, one per key, shared by
 * concurrent callers. Starting a history load bumps that key's generation, so any refresh created
 * before it is discarded after its network call. Every write goes through commit, which stamps a
 * global revision and publishes a fresh copy of the map to observers.
 */
package com.evtedex.market.chart

import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

object KLineSessionStore {
    /**
     * SupervisorJob keeps one failing loader from cancelling the other jobs in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Guards every map and var below; snapshotsState is only written while it is held.
     */
    private val lock = Any()
    private val snapshots = hashMapOf<KLineDataKey, KLineDataSnapshot>()
    /**
     * Read-only copy of snapshots that observe() maps from; it is replaced on each commit and
     * reset.
     */
    private val snapshotsState = MutableStateFlow<Map<KLineDataKey, KLineDataSnapshot>>(emptyMap())
    /**
     * In-flight refresh per key; callers asking for the same key await the same Deferred.
     */
    private val refreshes = hashMapOf<KLineDataKey, Deferred<KLineDataSnapshot>>()
    private val histories = hashMapOf<KLineDataKey, Deferred<Unit>>()
    /**
     * Per-key counter bumped by invalidateRefreshForLoadMore; a refresh captures it when created
     * and compares it again after its loader returns.
     */
    private val generations = hashMapOf<KLineDataKey, Long>()
    /**
     * Last accepted quote time per key and session, used to reject out-of-order ticks.
     */
    private val tickTimes = hashMapOf<Pair<KLineDataKey, Int>, Long>()

    private var currentSymbol: String? = null
    /**
     * Incremented on every symbol switch and test clear; async work compares it with the value it
     * captured.
     */
    private var epoch = 0L
    /**
     * Shared by all keys, so revisions rise strictly across the whole store, not per key.
     */
    private var revisionCounter = 0L

    /**
     * Not a pure read: peeking a key of another symbol clears every cached snapshot first.
     */
    fun peek(key: KLineDataKey): KLineDataSnapshot? = synchronized(lock) { resetForSymbol(key); snapshots[key] }

    suspend fun refresh(
        key: KLineDataKey,
        callerRequestId: String? = null,
        loader: suspend () -> KLineDataSnapshot,
    ): KLineDataSnapshot {
        val job = synchronized(lock) {
            // Only the first refresh, with no symbol yet, adopts the key's symbol; after that a
            // refresh for another symbol throws instead of switching.
            if (currentSymbol == null) resetForSymbol(key)
            if (currentSymbol != key.symbol) discardRefresh(key, "inactiveStock")
            // Refuses to refresh while a history load is committed as LOADING; the nested
            // synchronized on the same lock is allowed because JVM monitors are reentrant.
            if (isLoadingHistory(key)) discardRefresh(key, "historyLoading")
            refreshes[key] ?: run {
                // Captured when the refresh is created, not when the lazy coroutine starts.
                val activeEpoch = epoch
                val generation = generations[key] ?: 0L
                // Only the chart's identity is used later, to tell whether the cached chart was
                // replaced while the loader ran.
                val loadMoreBase = snapshots[key]
                // LAZY so the job is stored in refreshes under the lock before it can run; it is
                // started outside the lock below.
                scope.async(start = CoroutineStart.LAZY) {
                    val operationId = KLineDiagnosticLog.identity(coroutineContext[Job])
                    KLineDiagnosticLog.log(
                        "store.refresh.started",
                        "key=$key, operationId=$operationId, epoch=$activeEpoch, revision=${loadMoreBase?.revision}"
                    )
                    val fresh = try {
                        loader()
                    } catch (e: Throwable) {
                        KLineDiagnosticLog.log("store.refresh.failed", "key=$key, operationId=$operationId", e)
                        // Rethrown so every caller awaiting this Deferred sees the same failure.
                        throw e
                    }
                    KLineDiagnosticLog.log(
                        "store.refresh.response",
                        "key=$key, operationId=$operationId, chart=${KLineDiagnosticLog.describeChart(fresh.chart)}"
                    )
                    synchronized(lock) {
                        // Fails the Deferred with KLineRefreshDiscarded if the symbol, epoch or
                        // generation moved on, for example because a history load began meanwhile.
                        if (!isRefreshCurrent(key, activeEpoch, generation)) discardRefresh(key, "afterNetwork")
                        // True when a tick or history merge replaced the chart after this refresh
                        // was created; it is passed to KLineCandleData.merge as preserveLivePrice.
                        val preserveLivePrice = snapshots[key]?.chart !== loadMoreBase?.chart
                        val committed = commit(key, mergeSnapshots(snapshots[key], fresh, preserveLivePrice))
                        KLineDiagnosticLog.log(
                            "store.refresh.completed",
                            "key=$key, operationId=$operationId, revision=${committed.revision}, " +
                                    "preserveLivePrice=$preserveLivePrice"
                        )
                        committed
                    }
                }.also { job ->
                    refreshes[key] = job
                    // Removes the entry only if it is still this job, because invalidation or a
                    // reset may already have removed or replaced it.
                    job.invokeOnCompletion { clearRefreshJob(key, job) }
                }
            }
        }
        KLineDiagnosticLog.log(
            "store.refresh.await",
            "key=$key, requestId=$callerRequestId, operationId=${KLineDiagnosticLog.identity(job)}, " +
                    "reused=${job.isActive || job.isCompleted}"
        )
        // start() does nothing if the job is already running or done.
        job.start()
        return job.await()
    }

    suspend fun loadHistory(
        key: KLineDataKey,
        loader: suspend (Int) -> CandleData?,
    ) {
        val job = synchronized(lock) {
            // History loads never switch symbol; a request for an inactive symbol returns
            // silently.
            if (currentSymbol != key.symbol) {
                KLineDiagnosticLog.log("pagination.skipped", "key=$key, reason=inactiveStock")
                return
            }
            histories[key] ?: run {
                val base = snapshots[key]
                val pagination = base?.pagination
                // Without a snapshot, a cursor, or with noMoreHistory set, there is nothing to
                // page, so the call returns without a job.
                if (base == null || pagination == null || pagination.noMoreHistory) {
                    KLineDiagnosticLog.log(
                        "pagination.skipped",
                        "key=$key, reason=noCursorOrEnd, pagination=$pagination"
                    )
                    return
                }
                val activeEpoch = epoch
                // Drops any pending refresh for this key so its merge cannot overwrite the merged
                // history.
                invalidateRefreshForLoadMore(key)
                KLineDiagnosticLog.log(
                    "pagination.request",
                    "key=$key, year=${pagination.nextLoadYear}, revision=${base.revision}"
                )
                // Committing LOADING before the loader runs is what makes refresh() reject new
                // requests until this job finishes.
                commit(key, base.copy(historyState = KLineHistoryState.LOADING))
                scope.async<Unit>(start = CoroutineStart.LAZY) {
                    try {
                        val history = loader(pagination.nextLoadYear)
                        KLineDiagnosticLog.log(
                            "pagination.response",
                            "key=$key, year=${pagination.nextLoadYear}, count=${history?.entities?.size}, " +
                                    "nextYear=${history?.nextYear}"
                        )
                        synchronized(lock) {
                            // Only the epoch and symbol are checked here; refreshes do not bump
                            // anything that history compares against.
                            if (epoch != activeEpoch || currentSymbol != key.symbol) {
                                KLineDiagnosticLog.log("pagination.discarded", "key=$key, reason=stockChanged")
                                return@async
                            }
                            val current = snapshots[key] ?: return@async
                            val currentCandle = current.chart as? ChartData.Candle ?: return@async
                            // A null or empty page marks the end: pagination gets noMoreHistory
                            // and the state becomes END.
                            if (history == null || history.entities.isEmpty()) {
                                commit(key, current.copy(
                                    pagination = current.pagination?.copy(noMoreHistory = true),
                                    historyState = KLineHistoryState.END,
                                ))
                            } else {
                                val merged = KLineCandleData.merge(
                                    currentCandle,
                                    ChartData.Candle(history.entities, history.rawQuotes, history.loadedRange, false),
                                    history = true,
                                )
                                // Nothing new was merged although the cursor did not move back.
                                val stalledCursor =
                                    merged.entities.size == currentCandle.entities.size &&
                                            history.nextYear >= pagination.nextLoadYear
                                commit(key, current.copy(
                                    chart = merged,
                                    pagination = CandlePagination(history.nextYear, false),
                                    historyState = if (stalledCursor) {
                                        KLineHistoryState.ERROR
                                    } else {
                                        KLineHistoryState.IDLE
                                    },
                                    historyRevision = current.historyRevision + 1,
                                ))
                            }
                        }
                    } catch (e: Throwable) {
                        synchronized(lock) {
                            // Marks ERROR only while the same symbol and epoch are active, so the
                            // new symbol's state is left alone.
                            if (epoch == activeEpoch && currentSymbol == key.symbol) {
                                snapshots[key]?.let { commit(key, it.copy(historyState = KLineHistoryState.ERROR)) }
                            }
                        }
                        // The failure is not rethrown, so awaiters of this job return normally.
                        KLineDiagnosticLog.log("pagination.failed", "key=$key", e)
                    }
                }.also { job ->
                    histories[key] = job
                    job.invokeOnCompletion { clearHistoryJob(key, job) }
                }
            }
        }
        KLineDiagnosticLog.log("pagination.await", "key=$key, operationId=${KLineDiagnosticLog.identity(job)}")
        job.start()
        job.await()
        KLineDiagnosticLog.log(
            "pagination.completed",
            "key=$key, operationId=${KLineDiagnosticLog.identity(job)}, revision=${current(key)?.revision}"
        )
    }

    fun observe(
        key: KLineDataKey,
    ): Flow<KLineDataSnapshot?> =
        snapshotsState.map { values: Map<KLineDataKey, KLineDataSnapshot> -> values[key] }.distinctUntilChanged()

    fun current(key: KLineDataKey): KLineDataSnapshot? = synchronized(lock) { snapshots[key] }

    fun isCurrent(key: KLineDataKey, snapshot: KLineDataSnapshot): Boolean =
        synchronized(lock) { snapshots[key] === snapshot && currentSymbol == key.symbol }

    fun isLoadingHistory(key: KLineDataKey): Boolean =
        synchronized(lock) { snapshots[key]?.historyState == KLineHistoryState.LOADING }

    fun restorePage(key: KLineDataKey, saved: Map<KLineDataKey, KLineDataSnapshot>): Boolean =
        synchronized(lock) {
            // A symbol switch counts as a change even if nothing from saved is restored.
            val symbolChanged = currentSymbol != key.symbol
            resetForSymbol(key)
            var changed = symbolChanged
            saved.forEach { (savedKey, snapshot) ->
                if (savedKey.symbol != key.symbol || snapshots.containsKey(savedKey)) return@forEach
                // Snapshots whose key does not match their map key, or whose chart is still
                // Loading or Error, are not restored.
                if (snapshot.key == savedKey && snapshot.chart !is ChartData.Loading && snapshot.chart !is ChartData.Error) {
                    commit(savedKey, snapshot.copy(
                        historyState = if (snapshot.pagination?.noMoreHistory == true) KLineHistoryState.END else KLineHistoryState.IDLE,
                    ))
                    changed = true
                }
            }
            KLineDiagnosticLog.log(
                "store.page.restored",
                "key=$key, changed=$changed, saved=${saved.size}, cached=${snapshots.size}"
            )
            // True when the symbol switched or at least one snapshot was added.
            changed
        }

    fun snapshotsFor(stock: String): Map<KLineDataKey, KLineDataSnapshot> =
        synchronized(lock) { snapshots.filterKeys { it.symbol == stock } }

    fun commitTick(
        key: KLineDataKey,
        source: ChartData,
        chart: ChartData,
        session: Int,
        timeMillis: Long?,
    ): Boolean = synchronized(lock) {
        val current = snapshots[key]
        // The tick must be built on the exact chart instance now stored; one built on a replaced
        // chart is rejected.
        if (current == null || currentSymbol != key.symbol || current.chart !== source) {
            val reason = when {
                currentSymbol != key.symbol -> "inactiveStock"
                current == null -> "noSnapshot"
                else -> "sourceChanged"
            }
            KLineDiagnosticLog.log(
                "store.tick.discarded",
                "key=$key, revision=${current?.revision}, reason=$reason"
            )
            false
        } else {
            val previousTime = tickTimes[key to session]
            // Once a time is stored, a null time or an earlier one is rejected; an equal time
            // passes. Example: stored 1000, 999 is rejected, 1000 is accepted.
            if (previousTime != null && (timeMillis == null || timeMillis < previousTime)) {
                KLineDiagnosticLog.log(
                    "store.tick.discarded",
                    "key=$key, revision=${current.revision}, reason=olderQuote, " +
                            "quoteTime=$timeMillis, previousTime=$previousTime"
                )
                false
            } else {
            // The time is recorded even when the chart itself did not change.
            if (timeMillis != null) tickTimes[key to session] = timeMillis
            // No commit, and so no new revision, when the tick left the chart instance unchanged.
            if (chart !== source) {
                commit(key, current.copy(chart = chart))
            }
            val snapshot = snapshots[key]
                KLineDiagnosticLog.log(
                "store.tick.accepted",
                "key=$key, revision=${snapshot?.revision}, changed=${chart !== source}, " +
                        "quoteTime=$timeMillis, session=$session"
            )
            true
            }
        }
    }

    fun tickTime(key: KLineDataKey, session: Int): Long? =
        synchronized(lock) { tickTimes[key to session] }

    /**
     * Clears maps without cancelling jobs; those jobs then fail their epoch checks, and their
     * completion handlers find no matching entry.
     */
    private fun resetForSymbol(key: KLineDataKey) {
        if (currentSymbol == key.symbol) return
        KLineDiagnosticLog.log(
            "store.scope.switch",
            "symbol=${key.symbol}, previousSymbol=$currentSymbol, epoch=${epoch + 1}, " +
                    "cleared=${snapshots.size}, refreshes=${refreshes.size}, histories=${histories.size}"
        )
        snapshots.clear()
        snapshotsState.value = emptyMap()
        refreshes.clear()
        histories.clear()
        generations.clear()
        tickTimes.clear()
        currentSymbol = key.symbol
        epoch++
    }

    /**
     * Returning Nothing lets callers use it as an expression; thrown inside the async block, it
     * fails the shared Deferred.
     */
    private fun discardRefresh(key: KLineDataKey, stage: String): Nothing {
        KLineDiagnosticLog.log("store.refresh.discarded", "key=$key, stage=$stage")
        throw KLineRefreshDiscarded()
    }

    fun invalidateRefreshForLoadMore(key: KLineDataKey) {
        synchronized(lock) {
            if (currentSymbol != key.symbol) return
            // Example: generation 2 becomes 3, so a refresh that captured 2 fails
            // isRefreshCurrent.
            generations[key] = (generations[key] ?: 0L) + 1L
            // Only drops the reference; the old job keeps running until its own check discards it.
            refreshes.remove(key)
            KLineDiagnosticLog.log(
                "store.refresh.invalidated",
                "key=$key, generation=${generations[key]}"
            )
        }
    }

    private fun isRefreshCurrent(key: KLineDataKey, activeEpoch: Long, generation: Long): Boolean =
        currentSymbol == key.symbol && epoch == activeEpoch && (generations[key] ?: 0L) == generation

    private fun commit(
        key: KLineDataKey,
        snapshot: KLineDataSnapshot,
    ): KLineDataSnapshot {
        val previousRevision = snapshots[key]?.revision
        return snapshot.copy(key = key, revision = ++revisionCounter).also { committed ->
            snapshots[key] = committed
            // A copy, so observers never see the map this class goes on changing.
            snapshotsState.value = snapshots.toMap()
            KLineDiagnosticLog.log(
                "store.commit",
                "key=$key, epoch=$epoch, previousRevision=$previousRevision, " +
                        "revision=${committed.revision}, historyRevision=${committed.historyRevision}, " +
                        "history=${committed.historyState}, pagination=${committed.pagination}, " +
                        "chart=${KLineDiagnosticLog.describeChart(committed.chart)}"
            )
        }
    }

    private fun mergeSnapshots(
        cached: KLineDataSnapshot?,
        incoming: KLineDataSnapshot,
        preserveIncomingLivePrice: Boolean,
    ): KLineDataSnapshot {
        // With no cached candle chart the incoming snapshot is used whole.
        val cachedChart = cached?.chart as? ChartData.Candle ?: return incoming
        // An Empty response keeps the cached snapshot unchanged.
        if (incoming.chart === ChartData.Empty) return cached
        val incomingChart = incoming.chart as? ChartData.Candle ?: return incoming
        // The cached snapshot's pagination and history state are kept; only the chart is merged.
        return cached.copy(
            chart = KLineCandleData.merge(
                cachedChart,
                incomingChart,
                history = false,
                preserveLivePrice = preserveIncomingLivePrice,
            )
        )
    }

    private fun clearRefreshJob(key: KLineDataKey, job: Deferred<KLineDataSnapshot>) {
        synchronized(lock) { if (refreshes[key] === job) refreshes.remove(key) }
    }

    private fun clearHistoryJob(key: KLineDataKey, job: Deferred<Unit>) {
        synchronized(lock) { if (histories[key] === job) histories.remove(key) }
    }

    @VisibleForTesting
    internal fun clearForTest() = synchronized(lock) {
        refreshes.values.toList().forEach { it.cancel() }
        histories.values.toList().forEach { it.cancel() }
        refreshes.clear()
        histories.clear()
        snapshots.clear()
        generations.clear()
        tickTimes.clear()
        snapshotsState.value = emptyMap()
        epoch++
        currentSymbol = null
    }
}
