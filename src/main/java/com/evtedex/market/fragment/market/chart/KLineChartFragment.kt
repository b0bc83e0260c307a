/*
 * Hosts the portrait candlestick and time-trend chart for one symbol, together with its period
 * tabs, indicator sheet, settings and fullscreen entry points, and an optional trade-history list.
 * Views are bound in onViewCreated, and the host must then call initialize. That call builds the
 * KLineViewModel and the KLineChartHelper, wires every listener and starts collecting view-model
 * state. User actions and realtime quotes go to the view model, and its StateFlow drives the tab
 * styling, chart messages and the time-session state shown to other components. The landscape
 * activity hands back its period and session through an activity result, and this fragment applies
 * them to the view model.
 */
package com.evtedex.market.fragment.market.chart

import a.bbae.weight.custom.CustomSwipeToRefresh
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.TypefaceCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evtedex.commonlib.BaseFragment
import com.evtedex.commonlib.constant.BaseIntentConstant
import com.evtedex.commonlib.http.ApiWrapper
import com.evtedex.commonlib.log.BLog
import com.evtedex.commonlib.manager.AccountManager
import com.evtedex.commonlib.model.CapitalSymbol
import com.evtedex.commonlib.model.StockDetailInfo
import com.evtedex.commonlib.utils.ObjectUtil
import com.evtedex.commonlib.utils.SPUtility
import com.evtedex.commonlib.view.scroll.CustomScrollView
import com.evtedex.market.R
import com.evtedex.market.activity.market.KLineChartSettingActivity
import com.evtedex.market.activity.market.KLineLandActivity
import com.evtedex.market.chart.ChartData
import com.evtedex.market.chart.KLineChartColorConfig
import com.evtedex.market.chart.KLineChartHelper
import com.evtedex.market.chart.KLineConst
import com.evtedex.market.chart.KLineDataConverter
import com.evtedex.market.chart.KLineDiagnosticLog
import com.evtedex.market.chart.KLineTimeZonePolicy
import com.evtedex.market.chart.KLineUiState
import com.evtedex.market.chart.KLineViewModel
import com.evtedex.market.chart.observeKLineVisibleFallbackRefresh
import com.evtedex.market.chart.RealtimeQuoteSource
import com.evtedex.market.chart.RealtimeTick
import com.evtedex.market.model.market.TradingPeriodInfo
import com.evtedex.market.view.market.KLineTimeSessionPopup
import com.evtedex.market.view.market.TradeHistoryView
import com.github.jalvitra.klinechart.KLineChartView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.math.max

class KLineChartFragment : BaseFragment(), ChartContent, KLineIndicatorBottomSheetFragment.Callback {

    private companion object {
        /**
         * Passed to tradeHistoryView.setPortraitRequestCount in setupTradeHistory; it is the only
         * use of this value here.
         */
        @Deprecated("Portrait trading history is deployed one page at a time and is always visible when enabled.")
        const val TRADE_HISTORY_REQUEST_COUNT = 50
    }

    /**
     * Computed on first use and then reused, so every diagnostic line from this instance carries
     * the same identity; LazyThreadSafetyMode.NONE skips synchronization.
     */
    private val logTag by lazy(LazyThreadSafetyMode.NONE) {
        KLineDiagnosticLog.identity(this)
    }

    // region Views
    private lateinit var chartView: KLineChartView
    /**
     * These lateinit views are assigned in onViewCreated; reading any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var todayTab: TextView
    private lateinit var todayLoading: View
    private lateinit var fiveDayTab: TextView
    private lateinit var dayTab: TextView
    private lateinit var weekTab: TextView
    private lateinit var monthTab: TextView
    private lateinit var periodScroll: HorizontalScrollView
    private lateinit var periodScrollContent: View
    private lateinit var startFade: View
    private lateinit var endFade: View
    private lateinit var indicatorButton: TextView
    private lateinit var indicatorDot: View
    private lateinit var settingButton: TextView
    private lateinit var fullscreenButton: TextView
    private lateinit var tradeHistoryView: TradeHistoryView
    private lateinit var tradeHistoryClose: TextView
    private lateinit var tradeHistoryDivider: View
    /**
     * The user's choice to fold the trade-history list away. It is cleared by startFirstScreen and
     * by switchPeriod when the period really changes, so a collapse lasts only while the same
     * period stays selected.
     */
    private var tradeHistoryCollapsed = false
    /**
     * Stays null until the trade-history view reports its availability.
     * updateTradeHistoryVisibility only hides the panel on an explicit false, so an unknown value
     * does not block it.
     */
    private var tradeHistoryAvailable: Boolean? = null
    // endregion

