/*
 * Connects a KLineChartView to KLineViewModel state. On construction it registers indicator
 * settings once per process, configures the view and adapter, and starts a main-thread coroutine
 * that collects state with collectLatest. Each emission is compared with the last one seen: chart
 * object by identity, period and data key, and indicator settings. A period or key change resets
 * the chart. A new chart object is sent by type to the loading, time-series, candle or empty/error
 * branch, and then paging state, orders and last close are synced. Overlay, gesture, selector and
 * renderer objects do the drawing work; cancel() stops collection.
 */
package com.evtedex.market.chart

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.evtedex.commonlib.BBEnvHelper
import com.evtedex.commonlib.model.CapitalSymbol
import com.evtedex.commonlib.utils.SPUtility
import com.evtedex.commonlib.view.ThemeCompat
import com.evtedex.market.R
import com.github.jalvitra.klinechart.ConfigController
import com.github.jalvitra.klinechart.KLineChartAdapter
import com.github.jalvitra.klinechart.KLineChartView
import com.github.jalvitra.klinechart.entity.Indicators
import com.github.jalvitra.klinechart.entity.KChartConfig
import com.github.jalvitra.klinechart.entity.TimeQuantum
import com.github.jalvitra.klinechart.entity.TimeSemantics
import com.github.jalvitra.klinechart.formatter.ValueFormatter
import com.github.jalvitra.klinechart.utils.YAxisPriceTextDirection
import java.math.BigDecimal
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * K 线图表辅助类
 *
 * 1. [ensureIndicatorsRegistered] 该进程内只调用一次，向 SDK [ConfigController] 注册技术指标参数。
 * 2. 构造 helper：初始化手势、覆盖层、选中面板与数据收集协程。
 * 3. 收集 [KLineViewModel] 的 [KLineUiState]，按 [ChartData] 类型渲染分时图或蜡烛图，
 *    加载态时调用 [showChartLoading] 展示 loading。
 *
 * @see KLineChartView
 * @see KLineViewModel
 */
