/*
 * Runs fetch in a loop inside a cold flow, emitting each result and then waiting an interval
 * chosen from that result. A conflated channel shared by all collections carries refreshNow
 * signals. awaitDelay returns true when a signal cuts a wait short, which lets the next round
 * bypass skipWhen. Failures are counted and passed to retryDelayMillis: it either returns a retry
 * wait, or returns null to end the flow with the error. stopWhen ends the flow normally after an
 * emit.
 */
package com.evtedex.commonlib.coroutines

import java.util.concurrent.CancellationException
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * 周期性轮询器：按间隔执行抓取并通过 [flow] 暴露结果。
 */
class Poller<T>(
    initialIntervalMillis: Long,
    private val initialDelayMillis: Long = 0,
    private val nextIntervalMillis: (T) -> Long = { initialIntervalMillis },
    private val skipWhen: () -> Boolean = { false },
    private val stopWhen: (T) -> Boolean = { false },
    private val retryDelayMillis: (Throwable, Int) -> Long? = { _, _ -> initialIntervalMillis },
    private val fetch: suspend () -> T
) {
    private val intervalMillis: Long = initialIntervalMillis

    init {
        require(initialIntervalMillis > 0) {
            "initialIntervalMillis must be positive, was $initialIntervalMillis"
        }
        require(initialDelayMillis >= 0) {
            "initialDelayMillis must not be negative, was $initialDelayMillis"
        }
    }

    private val channel = Channel<Unit>(Channel.CONFLATED)

    /** 轮询结果流；取消由下游 collect 的协程作用域驱动。 */
    val flow: Flow<T> = flow {
        var delay = intervalMillis
        var forceRefresh = false
        var consecutiveFailures = 0
        if (initialDelayMillis > 0) {
            // A refresh signal during the initial delay starts the first fetch at once, even while
            // skipWhen holds.
            forceRefresh = awaitDelay(initialDelayMillis, false)
        }
        while (true) {
            while (!forceRefresh && skipWhen()) {
                forceRefresh = awaitDelay(delay, false)
            }
            val response = try {
                fetch()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                consecutiveFailures += 1
                // Example: the third failure in a row calls retryDelayMillis(e, 3), and a success
                // resets the count to 0.
                val retryDelay = retryDelayMillis(e, consecutiveFailures)
                if (retryDelay == null) {
                    throw e
                }
                forceRefresh = awaitDelay(retryDelay, true)
                continue
            }
            consecutiveFailures = 0
            emit(response)
            if (stopWhen(response)) {
                return@flow
            }
            delay = nextIntervalMillis(response)
            forceRefresh = awaitDelay(delay, true)
        }
    }

    /** 立即触发下一轮抓取：等待期间提前唤醒；信号不会堆积。 */
    fun refreshNow() {
        channel.trySend(Unit)
    }

    private suspend fun awaitDelay(delay: Long, dropPending: Boolean): Boolean {
        if (dropPending) {
            // A signal sent while the fetch was running is discarded, since that fetch has just
            // finished.
            channel.tryReceive()
        }
        if (delay <= 0) {
            return false
        }

        return withTimeoutOrNull(delay.toDuration(DurationUnit.MILLISECONDS)) {
            channel.receive()
        } != null
    }
}
