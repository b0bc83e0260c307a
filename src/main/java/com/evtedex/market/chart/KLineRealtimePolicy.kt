/*
 * Decides which price from a realtime tick may update the displayed chart, and whether a tick's
 * session should update a chart at all. resolveTickCandidate collects up to three positive prices
 * as candidates, each tagged with a session number: 0 for regular, 1 or 2 for extended, 3 for
 * overnight. isCandidateSelected then filters them against the tick's trading period and the
 * chart's session range or all-day config. The newest surviving candidate wins.
 */
package com.evtedex.market.chart

import java.math.BigDecimal

/**
 * Chooses which price of a realtime tick, if any, may refresh the displayed chart:
 * the regular price, the extended-session price or the overnight price.
 */
internal object KLineRealtimePolicy {

    /**
     * One candidate price from a tick: session is 0 for REGULAR, the tick's period session (1 or
     * 2) for EXTENDED, and 3 for OVERNIGHT.
     */
    internal data class TickCandidate(
        val session: Int,
        val price: BigDecimal,
        val timeMillis: Long?,
        val source: TickSource,
    )

    /**
     * Declaration order matters, because the ordinal breaks time ties in resolveTickCandidate:
     * OVERNIGHT beats EXTENDED, and EXTENDED beats REGULAR.
     */
    internal enum class TickSource {
        REGULAR,
        EXTENDED,
        OVERNIGHT,
    }

    /**
     * Checks whether a tick of [tickSession] should refresh a chart of [period] showing
     * [timeSession]. Periods other than 0 follow only regular-session ticks; with
     * period 0, session 4 follows every tick and other sessions only their own.
     */
    fun followsTick(
        period: Int,
        timeSession: Int,
        tickSession: Int,
    ): Boolean {
        // Example: period 1 follows only tickSession 0. With period 0 and timeSession 2,
        // tickSession 2 is followed and tickSession 3 is not.
        if (period != 0) return tickSession == 0
        if (timeSession == 4) return true
        return tickSession == timeSession
    }

    /**
     * Resolves which tick price may refresh the displayed interval and which field of
     * that tick carries the price.
     */
    fun resolveTickCandidate(
        chart: ChartData,
        timeSession: Int,
        tick: RealtimeTick,
    ): TickCandidate? {
        // May be null. It is passed on as the tick session, so a null period rejects the REGULAR
        // candidate and the EXTENDED price is never added.
        val sessionPeriod = KLineConst.timeSessionOf(tick.tradingPeriod)
        val candidates =
            buildList {
                // Null, zero and negative prices are dropped for every source, so an empty list
                // means the tick has nothing usable.
                tick.price
                    ?.takeIf { it.signum() > 0 }
                    ?.let { add(TickCandidate(0, it, tick.priceTimeMillis, TickSource.REGULAR)) }
                // The extended price counts only while the tick's trading period maps to session 1
                // or 2. This is also why the non-null assertion below cannot fail.
                if (sessionPeriod == 1 || sessionPeriod == 2) {
                    tick.sessionPrice
                        ?.takeIf { it.signum() > 0 }
                        ?.let {
                            add(
                                TickCandidate(
                                    session = sessionPeriod!!,
                                    price = it,
                                    timeMillis = tick.sessionPriceTimeMillis,
                                    source = TickSource.EXTENDED,
                                ),
                            )
                        }
                }
                tick.overnightPrice
                    ?.takeIf { it.signum() > 0 }
                    ?.let { add(TickCandidate(3, it, tick.overnightPriceTimeMillis, TickSource.OVERNIGHT)) }
            }.takeIf { it.isNotEmpty() } ?: return null

        // Untimed candidates are ignored here, and the result is null when no candidate has a
        // time. Only the OVERNIGHT rule during session 2 reads it.
        val newestTimedCandidate =
            candidates
                .filter { it.timeMillis != null }
                .maxByOrNull { it.timeMillis!! }
        // Among the accepted candidates, the latest time wins, and an untimed one ranks below any
        // timed one. Example: REGULAR and OVERNIGHT both at 1000 gives OVERNIGHT. Returns null if
        // none is accepted.
        return candidates
            .filter { isCandidateSelected(chart, timeSession, sessionPeriod, it, newestTimedCandidate) }
            .maxWithOrNull(
                compareBy<TickCandidate> { it.timeMillis ?: Long.MIN_VALUE }
                    .thenBy { it.source.ordinal },
            )
    }

    private fun isCandidateSelected(
        chart: ChartData,
        timeSession: Int,
        tickSession: Int?,
        candidate: TickCandidate,
        newestTimedCandidate: TickCandidate?,
    ): Boolean {
        // Null when the candidate has no time, when the chart is not a time trend, or when the
        // time falls outside the chart's configured sessions.
        val displaySession = candidate.timeMillis?.let { chart.sessionAtOrNull(timeSession, it) }
        return when (candidate.source) {
            // A chart without session config accepts the price. Otherwise the price's time must
            // map to the candidate's own session or to no session.
            TickSource.EXTENDED ->
                candidate.session == tickSession &&
                    (!chart.hasSessionConfig() || displaySession == null || displaySession == candidate.session)
            // Requires the tick to be in the regular period. The session config check then works
            // the same way as for EXTENDED, but against session 0.
            TickSource.REGULAR ->
                tickSession == 0 &&
                    (!chart.hasSessionConfig() || displaySession == null || displaySession == 0)
            // A time that maps to session 3 always qualifies. During session 2, the price
            // qualifies only if it is the newest timed price, the chart shows session 3 or 4, and
            // its time maps to no session.
            TickSource.OVERNIGHT ->
                when {
                    displaySession == 3 -> true
                    tickSession == 3 ->
                        !chart.hasSessionConfig() || displaySession == null
                    tickSession == 2 ->
                        candidate.timeMillis != null &&
                            candidate.timeMillis == newestTimedCandidate?.timeMillis &&
                            (timeSession == 3 || timeSession == 4) &&
                            displaySession == null
                    else -> false
                }
        }
    }

    /**
     * Only a time trend that has a session range or an all-day config counts as configured.
     */
    private fun ChartData.hasSessionConfig(): Boolean =
        when (this) {
            is ChartData.TimeTrend -> sessionRange != null || allDayConfig != null
            else -> false
        }

    /**
     * With a range, returns timeSession for times in [startTime, endTimeExclusive), and null
     * otherwise. Example: range 1000 to 2000 gives null for 2000. Without a range, it asks the
     * all-day config.
     */
    private fun ChartData.sessionAtOrNull(
        timeSession: Int,
        quoteTimeMillis: Long,
    ): Int? =
        when (this) {
            is ChartData.TimeTrend -> {
                val range = sessionRange
                if (range != null) {
                    when {
                        quoteTimeMillis < range.startTime || quoteTimeMillis >= range.endTimeExclusive -> null
                        else -> timeSession
                    }
                } else {
                    allDayConfig?.sessionAt(quoteTimeMillis)
                }
            }
            else -> null
        }
}