    // region Core
    private var viewModel: KLineViewModel? = null
    private var chartHelper: KLineChartHelper? = null
    private var timeSessionPopup: KLineTimeSessionPopup? = null
    private var capitalSymbol: CapitalSymbol? = null
    private var apiWrapper: ApiWrapper? = null
    private var compositeSubscription: CompositeDisposable? = null
    private var pullLayout: CustomSwipeToRefresh? = null
    private var topScrollView: CustomScrollView? = null
    private var stockDetailInfo: StockDetailInfo? = null
    /**
     * Holds the last state description that was logged, so logStateChange skips repeats.
     * onViewCreated resets it so a recreated view logs its first state again.
     */
    private var lastLoggedState: String? = null
    /**
     * Written by selectTimeSession straight after a choice, and by the state collector only while
     * period 0 is selected. Outside period 0 it keeps the last time-trend session, supported list
     * and summary.
     */
    private val timeSessionFlow = MutableStateFlow<TimeSessionUiState?>(null)
    val timeSessionState: StateFlow<TimeSessionUiState?> = timeSessionFlow.asStateFlow()
    /**
     * Exposes the session state read-only and sends selections through selectTimeSession, so
     * callers get the same support check and period switch as the fragment itself.
     */
    override val timeSessionController: TimeSessionController = object : TimeSessionController {
        override val state: StateFlow<TimeSessionUiState?>
            get() = timeSessionState

        override fun select(session: Int) {
            selectTimeSession(session)
        }
    }
    // endregion

    // region ChartContent impl
    override val fragment: Fragment get() = this

    /**
     * Must run after onViewCreated, because KLineChartHelper and every setup step use the bound
     * views and observeState needs viewLifecycleOwner. The view model is initialised before the
     * helper that wraps it. Observation starts before startFirstScreen, so the first period's
     * state reaches the collector.
     */
    override fun initialize(
        capitalSymbol: CapitalSymbol,
        apiWrapper: ApiWrapper,
        compositeSubscription: CompositeDisposable,
        pullLayout: CustomSwipeToRefresh,
        topView: CustomScrollView
    ) {
        KLineDiagnosticLog.log(
            "chartFragment.initialize.start",
            "fragment=$logTag, symbol=${capitalSymbol.Symbol}, previousVm=${KLineDiagnosticLog.identity(viewModel)}"
        )
        this.capitalSymbol = capitalSymbol
        this.apiWrapper = apiWrapper
        this.compositeSubscription = compositeSubscription
        this.pullLayout = pullLayout
        this.topScrollView = topView
        val timeZonePolicy = KLineTimeZonePolicy.resolve(capitalSymbol)

        // Scoped to this fragment, so the same KLineViewModel outlives view recreation, and init
        // is applied to it on every initialize call.
        val vm = ViewModelProvider(this)[KLineViewModel::class.java]
        viewModel = vm
        KLineDiagnosticLog.log(
            "chartFragment.viewmodel.obtained",
            "fragment=$logTag, vm=${vm.diagnosticId}, symbol=${capitalSymbol.Symbol}"
        )
        vm.init(apiWrapper, capitalSymbol, timeZonePolicy)
        chartHelper = KLineChartHelper(chartView, vm, capitalSymbol, timeZonePolicy)

        setupPeriodTabs()
        setupScrollListeners()
        setupIndicatorButton()
        setupClickListeners()
        setupGestureDetector()
        setupTradeHistory()
        // Trade history requires chartHelper.appliedPeriod to equal the state's period, so
        // visibility is re-evaluated whenever the helper finishes applying one.
        chartHelper?.onPeriodApplied = { updateTradeHistoryVisibility() }

        // Observe state changes
        observeState(vm)
        observeKLineVisibleFallbackRefresh(viewLifecycleOwner, vm, ownerToken = "fragment=$logTag")

        // Start first screen
        startFirstScreen()
        KLineDiagnosticLog.log(
            "chartFragment.initialize.completed",
            "fragment=$logTag, vm=${vm.diagnosticId}, symbol=${capitalSymbol.Symbol}"
        )
    }