class KLineChartHelper(
    private val chartView: KLineChartView,
    private val viewModel: KLineViewModel,
    private val capitalSymbol: CapitalSymbol,
    private val timeZoneConfig: KLineTimeZoneConfig
) {

    /**
     * SupervisorJob keeps one failed child from cancelling the scope. Dispatchers.Main keeps every
     * state change and view call on the main thread. cancel() ends the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val adapter = KLineChartAdapter()

    /**
     * Fixed at construction. Only the display time zone can change later, through
     * updateDisplayTimeZone.
     */
    private val tradingTimeZone = timeZoneConfig.trading

    private var displayTimeZone: TimeZone = timeZoneConfig.display

    /**
     * Stays 0 until setMainChartHeight receives a positive value; updateLoadingBarPosition does
     * nothing while it is 0.
     */
    private var mainChartHeight: Int = 0

    private val overlayController = KLineOverlayController(chartView, capitalSymbol, tradingTimeZone)

    private val gestureCoordinator = KLineGestureCoordinator(chartView)

    private val timeSeriesRenderer = KLineTimeSeriesRenderer(
        chartView,
        adapter,
        tradingTimeZone,
        gestureCoordinator,
    )

    /**
     * The last two arguments are lambdas, so the selector reads the period and display zone
     * current at each call rather than the values at construction.
     */
    private val selectorController = KLineSelectorController(
        chartView,
        adapter,
        capitalSymbol,
        tradingTimeZone,
        overlayController,
        { viewModel.state.value.period },
        { displayTimeZone }
    )

    // 从图表向上逐层查找页面中的 loading 控件
    private val loadingBar by lazy {
        // Walks up from the chart's parent and calls findViewById on each ancestor View until the
        // bar is found or the parent is no longer a View. Because the search is lazy it runs once,
        // and a null result is kept as well.
        chartView.parent.let { parent ->
            var result: ProgressBar? = null
            var current = parent
            while (current is View && result == null) {
                result = current.findViewById(R.id.kline_loading)
                current = current.getParent()
            }
            result
        }
    }

    /**
     * Created on the first candle render, not at construction.
     */
    private val candleRenderer by lazy {
        KLineCandleRenderer(chartView, adapter, tradingTimeZone)
    }

    /**
     * -1 matches no real period, so the first state emission always counts as a period change and
     * triggers resetChartState.
     */
    private var period = -1

    /**
     * Compared by identity (!==), so an equal but newly created chart object still counts as
     * changed.
     */
    private var currentChart: ChartData? = null
    private var orders: List<*>? = null
    private var dataKey: KLineDataKey? = null
    private var positionCost: BigDecimal? = null
    private var lastClosePrice: Float? = null
    private var historyState: KLineHistoryState? = null
    private var indicatorConfig: IndicatorRenderConfig? = null
    /**
     * True only while candleRenderer.render runs; requestLoadMore drops pagination requests during
     * that time.
     */
    private var rendering = false
    /**
     * Keeps justShowLoading and refreshComplete paired: beginLoading and endLoading each act only
     * when this flag says the other state is current.
     */
    private var sdkLoadingActive = false
    /**
     * Set only after a period or key change has been applied, and then onPeriodApplied is invoked.
     */
    var appliedPeriod: Int? = null
        private set
    var onPeriodApplied: (() -> Unit)? = null

    /**
     * Being a data class, two configs are equal when their fields are equal, which is what the
     * indicatorConfigChanged check relies on.
     */
    private data class IndicatorRenderConfig(
        val mainIndicator: Int,
        val indicators: IndicatorFlags
    )

    /**
     * Registration runs before the view is configured. Collection is launched last, so the first
     * emission finds the view, adapter and controllers already set up.
     */
    init {
        ensureIndicatorsRegistered(chartView.context)
        initChartView()
        overlayController.diagnosticContext = { describeState() }
        logEvent("page.helper.created", "")
        gestureCoordinator.diagnosticObserver = { logGestureEvent(it) }
        scope.launch { collectState() }
    }

    /**
     * 初始化图表视图的配置、适配器、样式与监听
     */
    private fun initChartView() {
        // Prices reach the formatter as Double and are converted with BBEnvHelper before the
        // shared price display strategy formats them.
        val formatter = object : ValueFormatter() {
            override fun formatPrice(value: Double): String {
                // 股价按统一的价格展示策略格式化
                val price = BBEnvHelper.toBigDecimal(value)
                return BBEnvHelper.decimalStrategy().displayStockPrice(price).split().result
            }
        }
        // The main and sub chart names come from the view model's state at construction, and the
        // interval starts at one day; applyPeriod replaces these later.
        val config = KChartConfig(
            formatter,
            true,
            mainIndicatorNames(),
            subChartNamesForCandle(),
            true,
            1L,
            false,
            TimeQuantum.DAY1.interval,
            false
        )
        // Passes true to the gesture coordinator until a render changes it.
        gestureCoordinator.lockScrollAndScale(true)
        chartView.setMainFixedHeightMode(true)
        applyStoredSettings()
        applyTimeZones()
        adapter.setDateTimeFormatter(KLineDisplayTimeFormatter)
        // Starts with trading-date semantics; applyPeriod switches to INSTANT for time-series
        // periods.
        adapter.setTimeSemantics(TimeSemantics.TRADING_DATE)
        chartView.setKChatConfig(config)

        chartView.setYAxisPriceTextDirection(YAxisPriceTextDirection.LEFT)
        chartView.setAdapter(adapter)
        overlayController.initialize()

        chartView.setLoadMoreListener { requestLoadMore() }
        applyChartStyle()
        selectorController.initialize()
    }

    /**
     * Passes the flag to lockScrollAndScale unchanged. Candle renders pass true, and empty or
     * error states pass true only for candle periods.
     */
    private fun setScrollAndScaleLocked(scrollAndScaleEnabled: Boolean) {
        gestureCoordinator.lockScrollAndScale(scrollAndScaleEnabled)
    }

    /**
     * The response comes back later through the state flow, as a new chart and history state, not
     * through a return value.
     */
    private fun requestLoadMore() {
        if (rendering) {
            logEvent("pagination.boundary.skipped", "reason=renderingCandle")
            return
        }
        logEvent("pagination.boundary.accepted", "")
        val data = adapter.getDatas()
        KLineDiagnosticLog.log(
            "pagination.boundary",
            "helper=${KLineDiagnosticLog.identity(this)}, " +
                "count=${data?.size}, first=${data?.firstOrNull()?.longDate}, " +
                "last=${data?.lastOrNull()?.longDate}, sdkLoadingActive=$sdkLoadingActive"
        )
        viewModel.loadMore()
    }

    /**
     * 再定位一下loading位置，使其垂直居中于主图
     */
    private fun updateLoadingBarPosition() {
        // Runs after a post so that screen positions reflect layout. It adds the gap between the
        // two centers to translationY. Example: chart top 200 with main height 600 gives center
        // 500; bar top 100 with height 40 gives center 120; translationY grows by 380. A second
        // call then finds the centers aligned and adds 0.
        val progressBar = loadingBar ?: return
        if (mainChartHeight <= 0) return
        progressBar.post {
            if (!chartView.isAttachedToWindow || !progressBar.isAttachedToWindow) return@post
            val chartLocation = IntArray(2).also(chartView::getLocationOnScreen)
            val barLocation = IntArray(2).also(progressBar::getLocationOnScreen)
            val chartCenterY = chartLocation[1] + mainChartHeight / 2f
            val barCenterY = barLocation[1] + progressBar.height / 2f
            progressBar.translationY += chartCenterY - barCenterY
        }
    }

    /**
     * Called on every period or data-key change, so no data, selection, events, orders, time
     * values, zoom or previous-day price from the old series remains.
     */
    private fun resetChartState() {
        adapter.clearData()
        selectorController.dismiss()
        overlayController.replaceEvents(null)
        overlayController.syncOrders(emptyList())
        chartView.clearTimeVaule()
        chartView.setTimeLineConfig(true, 0, false)
        timeSeriesRenderer.clearSessionBackground()
        chartView.setmScaleX(1f)
        KLineChartColorConfig.applyGridVisibility(
            chartView.context,
            true
        )
        chartView.setLastDayPrice(BigDecimal.ZERO)
        lastClosePrice = null
    }

    /**
     * Periods 0 (time) and 1 (five day) use minute data, 3 is weekly, 4 is monthly, and 2 or any
     * other value falls back to daily.
     */
    private fun intervalFor(period: Int): String = when (period) {
        0, 1 -> TimeQuantum.MIN1.interval
        3 -> TimeQuantum.WEEK1.interval
        4 -> TimeQuantum.MONTH1.interval
        else -> TimeQuantum.DAY1.interval
    }

    /**
     * Time-series periods never page. A repeated LOADING is skipped, but IDLE, END and ERROR are
     * applied again on each call, so resetLoadMore or setNoMoreData may run more than once.
     */
    private fun applyHistoryState(state: KLineUiState) {
        if (KLineConst.isTimeSeries(state.period) ||
            (historyState == state.historyState && state.historyState == KLineHistoryState.LOADING)
        ) {
            return
        }
        historyState = state.historyState
        when (state.historyState) {
            KLineHistoryState.IDLE ->
                chartView.resetLoadMore()

            KLineHistoryState.LOADING -> Unit

            KLineHistoryState.END ->
                chartView.setNoMoreData()

            KLineHistoryState.ERROR ->
                chartView.resetLoadMore()
        }
    }

    /**
     * Finds the candle closest to the horizontal center for the log. A binary search finds the
     * first index whose screen x is at or past half the width, and that index and the one before
     * it are compared. Example: width 1000, index 7 at 490 and index 8 at 530 gives low = 8,
     * distances 30 and 10, so index 7 is chosen. With no data, high is -1, the loop is skipped and
     * center is null.
     */
    private fun logEvent(event: String, detail: String) {
        if (!KLineDiagnosticLog.isEnabled()) return
        val state = viewModel.state.value
        val loadedData = adapter.getDatas().orEmpty()
        val centerIndex = run {
            var low = 0
            var high = loadedData.lastIndex
            while (low < high) {
                val middle = (low + high) / 2
                if (chartView.translateXtoX(chartView.getX(middle)) < chartView.width / 2f) {
                    low = middle + 1
                } else high = middle
            }
            if (loadedData.isEmpty()) {
                null
            } else {
                listOf(low, (low - 1).coerceAtLeast(0)).minBy { index ->
                    abs(chartView.translateXtoX(chartView.getX(index)) - chartView.width / 2f)
                }
            }
        }
        val centerTime = centerIndex?.let { loadedData[it].longDate }
        KLineDiagnosticLog.log(
            event,
            "helper=${KLineDiagnosticLog.identity(this)}, " +
                "vm=${viewModel.diagnosticId}, view=${KLineDiagnosticLog.identity(chartView)}, " +
                "key=${state.dataKey}, revision=${state.dataRevision}, history=${state.historyState}, " +
                "count=${loadedData.size}, first=${loadedData.firstOrNull()?.longDate}, " +
                "last=${loadedData.lastOrNull()?.longDate}, center=$centerTime, " +
                "width=${chartView.width}, height=${chartView.height}, " +
                "scale=${chartView.scaleX}, sdkLoadingActive=$sdkLoadingActive, $detail"
        )
    }

    /**
     * A short form without adapter or view details, given to the overlay controller for its own
     * logs.
     */
    private fun describeState(): String {
        val state = viewModel.state.value
        return "helper=${KLineDiagnosticLog.identity(this)}, " +
            "vm=${viewModel.diagnosticId}, key=${state.dataKey}, revision=${state.dataRevision}"
    }

    private fun logGestureEvent(event: MotionEvent) {
        logEvent(
            "gesture.boundary",
            "action=${MotionEvent.actionToString(event.action)}, " +
                "pointers=${event.pointerCount}, x=${event.x}, y=${event.y}, " +
                "gestureTime=${event.eventTime}"
        )
    }

    private fun applyTimeZones() {
        adapter.setDataTimeZone(tradingTimeZone)
        adapter.setDisplayTimeZone(displayTimeZone)
    }

    /**
     * lastClosePrice becomes null for any chart that is not a TimeTrend, or when it has no
     * entities.
     */
    private fun applyTimeTrend(state: KLineUiState) {
        chartView.showBreathingLight(false)
        val timeTrend = state.chart as? ChartData.TimeTrend
        lastClosePrice = timeTrend?.entities?.lastOrNull()?.closePrice
        chartView.invalidate()
    }

    /**
     * The second-to-last candle's close is used as the previous-day price. Closes [10, 11, 12]
     * give 11; fewer than two candles give ZERO. It reads the view model's current state, not the
     * emission being rendered.
     */
    private fun updateLastDayPrice() {
        val entities = (viewModel.state.value.chart as? ChartData.Candle)?.entities
        val lastDayClosePrice = if (entities != null && entities.size >= 2) {
            // 如果数据集大于或等于2个元素，则获取倒数第二个元素的closePrice
            val secondLastItem = entities[entities.size - 2]
            BigDecimal.valueOf(secondLastItem.closePrice.toDouble())
        } else {
            // 如果数据集为空或只有一个元素，则默认为0
            BigDecimal.ZERO
        }
        chartView.setLastDayPrice(lastDayClosePrice)
    }


    /**
     * The height level defaults to 2 (medium) and is clamped to 0..3, so a stored 7 gives high and
     * -1 gives low. The cost-line preference is only logged here; the position cost is applied
     * from state.
     */
    private fun applyStoredSettings() {
        val levelIndex =
            SPUtility.getInt2SP("k_chart_height_level", 2)
        val resIds = intArrayOf(
            R.dimen.kline_chart_main_height_low,
            R.dimen.kline_chart_main_height_standard,
            R.dimen.kline_chart_main_height_medium,
            R.dimen.kline_chart_main_height_high
        )
        val index = levelIndex.coerceIn(0, resIds.lastIndex)
        setMainChartHeight(chartView.resources.getDimensionPixelSize(resIds[index]))
        selectorController.updateContentSize(index)

        chartView.setChartLineColor(SPUtility.getBooleanWithDefault("k_chart_line_blue", false))

        val showTrade =
            SPUtility.getBooleanWithDefault("k_show_trade_point", true)
        chartView.setShowHistoryOrder(showTrade)
        logEvent(
            "overlay.visibility.applied",
            "tradePoints=$showTrade, costLine=${SPUtility.getBooleanWithDefault("k_show_cost_line", true)}"
        )
        overlayController.applyPositionCost(viewModel.state.value.positionCost)
    }

    /**
     * Order matters: time zones and semantics are set before the labels are refreshed. Time-series
     * periods use INSTANT semantics and may show VWAP; candle periods use trading dates.
     */
    private fun applyPeriod(period: Int) {
        val value = viewModel.state.value
        val isTimeSeries = KLineConst.isTimeSeries(period)
        applyTimeZones()
        adapter.setTimeSemantics(
            if (KLineConst.isTimeSeries(period)) TimeSemantics.INSTANT
            else TimeSemantics.TRADING_DATE
        )
        chartView.refreshTimeLabels()
        applyInterval(period)
        chartView.setMainDrawLine(isTimeSeries)
        chartView.setGridRows(1)
        chartView.setShowVWAP(isTimeSeries && value.indicators.showTimeSeriesVwap)
        // The grid is hidden only for period 0; the five-day chart keeps it.
        KLineChartColorConfig.applyGridVisibility(
            chartView.context,
            period != 0
        )

        if (isTimeSeries) {
            chartView.changeMainDrawType(
                ArrayList<String>().apply {
                    if (value.indicators.showTimeSeriesVwap) add("VWAP")
                }
            )
            chartView.setSubChartNames(subChartNamesForTimeSeries())
        } else {
            chartView.changeMainDrawType(mainIndicatorNames())
            chartView.setSubChartNames(subChartNamesForCandle())
        }
        // The count is computed from the view model's current period, so the listener sees the sub
        // charts just configured.
        onSubChartCountChangedListener?.onSubChartCountChanged(subChartCount)
        chartView.notifyChanged()
    }

    private fun applyInterval(period: Int) {
        val isTimeSeries = KLineConst.isTimeSeries(period)
        chartView.setInterval(intervalFor(period))
        overlayController.applyPeriod(period)
    }

    /**
     * 显示 SDK loading，直到数据已应用或已取消
     */
    private fun beginLoading() {
        // Repeated Loading emissions do not call justShowLoading again.
        if (sdkLoadingActive) return
        chartView.justShowLoading()
        sdkLoadingActive = true
    }

    /**
     * Does nothing unless beginLoading is still active, so Empty or TimeTrend states that arrive
     * without a Loading state make no refreshComplete call.
     */
    private fun endLoading() {
        if (!sdkLoadingActive) return
        chartView.refreshComplete()
        sdkLoadingActive = false
    }

    /**
     * The order is fixed as VOL, MACD, RSI; the result is empty when all three are off.
     */
    private fun subChartNamesForCandle(): List<String> {
        val ind = viewModel.state.value.indicators
        return ArrayList<String>().apply {
            if (ind.showKLineVol) add("VOL")
            if (ind.showKLineMacd) add("MACD")
            if (ind.showKLineRsi) add("RSI")
        }
    }

    /**
     * 0, 1 and 2 map to MA, EMA and BOLL; any other value, including -1, gives an empty list and
     * no main indicator.
     */
    private fun mainIndicatorNames(): List<String> {
        val name = when (viewModel.state.value.mainIndicator) {
            0 -> "MA"
            1 -> "EMA"
            2 -> "BOLL"
            else -> null
        }
        return if (name == null) ArrayList() else arrayListOf(name)
    }

    /**
     * 分时图副图指标名称
     */
    private fun subChartNamesForTimeSeries(): List<String> {
        val indicators = viewModel.state.value.indicators
        return ArrayList<String>().apply {
            if (indicators.showTimeSeriesVol) add("VOL")
            if (indicators.showTimeSeriesMacd) add("MACD")
            if (indicators.showTimeSeriesRsi) add("RSI")
        }
    }

    /**
     * 采集数据
     */
    private suspend fun collectState() {
        // collectLatest cancels the block still running for an older state when a new one arrives;
        // the candle branch rethrows that cancellation.
        viewModel.state.collectLatest { uiState ->

            val chart = uiState.chart
            val chartChanged = chart !== currentChart
            // A data-key change alone is treated like a period change, so it also resets the
            // chart.
            val periodChanged = uiState.period != period || uiState.dataKey != dataKey

            val nextIndicatorConfig = IndicatorRenderConfig(
                mainIndicator = uiState.mainIndicator,
                indicators = uiState.indicators
            )
            val indicatorConfigChanged = nextIndicatorConfig != indicatorConfig
            if (chartChanged || periodChanged || indicatorConfigChanged) {
                logEvent(
                    "render.state.received",
                    "chartChanged=$chartChanged, periodChanged=$periodChanged, " +
                        "indicatorConfig=$nextIndicatorConfig, chart=${KLineDiagnosticLog.describeChart(chart)}"
                )
            }

            // Stored before any early return, so the next emission compares against this config.
            indicatorConfig = nextIndicatorConfig

            if (periodChanged) {
                period = uiState.period
                dataKey = uiState.dataKey
                resetChartState()
            }
            // Skipped only when a new, non-loading chart arrives with the same period and
            // indicators. The view setup is then left as it was.
            if (shouldApplyKLinePeriodConfig(
                    periodChanged,
                    chartChanged,
                    indicatorConfigChanged,
                    chart is ChartData.Loading
                )
            ) {
                applyPeriod(uiState.period)
            }
            if (periodChanged) {
                appliedPeriod = uiState.period
                onPeriodApplied?.invoke()
            }

            if (uiState.positionCost != positionCost) {
                positionCost = uiState.positionCost
                overlayController.applyPositionCost(uiState.positionCost)
            }
            // Same chart object and period: only paging state, orders (when a new list reference
            // arrives) and last close are updated, with no re-render.
            if (!chartChanged && !periodChanged) {
                applyHistoryState(uiState)
                if (uiState.orders !== orders) {
                    overlayController.syncOrders(uiState.orders)
                }
                orders = uiState.orders
                applyTimeTrend(uiState)
                return@collectLatest
            }
            orders = uiState.orders
            when (chart) {
                is ChartData.Loading -> {
                    // Data and selection are cleared as soon as loading starts, so no older series
                    // stays on screen while waiting.
                    showChartLoading()
                    beginLoading()
                    adapter.clearData()
                    selectorController.dismiss()
                }

                is ChartData.TimeTrend -> {
                    // Time-series charts are always drawn in the current display time zone, passed
                    // in here.
                    dismissChartLoading()
                    endLoading()
                    timeSeriesRenderer.render(
                        chart.entities,
                        chart.previousClose,
                        chart.totalCount,
                        chart.mode,
                        chart.allDayConfig,
                        chart.sessionRange,
                        displayTimeZone
                    )
                }

                is ChartData.Candle -> {
                    // rendering stays true for the whole call, so load-more requests during the
                    // render are dropped.
                    endLoading()
                    setScrollAndScaleLocked(true)
                    rendering = true
                    try {
                        val renderDiagnosticContext =
                            "helper=${KLineDiagnosticLog.identity(this)}, " +
                                "vm=${viewModel.diagnosticId}, key=${uiState.dataKey}, " +
                                "revision=${uiState.dataRevision}"
                        candleRenderer.render(
                            chart,
                            periodChanged,
                            renderDiagnosticContext
                        )
                        dismissChartLoading()
                        updateLastDayPrice()
                        overlayController.replaceEvents(chart.rawQuotes)
                    } catch (cancelled: CancellationException) {
                        logEvent(
                            "render.cancelled",
                            "renderRevision=${uiState.dataRevision}, reason=newStateOrDestroyed"
                        )
                        // Rethrown so the coroutine can finish cancelling; currentChart is not
                        // updated, so this chart still counts as changed next time.
                        throw cancelled
                    } catch (error: Exception) {
                        // Any other failure returns before currentChart is updated. A later
                        // emission carrying the same chart object is then treated as changed and
                        // rendered again.
                        KLineDiagnosticLog.log(
                            "render.failed",
                            "key=${uiState.dataKey}, revision=${uiState.dataRevision}",
                            error
                        )
                        dismissChartLoading()
                        applyHistoryState(uiState)
                        return@collectLatest
                    } finally {
                        // Cleared on success, failure and cancellation alike.
                        rendering = false
                    }
                }

                is ChartData.Empty, is ChartData.Error -> {
                    // Time values are cleared only for time-series periods. Scroll and scale
                    // receive true only for candle periods.
                    dismissChartLoading()
                    endLoading()
                    adapter.clearData()
                    selectorController.dismiss()
                    if (KLineConst.isTimeSeries(uiState.period)) {
                        chartView.clearTimeVaule()
                    }
                    setScrollAndScaleLocked(!KLineConst.isTimeSeries(uiState.period))
                }
            }
            // Updated only after a chart was handled without failure or cancellation.
            currentChart = chart
            logEvent("render.completed", "chart=${KLineDiagnosticLog.describeChart(chart)}")
            applyHistoryState(uiState)
            overlayController.syncOrders(uiState.orders)
            applyTimeTrend(uiState)
        }
    }

    /**
     * 设置主图高度，非正值忽略
     */
    fun setMainChartHeight(heightPx: Int) {
        // Non-positive heights leave the previous height in place.
        if (heightPx <= 0) return
        mainChartHeight = heightPx
        chartView.setMainChartHeight(heightPx)
        updateLoadingBarPosition()
    }
    /**
     * Writes into the shared ChartColors, so every chart reading that singleton picks up these
     * colors.
     */
    private fun applyChartStyle() {
        val context = chartView.context
        KLineChartColorConfig.applyColors(context)
        chartView.setChartTypeface(ThemeCompat.getThemeFont(context))
        chartView.setCostTextSize(
            context.resources.getDimension(R.dimen.kline_cost_text_size)
        )
        val anchorSize = context.resources
            .getDimensionPixelSize(R.dimen.kline_cost_anchor_size)
        chartView.setCostLineAnchorSize(anchorSize)
        chartView.setCostLineAnchorDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_kline_cost_anchor
            )
        )
    }

    /**
     * 取消注册相关资源
     */
    fun cancel() {
        // The scope cannot be started again, so this helper cannot collect state after cancel.
        logEvent("page.helper.destroyed", "")
        gestureCoordinator.diagnosticObserver = null
        scope.cancel()
    }

    fun dismissChartLoading() {
        // Logs only on a real visible-to-gone change, but always sets GONE.
        if (loadingBar?.visibility == View.VISIBLE) {
            logEvent("render.loading.hidden", "")
        }
        loadingBar?.visibility = View.GONE
    }

    /**
     * Computed on each read from the view model's current state, not cached.
     */
    val subChartCount: Int
        get() {
            val period = viewModel.state.value.period
            return if (KLineConst.isTimeSeries(period)) {
                subChartNamesForTimeSeries().size
            } else {
                subChartNamesForCandle().size
            }
        }

    var onSubChartCountChangedListener: OnSubChartCountChangedListener? = null

    /**
     * 副图数量变化监听
     */
    fun interface OnSubChartCountChangedListener {
        fun onSubChartCountChanged(count: Int)
    }

    /**
     * 实时更新配置
     */
    fun refreshChartSettings() {
        // Only the stored preferences are applied again; the period configuration is not.
        applyStoredSettings()
    }

    /**
     * 设置触摸事件监听器，转发给手势协调器。
     */
    fun setTouchEventObserver(observer: (MotionEvent) -> Unit) =
        gestureCoordinator.setTouchEventObserver(observer)

    /**
     * 显示加载数据
     */
    fun showChartLoading() {
        logEvent("render.loading.visible", "")
        KLineDiagnosticLog.log(
            "render.loading.show",
            "helper=${KLineDiagnosticLog.identity(this)}, chart=${KLineDiagnosticLog.describeChart(viewModel.state.value.chart)}"
        )
        loadingBar?.visibility = View.VISIBLE
        updateLoadingBarPosition()
    }

    fun updateDisplayTimeZone(timeZone: TimeZone) {
        // Time zones are compared by ID. A clone is stored so later changes to the caller's
        // mutable TimeZone do not affect the chart.
        if (displayTimeZone.id == timeZone.id) return
        displayTimeZone = timeZone.clone() as TimeZone
        adapter.setDisplayTimeZone(displayTimeZone)
        chartView.refreshTimeLabels()
        (currentChart as? ChartData.TimeTrend)?.let { timeTrend ->
            timeSeriesRenderer.refreshXAxis(timeTrend, displayTimeZone)
        }
    }

    companion object {
        /**
         * Volatile plus the second check inside synchronized means that at most one thread builds
         * the map, and later callers skip the lock.
         */
        @Volatile
        private var indicatorsRegistered = false

        /**
         * K 线技术指标参数的单次注册点（构造 helper 时调用）。
         */
        fun ensureIndicatorsRegistered(context: Context) {
            if (indicatorsRegistered) return
            synchronized(KLineChartHelper::class.java) {
                if (indicatorsRegistered) return
                // Replaces the whole map in the library's ConfigController. Entries for the same
                // name set there earlier are lost.
                ConfigController.getInstance().indicatorsMap = hashMapOf(
                    "MA" to KLineChartColorConfig.buildMaIndicators(context),
                    "EMA" to KLineChartColorConfig.buildEmaIndicators(context),
                    "BOLL" to KLineChartColorConfig.buildBollIndicators(
                        context
                    ),
                    "MACD" to buildIndicators(12, 26, 9),
                    "KDJ" to buildIndicators(9, 3, 3),
                    "RSI" to KLineChartColorConfig.buildRsiIndicators(context)
                )
                indicatorsRegistered = true
            }
        }

        /**
         * Indicators that carry only calculation parameters and no colored lines, as used for MACD
         * (12, 26, 9) and KDJ (9, 3, 3).
         */
        private fun buildIndicators(vararg params: Int): Indicators = Indicators().apply {
            calcParams = ArrayList(params.toList())
        }
    }
}

/**
 * Returns false only when the chart object changed, the period and indicators did not, and the new
 * chart is not Loading. Example: fresh candles for the same period give false, while a Loading
 * state, a period change or an indicator change gives true.
 */
fun shouldApplyKLinePeriodConfig(
    periodChanged: Boolean,
    chartChanged: Boolean,
    indicatorConfigChanged: Boolean,
    chartLoading: Boolean,
): Boolean = periodChanged || !chartChanged || indicatorConfigChanged || chartLoading
