/*
 * Shows a full-screen landscape candlestick chart for one symbol. The symbol and starting period
 * come from the launching Intent, and the chosen period and time session go back through
 * setResult. Chart loading and drawing are left to KLineViewModel and KLineChartHelper. The
 * activity itself runs quotePoller while started, fills the price header, and forwards every quote
 * to the view model as a RealtimeTick. In onCreate, bindViews, enterImmersiveMode and restoreState
 * must run before initData and setupViewModel, because those two read periodViews, optionMode and
 * symbol. View-model state collected while resumed drives the chart labels, the time-session title
 * and the trade-history panel, and turning the device from landscape to portrait finishes the
 * page.
 */
package com.evtedex.market.activity.market

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evtedex.commonlib.BBEnvHelper
import com.evtedex.commonlib.BaseActivity
import com.evtedex.commonlib.coroutines.Poller
import com.evtedex.commonlib.coroutines.awaitFirst
import com.evtedex.commonlib.manager.AccountManager
import com.evtedex.commonlib.model.CapitalSymbol
import com.evtedex.commonlib.model.StockDetailInfo
import com.evtedex.commonlib.model.StockSimpleDetaiInfo
import com.evtedex.commonlib.model.option.RedisOptionInfo
import com.evtedex.commonlib.utils.BigDecimalUtility
import com.evtedex.commonlib.utils.CommonUtility
import com.evtedex.commonlib.utils.DataDealUtil
import com.evtedex.commonlib.utils.SPUtility
import com.evtedex.commonlib.utils.StringUtil
import com.evtedex.commonlib.utils.ViewUtil
import com.evtedex.commonlib.view.ThemeCompat
import com.evtedex.market.R
import com.evtedex.market.chart.ChartData
import com.evtedex.market.chart.KLineChartColorConfig
import com.evtedex.market.chart.KLineChartHelper
import com.evtedex.market.chart.KLineConst
import com.evtedex.market.chart.KLineDataConverter
import com.evtedex.market.chart.KLineDiagnosticLog
import com.evtedex.market.chart.KLineDisplayTimeFormatter
import com.evtedex.market.chart.KLineTimeZoneConfig
import com.evtedex.market.chart.KLineTimeZonePolicy
import com.evtedex.market.chart.KLineUiState
import com.evtedex.market.chart.KLineViewModel
import com.evtedex.market.chart.observeKLineVisibleFallbackRefresh
import com.evtedex.market.chart.RealtimeQuoteSource
import com.evtedex.market.chart.RealtimeTick
import com.evtedex.market.databinding.ActivityKlineChartLandBinding
import com.evtedex.market.model.market.StockSimpleInfo
import com.evtedex.market.net.MarketNetManager
import com.evtedex.market.utils.StableOrientationDetector
import com.evtedex.market.view.market.KLineTimeSessionPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.grantland.widget.AutofitHelper
import java.math.BigDecimal

/**
 * 横屏全屏 K 线图页面
 *
 * ## 用途
 *
 * 横屏看盘页。页面延续传入的 symbol、period 和 time session；
 * 图表逻辑复用 KLineChartHelper/KLineViewModel，只替换标题区、操作区和全屏壳。
 *
 * ## 配套
 *
 * - 布局：`activity_kline_chart_land.xml`
 * - 加载：`KLineViewModel` + `KLineChartHelper`
 * - 配置：`KLineChartSettingActivity`
 *
 * ## 状态归属
 *
 * 横屏页面有独立 ViewModel；退出时把 period 与 time session 作为结果写回调用方。
 *
 * ## 业务语义
 *
 * - 详情/行情和期权走不同数据分支。
 * - 成交明细区域只在股票的当日周期显示。
 * - 横转竖自动退出；返回时保存当前周期。
 */
class KLineLandActivity : BaseActivity() {
    /**
     * Inflated in onCreate; most methods dereference it with !!, so none of them may run before
     * onCreate has set it.
     */
    private var viewBinding: ActivityKlineChartLandBinding? = null

    /**
     * Stays null when onCreate finishes early for a missing symbol, which is why the lifecycle
     * callbacks reach it through null-safe calls.
     */
    var viewModel: KLineViewModel? = null
        private set

    /**
     * Created only in setupViewModel, so onResume, onDestroy and refreshTradeHistoryVisibility
     * check isInitialized before touching it.
     */
    private lateinit var chartHelper: KLineChartHelper
    /**
     * Resolved from the symbol in setupViewModel before the poller starts, so showUpdateTime can
     * read its display zone on the first quote.
     */
    private lateinit var timeZoneConfig: KLineTimeZoneConfig

    private var symbol: CapitalSymbol? = null
    private var detailInfo: StockDetailInfo? = null
    /**
     * Index into periodViews, always kept within 0..4 (0 is the today tab, 3 and 4 are week and
     * month); it is also the activity's result code.
     */
    private var period: Int = 0
    /**
     * Time session restored from saved state, accepted only in 0..4; null when absent, and used as
     * the fallback wherever the view model gives none.
     */
    private var savedTimeSession: Int? = null
    /**
     * Read by the poller before each wait: 5000 ms at first, 10000 ms after a full detail fetch,
     * then the server's refresh seconds with a 1000 ms floor.
     */
    private var quoteIntervalMillis: Long = QUOTE_INTERVAL_MILLIS
    private var orientationListener: OrientationEventListener? = null
    /**
     * The callback fires only on a landscape-to-portrait change, so other turns (for example to
     * reverse landscape) keep the page open.
     */
    private val orientationDetector = StableOrientationDetector { currentOrientation, nowOrientation ->
        if (currentOrientation == StableOrientationDetector.ORIENTATION_LANDSCAPE &&
            nowOrientation == StableOrientationDetector.ORIENTATION_PORTRAIT
        ) {
            finishWithResult()
        }
    }
    /**
     * Null means the trade list has not reported yet and counts as available; only an explicit
     * false hides the panel.
     */
    private var tradeHistoryAvailable: Boolean? = null
    /**
     * Fingerprint of the last position figures; the first value is only recorded, and any later
     * difference triggers a position-overlay refresh.
     */
    private var lastPositionSummary: String? = null
    /**
     * Remembers the user's collapse choice, so the panel reopens in the same state when it becomes
     * eligible again; it starts expanded.
     */
    private var tradeHistoryExpanded = true
    private var timeSessionPopup: KLineTimeSessionPopup? = null
    private var periodViews = listOf<android.widget.TextView>()
    /**
     * True when the symbol's Type is 5; it picks the option quote API, hides the week and month
     * tabs, and shows the bare symbol as the title.
     */
    private var optionMode = false