    private fun setupTradeHistory() {
        tradeHistoryView.setContentBackgroundResource(R.color.kline_trade_history_background)
        tradeHistoryView.setPortraitRequestCount(TRADE_HISTORY_REQUEST_COUNT)
        // Reacts only when the reported value differs from the stored one, so repeated identical
        // reports cause no extra visibility passes.
        tradeHistoryView.setOnAvailabilityChangedListener { available ->
            if (tradeHistoryAvailable != available) {
                tradeHistoryAvailable = available
                updateTradeHistoryVisibility()
            }
        }
        tradeHistoryView.setCompositeSubscription(compositeSubscription, capitalSymbol, false, true)
        tradeHistoryView.setInterface { }
        // Returning true consumes every touch on the list, so its rows take no taps or scrolls of
        // their own.
        tradeHistoryView.listView.setOnTouchListener { _, _ -> true }
        tradeHistoryClose.setOnClickListener {
            toggleTradeHistory()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun toggleTradeHistory() {
        tradeHistoryCollapsed = !tradeHistoryCollapsed
        updateTradeHistoryVisibility()
    }

    /**
     * The latest quote is stored before any check, even when it is null or the view model is not
     * ready, so requestLandscape always hands over the most recent info.
     */
    override fun onRealtimeQuote(info: StockDetailInfo?, source: RealtimeQuoteSource) {
        stockDetailInfo = info
        val vm = viewModel ?: return
        if (info == null) return

        // Date and Time are joined with a space into one server timestamp, while the session and
        // overnight times are parsed from single fields.
        val priceTimeMillis = KLineDataConverter.parseServerTimeMillis(info.Date + " " + info.Time)
        val sessionTimeMillis = KLineDataConverter.parseServerTimeMillis(info.PATime)
        val overnightTimeMillis = KLineDataConverter.parseServerTimeMillis(info.overnightTime)
        BLog.d(
            "KLineTickTrace",
            "fragment tick: selectedPeriod=${vm.state.value.period}, selectedSession=${vm.state.value.timeSession}, " +
                "Last=${info.Last}, PATradingPeriod=${info.PATradingPeriod}, PAPrice=${info.PAPrice}, overnightPrice=${info.overnightPrice}, " +
                "priceTime=$priceTimeMillis, sessionTime=$sessionTimeMillis, overnightTime=$overnightTimeMillis"
        )
        vm.onRealtimeTick(
            RealtimeTick(
                price = info.Last,
                tradingPeriod = info.PATradingPeriod,
                sessionPrice = info.PAPrice,
                overnightPrice = info.overnightPrice,
                priceTimeMillis = priceTimeMillis,
                sessionPriceTimeMillis = sessionTimeMillis,
                overnightPriceTimeMillis = overnightTimeMillis,
                regularCumulativeVolume = info.Volume,
                sessionCumulativeVolume = info.PAVolume,
                overnightCumulativeVolume = info.overnightVolume,
                quoteSource = source
            )
        )
    }

    /**
     * The VOL, MACD and RSI flags come from the time-series or K-line set to match the current
     * period, but VWAP always reads the time-series flag. The result is null before initialize.
     */
    override fun currentIndicatorSheetState(): KLineIndicatorSheetState? {
        val vm = viewModel ?: return null
        val state = vm.state.value
        val isTimeSeries = KLineConst.isTimeSeries(state.period)
        val indicators = state.indicators
        return KLineIndicatorSheetState(
            isTimeSeries = isTimeSeries,
            mainIndicator = state.mainIndicator,
            showVwap = indicators.showTimeSeriesVwap,
            showVol = if (isTimeSeries) indicators.showTimeSeriesVol else indicators.showKLineVol,
            showMacd = if (isTimeSeries) indicators.showTimeSeriesMacd else indicators.showKLineMacd,
            showRsi = if (isTimeSeries) indicators.showTimeSeriesRsi else indicators.showKLineRsi
        )
    }

    override fun onMainIndicatorClicked(type: Int) {
        val vm = viewModel ?: return
        vm.toggleMainIndicator(type)
    }

    override fun onVwapClicked() {
        val vm = viewModel ?: return
        // Flips the current VWAP flag by reading it from the state and writing back its negation.
        vm.setShowVwap(!vm.state.value.indicators.showTimeSeriesVwap)
    }

    /**
     * Flips only the flag belonging to the current mode. For example, when the current period is
     * not time series, VOL toggles showKLineVol and leaves showTimeSeriesVol as it was.
     */
    override fun onSubIndicatorClicked(indicator: KLineIndicatorBottomSheetFragment.SubIndicator) {
        val vm = viewModel ?: return
        val state = vm.state.value
        val isTimeSeries = KLineConst.isTimeSeries(state.period)
        when (indicator) {
            KLineIndicatorBottomSheetFragment.SubIndicator.VOL ->
                vm.setShowVol(if (isTimeSeries) !state.indicators.showTimeSeriesVol else !state.indicators.showKLineVol)
            KLineIndicatorBottomSheetFragment.SubIndicator.MACD ->
                vm.setShowMacd(if (isTimeSeries) !state.indicators.showTimeSeriesMacd else !state.indicators.showKLineMacd)
            KLineIndicatorBottomSheetFragment.SubIndicator.RSI ->
                vm.setShowRsi(if (isTimeSeries) !state.indicators.showTimeSeriesRsi else !state.indicators.showKLineRsi)
        }
    }

    /**
     * A refresh only asks the view model for realtime data again. It does not reset the period,
     * session or trade history.
     */
    override fun refreshCurrentPeriod() {
        KLineDiagnosticLog.log("chartFragment.refresh", "fragment=$logTag, vm=${viewModel?.diagnosticId}, state=${viewModel?.state?.value?.let(::describeState)}")
        viewModel?.refreshRealtime()
    }

    override fun refreshPositionOverlay() {
        viewModel?.refreshPositionOverlay()
    }

    /**
     * Does nothing until both the view model and the symbol exist. Extra "i1" carries the current
     * period as an Int and "i4" carries the symbol, and the result comes back through
     * landscapeLauncher.
     */
    override fun requestLandscape() {
        val vm = viewModel ?: return
        val symbol = capitalSymbol ?: return
        val info = stockDetailInfo
        if (info != null) {
            // Puts the result of ObjectUtil.customerClone(info) in the shared
            // BaseIntentConstant.INTENT_SKIP_SAVE field for the landscape page. When no quote has
            // arrived yet, the field is left as it was.
            BaseIntentConstant.INTENT_SKIP_SAVE = ObjectUtil.customerClone(info)
        }
        val intent = Intent(requireContext(), KLineLandActivity::class.java)
        intent.putExtra("i1", vm.state.value.period) // Int
        intent.putExtra("i4", symbol) // CapitalSymbol
        landscapeLauncher.launch(intent)
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * created, which AndroidX requires before the fragment is STARTED.
     */
    private val landscapeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            updateIndicatorDot()
            val vm = viewModel
            // Activity.RESULT_OK is -1, which is not a period index, so that code carries no
            // period and nothing is applied.
            if (result.resultCode == Activity.RESULT_OK || vm == null) return@registerForActivityResult

            val data = result.data
            val requestedSession = data
                ?.takeIf { it.hasExtra("kline_land_result_time_session") }
                ?.getIntExtra("kline_land_result_time_session", 0)
                ?.takeIf { it in 0 until 5 }
            // The landscape page reports the period it ended on as the result code
            val targetPeriod = result.resultCode
            val periodChanged = targetPeriod != vm.state.value.period
            val sessionChanged =
                requestedSession != null && requestedSession != vm.state.value.timeSession

            // When moving into period 0, the session is switched first, so the time-trend period
            // opens with the requested session. In every other case the period is applied first
            // and the session after it.
            if (periodChanged && targetPeriod == 0) {
                if (sessionChanged) vm.switchTimeSession(requestedSession)
                switchPeriod(targetPeriod)
            } else {
                if (periodChanged) switchPeriod(targetPeriod)
                if (sessionChanged) vm.switchTimeSession(requestedSession)
            }

            // When nothing changed, the current data set is restored from cache. Either way,
            // preferences, tabs and trade history are refreshed afterwards.
            if (!periodChanged && !sessionChanged) restoreCachedDataSet()
            refreshAfterLandscape(true)
        }

    /**
     * Ignores sessions the current state does not support. periodChanged is read before switching,
     * so tracking fires only when the call actually moved away from a non-zero period. For
     * example, selecting session 1 while on period 2 switches to period 0 and records it.
     */
    fun selectTimeSession(session: Int) {
        val vm = viewModel ?: return
        if (session !in vm.state.value.supportedTimeSessions) return
        val periodChanged = vm.state.value.period != 0
        vm.switchTimeSession(session)
        switchPeriod(0)
        val applied = vm.state.value
        val summary = (applied.chart as? ChartData.TimeTrend)?.summary
        BLog.d(
            "KLineSummaryTrace",
            "fragment immediate select: requested=$session, actual=${applied.timeSession}, " +
                "chart=${applied.chart::class.java.simpleName}, supported=${applied.supportedTimeSessions}, summary=$summary"
        )
        // Publishes the applied session at once instead of waiting for the state collector, and
        // uses the session the view model actually kept, which may differ from the one requested.
        timeSessionFlow.value = TimeSessionUiState(
            selectedSession = applied.timeSession,
            supportedSessions = applied.supportedTimeSessions,
            summary = summary
        )
        if (periodChanged) {
            trackPeriodChanged(capitalSymbol, 0)
        }
    }

    /**
     * Does nothing after onDestroyView, where the popup is cleared. A choice made here only
     * switches the session. The period is already 0, because bindPeriodTab opens the popup only
     * then, so the collector updates timeSessionFlow.
     */
    private fun showTimeSessionPopup(anchor: TextView) {
        val vm = viewModel ?: return
        val state = vm.state.value
        val supported = state.supportedTimeSessions
        timeSessionPopup?.show(
            anchor = anchor,
            sessions = supported,
            selectedSession = state.timeSession,
            placement = KLineTimeSessionPopup.Placement.BELOW
        ) { session ->
            vm.switchTimeSession(session)
        }
    }

    /**
     * Before initialize there is no state, so every session is reported as supported.
     */
    fun isTimeSessionSupported(session: Int): Boolean =
        viewModel?.state?.value?.supportedTimeSessions?.contains(session) ?: true
    // endregion

    // region Lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Diagnostics are initialised before the first log call in this fragment.
        KLineDiagnosticLog.initialize(requireContext())
        KLineDiagnosticLog.log(
            "chartFragment.view.create",
            "fragment=$logTag, savedInstanceState=${savedInstanceState != null}"
        )
        // Chart colours are applied from the current context each time a view is created, before
        // the layout is inflated.
        KLineChartColorConfig.applyColors(requireContext())
        return inflater.inflate(R.layout.fragment_kline_chart, container, false)
    }

    /**
     * Only binds views, creates the popup and styles the chart here. Listeners and observers are
     * installed later by initialize.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lastLoggedState = null
        KLineDiagnosticLog.log(
            "chartFragment.view.created",
            "fragment=$logTag, view=${KLineDiagnosticLog.identity(view)}, savedInstanceState=${savedInstanceState != null}"
        )
        chartView = view.findViewById(R.id.klineChartView)
        todayTab = view.findViewById(R.id.btn_period_today)
        todayLoading = view.findViewById(R.id.kline_period_today_loading)
        fiveDayTab = view.findViewById(R.id.btn_period_5d)
        dayTab = view.findViewById(R.id.btn_period_day)
        weekTab = view.findViewById(R.id.btn_period_week)
        monthTab = view.findViewById(R.id.btn_period_month)
        periodScroll = view.findViewById(R.id.kline_period_scroll)
        periodScrollContent = view.findViewById(R.id.kline_period_scroll_content)
        startFade = view.findViewById(R.id.kline_period_start_fade)
        endFade = view.findViewById(R.id.kline_period_end_fade)
        indicatorButton = view.findViewById(R.id.btn_kline_indicator)
        indicatorDot = view.findViewById(R.id.v_kline_indicator_dot)
        settingButton = view.findViewById(R.id.btn_kline_setting)
        fullscreenButton = view.findViewById(R.id.btn_kline_fullscreen)
        tradeHistoryView = view.findViewById(R.id.ll_positions_layout)
        tradeHistoryClose = view.findViewById(R.id.btn_trade_history_close)
        tradeHistoryDivider = view.findViewById(R.id.kline_trade_history_toggle_divider)
        timeSessionPopup = KLineTimeSessionPopup(requireContext())

        setupChartStyles()
    }

    /**
     * Re-syncs the adjustment preference, chart settings and trade-history rules each time the
     * page returns, for example after KLineChartSettingActivity closes.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.onPageForeground()
        KLineDiagnosticLog.log("chartFragment.resume", "fragment=$logTag, vm=${viewModel?.diagnosticId}, state=${viewModel?.state?.value?.let(::describeState)}")
        viewModel?.syncAdjustmentPreference()
        chartHelper?.refreshChartSettings()
        updateTradeHistoryVisibility()
    }

    override fun onPause() {
        // The view model is told the page is in the background before super.onPause, and the
        // trade-history service is cancelled after it.
        viewModel?.onPageBackground()
        KLineDiagnosticLog.log("chartFragment.pause", "fragment=$logTag, vm=${viewModel?.diagnosticId}, state=${viewModel?.state?.value?.let(::describeState)}")
        super.onPause()
        tradeHistoryView.cancleService()
    }

    /**
     * The popup is dismissed and dropped, which makes later popup calls no-ops until a new view
     * creates one. The helper and every trade-history handler and service are stopped along with
     * the view.
     */
    override fun onDestroyView() {
        KLineDiagnosticLog.log("chartFragment.view.destroyed", "fragment=$logTag, vm=${viewModel?.diagnosticId}, state=${viewModel?.state?.value?.let(::describeState)}")
        super.onDestroyView()
        timeSessionPopup?.dismiss()
        timeSessionPopup = null
        chartHelper?.cancel()
        tradeHistoryView.cancleHandler()
        tradeHistoryView.cancleService()
        tradeHistoryView.stopService()
    }

    override fun onDestroy() {
        KLineDiagnosticLog.log("chartFragment.destroy", "fragment=$logTag, vm=${viewModel?.diagnosticId}, state=${viewModel?.state?.value?.let(::describeState)}")
        super.onDestroy()
    }
    // endregion

    // region Setup
    private fun setupChartStyles() {
        // Sub-chart indicator labels stay visible even when there is no data. The dimension
        // arguments are pixel sizes from getDimenSize.
        chartView.setShowSubChartIndicatorsWhenEmpty(true)
        chartView.setNoDataStyle(
            ContextCompat.getColor(requireContext(), R.color.kline_no_data_text),
            ContextCompat.getColor(requireContext(), R.color.kline_no_data_background),
            getDimenSize(R.dimen.bbae_new_theme_font_size_xs),
            getDimenSize(R.dimen.dimens_4dp),
            getDimenSize(R.dimen.dimens_8dp),
            getDimenSize(R.dimen.dimens_2dp)
        )
        chartView.setErrorStateStyle(
            ContextCompat.getColor(requireContext(), R.color.kline_error_state_text),
            ContextCompat.getColor(requireContext(), R.color.kline_error_state_background),
            getDimenSize(R.dimen.kline_error_state_text_size),
            getDimenSize(R.dimen.kline_error_state_corner_radius),
            getDimenSize(R.dimen.kline_error_state_padding_horizontal),
            getDimenSize(R.dimen.kline_error_state_padding_vertical)
        )
        // Tapping the error state asks the view model to retry the chart currently selected.
        chartView.setOnErrorStateClickListener {
            viewModel?.retryCurrentChart()
        }
        chartView.setAdjustmentLabelStyle(
            ContextCompat.getColor(requireContext(), R.color.kline_adjustment_text),
            ContextCompat.getColor(requireContext(), R.color.kline_adjustment_background),
            getDimenSize(R.dimen.bbae_new_theme_font_size_2xs),
            getDimenSize(R.dimen.dimens_4dp),
            getDimenSize(R.dimen.dimens_4dp),
            getDimenSize(R.dimen.dimens_2dp),
            getDimenSize(R.dimen.dimens_6dp),
            getDimenSize(R.dimen.dimens_4dp)
        )
    }
    /**
     * Resources.getDimension returns the size already converted to pixels, as a Float.
     */
    private fun getDimenSize(id: Int) = resources.getDimension(id)

    /**
     * Tabs map to period indices 0 to 4. The same indices are used by updatePeriodTabs, the
     * landscape intent and its result code.
     */
    private fun setupPeriodTabs() {
        bindPeriodTab(todayTab, 0)
        bindPeriodTab(fiveDayTab, 1)
        bindPeriodTab(dayTab, 2)
        bindPeriodTab(weekTab, 3)
        bindPeriodTab(monthTab, 4)
        settingButton.setOnClickListener {
            startActivity(Intent(requireContext(), KLineChartSettingActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The fade edges are recomputed whenever the tab row or its content is laid out or scrolled.
     * The post also covers the first layout pass.
     */
    private fun setupScrollListeners() {
        periodScrollContent.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateScrollArrows()
        }
        periodScroll.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateScrollArrows()
        }
        periodScroll.setOnScrollChangeListener { _, _, _, _, _ ->
            updateScrollArrows()
        }
        periodScroll.post { updateScrollArrows() }
    }

    /**
     * The first tap on the indicator button hides the dot for good through a stored preference. If
     * a sheet with the same tag is already attached, the tap is only tracked, so rapid taps cannot
     * stack sheets.
     */
    private fun setupIndicatorButton() {
        updateIndicatorDot()
        indicatorButton.setOnClickListener {
            if (indicatorDot.visibility == View.VISIBLE) {
                indicatorDot.visibility = View.GONE
                SPUtility.add2SP("sp_kline_indicator_dot_clicked", true)
            }

            val existing = childFragmentManager.findFragmentByTag("KLineIndicatorBottomSheet")
            if (existing != null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }

            KLineIndicatorBottomSheetFragment().show(
                childFragmentManager, "KLineIndicatorBottomSheet")

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    private fun updateIndicatorDot() {
        // The dot shows until the stored flag is set by setupIndicatorButton, and it is checked
        // again after returning from landscape.
        indicatorDot.visibility = if (SPUtility.getBoolean2SP("sp_kline_indicator_dot_clicked")) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * The fullscreen button is repositioned whenever the chart or the button itself is laid out,
     * because its place depends on both sizes.
     */
    private fun setupClickListeners() {
        fullscreenButton.setOnClickListener {
            requestLandscape()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        chartView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateFullscreenButton()
        }
        fullscreenButton.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateFullscreenButton()
        }
        chartView.post { updateFullscreenButton() }
    }

    /**
     * Chart touches arrive through the helper's observer, and a double tap opens landscape just
     * like the fullscreen button.
     */
    private fun setupGestureDetector() {
        val gestureDetector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean = true
            override fun onDoubleTap(e: MotionEvent): Boolean {
                requestLandscape()
                return true
            }
        })

        chartHelper?.setTouchEventObserver { e ->
            gestureDetector.onTouchEvent(e)
        }
    }
    // endregion

    // region Observe
    private fun observeState(vm: KLineViewModel) {
        // Collection is tied to the view lifecycle. It stops below STARTED and resumes with the
        // StateFlow's current value, so a returning view is redrawn from the latest state.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                vm.state.collect { state ->
                    updateTimeSessionTab(state)
                    updateChartMessages(state)
                    logStateChange(vm, state)
                    if (state.period == 0) {
                        val summary = (state.chart as? ChartData.TimeTrend)?.summary
                        BLog.d("KLineSummaryTrace", "fragment state: session=${state.timeSession}, chart=${state.chart::class.java.simpleName}, supported=${state.supportedTimeSessions}, summary=$summary")
                        timeSessionFlow.value = TimeSessionUiState(
                            selectedSession = state.timeSession,
                            supportedSessions = state.supportedTimeSessions,
                            summary = summary
                        )
                    }
                }
            }
        }
    }

