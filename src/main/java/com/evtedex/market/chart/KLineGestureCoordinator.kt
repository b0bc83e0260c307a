/*
 * Wraps a chart view's touch handling. On construction it installs a listener that passes every
 * event to an optional observer and non-move events to a diagnostic observer. The listener returns
 * false, so the chart still handles the touch itself. lockScrollAndScale sets scrolling and
 * scaling together.
 */
package com.evtedex.market.chart

import android.view.MotionEvent
import com.github.jalvitra.klinechart.KLineChartView

class KLineGestureCoordinator(private val chartView: KLineChartView) {

    private var touchEventObserver: ((MotionEvent) -> Unit)? = null
    internal var diagnosticObserver: ((MotionEvent) -> Unit)? = null

    init {
        attachTouchListener()
    }

    private fun attachTouchListener() {
        // setOnTouchListener replaces any listener set earlier on this view, and a later one would
        // cut off both observers.
        chartView.setOnTouchListener { _, event ->
            if (event.actionMasked != MotionEvent.ACTION_MOVE) {
                diagnosticObserver?.invoke(event)
            }
            touchEventObserver?.invoke(event)
            false
        }
    }

    /** 统一开启/关闭图表的滚动与缩放 */
    fun lockScrollAndScale(scrollAndScaleEnabled: Boolean) {
        chartView.setScrollEnable(scrollAndScaleEnabled)
        chartView.setScaleEnable(scrollAndScaleEnabled)
    }

    fun setTouchEventObserver(observer: (MotionEvent) -> Unit) {
        touchEventObserver = observer
    }
}
