package com.evtedex.market.chart

import com.evtedex.commonlib.log.BLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

internal class KLineViewModel {

    private suspend fun awaitFirstSource() = supportedSessions.filterNotNull().first()


    private suspend fun CoroutineScope.observeSessionLoop(snapshot: KLineDataSnapshot?, key: KLineDataKey, l: Long) {
        var revision = snapshot?.historyRevision ?: 0L
        KLineSessionStore.observe(key).collect { next ->
            if (next == null || activeKey != key || selectionVersion != l) return@collect
            if (!KLineSessionStore.isCurrent(key, next)) return@collect
            applySnapshot(next, false)
            // Orders are requested on the first applied snapshot and again whenever the history
            // revision changes.
            if (!ordersRequested || revision != next.historyRevision) {
                requestOrdersForChart(next.chart)
            }
            revision = next.historyRevision
        }
    }

    private suspend fun CoroutineScope.loadHistoryLoop(key: KLineDataKey) {
        KLineSessionStore.loadHistory(key) { cursor -> fetchCandleAt(key, cursor) }
    }

    private suspend fun fetchCandleAt(key: KLineDataKey, cursor: Int): CandleData? {
        return dataSource!!.fetchCandle(key.period, key.adjustment, cursor)
    }


    private suspend fun fetchSnapshot(request: DataRequest): KLineDataSnapshot {
        val key = request.key
        return when (key.period) {
            // intraday time-sharing chart
            0 -> {
                val timeSession = dataSource!!.fetchTimeSession(key.timeSession)
                KLineDataSnapshot(timeSession?.toChartData() ?: ChartData.Empty)
            }

            // five-day time-sharing chart
            1 -> {
                KLineDataSnapshot(dataSource!!.fetchFiveDay()?.toChartData() ?: ChartData.Empty)
            }

            else -> {
                // A missing candle result yields an empty chart rather than an error.
                val candle = dataSource!!.fetchCandle(key.period, key.adjustment, getChartYear())
                    ?: return KLineDataSnapshot(ChartData.Empty)
                KLineDataSnapshot(
                    chart = ChartData.Candle(
                        data = candle.entities.map { KLineCandleData.copyEntity(it) },
                        rawQuotes = candle.rawQuotes.map { KLineCandleData.copyQuote(it) },
                        loadedRange = candle.loadedRange,
                        overwriteDataWhenLoaded = false
                    ),
                    pagination = CandlePagination(candle.nextYear, false)
                )
            }
        }
    }


    private suspend fun CoroutineScope.tickRefreshTask(reason: RefreshReason, key: KLineDataKey, l: Long) {
        BLog.d("KLineViewModel", "tick refresh started, reason=$reason, key=$key")
        try {
            val requestId = "TICK_${reason.name}"
            val snapshot = executeRefresh(DataRequest(key, true, requestId, l))
            if (activeKey != key || selectionVersion != l) return
            applySnapshot(snapshot, false)
            BLog.d("KLineViewModel", "tick refresh completed, reason=$reason, key=$key")
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            // A discarded refresh is expected and is not logged as an error.
            if (error !is KLineRefreshDiscarded) {
                BLog.e("KLineViewModel", "tick refresh failed, reason=$reason, key=$key", error)
            }
        } finally {
            // The refresh time is stamped even after a failure, but only while the same selection
            // is still active.
            if (activeKey == key && selectionVersion == l) {
                lastRefreshMillis = clock()
            }
            // Clears the handle only if it still points at this coroutine, so a newer tick job
            // started meanwhile is not lost.
            if (tickJob == coroutineContext[Job]) {
                tickJob = null
            }
        }
    }

    private inner class RealtimeTickCollector : FlowCollector<RealtimeTick> {
        override suspend fun emit(value: RealtimeTick) {
            handleRealtimeTick(value)
        }
    }
}