    /**
     * Clears any earlier collapse, lets the view model start its last selected period, and then
     * styles tabs and trade history from the state that results.
     */
    private fun startFirstScreen() {
        val vm = viewModel ?: return
        KLineDiagnosticLog.log("chartFragment.firstScreen.start", "fragment=$logTag, vm=${vm.diagnosticId}, state=${describeState(vm.state.value)}")
        tradeHistoryCollapsed = false
        vm.startLastSelectedPeriod()
        updatePeriodTabs(vm.state.value.period)
        updateTradeHistoryVisibility()
    }

    /**
     * Any open session popup is closed first. The collapse is reset only when the period really
     * changes, so re-selecting the same period keeps the user's choice. Tabs are styled from the
     * requested period, not the view model's state.
     */
    private fun switchPeriod(period: Int) {
        KLineDiagnosticLog.log(
            "chartFragment.period.switch",
            "fragment=$logTag, vm=${viewModel?.diagnosticId}, target=$period, before=${viewModel?.state?.value?.let(::describeState)}"
        )
        timeSessionPopup?.dismiss()
        val vm = viewModel
        if (vm != null && vm.state.value.period != period) {
            tradeHistoryCollapsed = false
        }
        vm?.switchPeriod(period)
        updatePeriodTabs(period)
        updateTradeHistoryVisibility()
    }