    companion object {
        /**
         * Extra key under which the selected time session is returned with the period result code.
         */
        const val EXTRA_RESULT_TIME_SESSION = "kline_land_result_time_session"
        const val QUOTE_INTERVAL_MILLIS = 5000L
        /**
         * Longer delay used after the full detail call, until a simple-info update supplies the
         * server's own refresh interval.
         */
        const val DETAIL_QUOTE_INTERVAL_MILLIS = 10_000L
        const val MIN_QUOTE_INTERVAL_MILLIS = 1_000L

        const val TITLE_TEXT_SIZE_SP = 15f
        const val TITLE_TEXT_SIZE_MIN_SP = 10f
    }

    /**
     * Each cycle takes one of three branches. Options use getOptionAllParam. Once detailInfo is
     * loaded and a user is signed in, the lighter simple-info call merges into that detail.
     * Otherwise the full detail call runs and stores detailInfo, so a signed-in user moves to the
     * lighter call from the next cycle on. The isFinishing checks after each await keep results
     * from reaching views of a closing page.
     */
    val quotePoller = Poller(
        initialIntervalMillis = QUOTE_INTERVAL_MILLIS,
        nextIntervalMillis = { quoteIntervalMillis },
        skipWhen = { symbol == null || StringUtil.isEmpty(symbol!!.Symbol) },
        fetch = {
            if (optionMode) {
                val result = mApiWrapper.getOptionAllParam(symbol!!.Symbol)
                    .awaitFirst() as RedisOptionInfo
                if (isFinishing) return@Poller
                updatePriceViews(
                    result.underlyingType,
                    result.lastPrice,
                    result.changePercent,
                    result.volume,
                    KLineDataConverter.parseServerTimeMillis(result.updateTime)
                )
                // Option quotes fill only the regular price, period, time and volume; every
                // session and overnight field is left at its null default.
                pushRealtimeTick(
                    price = result.lastPrice,
                    tradingPeriod = result.tradingPeriod,
                    priceTimeMillis = KLineDataConverter.parseServerTimeMillis(result.updateTime),
                    regularCumulativeVolume = result.volume,
                    quoteSource = RealtimeQuoteSource.SLOW_API
                )
            } else if (detailInfo != null && AccountManager.getIns().getUserInfo() != null) {
                // A response without Data ends this cycle with no update; the next cycle tries
                // again.
                val data = MarketNetManager.getIns().getSimpleStockInfo(symbol!!.Symbol).awaitFirst().Data
                    ?: return@Poller
                if (isFinishing) return@Poller
                updateSimpleInfoData(data)
            } else {
                val result = mApiWrapper
                    .getStockDetailInfo(symbol!!.Symbol, symbol!!.StockType, symbol!!.ExchangeCode)
                    .awaitFirst() as StockDetailInfo
                if (isFinishing) return@Poller
                // The full detail call is the heavier path, so its cycle uses the 10 s delay until
                // applySimpleInfoUpdate sets a server-driven one.
                quoteIntervalMillis = DETAIL_QUOTE_INTERVAL_MILLIS
                detailInfo = result
                updateQuoteViews(result, RealtimeQuoteSource.SLOW_API)
            }
        }
    )

    override fun shouldWrapContentView(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mmHelperFlag = false
        ViewUtil.checkChangeTextSize(mContext)
        KLineChartColorConfig.applyColors(this)
        viewBinding = ActivityKlineChartLandBinding.inflate(layoutInflater)
        setContentView(viewBinding!!.root)

        bindViews()
        enterImmersiveMode()
        restoreState(savedInstanceState)
        // The result code is the period index itself (for example 3 for the week tab); the
        // time-session extra is added only once setResultTimeSession runs.
        setResult(period)  // 默认结果（如果不调用 finishWithResult 就回退）
        // symbol is null when the extra is missing or lacks Symbol or StockType; finishing here
        // skips initData and setupViewModel, which both dereference it.
        if (symbol == null) {
            finish()
            return
        }
        // Marks landscape mode for diagnostics; onDestroy clears it again.
        KLineDiagnosticLog.setOrientation(true)

        initData()
        hideActionBar()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Re-enters the foreground and re-reads the adjustment preference, so settings changed on
        // another page, such as the settings screen opened from here, take effect.
        viewModel?.let {
            KLineDiagnosticLog.log("page.landscape.enter", "screen=${KLineDiagnosticLog.identity(this)}, vm=${it.diagnosticId}, key=${it.state.value.dataKey}")
            it.onPageForeground()
            it.syncAdjustmentPreference()
        }
        if (::chartHelper.isInitialized) {
            chartHelper.refreshChartSettings()
        }
        refreshTradeHistoryVisibility()
        // The listener is built once and enabled on every resume; resetting the detector first
        // keeps readings from before the pause out of the new decision.
        ensureOrientationListener()
        orientationDetector.reset()
        orientationListener?.enable()
        if (::chartHelper.isInitialized) {
            // Posted so klineChartScroll has been measured; with a height of 0 the height update
            // would return without doing anything.
            viewBinding?.klineChartScroll?.post {
                updateMainChartHeightForSubChartCount(chartHelper.subChartCount)
            }
        }
    }

