/*
 * Applies a candle set to the chart adapter while keeping the scroll position steady. When the new
 * bars only put older ones in front of the adapter's bars, just those bars are added; otherwise
 * the whole set is recalculated and replaced. Before the update it records whether the latest bar
 * was on screen, or which bar sat nearest the centre. Afterwards it resets or scrolls the view
 * from that record.
 */
package com.evtedex.market.chart

import android.os.SystemClock
import com.github.jalvitra.klinechart.KLineChartAdapter
import com.github.jalvitra.klinechart.KLineChartView
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.roundToInt

internal class KLineCandleRenderer(
    private val chartView: KLineChartView,
    private val adapter: KLineChartAdapter,
    timeZone: TimeZone,
) {
    private val candleCalculator = KLineCandleCalculator(timeZone)

    suspend fun render(chart: ChartData.Candle, resetPosition: Boolean, context: String = "") {
        val requestId = KLineDiagnosticLog.nextRequestId()
        val startedAt = SystemClock.elapsedRealtime()
        // A reset always takes the full-replacement path, even when the new bars would qualify as
        // a prepend.
        val prependedCount = if (resetPosition) {
            0
        } else {
            KLineCandleData.prependCount(
                current = adapter.datas.orEmpty(),
                target = chart.entities,
            )
        }
        val diagnosticContext =
            "$context, renderId=$requestId, mode=${if (prependedCount > 0) "sdkPrepend" else "fullHistory"}, " +
                "count=${chart.entities.size}, added=$prependedCount, reset=$resetPosition"
        KLineDiagnosticLog.log("render.calculate.started", diagnosticContext)
        try {
            // The calculator runs only for full replacement; on a prepend, entities stays null and
            // is never passed to the adapter.
            val entities = if (prependedCount > 0) null else candleCalculator.calculateChart(chart)
            val oldData = adapter.datas.orEmpty()
            val lastTime = oldData.lastOrNull()?.longDate
            val shouldResetPosition = resetPosition || oldData.isEmpty()
            val latestIndex = oldData.lastIndex.takeIf { it >= 0 }
            val latestCenterX = latestIndex?.let { chartView.translateXtoX(chartView.getX(it)) }
            // The chart follows the latest bar when that bar's centre lies within the view's
            // width; an empty adapter has no latest bar and counts as not following.
            val followsLatest = latestCenterX != null && latestCenterX in 0f..chartView.width.toFloat()
            val anchorIndex = if (!shouldResetPosition && !followsLatest) {
                // Otherwise the anchor is the old bar whose centre lies nearest the middle, for
                // example the bar nearest x = 540 at width 1080.
                oldData.indices.minByOrNull { index ->
                    abs(chartView.translateXtoX(chartView.getX(index)) - chartView.width / 2f)
                }
            } else {
                null
            }
            val anchorTime = anchorIndex?.let { oldData[it].longDate }
            val anchorCenterX = anchorIndex?.let { chartView.translateXtoX(chartView.getX(it)) }

            if (prependedCount > 0) {
                // Only the older bars are handed to the adapter, in front of the existing ones.
                adapter.addLoadMoreData(
                    chart.entities
                        .take(prependedCount)
                        .map(KLineCandleData::copyEntity)
                )
            } else {
                adapter.replaceData(entities)
            }
            KLineDiagnosticLog.log(
                "render.calculate.completed",
                "$diagnosticContext, durationMs=${SystemClock.elapsedRealtime() - startedAt}",
            )
            chartView.updateOverScrollRange()

            // Unless the view is reset or follows the latest bar, keep the bar that was
            // centred before the update at the same screen position.
            if (shouldResetPosition || followsLatest) {
                if (!shouldResetPosition) {
                    val currentLastTime = chart.entities.lastOrNull()?.longDate
                    // While following, the view jumps back to its default position only when the
                    // last bar time changes, so an in-place update of the current bar leaves it
                    // still.
                    if (lastTime != currentLastTime) {
                        chartView.resetDefaultScrollX()
                    }
                } else {
                    chartView.resetDefaultScrollX()
                }
            } else if (anchorTime != null && anchorCenterX != null) {
                // The anchor is found again by time in the new data, and nothing scrolls if it is
                // gone; an anchor that was at 540 and now sits at 900 scrolls the view by 360.
                adapter.datas.indexOfFirst { entity -> entity.longDate == anchorTime }
                    .takeIf { it >= 0 }
                    ?.let { index ->
                        val currentCenterX = chartView.translateXtoX(chartView.getX(index))
                        chartView.scrollBy((currentCenterX - anchorCenterX).roundToInt(), 0)
                    }
            }
            KLineDiagnosticLog.log(
                "render.candle",
                "$context, renderId=$requestId, durationMs=${SystemClock.elapsedRealtime() - startedAt}, " +
                    "mode=${if (prependedCount > 0) "prepend" else "replace"}, count=${chart.entities.size}, " +
                    "reset=$shouldResetPosition, followsLatest=$followsLatest, anchor=$anchorTime",
            )
        } catch (error: CancellationException) {
            // This catch must come before the Exception one, since CancellationException is itself
            // an Exception; rethrowing lets coroutine cancellation carry on.
            KLineDiagnosticLog.log("render.calculate.cancelled", "$diagnosticContext, reason=newStateOrDestroyed")
            throw error
        } catch (error: Exception) {
            KLineDiagnosticLog.log("render.calculate.failed", diagnosticContext, error)
            throw error
        }
    }
}