    /**
     * Tapping Today while period 0 is already shown does not reload the chart. It opens the
     * session popup only when more than one session is supported and loading has finished. For
     * example, supported [0, 1] opens it, while [0] only records the tap.
     */
    private fun bindPeriodTab(tab: TextView, period: Int) {
        tab.setOnClickListener {
            KLineDiagnosticLog.log(
                "chartFragment.period.click",
                "fragment=$logTag, vm=${viewModel?.diagnosticId}, clicked=$period, state=${viewModel?.state?.value?.let(::describeState)}"
            )
            if (period == 0 && viewModel?.state?.value?.period == period) {
                if (viewModel?.state?.value?.supportedTimeSessionsLoading == true) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                    return@setOnClickListener
                }
                val supported = viewModel?.state?.value?.supportedTimeSessions

                if (supported != null && supported.size > 1) {
                    showTimeSessionPopup(tab)
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }
            switchPeriod(period)
            trackPeriodChanged(capitalSymbol, period)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * Exactly one tab is styled as selected for indices 0 to 4. Any other value leaves every tab
     * unselected.
     */
    private fun updatePeriodTabs(period: Int) {
        styleTab(todayTab, period == 0)
        styleTab(fiveDayTab, period == 1)
        styleTab(dayTab, period == 2)
        styleTab(weekTab, period == 3)
        styleTab(monthTab, period == 4)
    }

    /**
     * A background resource of 0 removes the selected drawable. Weights 500 and 400 give the
     * selected and normal tab text.
     */
    private fun styleTab(tab: TextView, selected: Boolean) {
        tab.setBackgroundResource(
            if (selected) R.drawable.bg_kline_period_tab_selected else 0
        )
        tab.setTextColor(
            ContextCompat.getColor(
                tab.context,
                if (selected) R.color.bbae_new_blue_9 else R.color.bbae_new_theme_text_2
            )
        )
        tab.typeface = TypefaceCompat.create(
            tab.context,
            tab.typeface,
            if (selected) 500 else 400,
            false
        )
    }

    /**
     * Places the button a margin above the bottom of the main chart area, but never above the
     * chart's top. For example, chart y 100, main bottom 600, button height 40 and margin 12 give
     * 648. It waits until the rect exists and the button has a height, and only then shows the
     * button.
     */
    private fun updateFullscreenButton() {
        val mainRect = chartView.getmMainRect() ?: return
        if (fullscreenButton.height <= 0) return

        val bottomMargin = resources.getDimension(R.dimen.kline_fullscreen_button_margin_bottom)
        val desiredY = chartView.y + mainRect.bottom.toFloat() - fullscreenButton.height - bottomMargin
        fullscreenButton.y = max(chartView.y, desiredY)
        if (fullscreenButton.visibility != View.VISIBLE) {
            fullscreenButton.visibility = View.VISIBLE
        }
    }

    /**
     * Shown only on period 0 once the helper has applied it, for a symbol with Type not 1 and
     * StockType "1", with a signed-in user whose accountStatus is 2 or 4 and isWireIn is true, and
     * when availability has not been reported as false.
     */
    private fun updateTradeHistoryVisibility() {
        val vm = viewModel ?: return
        val symbol = capitalSymbol ?: return
        val state = vm.state.value
        val shouldShow = state.period == 0 &&
            chartHelper?.appliedPeriod == state.period &&
            symbol.Type != 1 &&
            "1" == symbol.StockType &&
            AccountManager.getIns().userInfo != null &&
            (AccountManager.getIns().accountStatus == 2 || AccountManager.getIns().accountStatus == 4) &&
            AccountManager.getIns().isWireIn &&
            tradeHistoryAvailable != false

        val visibility = if (shouldShow) View.VISIBLE else View.GONE
        // The toggle and divider follow the rules alone, so a collapsed list can still be
        // reopened. The list itself also requires that it is not collapsed.
        tradeHistoryClose.visibility = visibility
        tradeHistoryDivider.visibility = visibility
        if (shouldShow && !tradeHistoryCollapsed) {
            setTradeHistoryVisible(true)
            tradeHistoryView.setThreadIsUpdate(true)
            tradeHistoryView.refereshTrade(symbol)
        } else {
            setTradeHistoryVisible(false)
            tradeHistoryView.setThreadIsUpdate(false)
        }
    }

    /**
     * Swaps the toggle's icon text and colour to match, and asks the chart to lay out and redraw
     * because the space next to it has changed.
     */
    private fun setTradeHistoryVisible(visible: Boolean) {
        val visibility = if (visible) View.VISIBLE else View.GONE
        tradeHistoryView.visibility = visibility
        tradeHistoryClose.setText(
            if (visible) R.string.icon_nb_sidenav_close else R.string.icon_nb_sidenav_open
        )
        tradeHistoryClose.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (visible) R.color.kline_trade_history_toggle_bg else R.color.kline_period_action_icon
            )
        )
        chartView.requestLayout()
        chartView.invalidate()
    }

