/*
 * Attaches a popup to the chart's container and drives it from the chart's selector callbacks.
 * Each selection binds the candle and the orders inside the selected time range, measures the
 * popup within the anchor, and pins it to the top left or top right. The period's blur mode then
 * decides how the backdrop is refreshed. lastBlurKey is shared between the selection, close and
 * dismiss paths so that STANDARD skips repeated blurs. initialize must run before the other
 * methods do anything to a popup.
 */
package com.evtedex.market.chart

import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.evtedex.commonlib.model.CapitalSymbol
import com.evtedex.commonlib.utils.SPUtility
import com.evtedex.market.view.chart.KLineSelectorPopupView
import com.github.jalvitra.klinechart.KLineChartAdapter
import com.github.jalvitra.klinechart.KLineChartView
import com.github.jalvitra.klinechart.KLineEntity
import com.github.jalvitra.klinechart.entity.KLineSelectorEntity
import java.util.TimeZone

/**
 * Binds KLineSelectorPopupView to the chart view, adapter, and interaction range
 * determined by the current period.
 */
class KLineSelectorController(
    private val chartView: KLineChartView,
    private val adapter: KLineChartAdapter,
    private val capitalSymbol: CapitalSymbol,
    private val tradingTimeZone: TimeZone,
    private val overlayController: KLineOverlayController,
    private val periodProvider: () -> Int,
    private val displayTimeZoneProvider: () -> TimeZone,
) {

    /**
     * Stays null if initialize never ran or found no ViewGroup parent. The null-safe calls in
     * dismiss and updateContentSize then do nothing.
     */
    private var popupView: KLineSelectorPopupView? = null
    /**
     * Geometry of the last STANDARD blur. Every other mode, closeSelector and dismiss reset it, so
     * the next STANDARD selection always blurs again.
     */
    private var lastBlurKey: BlurKey? = null

    /**
     * Time-series periods select the 1-minute bucket containing [timestamp]; every other
     * period delegates to [KLineRepository.buildSelectionRange].
     */
    private fun buildSelectionRange(timestamp: Long, period: Int): SelectionRange {
        if (KLineConst.isTimeSeries(period)) {
            // floorMod keeps negative times in the bucket below them. Example: 125000 becomes
            // 120000–180000, and -1 becomes -60000–0.
            val start = timestamp - Math.floorMod(timestamp, ONE_MINUTE_MILLIS)
            return SelectionRange(start, start + ONE_MINUTE_MILLIS)
        }
        return KLineRepository.buildSelectionRange(timestamp, period, tradingTimeZone)
    }

    /**
     * Positions are stored as raw float bits, so equality is an exact bitwise comparison of x and
     * y.
     */
    private data class BlurKey(
        val timestamp: Long,
        val xBits: Int,
        val yBits: Int,
        val width: Int,
        val height: Int,
    )

    fun initialize() {
        val anchorParent = chartView.parent as? ViewGroup ?: return
        /**
         * When the chart sits directly inside a ScrollView, the popup is added to the ScrollView's
         * parent instead of the ScrollView. Otherwise it is added to the chart's own parent.
         */
        val rootAnchor = anchorParent
            .takeIf { it is ScrollView && it.parent is ViewGroup }
            ?.parent as? ViewGroup
            ?: anchorParent
        val createdPopup = KLineSelectorPopupView(chartView.context)
        /**
         * Reads the saved chart height level, with 2 as the default when none is stored.
         */
        createdPopup.setContentSizeForChartHeightLevel(
            SPUtility.getInt2SP("k_chart_height_level", 2),
        )
        rootAnchor.addView(createdPopup, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        popupView = createdPopup

        chartView.setKChartSelectorStyle("TOP_POPUP")
        chartView.setSelectorListener(
            object : KLineChartView.KChartKLineSelectorListener {
                override fun onClickOrderHideShow(hidden: Boolean) = Unit

                override fun onOrderInfoClick() = Unit

                override fun showSelector(index: Int, selector: KLineSelectorEntity?) {
                    // A null selector or a non-KLineEntity item returns early and leaves the popup
                    // unchanged.
                    if (selector == null) return
                    val kLineEntity = adapter.getItem(index) as? KLineEntity ?: return
                    val period = periodProvider()
                    createdPopup.bind(
                        period = period,
                        selector = selector,
                        point = kLineEntity,
                        symbol = capitalSymbol,
                        tradingTimeZone = tradingTimeZone,
                        displayTimeZone = displayTimeZoneProvider(),
                        selectedOrders = overlayController.findOrders(buildSelectionRange(selector.timeStamp, period)),
                    )
                    createdPopup.forceLayout()
                    // AT_MOST lets the popup wrap its content without exceeding the anchor's
                    // current size.
                    createdPopup.measure(
                        View.MeasureSpec.makeMeasureSpec(rootAnchor.width, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(rootAnchor.height, View.MeasureSpec.AT_MOST),
                    )
                    // Align the popup's size with the measure pass above before its
                    // geometry is used for placement and blurring.
                    createdPopup.syncSizeToMeasuredBounds()
                    // A 3dp margin converted to pixels.
                    val margin = 3 * chartView.resources.displayMetrics.density
                    val preferredX = if (selector.isLeft) margin else rootAnchor.width - createdPopup.measuredWidth - margin
                    // maxOf keeps at least the margin on the left. Example: anchor 300, popup 320,
                    // margin 6 gives a preferred x of -26, which becomes 6.
                    createdPopup.x = maxOf(margin, preferredX)
                    createdPopup.y = chartView.top + margin
                    // Draws the popup above its siblings in the anchor.
                    createdPopup.bringToFront()
                    when (KLineSelectorBlurMode.forPeriod(period)) {
                        KLineSelectorBlurMode.STANDARD -> {
                            val blurKey = BlurKey(
                                timestamp = selector.timeStamp,
                                xBits = createdPopup.x.toBits(),
                                yBits = createdPopup.y.toBits(),
                                width = createdPopup.measuredWidth,
                                height = createdPopup.measuredHeight,
                            )
                            // Blurs again only when the timestamp, position or measured size
                            // differs from the last STANDARD blur.
                            if (blurKey != lastBlurKey) {
                                lastBlurKey = blurKey
                                createdPopup.updateBlurredBackground(rootAnchor)
                            }
                        }

                        KLineSelectorBlurMode.LITE -> {
                            // Cleared so that a later STANDARD selection cannot match a stale key.
                            lastBlurKey = null
                            // Reuse the cached capture instead of blurring the live background.
                            createdPopup.applyCachedBlur(
                                host = rootAnchor,
                                offsetX = createdPopup.x,
                                offsetY = createdPopup.y,
                                width = createdPopup.measuredWidth,
                                height = createdPopup.measuredHeight,
                                isLeft = selector.isLeft,
                                state = createdPopup.ordersRowState(),
                            )
                        }

                        KLineSelectorBlurMode.REALTIME -> {
                            lastBlurKey = null
                            createdPopup.updateBlurredBackground(rootAnchor)
                        }
                    }
                }

                override fun closeSelector() {
                    // Hides the popup and drops both the stored key and the popup's blur cache, so
                    // the next selection starts fresh.
                    createdPopup.visibility = View.GONE
                    lastBlurKey = null
                    createdPopup.clearBlurCache()
                }
            },
        )
    }

    fun dismiss() {
        // Also closes the chart's own selector. It then repeats the closeSelector cleanup through
        // the nullable popupView.
        chartView.dismissSelector()
        popupView?.visibility = View.GONE
        lastBlurKey = null
        popupView?.clearBlurCache()
    }

    /**
     * Forwards a chart-height-level update to the popup, if it has been created.
     */
    fun updateContentSize(level: Int) {
        popupView?.setContentSizeForChartHeightLevel(level)
    }

    private companion object {
        /** Bucket size used for time-series selections. */
        const val ONE_MINUTE_MILLIS = 60_000L
    }
}