    override fun onPause() {
        viewModel?.let {
            KLineDiagnosticLog.log("page.landscape.leave", "screen=${KLineDiagnosticLog.identity(this)}, vm=${it.diagnosticId}, key=${it.state.value.dataKey}")
        }
        // The view model goes to the background before super.onPause, and the trade list's service
        // is cancelled, so no updates run while paused.
        viewModel?.onPageBackground()
        super.onPause()
        orientationListener?.disable()
        orientationDetector.reset()
        viewBinding?.llPositionsLayout?.cancleService()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The saved time session prefers the view model's live value and falls back to the
        // restored one; nothing is saved when both are null.
        outState.putInt("kline_land_current_period", period)
        (viewModel?.state?.value?.timeSession ?: savedTimeSession)?.let {
            outState.putInt("kline_land_time_session", it)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Tears down the listener, popup, trade-list handlers and chart helper; chartHelper is
        // cancelled only if setupViewModel created it.
        super.onDestroy()
        KLineDiagnosticLog.setOrientation(false)
        orientationListener?.disable()
        orientationListener = null
        orientationDetector.reset()
        timeSessionPopup?.dismiss()
        viewBinding?.llPositionsLayout?.cancleHandler()
        viewBinding?.llPositionsLayout?.cancleService()
        viewBinding?.llPositionsLayout?.stopService()
        if (::chartHelper.isInitialized) chartHelper.cancel()
    }

    /**
     * Back first closes the time-session popup, then the indicator panel; only when neither is
     * open does it attach the result and leave.
     */
    override fun onAppBackPressed() {
        if (timeSessionPopup?.isShowing == true) {
            timeSessionPopup?.dismiss()
            return
        }
        if (viewBinding?.klineLandIndicatorPopup?.root?.visibility == View.VISIBLE) {
            hideIndicatorPopup()
            return
        }
        setResultTimeSession()
        super.onAppBackPressed()
    }

    private fun bindViews() {
        viewBinding?.llPositionsLayout?.setContentBackgroundResource(R.color.bbae_new_theme_bg_2)
        timeSessionPopup = KLineTimeSessionPopup(this)
        // The list order fixes the period values: index 0 today, 1 five days, 2 day, 3 week, 4
        // month; selectPeriod and highlightPeriodTab rely on it.
        periodViews = listOf(
            viewBinding!!.btnPeriodToday,
            viewBinding!!.btnPeriod5d,
            viewBinding!!.btnPeriodDay,
            viewBinding!!.btnPeriodWeek,
            viewBinding!!.btnPeriodMonth
        )

        viewBinding?.ivChartColse?.setOnClickListener {
            finishWithResult()
        }
        // Scrolls the trade list to its newest row, reloads trades and hides the button until the
        // list reports it is no longer at the latest row.
        viewBinding?.btnBackToLatest?.setOnClickListener {
            viewBinding?.llPositionsLayout?.scrollToLatest()
            viewBinding?.llPositionsLayout?.refereshTrade(symbol)
            viewBinding?.btnBackToLatest?.visibility = View.GONE
        }
        viewBinding?.btnTradeHistoryToggle?.setOnClickListener {
            // The new state is the inverse of the container's current visibility, so the toggle
            // cannot drift from what is on screen.
            setTradeHistoryExpanded(viewBinding?.tradeHistoryContainer?.visibility != View.VISIBLE)
        }

        viewBinding?.btnKlineSetting?.setOnClickListener {
            startActivity(Intent(this, KLineChartSettingActivity::class.java))
        }

        // 指标入口提示点：未点击过时显示，点击后隐藏
        viewBinding?.vKlineIndicatorDot?.visibility =
            if (SPUtility.getBoolean2SP("sp_kline_indicator_dot_clicked")) View.GONE else View.VISIBLE

        // The flag is written only on the first click that still finds the dot visible; every
        // click opens or closes the indicator panel.
        viewBinding?.btnKlineSwitcherIcon?.setOnClickListener {
            if (viewBinding?.vKlineIndicatorDot?.visibility == View.VISIBLE) {
                viewBinding?.vKlineIndicatorDot?.visibility = View.GONE
                SPUtility.add2SP("sp_kline_indicator_dot_clicked", true)
            }
            toggleIndicatorPopup()
        }
    }

    private fun restoreState(savedInstanceState: Bundle?) {
        // Saved state wins over the "i1" extra; the value is then clamped, so 7 becomes 4 and -1
        // becomes 0.
        period = if (savedInstanceState != null) {
            savedInstanceState.getInt("kline_land_current_period", 0)
        } else {
            intent.getIntExtra("i1", 0)
        }
        period = period.coerceIn(0, 4)
        // The time session comes only from saved state, never from the Intent; a stored value
        // outside 0..4 is dropped to null.
        savedTimeSession = savedInstanceState
            ?.takeIf { it.containsKey("kline_land_time_session") }
            ?.getInt("kline_land_time_session")
            ?.takeIf { it in 0..4 }
        symbol = intent.getSerializableExtra("i4") as? CapitalSymbol
        if (symbol?.Symbol != null && symbol?.StockType != null) {
            optionMode = symbol?.Type == 5
            // In option mode the title already shows the symbol, so the separate symbol line is
            // hidden.
            if (optionMode) viewBinding!!.tvSymbol.visibility = View.GONE
        } else symbol = null
    }

    private fun enterImmersiveMode() {
        // The layout draws edge to edge; applyWindowInsets then pads only for the display cutout.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val attributes = window.attributes
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and later the window may extend into a cutout on the short edges, which in
            // landscape are the sides.
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        window.attributes = attributes

        // The system bars are hidden, and a swipe brings them back only briefly.
        WindowInsetsControllerCompat(window, viewBinding!!.root).apply {
            systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }

        applyWindowInsets()
    }

    private fun setupViewModel() {
        timeZoneConfig = KLineTimeZonePolicy.resolve(symbol!!)
        viewBinding!!.tvKlineTimeZone.visibility = View.GONE

        viewModel = ViewModelProvider(this).get(KLineViewModel::class.java)
        viewModel!!.init(mApiWrapper, symbol!!, timeZoneConfig)
        // The restored session is applied before start(period), so the first load already uses it
        // instead of the default.
        savedTimeSession?.let { viewModel!!.switchTimeSession(it) }
        viewModel!!.start(period)
        // Updates the pending result at once, so any later finish returns the current period and
        // session.
        setResultTimeSession()

        viewBinding!!.klineChartView.setVolumeSolid(true)
        configureChartStyles()

        chartHelper = KLineChartHelper(viewBinding!!.klineChartView, viewModel!!, symbol!!, timeZoneConfig)
        // Sub-chart count changes resize the main chart, and each applied period rechecks whether
        // the trade panel belongs on screen.
        chartHelper.onSubChartCountChangedListener = KLineChartHelper.OnSubChartCountChangedListener { count ->
            updateMainChartHeightForSubChartCount(count)
        }
        chartHelper.onPeriodApplied = {
            refreshTradeHistoryVisibility()
        }

        observeLifecycleState()
        bindIndicatorButtons()
        // The back-to-latest button shows only while the list is scrolled away from the newest row
        // and the panel is visible.
        viewBinding?.llPositionsLayout?.setOnLatestStateChangedListener { latest ->
            viewBinding?.btnBackToLatest?.visibility =
                if (latest || viewBinding?.tradeHistoryContainer?.visibility != View.VISIBLE) View.GONE else View.VISIBLE
        }
        // Only a real change of availability triggers a refresh, so repeated reports of the same
        // value cost nothing.
        viewBinding?.llPositionsLayout?.setOnAvailabilityChangedListener { available ->
            if (tradeHistoryAvailable != available) {
                tradeHistoryAvailable = available
                refreshTradeHistoryVisibility()
            }
        }
        viewBinding?.llPositionsLayout?.setCompositeSubscription(mCompositeSubscription, symbol, true, false)

        periodViews.forEachIndexed { index, view ->
            view.setOnClickListener { selectPeriod(index, view) }
        }
        highlightPeriodTab(period)

        refreshTradeHistoryVisibility()
        observeUiState()
        // Extra refresh path that runs only while the page is resumed.
        observeKLineVisibleFallbackRefresh(this, viewModel!!, Lifecycle.State.RESUMED, "klineLand")
        viewBinding?.klineChartScroll?.post {
            updateMainChartHeightForSubChartCount(chartHelper.subChartCount)
        }
    }

    private fun initData() {
        if (optionMode) {
            // In option mode indices 3 and 4 (week and month) are hidden; today, five days and day
            // remain.
            periodViews[3].visibility = View.GONE
            periodViews[4].visibility = View.GONE
        }
        // Option titles show the symbol; other instruments show DataDealUtil's display name.
        viewBinding!!.tvChineseName.text = if (optionMode) symbol?.Symbol
            ?: "" else DataDealUtil.getShowName(symbol)
        viewBinding!!.tvSymbol.text = symbol?.Symbol ?: ""
        // Autofit lets long option symbols and the volume text shrink from 15 sp down to 10 sp on
        // one line.
        if (optionMode) AutofitHelper.create(viewBinding!!.tvChineseName).setMaxLines(1)
            .setMaxTextSize(TITLE_TEXT_SIZE_SP).setMinTextSize(TITLE_TEXT_SIZE_MIN_SP)
        AutofitHelper.create(viewBinding!!.tvVolume).setMaxLines(1)
            .setMaxTextSize(TITLE_TEXT_SIZE_SP).setMinTextSize(TITLE_TEXT_SIZE_MIN_SP)
    }

    /**
     * The regular time is built by joining Date and Time with a space, while session and overnight
     * times come from their own fields; only the regular time is shown in the header.
     */
    private fun updateQuoteViews(info: StockDetailInfo, quoteSource: RealtimeQuoteSource) {
        val priceTimeMillis = KLineDataConverter.parseServerTimeMillis("${info.Date} ${info.Time}")
        val sessionPriceTimeMillis = KLineDataConverter.parseServerTimeMillis(info.PATime)
        val overnightPriceTimeMillis = KLineDataConverter.parseServerTimeMillis(info.overnightTime)
        updatePriceViews(info.Type, info.Last, info.PercentChangeFromPreviousClose, info.Volume, priceTimeMillis)
        pushRealtimeTick(
            price = info.Last,
            tradingPeriod = info.PATradingPeriod,
            sessionPrice = info.PAPrice,
            overnightPrice = info.overnightPrice,
            priceTimeMillis = priceTimeMillis,
            sessionPriceTimeMillis = sessionPriceTimeMillis,
            overnightPriceTimeMillis = overnightPriceTimeMillis,
            regularCumulativeVolume = info.Volume,
            sessionCumulativeVolume = info.PAVolume,
            overnightCumulativeVolume = info.overnightVolume,
            quoteSource = quoteSource
        )
    }

    private fun updatePriceViews(
        type: Int,
        last: BigDecimal?,
        changePercentage: BigDecimal?,
        volume: BigDecimal?,
        priceTimeMillis: Long?
    ) {
        setPriceText(type, last, viewBinding!!.tvCurrentPrice)
        // Volume text is the scaled number, a separator, then the unit word: option units in
        // option mode, shares otherwise.
        viewBinding!!.tvVolume.text = "${BigDecimalUtility.getSuitedUnit(volume)}${BigDecimalUtility.getEnglishDivier()}" +
                if (optionMode) BigDecimalUtility.getOptionUnit(mContext, volume) else BigDecimalUtility.getShares(mContext, volume)
        viewBinding!!.tvRange.text = BBEnvHelper.decimalFormatter(changePercentage).percent().sign().result
        showUpdateTime(priceTimeMillis)
        updateChangeColor(changePercentage)
    }

    /**
     * A quote without a time clears both date and time rather than leaving stale text.
     */
    private fun showUpdateTime(priceTimeMillis: Long?) {
        if (priceTimeMillis == null) {
            viewBinding!!.tvDate.text = ""
            viewBinding!!.tvTime.text = ""
            return
        }
        viewBinding!!.tvDate.text = KLineDisplayTimeFormatter.formatDate(priceTimeMillis, timeZoneConfig.display)
        viewBinding!!.tvTime.text = KLineDisplayTimeFormatter.formatTime(priceTimeMillis, timeZoneConfig.display)
    }

    /**
     * Fields the caller omits go to the view model as null, and the source is UNKNOWN unless
     * given; without a view model the tick is dropped.
     */
    fun pushRealtimeTick(
        price: BigDecimal?,
        tradingPeriod: Int,
        sessionPrice: BigDecimal? = null,
        overnightPrice: BigDecimal? = null,
        priceTimeMillis: Long? = null,
        sessionPriceTimeMillis: Long? = null,
        overnightPriceTimeMillis: Long? = null,
        regularCumulativeVolume: BigDecimal? = null,
        sessionCumulativeVolume: BigDecimal? = null,
        overnightCumulativeVolume: BigDecimal? = null,
        quoteSource: RealtimeQuoteSource = RealtimeQuoteSource.UNKNOWN
    ) {
        viewModel?.onRealtimeTick(
            RealtimeTick(
                price = price,
                tradingPeriod = tradingPeriod,
                sessionPrice = sessionPrice,
                overnightPrice = overnightPrice,
                priceTimeMillis = priceTimeMillis,
                sessionPriceTimeMillis = sessionPriceTimeMillis,
                overnightPriceTimeMillis = overnightPriceTimeMillis,
                regularCumulativeVolume = regularCumulativeVolume,
                sessionCumulativeVolume = sessionCumulativeVolume,
                overnightCumulativeVolume = overnightCumulativeVolume,
                quoteSource = quoteSource
            )
        )
    }

    /**
     * The conversion runs on Dispatchers.Default, then withContext returns to the calling
     * dispatcher before views and the view model are updated.
     */
    private suspend fun updateSimpleInfoData(data: StockSimpleInfo<*>) {
        val detail = withContext(Dispatchers.Default) {
            updateSimpleInfoDetail(data)
        }
        applySimpleInfoUpdate(data, detail)
    }

    private fun updateSimpleInfoDetail(data: StockSimpleInfo<*>): StockSimpleDetaiInfo? = UpdateSimpleInfoDetailCoroutine(data)()

    /**
     * Needs a loaded detailInfo and a converted result. The non-short-circuit or makes both merge
     * calls run, and only a change in either one refreshes the views and the delay. Example:
     * refresh 3 gives 3000 ms, while refresh 0 is raised to 1000 ms.
     */
    private fun applySimpleInfoUpdate(data: StockSimpleInfo<*>, simpleDetailInfo: StockSimpleDetaiInfo?) {
        val localDetailInfo = detailInfo ?: return
        simpleDetailInfo ?: return
        updatePositionSummary(simpleDetailInfo)
        if (localDetailInfo.updateDetailData(simpleDetailInfo) or localDetailInfo.updatePlateData(simpleDetailInfo)) {
            updateQuoteViews(localDetailInfo, RealtimeQuoteSource.FAST_API)
            quoteIntervalMillis = (data.refresh * 1_000L).coerceAtLeast(MIN_QUOTE_INTERVAL_MILLIS)
        }
    }

    /**
     * The fingerprint joins current amount, available amount, cost and position type; null values
     * appear as the text "null".
     */
    private fun updatePositionSummary(detailInfo: StockSimpleDetaiInfo) {
        val summary = "${detailInfo.CurrentAmount.safeText()}|${detailInfo.EnableAmount.safeText()}|${detailInfo.cost.safeText()}|${detailInfo.PositionType}"
        val changed = lastPositionSummary != null && lastPositionSummary != summary
        lastPositionSummary = summary
        if (changed) viewModel?.refreshPositionOverlay()
    }

    /**
     * Removing trailing zeros makes 1.50 and 1.5 give the same text, so a scale change alone does
     * not count as a position change.
     */
    private fun BigDecimal?.safeText(): String = this?.stripTrailingZeros()?.toPlainString() ?: "null"

    /**
     * Type 1 prices are formatted without the currency step; all other types include it.
     */
    private fun setPriceText(type: Int, price: BigDecimal?, textView: TextView) {
        textView.text = if (type == 1) BBEnvHelper.decimalFormatter(price).split().result
        else BBEnvHelper.decimalFormatter(price).currency().split().result
    }

    /**
     * Today requires both the requested period and chartHelper's applied period to be 0, so the
     * panel waits until the chart actually shows today. Besides that, the symbol's Type must not
     * be 1, its StockType must be "1", and availability must not be false. Hiding also stops the
     * trade list's update thread.
     */
    fun refreshTradeHistoryVisibility() {
        viewModel ?: return
        val isTodayPeriod = viewModel!!.state.value.period == 0 &&
                ::chartHelper.isInitialized &&
                chartHelper.appliedPeriod == 0
        val shouldShow = isTodayPeriod &&
                symbol?.Type != 1 &&
                "1" == symbol?.StockType &&
                tradeHistoryAvailable != false
        if (shouldShow) {
            viewBinding?.btnTradeHistoryToggle?.visibility = View.VISIBLE
            setTradeHistoryExpanded(tradeHistoryExpanded)
        } else {
            viewBinding?.tradeHistoryContainer?.visibility = View.GONE
            viewBinding?.btnTradeHistoryToggle?.visibility = View.GONE
            viewBinding?.btnBackToLatest?.visibility = View.GONE
            viewBinding?.llPositionsLayout?.visibility = View.GONE
            viewBinding?.llPositionsLayout?.setThreadIsUpdate(false)
        }
        // The panel takes space beside the chart, so the chart is laid out and drawn again after
        // every visibility decision.
        viewBinding?.klineChartView?.requestLayout()
        viewBinding?.klineChartView?.invalidate()
    }

    private fun setTradeHistoryExpanded(expanded: Boolean) {
        tradeHistoryExpanded = expanded
        viewBinding?.tradeHistoryContainer?.visibility = if (expanded) View.VISIBLE else View.GONE
        viewBinding?.llPositionsLayout?.visibility = if (expanded) View.VISIBLE else View.GONE
        viewBinding?.btnTradeHistoryToggle?.setText(
            if (expanded) R.string.icon_nb_sidenav_close else R.string.icon_nb_sidenav_open
        )
        viewBinding?.btnTradeHistoryToggle?.setTextColor(
            getThemeColor(if (expanded) R.color.kline_trade_history_toggle_bg else R.color.kline_period_action_icon)
        )
        // Expanding restarts updates and reloads trades; collapsing stops them and hides the
        // back-to-latest button.
        if (expanded) {
            viewBinding?.llPositionsLayout?.setThreadIsUpdate(true)
            viewBinding?.llPositionsLayout?.refereshTrade(symbol)
        } else {
            viewBinding?.btnBackToLatest?.visibility = View.GONE
            viewBinding?.llPositionsLayout?.setThreadIsUpdate(false)
        }
        viewBinding?.klineChartView?.requestLayout()
        viewBinding?.klineChartView?.invalidate()
    }

    /**
     * Tapping the active tab opens the session popup only on the today tab, once sessions have
     * loaded and more than one exists. Switching to another tab closes the popup, updates the
     * result, reloads, restyles the tabs and refreshes the indicator panel and trade panel.
     */
    private fun selectPeriod(selectedPeriod: Int, anchor: TextView) {
        if (period == selectedPeriod) {
            if (selectedPeriod == 0 &&
                !viewModel!!.state.value.supportedTimeSessionsLoading &&
                viewModel!!.state.value.supportedTimeSessions.size > 1
            ) {
                showTimeSessionPopup(anchor)
            }
            return
        }
        timeSessionPopup?.dismiss()
        period = selectedPeriod
        setResultTimeSession()
        viewModel!!.switchPeriod(period)
        highlightPeriodTab(period)
        refreshIndicatorPopup()
        refreshTradeHistoryVisibility()
    }

    private fun highlightPeriodTab(selectedPeriod: Int) {
        periodViews.forEachIndexed { index, view ->
            val selected = index == selectedPeriod
            view.isSelected = selected
            view.setBackgroundResource(
                if (selected) R.drawable.bg_kline_period_tab_selected
                else android.R.color.transparent
            )
            view.setTextColor(
                getThemeColor(
                    if (selected) R.color.bbae_new_blue_9
                    else R.color.bbae_new_neutral_bg_10
                )
            )
        }
    }

    /**
     * Up uses the theme's up color and exactly zero uses helpTextColor; anything else, including a
     * null that isChangeUp does not count as up, gets the down color.
     */
    private fun updateChangeColor(changePercentage: BigDecimal?) {
        val color = when {
            CommonUtility.isChangeUp(changePercentage) -> ThemeCompat.upDownColor(this@KLineLandActivity, true)
            changePercentage != null && changePercentage.compareTo(BigDecimal.ZERO) == 0 ->
                getThemeColor(R.color.helpTextColor)
            else -> ThemeCompat.upDownColor(this@KLineLandActivity, false)
        }
        viewBinding?.tvCurrentPrice?.setTextColor(color)
        viewBinding?.tvRange?.setTextColor(color)
    }

    /**
     * The popup opens above the tab; a choice switches the view model's session and puts that
     * session into the result immediately.
     */
    private fun showTimeSessionPopup(anchor: TextView) {
        val currentVm = viewModel ?: return
        val sessions = currentVm.state.value.supportedTimeSessions
        timeSessionPopup!!.show(anchor, sessions, currentVm.state.value.timeSession, KLineTimeSessionPopup.Placement.ABOVE) { session: Int ->
            viewModel!!.switchTimeSession(session)
            setResultTimeSession(session)
        }
    }

    /**
     * Each side's padding is the cutout size minus a safety margin, with a floor of 0. For
     * example, if cutout.left is 100 and dip2px(36f) gives 72, the left padding is 28; a cutout
     * narrower than the margin gets no padding.
     */
    private fun applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding!!.root) { _, insets ->
            val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            val leftSafetyMargin = viewBinding!!.klineChartView.dip2px(36f)
            val rightSafetyMargin = viewBinding!!.klineChartView.dip2px(16f)
            viewBinding!!.root.setPadding(
                (cutout.left - leftSafetyMargin).coerceAtLeast(0),
                0,
                (cutout.right - rightSafetyMargin).coerceAtLeast(0),
                0
            )
            // The insets are returned unchanged, so child views still receive them.
            insets
        }
    }

    /**
     * The default session is the view model's value, else the restored one, else 0.
     */
    private fun setResultTimeSession(timeSession: Int = viewModel?.state?.value?.timeSession ?: savedTimeSession ?: 0) {
        setResult(period, Intent().putExtra(EXTRA_RESULT_TIME_SESSION, timeSession))
    }

    private fun finishWithResult() {
        setResultTimeSession()
        finish()
    }

    private fun ensureOrientationListener() {
        if (orientationListener != null) return

        orientationListener = object : OrientationEventListener(this) {
            override fun onOrientationChanged(rotation: Int) {
                orientationDetector.onOrientationChanged(rotation)
            }
        }
    }

    private fun configureChartStyles() {
        viewBinding!!.klineChartView.setShowSubChartIndicatorsWhenEmpty(true)
        viewBinding!!.klineChartView.setNoDataStyle(
            getThemeColor(R.color.kline_no_data_text),
            getThemeColor(R.color.kline_no_data_background),
            getDimenPx(R.dimen.bbae_new_theme_font_size_xs),
            getDimenPx(R.dimen.dimens_4dp),
            getDimenPx(R.dimen.dimens_8dp),
            getDimenPx(R.dimen.dimens_2dp)
        )
        viewBinding!!.klineChartView.setErrorStateStyle(
            getThemeColor(R.color.kline_error_state_text),
            getThemeColor(R.color.kline_error_state_background),
            getDimenPx(R.dimen.kline_error_state_text_size),
            getDimenPx(R.dimen.kline_error_state_corner_radius),
            getDimenPx(R.dimen.kline_error_state_padding_horizontal),
            getDimenPx(R.dimen.kline_error_state_padding_vertical)
        )
        // Tapping the error state reloads the current chart.
        viewBinding!!.klineChartView.setOnErrorStateClickListener {
            viewModel!!.retryCurrentChart()
        }
        viewBinding!!.klineChartView.setAdjustmentLabelStyle(
            getThemeColor(R.color.kline_adjustment_text),
            getThemeColor(R.color.kline_adjustment_background),
            getDimenPx(R.dimen.bbae_new_theme_font_size_2xs),
            getDimenPx(R.dimen.dimens_4dp),
            getDimenPx(R.dimen.dimens_4dp),
            getDimenPx(R.dimen.dimens_2dp),
            getDimenPx(R.dimen.dimens_6dp),
            getDimenPx(R.dimen.dimens_8dp)
        )
    }

    /**
     * Main indicator indices 0, 1 and 2 stand for MA, EMA and BOLL, matching the highlight checks
     * in refreshIndicatorPopup.
     */
    private fun bindIndicatorButtons() {
        val popup = viewBinding!!.klineLandIndicatorPopup
        popup.btnLandIndVwap.setOnClickListener {
            viewModel!!.setShowVwap(!viewModel!!.state.value.indicators.showTimeSeriesVwap)
            refreshIndicatorPopup()
        }
        popup.btnLandIndMa.setOnClickListener {
            viewModel!!.toggleMainIndicator(0)
            refreshIndicatorPopup()
        }
        popup.btnLandIndEma.setOnClickListener {
            viewModel!!.toggleMainIndicator(1)
            refreshIndicatorPopup()
        }
        popup.btnLandIndBoll.setOnClickListener {
            viewModel!!.toggleMainIndicator(2)
            refreshIndicatorPopup()
        }
        popup.btnLandIndVol.setOnClickListener {
            val current = viewModel!!.state.value
            // Volume, MACD and RSI keep separate flags for time-series and candle periods; turning
            // one on scrolls down so the new sub-chart comes into view.
            val showVol = if (KLineConst.isTimeSeries(current.period)) current.indicators.showTimeSeriesVol else current.indicators.showKLineVol
            viewModel!!.setShowVol(!showVol)
            if (!showVol) scrollChartToBottom()
            refreshIndicatorPopup()
        }
        popup.btnLandIndMacd.setOnClickListener {
            val current = viewModel!!.state.value
            val showMacd = if (KLineConst.isTimeSeries(current.period)) current.indicators.showTimeSeriesMacd else current.indicators.showKLineMacd
            viewModel!!.setShowMacd(!showMacd)
            if (!showMacd) scrollChartToBottom()
            refreshIndicatorPopup()
        }
        popup.btnLandIndRsi.setOnClickListener {
            val current = viewModel!!.state.value
            val showRsi = if (KLineConst.isTimeSeries(current.period)) current.indicators.showTimeSeriesRsi else current.indicators.showKLineRsi
            viewModel!!.setShowRsi(!showRsi)
            if (!showRsi) scrollChartToBottom()
            refreshIndicatorPopup()
        }
        tintSwitcherIcon(false)
    }

    /**
     * The buttons are restyled before the panel becomes visible, so it never opens with stale
     * highlights.
     */
    private fun toggleIndicatorPopup() {
        val popup = viewBinding!!.klineLandIndicatorPopup.root
        val show = popup.visibility != View.VISIBLE
        if (show) refreshIndicatorPopup()
        popup.visibility = if (show) View.VISIBLE else View.GONE
        tintSwitcherIcon(show)
    }

    private fun hideIndicatorPopup() {
        val popup = viewBinding!!.klineLandIndicatorPopup.root
        if (popup.visibility == View.VISIBLE) {
            popup.visibility = View.GONE
            tintSwitcherIcon(false)
        }
    }

    /**
     * Posted so the scroll happens after the layout has grown to fit the added sub-chart.
     */
    private fun scrollChartToBottom() {
        viewBinding!!.klineChartScroll.post {
            viewBinding!!.klineChartScroll.fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * Time-series periods offer VWAP, candle periods offer MA, EMA and BOLL, and MACD and RSI are
     * always shown; the volume button's visibility is never changed here.
     */
    private fun refreshIndicatorPopup() {
        val current = viewModel ?: return
        val state = current.state.value
        val isTimeSeries = KLineConst.isTimeSeries(state.period)
        val indicators = state.indicators
        val popup = viewBinding!!.klineLandIndicatorPopup

        popup.btnLandIndVwap.setItemVisible(isTimeSeries)
        popup.btnLandIndMa.setItemVisible(!isTimeSeries)
        popup.btnLandIndEma.setItemVisible(!isTimeSeries)
        popup.btnLandIndBoll.setItemVisible(!isTimeSeries)
        popup.btnLandIndMacd.setItemVisible(true)
        popup.btnLandIndRsi.setItemVisible(true)

        popup.btnLandIndVwap.styleIndicatorItem(indicators.showTimeSeriesVwap)
        popup.btnLandIndMa.styleIndicatorItem(state.mainIndicator == 0)
        popup.btnLandIndEma.styleIndicatorItem(state.mainIndicator == 1)
        popup.btnLandIndBoll.styleIndicatorItem(state.mainIndicator == 2)
        popup.btnLandIndVol.styleIndicatorItem(if (isTimeSeries) indicators.showTimeSeriesVol else indicators.showKLineVol)
        popup.btnLandIndMacd.styleIndicatorItem(if (isTimeSeries) indicators.showTimeSeriesMacd else indicators.showKLineMacd)
        popup.btnLandIndRsi.styleIndicatorItem(if (isTimeSeries) indicators.showTimeSeriesRsi else indicators.showKLineRsi)
    }

    private fun android.widget.TextView.setItemVisible(visible: Boolean) {
        this.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Selected items turn blue and bold; others use the normal text color and weight.
     */
    private fun android.widget.TextView.styleIndicatorItem(selected: Boolean) {
        setTextColor(getThemeColor(if (selected) R.color.bbae_new_blue_9 else R.color.bbae_new_theme_text_1))
        setTypeface(Typeface.DEFAULT, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }

    private fun tintSwitcherIcon(selected: Boolean) {
        val tint = getThemeColor(if (selected) R.color.bbae_new_blue_9 else R.color.bbae_new_theme_text_1)
        viewBinding!!.btnKlineSwitcherIcon.setTextColor(tint)
    }

    private fun getThemeColor(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

    private fun getDimenPx(dimenRes: Int): Float = resources.getDimension(dimenRes)

    /**
     * Passing null clears a label, so the no-data and error texts appear only for Empty and Error
     * chart states.
     */
    fun updateChartLabels(state: KLineUiState) {
        viewBinding!!.klineChartView.setNoDataText(
            if (state.chart is ChartData.Empty) getString(R.string.kline_no_data) else null
        )
        viewBinding!!.klineChartView.setErrorStateText(
            if (state.chart is ChartData.Error) getString(R.string.kline_error_state_no_data) else null
        )
        viewBinding!!.klineChartView.setAdjustmentLabel(
            if (KLineConst.isTimeSeries(state.period)) null
            else getString(
                when (state.adjustment) {
                    // Adjustment 1 is not adjusted and 2 is backward; any other value is labelled
                    // forward, and time-series periods get no label.
                    1 -> R.string.str_not_adjusted
                    2 -> R.string.str_backward
                    else -> R.string.str_forward
                }
            )
        )
    }

    fun updateTimeSessionTitle(state: KLineUiState) {
        viewBinding?.btnPeriodToday?.text = KLineTimeSessionPopup.getSessionDisplayTitle(this, state.timeSession)
        val supportedSessions = state.supportedTimeSessions
        // The arrow shows a loading spinner while sessions load, is hidden when one or no session
        // exists, and is visible otherwise.
        val arrowState = when {
            state.supportedTimeSessionsLoading -> KLineTimeSessionPopup.ArrowState.LOADING
            supportedSessions.size <= 1 -> KLineTimeSessionPopup.ArrowState.HIDDEN
            else -> KLineTimeSessionPopup.ArrowState.VISIBLE
        }
        KLineTimeSessionPopup.updateAnchorArrow(
            viewBinding!!.btnPeriodToday,
            viewBinding!!.klinePeriodTodayLoading,
            timeSessionPopup?.isShowing == true,
            state.period == 0,
            arrowState
        )
    }

    private fun hideActionBar() {
        supportActionBar?.hide()
        // Turns off the base activity's gesture handling for this page.
        setEnableGesture(false)
    }

    /**
     * Example with dip2px(84f)=168, dip2px(51f)=102 and an available height of 1000: count 0 gives
     * 898, count 1 gives 1000-168-102=730, and count 2 or more gives 832. Any step that reaches 0
     * or less stops without applying a height.
     */
    private fun updateMainChartHeightForSubChartCount(count: Int) {
        val availableHeight = viewBinding!!.klineChartScroll.height
        if (availableHeight <= 0) return
        val titleInset = viewBinding?.klineChartView?.dip2px(84f) ?: 0
        val mainHeight = if (count == 0) availableHeight else availableHeight - titleInset
        if (mainHeight <= 0) return

        var appliedMainHeight = mainHeight
        if (count < 2) {
            val fixedBottomInset = viewBinding?.klineChartView?.dip2px(51f) ?: 0
            appliedMainHeight -= fixedBottomInset
        }
        if (appliedMainHeight <= 0) return
        chartHelper.setMainChartHeight(appliedMainHeight)

        // With two or more sub-charts there is no correction pass; only counts 0 and 1 are checked
        // after layout.
        if (count >= 2) return
        viewBinding?.klineChartScroll?.post {
            adjustMainChartHeight(availableHeight, appliedMainHeight)
        }
    }

    /**
     * Measures where the chart's parent really ends (top margin plus height) and shifts the main
     * height by the error when it exceeds 1 px. Example: a bottom at 1010 against 1000 available
     * gives delta 10, so 730 becomes 720.
     */
    private fun adjustMainChartHeight(availableHeight: Int, appliedMainHeight: Int) {
        val chartView = viewBinding?.klineChartView?.parent as? android.view.View ?: return
        val layoutParams = chartView.layoutParams as? android.view.ViewGroup.MarginLayoutParams
        val topMargin = layoutParams?.topMargin ?: 0
        val renderedBottom = topMargin + chartView.height
        val delta = renderedBottom - availableHeight
        if (kotlin.math.abs(delta) <= 1) return

        val adjustedMainHeight = appliedMainHeight - delta
        if (adjustedMainHeight > 0) {
            chartHelper.setMainChartHeight(adjustedMainHeight)
        }
    }

    /**
     * Collected only while resumed; each state updates the labels, the session title and the
     * trade-panel decision.
     */
    private fun observeUiState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel!!.state.collect { state ->
                    updateChartLabels(state)
                    updateTimeSessionTitle(state)
                    refreshTradeHistoryVisibility()
                }
            }
        }
    }

    /**
     * Polling runs only while the page is at least started, and repeatOnLifecycle cancels it on
     * stop and restarts it on the next start.
     */
    private fun observeLifecycleState() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                quotePoller.flow.collect()
            }
        }
    }

}