    private fun updateScrollArrows() {
        // Returns quietly if called before the views are bound.
        if (!::periodScroll.isInitialized || !::startFade.isInitialized || !::endFade.isInitialized) return

        // A direction of -1 checks whether the row can scroll back toward its start, and 1 checks
        // toward its end.
        startFade.visibility = if (periodScroll.canScrollHorizontally(-1)) {
            View.VISIBLE
        } else {
            View.GONE
        }
        endFade.visibility = if (periodScroll.canScrollHorizontally(1)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Logs a state only when its description differs from the last one logged, so repeated
     * emissions with the same period, session and chart stay quiet.
     */
    private fun logStateChange(vm: KLineViewModel, state: KLineUiState) {
        val description = describeState(state)
        if (description == lastLoggedState) return
        lastLoggedState = description
        KLineDiagnosticLog.log("chartFragment.state", "fragment=$logTag, vm=${vm.diagnosticId}, $description")
    }

    private fun describeState(state: KLineUiState): String =
        "period=${state.period}, session=${state.timeSession}, supported=${state.supportedTimeSessions}, chart=${KLineDiagnosticLog.describeChart(state.chart)}"

    /**
     * Passing null clears a message, so the no-data text appears only for ChartData.Empty and the
     * error text only for ChartData.Error.
     */
    private fun updateChartMessages(state: KLineUiState) {
        chartView.setNoDataText(
            if (state.chart is ChartData.Empty) {
                getString(R.string.kline_no_data)
            } else {
                null
            }
        )
        chartView.setErrorStateText(
            if (state.chart is ChartData.Error) {
                getString(R.string.kline_error_state_no_data)
            } else {
                null
            }
        )
        // Time-series periods show no adjustment label. Otherwise adjustment 1 and 2 pick their
        // own labels, and any other value, including 0, shows the forward label.
        if (KLineConst.isTimeSeries(state.period)) {
            chartView.setAdjustmentLabel(null)
        } else {
            chartView.setAdjustmentLabel(
                getString(
                    when (state.adjustment) {
                        1 -> R.string.str_not_adjusted
                        2 -> R.string.str_backward
                        else -> R.string.str_forward
                    }
                )
            )
        }
   }

    /**
     * The Today tab shows the current session's title. Its arrow shows loading while sessions
     * load, becomes visible with more than one supported session, and is hidden otherwise.
     */
    private fun updateTimeSessionTab(state: KLineUiState) {
        todayTab.text = KLineTimeSessionPopup.getSessionDisplayTitle(requireContext(), state.timeSession)
        val supported = state.supportedTimeSessions
        val arrow = when {
            state.supportedTimeSessionsLoading -> KLineTimeSessionPopup.ArrowState.LOADING
            supported.size > 1 -> KLineTimeSessionPopup.ArrowState.VISIBLE
            else -> KLineTimeSessionPopup.ArrowState.HIDDEN
        }
        KLineTimeSessionPopup.updateAnchorArrow(
            todayTab,
            todayLoading,
            timeSessionPopup?.isShowing == true,
            state.period == 0,
            arrow
        )
    }

    /**
     * Re-reads indicator preferences and restyles the tabs from the view model's period after
     * returning from landscape, then re-evaluates trade history even when the view model is
     * absent.
     */
    private fun refreshAfterLandscape(fromLand: Boolean) {
        val vm = viewModel
        if (vm != null) {
            vm.refreshIndicatorPreferences()
            updatePeriodTabs(vm.state.value.period)
        }
        updateTradeHistoryVisibility()
    }

    /**
     * Asks the view model to put back the data set it cached for the current selection.
     */
    private fun restoreCachedDataSet() {
        viewModel?.restoreCurrentDataSetFromCache()
    }
    // endregion
}
