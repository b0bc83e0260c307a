/*
 * Drives a chart screen through one KLineUiState flow that carries the selected period, session,
 * adjustment, indicator flags, chart, orders and position cost. A data-set key is built from
 * period, session and adjustment. activateDataSet shows any cached snapshot from KLineSessionStore
 * at once, observes the store for that key and sends a DataRequest into a conflated channel. That
 * channel's collector uses flatMapLatest, so a newer request cancels the fetch in flight. Realtime
 * ticks pass through a second conflated channel and are either merged into the chart or turned
 * into a throttled refresh. init or initForTest must run first, because they set the lateinit
 * repository and start both collectors; start then activates the first data set, waiting for the
 * supported session list when the period is 0.
 */
package com.evtedex.market.chart

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtedex.commonlib.http.ApiWrapper
import com.evtedex.commonlib.log.BLog
import com.evtedex.commonlib.manager.AccountManager
import com.evtedex.commonlib.model.CapitalSymbol
import com.evtedex.commonlib.utils.SPUtility
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update

/**
 * State lives in plain vars and maps with no locking, and the coroutines that touch them are
 * launched in viewModelScope, which runs on the main dispatcher. Async work captures
 * selectionVersion and activeKey when it starts and compares them again before it writes results,
 * so output from an abandoned selection is dropped.
 */
class KLineViewModel : ViewModel() {

    companion object {
        private const val TAG = "KLineViewModel"
        private const val KEY_INDICATOR_SHOW_VOL = "k_show_vol"
        private const val KEY_INDICATOR_SHOW_MACD = "k_show_macd"
        private const val KEY_INDICATOR_SHOW_KDJ = "k_show_kdj"
        private const val KEY_INDICATOR_SHOW_RSI = "k_show_rsi"
        private const val KEY_MAIN_INDICATOR = "k_main_indicator"
        private const val KEY_NEW_SYMBOL_FLAG = "k_new_symbol_flag"
        private const val KEY_TIME_SERIES_INDICATOR_SHOW_VWAP = "k_show_vwap"
        private const val KEY_TIME_SERIES_INDICATOR_SHOW_VOL = "k_show_time_series_vol"
        private const val KEY_TIME_SERIES_INDICATOR_SHOW_MACD = "k_show_time_series_macd"
        private const val KEY_TIME_SERIES_INDICATOR_SHOW_RSI = "k_show_time_series_rsi"
        /**
         * Used only as the initial state before loadIndicatorPreferences runs. Its values match
         * the defaults that loadIndicatorPreferences passes to SPUtility, so the flags don't
         * change when nothing is stored.
         */
        private val DEFAULT_INDICATORS = IndicatorFlags(
            showTimeSeriesVol = true,
            showTimeSeriesMacd = false,
            showTimeSeriesRsi = false,
            showTimeSeriesVwap = true,
            showKLineVol = true,
            showKLineMacd = false,
            showKLineKdj = false,
            showKLineRsi = false
        )

        /**
         * Writes under the same key that startLastSelectedPeriod reads back, where 0 is the
         * default when nothing was saved.
         */
        private fun persistPeriod(period: Int) {
            SPUtility.add2SP("k_new_kline_period", period)
        }
    }

    /**
     * Included in the prefix of every logEvent line, together with symbolCode and the current
     * selectionVersion.
     */
    internal val diagnosticId: String = KLineDiagnosticLog.identity(this)

    private lateinit var repository: KLineDataSource
    private var capitalSymbol: CapitalSymbol? = null
    /**
     * Replaced in init by the trading zone of the symbol. currentTradingYear and the candle ranges
     * built in findLatestRange both read it.
     */
    private var tradingTimeZone: TimeZone = KLineTimeZonePolicy.resolveTradingTimeZone(null)
    /**
     * Injectable clock. It is used for refresh cooldowns, the per-key refresh stamps and the
     * durations written to the log. SystemClock.elapsedRealtime is monotonic, so wall-clock
     * changes don't skew the intervals.
     */
    private var elapsedRealtime: () -> Long = { SystemClock.elapsedRealtime() }
    private var symbolCode: String = ""
    /**
     * Counts init calls. Only the log reads it.
     */
    private var initInvocation = 0

    /**
     * initForTest replaces this with a no-op, so switchPeriod in tests writes nothing to
     * preferences.
     */
    private var periodSaver: (Int) -> Unit = { period ->
        persistPeriod(period)
    }

    /**
     * Checked before both orders and position cost are requested. When it returns false, both
     * requests are skipped and only logged.
     */
    private var isLoggedIn: () -> Boolean = { AccountManager.getIns().isLogin }

    /**
     * Gates requestOrders. The preference defaults to true when it has never been stored.
     */
    private var isTradePointEnabled: () -> Boolean = {
        SPUtility.getBooleanWithDefault("k_show_trade_point", true)
    }

    private fun readCostLinePreference(): Boolean {
        return SPUtility.getBooleanWithDefault("k_show_cost_line", true)
    }

    /**
     * Incremented in cancelPendingJobs on every data-set switch. Coroutines and DataRequests
     * capture it, and their results are applied only while it is unchanged.
     */
    private var selectionVersion = 0L
    /**
     * Incremented by each requestOrders call that passes its guards. Only the response of the
     * latest call can then update orders, even if an older job ends later.
     */
    private var orderRequestVersion = 0L
    private var datasetJob: Job? = null
    private var ordersJob: Job? = null
    private var costJob: Job? = null
    private var paginationJob: Job? = null
    /**
     * Reset on each switch. Together with ordersLoadedRange it lets requestOrders skip a repeat
     * request for the same range.
     */
    private var ordersRequested = false

    /**
     * Cooldown base for scheduleTickRefresh. It is set when a data set switches, when a tick
     * refresh fires and when tickRefreshTask ends. Example: after a switch at 1,000,000 ms, a
     * NEW_BAR tick at 1,010,000 ms gives 10,000 < 15,000, so no refresh is sent.
     */
    private var lastRefreshRequestAt = 0L
    /**
     * Null before the first activation and while the period-0 gate waits for supported sessions.
     * applySnapshot, tick handling and pagination all return early while it is null.
     */
    private var activeKey: KLineDataKey? = null
    /**
     * Filled by applySnapshot and onPageBackground, and handed to KLineSessionStore.restorePage
     * when the page comes back to the foreground.
     */
    private val cachedSnapshots: MutableMap<KLineDataKey, KLineDataSnapshot> = LinkedHashMap()

    /**
     * Stays null until applySupportedSessions stores a non-empty filtered list. The intraday gate
     * suspends on the first non-null value.
     */
    private val supportedSessions = MutableStateFlow<List<Int>?>(null)
    /**
     * Server default session. resolveSession prefers it only while the user has no stored session
     * preference.
     */
    private var defaultSession: Int? = null
    /**
     * Non-null while a period-0 activation waits for the session list. requestRefresh refuses to
     * run during that time.
     */
    private var supportedGateJob: Job? = null

    /**
     * Starts in Loading with the default session list marked as still loading. init later
     * overwrites the preference fields, and applySupportedSessions clears the loading flag.
     */
    private val _uiState = MutableStateFlow(
        KLineUiState(
            period = 0,
            timeSession = 0,
            adjustment = 0,
            mainIndicator = 0,
            indicators = DEFAULT_INDICATORS,
            chart = ChartData.Loading,
            orders = emptyList(),
            positionCost = null,
            breathingLight = false,
            supportedTimeSessionsLoading = true,
            supportedTimeSessions = KLineConst.DEFAULT_TIME_SESSIONS
        )
    )
    val state: StateFlow<KLineUiState> = _uiState.asStateFlow()

    /**
     * Only logs the final state. Coroutines in viewModelScope are cancelled by ViewModel when it
     * is cleared.
     */
    override fun onCleared() {
        logEvent(
            "vm.cleared",
            "activeKey=$activeKey, supported=${_uiState.value.supportedTimeSessions}, " +
                "chart=${KLineDiagnosticLog.describeChart(_uiState.value.chart)}, pendingGate=${supportedGateJob != null}"
        )
        super.onCleared()
    }

    /**
     * No-op while no data set is active. Copies every snapshot the store holds for the active
     * symbol into cachedSnapshots, then logs each saved entry.
     */
    fun onPageBackground() {
        activeKey?.let { key ->
            cachedSnapshots.putAll(KLineSessionStore.snapshotsFor(key.symbol))
            logEvent("page.background", "key=$key, saved=${cachedSnapshots.size}")
            for ((savedKey, snapshot) in cachedSnapshots) {
                logEvent(
                    "page.backup",
                    "key=$savedKey, revision=${snapshot.revision}, history=${snapshot.historyState}, " +
                        "pagination=${snapshot.pagination}, chart=${KLineDiagnosticLog.describeChart(snapshot.chart)}"
                )
            }
        }
    }

    /**
     * If restorePage accepts the saved snapshots, the current selection is activated again, which
     * bumps selectionVersion and sends a new request. Otherwise the store's current snapshot is
     * shown without asking for orders. A refresh follows only when none is in flight for the key,
     * and requestRefresh may still skip it.
     */
    fun onPageForeground() {
        logEvent("page.foreground", "key=$activeKey, saved=${cachedSnapshots.size}")
        activeKey?.let { key ->
            if (KLineSessionStore.restorePage(key, cachedSnapshots)) {
                val state = _uiState.value
                activateDataSet(state.period, state.timeSession, state.adjustment)
                return
            }
            val cached = KLineSessionStore.current(key)
            if (cached != null) {
                applySnapshot(cached, requestOrders = false)
            }
            // 该数据集没有在途刷新时才补刷
            if ((inFlightByKey[key] ?: 0) == 0) {
                requestRefresh("PAGE_FOREGROUND")
            }
        }
    }

    fun setBreathingLight(enabled: Boolean) {
        // StateFlow would also drop an equal value. The check just skips building the copy.
        if (_uiState.value.breathingLight == enabled) return
        _uiState.getAndUpdate { it.copy(breathingLight = enabled) }
    }

    /** 切换复权状态 */
    fun setAdjustment(tag: Int) {
        // Any value other than 1 becomes 0. For example, both 5 and -1 map to 0.
        val normalizedAdjustment = normalizeAdjustment(tag)
        if (_uiState.value.adjustment == normalizedAdjustment) return
        val state = _uiState.value
        // The key carries adjustment only for candle periods, so those reload through
        // activateWithGate. For time-series periods the key uses -1, and only the state field
        // changes.
        if (!KLineConst.isTimeSeries(state.period)) {
            activateWithGate(state.period, state.timeSession, normalizedAdjustment)
            return
        }
        _uiState.update {
            it.copy(
                adjustment = normalizedAdjustment
            )
        }
    }

    /** 切换主图样式 */
    fun setMainIndicator(type: Int) {
        logEvent(
            "indicator.intent",
            "previous=${_uiState.value.mainIndicator}, requested=$type"
        )
        // Only -1, 0, 1 and 2 are accepted. toggleMainIndicator uses -1 to turn the main indicator
        // off. Any other value is logged and ignored.
        if (type != -1 && type != 0 && type != 1 && type != 2) return
        val value = _uiState.value.mainIndicator
        if (value == type) return
        _uiState.update { it.copy(mainIndicator = type) }
        SPUtility.add2SP(KEY_MAIN_INDICATOR, type)
    }

    /**
     * Time-series and candle charts keep separate RSI flags under separate preference keys. The
     * time-series flag is also mirrored to KLineIndicatorMemoryStore. Nothing checks for an
     * unchanged value, so each call writes the preference.
     */
    fun setShowRsi(show: Boolean) {
        if (KLineConst.isTimeSeries(_uiState.value.period)) {
            _uiState.getAndUpdate { state ->
                state.copy(
                    indicators = state.indicators.copy(
                        showTimeSeriesRsi = show
                    )
                )
            }
            KLineIndicatorMemoryStore.update { it.copy(showRsi = show) }
            SPUtility.add2SP(KEY_TIME_SERIES_INDICATOR_SHOW_RSI, show)
        } else {
            _uiState.getAndUpdate { state ->
                state.copy(indicators = state.indicators.copy(showKLineRsi = show))
            }
            SPUtility.add2SP(KEY_INDICATOR_SHOW_RSI, show)
        }
    }

    fun setShowMacd(show: Boolean) {
        if (KLineConst.isTimeSeries(_uiState.value.period)) {
            _uiState.getAndUpdate { state ->
                state.copy(
                    indicators = state.indicators.copy(
                        showTimeSeriesMacd = show
                    )
                )
            }
            KLineIndicatorMemoryStore.update { it.copy(showMacd = show) }
            SPUtility.add2SP(KEY_TIME_SERIES_INDICATOR_SHOW_MACD, show)
        } else {
            _uiState.getAndUpdate { state ->
                state.copy(indicators = state.indicators.copy(showKLineMacd = show))
            }
            SPUtility.add2SP(KEY_INDICATOR_SHOW_MACD, show)
        }
    }

    /**
     * Only a candle flag exists for KDJ, so this writes it whatever the current period is.
     */
    fun setShowKdj(show: Boolean) {
        _uiState.getAndUpdate { state ->
            state.copy(indicators = state.indicators.copy(showKLineKdj = show))
        }
        SPUtility.add2SP(KEY_INDICATOR_SHOW_KDJ, show)
    }

    fun setShowVol(show: Boolean) {
        val state = _uiState.value
        if (KLineConst.isTimeSeries(state.period)) {
            // Returning when the value is unchanged avoids a store update and a preference write.
            if (state.indicators.showTimeSeriesVol == show) return
            // The lambda parameter shadows the outer state, so the copy is built from the latest
            // value held by _uiState.
            _uiState.getAndUpdate { state ->
                state.copy(
                    indicators = state.indicators.copy(
                        showTimeSeriesVol = show
                    )
                )
            }
            KLineIndicatorMemoryStore.update { it.copy(showVol = show) }
            SPUtility.add2SP(KEY_TIME_SERIES_INDICATOR_SHOW_VOL, show)
        } else {
            if (state.indicators.showKLineVol == show) return
            _uiState.getAndUpdate { state ->
                state.copy(indicators = state.indicators.copy(showKLineVol = show))
            }
            SPUtility.add2SP(KEY_INDICATOR_SHOW_VOL, show)
        }
    }

    /**
     * VWAP exists only as a time-series flag and is stored even while a candle period is shown.
     */
    fun setShowVwap(show: Boolean) {
        _uiState.getAndUpdate { state ->
            state.copy(
                indicators = state.indicators.copy(
                    showTimeSeriesVwap = show
                )
            )
        }
        KLineIndicatorMemoryStore.update { it.copy(showVwap = show) }
        SPUtility.add2SP(KEY_TIME_SERIES_INDICATOR_SHOW_VWAP, show)
    }

    // Init
    fun init(
        apiWrapper: ApiWrapper,
        capitalSymbol: CapitalSymbol,
        timeZoneConfig: KLineTimeZoneConfig = KLineTimeZonePolicy.resolve(capitalSymbol)
    ) {
        // Calling init again replaces the symbol, repository and preferences. The pipeline start
        // is skipped after the first call, but the supported sessions are fetched again.
        initInvocation++
        logEvent(
            "vm.initialize.start",
            "invocation=$initInvocation, incomingSymbol=${capitalSymbol.Symbol}, previousSymbol=$symbolCode, " +
                "pipelineStarted=$pipelineStarted, initialLoadStarted=$initialLoadStarted"
        )
        this.capitalSymbol = capitalSymbol
        tradingTimeZone = timeZoneConfig.trading
        // Must be assigned before startPipeline and fetchSupportedSessions, because both reach
        // repository through coroutines.
        repository = KLineRepository(apiWrapper, capitalSymbol, timeZoneConfig)
        // A null Symbol becomes an empty string, which then takes part in every data key.
        symbolCode = capitalSymbol.Symbol ?: ""
        // Runs before the first activation, so start reads the stored session and adjustment from
        // state.
        loadIndicatorPreferences()
        logEvent(
            "vm.preferences.loaded",
            "period=${_uiState.value.period}, session=${_uiState.value.timeSession}, " +
                "memorySelection=${KLineTimeSessionMemoryStore.selection}"
        )
        startPipeline()
        fetchSupportedSessions()
        logEvent("vm.initialize.completed", "invocation=$initInvocation")
    }

    /**
     * Sets up the same fields as init, but does not read indicator preferences or fetch sessions.
     * If initialSupportedSessions is null, a period-0 start waits at the gate until the test calls
     * applySupportedSessions or the 8-second timeout fires.
     */
    @VisibleForTesting
    internal fun initForTest(
        dataSource: KLineDataSource,
        initialSupportedSessions: List<Int>? = KLineConst.ALL_TIME_SESSIONS,
        hasCachedTimeSessionPreference: Boolean = false,
        timeZone: TimeZone = KLineTimeZonePolicy.resolveTradingTimeZone(null),
        elapsedRealtimeProvider: () -> Long = { SystemClock.elapsedRealtime() },
        isLoginProvider: () -> Boolean = { true },
        isTradePointEnabledProvider: () -> Boolean = { true },
        isCostLineEnabledProvider: () -> Boolean = { true }
    ) {
        this.repository = dataSource
        symbolCode = "__KLINE_TEST__"
        tradingTimeZone = timeZone
        elapsedRealtime = elapsedRealtimeProvider
        periodSaver = {}
        isLoggedIn = isLoginProvider
        isTradePointEnabled = isTradePointEnabledProvider
        this.isCostLineEnabled = isCostLineEnabledProvider
        KLineTimeSessionMemoryStore.reset(hasCachedTimeSessionPreference)
        startPipeline()
        if (initialSupportedSessions != null) {
            applySupportedSessions(initialSupportedSessions)
        }
    }

    /**
     * A failure other than cancellation falls back to DEFAULT_TIME_SESSIONS, so a waiting gate is
     * released by either branch. Cancellation is rethrown so the coroutine ends as cancelled.
     */
    private fun fetchSupportedSessions() {
        viewModelScope.launch {
            val startedAt = elapsedRealtime()
            logEvent("supported.request.start")
            val supported = try {
                repository.fetchSupportedTimeSessions()
            } catch (e: CancellationException) {
                logEvent("supported.request.cancelled", "durationMs=${elapsedRealtime() - startedAt}", e)
                throw e
            } catch (t: Throwable) {
                BLog.e(
                    TAG,
                    "fetchSupportedTimeSessions failed, symbol=$symbolCode, falling back to default",
                    t
                )
                logEvent(
                    "supported.request.failed",
                    "durationMs=${elapsedRealtime() - startedAt}, fallback=${KLineConst.DEFAULT_TIME_SESSIONS}",
                    t
                )
                null
            }
            if (supported != null) {
                logEvent(
                    "supported.request.succeeded",
                    "durationMs=${elapsedRealtime() - startedAt}, sessions=${supported.sessions}, " +
                        "default=${supported.defaultSession}"
                )
                applyFetchedSessions(supported.sessions, supported.defaultSession)
            } else {
                logEvent(
                    "supported.request.fallback",
                    "durationMs=${elapsedRealtime() - startedAt}, sessions=${KLineConst.DEFAULT_TIME_SESSIONS}"
                )
                applySupportedSessions(KLineConst.DEFAULT_TIME_SESSIONS)
            }
        }
    }

    /**
     * Order of choice: the server default when the user has no stored preference and the list
     * contains it, then the requested session, then 0, then the first entry, and 0 for an empty
     * list. Example: supported [0, 2], requested 3, default 2 and no preference gives 2. With a
     * stored preference, the default is skipped and the result is 0.
     */
    private fun resolveSession(requested: Int, supported: List<Int>): Int {
        val fallback = if (KLineTimeSessionMemoryStore.selection.hasPreference) {
            null
        } else {
            defaultSession
        }?.takeIf { it in supported }
        return when {
            fallback != null -> fallback
            requested in supported -> requested
            0 in supported -> 0
            else -> supported.firstOrNull() ?: 0
        }
    }

    /**
     * Only period 0 puts the session into the key, so its session is left as requested here and
     * resolved when it is activated. For other periods the stored session is not part of the key
     * and is corrected at once.
     */
    private fun resolveSessionForPeriod(period: Int, requested: Int, supported: List<Int>): Int =
        if (period == 0) requested else resolveSession(requested, supported)

    private fun normalizeAdjustment(adjustment: Int): Int =
        if (adjustment == 1) 1 else 0

    private fun normalizeMainIndicator(type: Int): Int =
        if (type == -1 || type == 0 || type == 1 || type == 2) type else 0

    /**
     * Keeps only members of ALL_TIME_SESSIONS and drops repeats while keeping first-seen order.
     * Example: [2, 9, 2, 0] gives [2, 0] when 9 is not a member.
     */
    private fun filterSupportedSessions(sessions: List<Int>): List<Int> =
        sessions.filter { it in KLineConst.ALL_TIME_SESSIONS }.distinct()

    /**
     * A stored session outside 0..4 falls back to 0.
     */
    private fun normalizeTimeSession(session: Int): Int =
        if (session in 0..4) session else 0

    /**
     * If the server list keeps no known session after filtering, nothing is applied.
     * supportedSessions then stays as it was, and a waiting gate is released only by its timeout.
     */
    private fun applyFetchedSessions(sessions: List<Int>, defaultSession: Int?) {
        val normalized = filterSupportedSessions(sessions)
        if (normalized.isEmpty()) return
        applySupportedSessions(normalized, defaultSession)
    }

    /**
     * Rebuilds all indicator flags from preferences and resets KLineIndicatorMemoryStore to the
     * stored time-series set. It also overwrites timeSession, adjustment and mainIndicator in
     * state. The session comes from the memory store only when it holds a preference; otherwise it
     * is 0.
     */
    private fun loadIndicatorPreferences() {
        val timeSeriesSelection = KLineIndicatorMemoryStore.Selection(
            showVwap = SPUtility.getBooleanWithDefault(KEY_TIME_SERIES_INDICATOR_SHOW_VWAP, true),
            showVol = SPUtility.getBooleanWithDefault(KEY_TIME_SERIES_INDICATOR_SHOW_VOL, true),
            showMacd = SPUtility.getBooleanWithDefault(KEY_TIME_SERIES_INDICATOR_SHOW_MACD, false),
            showRsi = SPUtility.getBooleanWithDefault(KEY_TIME_SERIES_INDICATOR_SHOW_RSI, false),
        )
        KLineIndicatorMemoryStore.update { timeSeriesSelection }
        val indicators = IndicatorFlags(
            showTimeSeriesVol = timeSeriesSelection.showVol,
            showTimeSeriesMacd = timeSeriesSelection.showMacd,
            showTimeSeriesRsi = timeSeriesSelection.showRsi,
            showTimeSeriesVwap = timeSeriesSelection.showVwap,
            showKLineVol = SPUtility.getBooleanWithDefault(KEY_INDICATOR_SHOW_VOL, true),
            showKLineMacd = SPUtility.getBooleanWithDefault(KEY_INDICATOR_SHOW_MACD, false),
            showKLineKdj = SPUtility.getBooleanWithDefault(KEY_INDICATOR_SHOW_KDJ, false),
            showKLineRsi = SPUtility.getBooleanWithDefault(KEY_INDICATOR_SHOW_RSI, false)
        )
        // The adjustment is stored under KEY_NEW_SYMBOL_FLAG, and syncAdjustmentPreference reads
        // the same key.
        val adjustment = normalizeAdjustment(
            SPUtility.getInt2SP(KEY_NEW_SYMBOL_FLAG, 0)
        )
        val mainIndicator =
            normalizeMainIndicator(SPUtility.getInt2SP(KEY_MAIN_INDICATOR, 0))
        val selected = KLineTimeSessionMemoryStore.selection
        val timeSession = normalizeTimeSession(
            session = if (selected.hasPreference) selected.session else 0
        )
        _uiState.update {
            it.copy(
                timeSession = timeSession,
                adjustment = adjustment,
                mainIndicator = mainIndicator,
                indicators = indicators
            )
        }
    }

    /**
     * The default session is stored only when it is non-null, so a later fallback call keeps an
     * earlier server default. Setting supportedSessions releases any gate suspended on it.
     */
    @VisibleForTesting
    internal fun applySupportedSessions(sessions: List<Int>, defaultSession: Int? = null) {
        val normalized = filterSupportedSessions(sessions)
        if (normalized.isEmpty()) {
            logEvent(
                "supported.apply.ignored",
                "incoming=$sessions, default=$defaultSession, reason=normalizedEmpty"
            )
            return
        }
        val before = _uiState.value
        if (defaultSession != null) {
            this.defaultSession = defaultSession
        }
        supportedSessions.value = normalized
        // The displayed session is resolved against the new list. For periods other than 0 that
        // can change the session right away; for period 0 it is kept until the next activation.
        _uiState.update { state ->
            state.copy(
                timeSession = resolveSessionForPeriod(
                    period = state.period,
                    requested = state.timeSession,
                    supported = normalized
                ),
                supportedTimeSessions = normalized,
                supportedTimeSessionsLoading = false
            )
        }
        logEvent(
            "supported.apply",
            "incoming=$sessions, normalized=$normalized, default=$defaultSession, " +
                "beforeSession=${before.timeSession}, afterSession=${_uiState.value.timeSession}, " +
                "period=${_uiState.value.period}"
        )
    }

    /**
     * Any earlier gate is cancelled first, so only the latest selection can activate. Periods
     * other than 0 activate at once. Period 0 activates at once if the session list is known, and
     * otherwise enters a waiting state.
     */
    private fun activateWithGate(period: Int, requestedSession: Int, adjustment: Int) {
        logEvent(
            "dataset.activate",
            "period=$period, requestedSession=$requestedSession, adjustment=$adjustment, " +
                "knownSupported=${supportedSessions.value}, pendingGate=${supportedGateJob != null}"
        )
        supportedGateJob?.cancel()
        supportedGateJob = null
        if (period != 0) {
            activateDataSet(period, requestedSession, adjustment)
            return
        }
        val current = supportedSessions.value
        if (current != null) {
            val resolved = resolveSession(requestedSession, current)
            activateDataSet(period, resolved, adjustment)
            return
        }
        // Bumps selectionVersion and clears activeKey, so late results and ticks for the previous
        // data set are ignored while the chart shows Loading.
        cancelPendingJobs()
        activeKey = null
        _uiState.update {
            it.copy(
                period = period,
                adjustment = adjustment,
                chart = ChartData.Loading,
                orders = emptyList()
            )
        }
        logEvent(
            "supported.gate.wait",
            "period=$period, requestedSession=$requestedSession, timeoutMs=8000"
        )
        // A lazy start lets supportedGateJob be assigned before the body can run. The identity
        // check in finally then matches this job even if the body never suspends.
        val gateJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
            try {
                var timedOut = false
                // Waits for the first non-null session list for at most 8 seconds. On timeout the
                // defaults are published through applySupportedSessions and used for this
                // activation.
                val result = withTimeoutOrNull(8000.milliseconds) {
                    supportedSessions.filterNotNull().first()
                }
                val actual = if (result == null) {
                    val fallback = KLineConst.DEFAULT_TIME_SESSIONS
                    timedOut = true
                    BLog.e(TAG, "supported sessions gate timed out, falling back to default")
                    logEvent(
                        "supported.gate.timeout",
                        "requestedSession=$requestedSession, localFallback=$fallback, " +
                            "publishedSupported=${_uiState.value.supportedTimeSessions}"
                    )
                    applySupportedSessions(fallback)
                    fallback
                } else {
                    result
                }
                // Uses the session requested when activateWithGate was called, not any session set
                // while the gate was waiting.
                val session = resolveSession(requestedSession, actual)
                logEvent(
                    "supported.gate.resolved",
                    "timedOut=$timedOut, resolvedSupported=$actual, resolvedSession=$session, " +
                        "publishedSupported=${_uiState.value.supportedTimeSessions}"
                )
                activateDataSet(period, session, adjustment)
            } finally {
                // A newer gate may already have replaced this job. The field is cleared only when
                // it still refers to this one.
                if (supportedGateJob === coroutineContext[Job]) {
                    supportedGateJob = null
                    BLog.d(TAG, "intraday gate completed and cleared")
                    logEvent("supported.gate.completed")
                }
            }
        }
        supportedGateJob = gateJob
        gateJob.start()
    }

    /** 启动第一屏加载 */
    fun start(initialPeriod: Int) {
        // Runs once per instance; later calls are only logged. The stored period is clamped, so 7
        // becomes 4 and -1 becomes 0.
        if (initialLoadStarted) {
            logEvent("firstScreen.start.skipped", "initialPeriod=$initialPeriod, reason=alreadyStarted")
            return
        }
        initialLoadStarted = true
        val requested = initialPeriod.coerceIn(0, 4)
        logEvent(
            "firstScreen.start",
            "storedPeriod=$initialPeriod, normalizedPeriod=$requested, session=${_uiState.value.timeSession}, " +
                "supported=${_uiState.value.supportedTimeSessions}"
        )
        val state = _uiState.value
        activateWithGate(requested, state.timeSession, state.adjustment)
        // Position cost is requested at first start, and again only through
        // refreshPositionOverlay.
        requestPositionCost()
    }

    /** 切换周期 */
    fun switchPeriod(period: Int) {
        // The comparison uses the raw value before clamping. The clamped period is saved before
        // the data set is activated.
        if (_uiState.value.period == period) return
        val normalized = period.coerceIn(0, 4)
        periodSaver(normalized)
        val state = _uiState.value
        activateWithGate(normalized, state.timeSession, state.adjustment)
    }

    /** 切换时段 */
    fun switchTimeSession(session: Int) {
        // Rejects sessions outside 0..4, sessions missing from a known supported list, and the
        // session already selected.
        if (session !in 0..4) return
        val supported = supportedSessions.value
        if (supported != null && session !in supported) return
        if (_uiState.value.timeSession == session) return

        val state = _uiState.value
        // The memory store is updated before activation, so resolveSession and later preference
        // loads see the new choice.
        KLineTimeSessionMemoryStore.update(session)
        // Only period 0 keys its data by session, so only that period reloads. For other periods
        // just the state field changes.
        if (state.period == 0) {
            activateWithGate(state.period, session, state.adjustment)
            return
        }
        _uiState.update {
            it.copy(timeSession = session)
        }
    }

    /** 按本地偏好同步复权状态 */
    fun syncAdjustmentPreference() {
        // Goes through setAdjustment, so the value is normalized and unchanged values are ignored.
        val adjustment = SPUtility.getInt2SP(KEY_NEW_SYMBOL_FLAG, 0)
        setAdjustment(adjustment)
    }

    fun restoreCurrentDataSetFromCache() {
        // Reapplies the store's current snapshot for the active key and requests orders for it.
        // Does nothing when no key or no snapshot exists.
        val key = activeKey ?: return
        val snapshot = KLineSessionStore.current(key) ?: return
        applySnapshot(snapshot, requestOrders = true)
    }

    /** 根据最新成交价刷新图表。 */
    fun onRealtimeTick(tick: RealtimeTick) {
        // The breathing light is set directly from tradingPeriod. The tick is then handed to the
        // conflated channel, so while a tick is being handled only the newest pending one is kept.
        setBreathingLight(tick.tradingPeriod == 2)
        tickEvents.trySend(tick)
    }

    /**
     * 30 seconds for period 0, 60 seconds for period 1, and null for all other periods. Null turns
     * off both the visible fallback refresh and the FALLBACK tick refresh.
     */
    internal fun realtimeRefreshIntervalMillis(period: Int = _uiState.value.period): Long? = when (period) {
        0 -> 30_000L
        1 -> 60_000L
        else -> null
    }

    /** 页面可见时对分时图做一次静默刷新。 */
    fun refreshRealtime() {
        logEvent(
            "realtime.refresh",
            "period=${_uiState.value.period}, session=${_uiState.value.timeSession}, " +
                "supported=${_uiState.value.supportedTimeSessions}, " +
                "chart=${KLineDiagnosticLog.describeChart(_uiState.value.chart)}, pendingGate=${supportedGateJob != null}"
        )
        val currentPeriod = _uiState.value.period
        // Only time-series periods refresh here. requestRefresh may still skip while the gate
        // waits, the chart is Loading or history is loading.
        if (KLineConst.isTimeSeries(currentPeriod)) {
            requestRefresh("PAGE_VISIBLE")
        }
    }

    /**
     * Skips when the period has no interval, no data set is active, a refresh for the key is in
     * flight, or the last refresh for the key started too recently. Example: for period 1, 45,000
     * ms since the last refresh is below 60,000, so it skips. With no recorded start it refreshes.
     */
    internal fun refreshRealtimeFallback() {
        val interval = realtimeRefreshIntervalMillis() ?: return
        val key = activeKey ?: return
        if ((inFlightByKey[key] ?: 0) > 0) {
            logEvent(
                "realtime.fallback.skipped",
                "period=${key.period}, timeSession=${key.timeSession}, reason=inFlight, key=$key, " +
                    "trigger=VISIBLE_FALLBACK, intervalMs=$interval"
            )
            return
        }
        val elapsedSinceLastRefresh = lastRefreshRequestAtByKey[key]?.let { elapsedRealtime() - it }
        if (elapsedSinceLastRefresh != null && elapsedSinceLastRefresh < interval) {
            logEvent(
                "realtime.fallback.skipped",
                "period=${key.period}, timeSession=${key.timeSession}, reason=recentRefresh, key=$key, " +
                    "trigger=VISIBLE_FALLBACK, intervalMs=$interval, elapsedSinceLastRefresh=$elapsedSinceLastRefresh"
            )
            return
        }
        logEvent(
            "realtime.fallback.refresh",
            "period=${key.period}, timeSession=${key.timeSession}, key=$key, trigger=VISIBLE_FALLBACK, " +
                "intervalMs=$interval, elapsedSinceLastRefresh=$elapsedSinceLastRefresh"
        )
        requestRefresh("VISIBLE_FALLBACK")
    }

    fun retryCurrentChart() {
        val state = _uiState.value
        // Retry is allowed only from the Error state. It runs the whole activation again with the
        // current selection.
        if (state.chart !is ChartData.Error) return
        logEvent(
            "chart.retry",
            "period=${state.period}, session=${state.timeSession}, adjustment=${state.adjustment}"
        )
        activateWithGate(state.period, state.timeSession, state.adjustment)
    }

    /** 刷新持仓成本线与成交点。 */
    fun refreshPositionOverlay() {
        logEvent("overlay.refresh.intent", "key=$activeKey, trigger=POSITION_CHANGED")
        requestPositionCost("POSITION_CHANGED")
        val state = _uiState.value
        val visibleRange = when (val chart = state.chart) {
            is ChartData.TimeTrend -> repository.resolveTimeTrendRequestRange(chart.entities)
            is ChartData.Candle -> currentLoadedRange() ?: chart.loadedRange
            else -> return
        }
        requestOrders(state.period, state.timeSession, visibleRange, force = true)
    }

    private fun requestOrders(
        period: Int,
        timeSession: Int,
        range: SelectionRange?,
        force: Boolean = false
    ) {
        // The login and preference checks come before any state change, so a skipped call leaves
        // ordersRequested and ordersLoadedRange as they were.
        if (!isLoggedIn()) {
            logEvent("orders.request.skipped", "key=$activeKey, reason=notLoggedIn, range=$range")
            return
        }
        if (!isTradePointEnabled()) {
            logEvent("orders.request.skipped", "key=$activeKey, reason=featureDisabled, range=$range")
            return
        }
        // ordersRequested is false after each switch, so the first request for a new data set goes
        // ahead even when its range equals the previous one, for example when both are null.
        val unchanged = ordersRequested && sameRange(range, ordersLoadedRange)
        if (!force && unchanged) {
            logEvent("orders.request.skipped", "key=$activeKey, reason=sameRange, range=$range")
            return
        }

        ordersRequested = true
        ordersLoadedRange = range
        // The old job is cancelled, and its cancellation path only logs and rethrows, so it leaves
        // orders unchanged.
        ordersJob?.cancel()

        val expectedVersion = selectionVersion
        val expectedKey = activeKey
        val expectedOrderRequest = ++orderRequestVersion
        val requestId = KLineDiagnosticLog.nextRequestId()
        val trigger = if (force) "POSITION_CHANGED" else "CHART_RANGE"
        val message = "key=$expectedKey, requestId=$requestId, range=$range, force=$force, trigger=$trigger"
        logEvent("orders.request.started", message)
        ordersJob = viewModelScope.launch {
            try {
                val orders = repository.fetchCompletedOrders(period, timeSession, range, force)
                logEvent("orders.request.response", "$message, count=${orders.size}")
                // The response is applied only if no switch, newer orders request or range change
                // happened while it was loading.
                if (isCurrentOrdersRequest(expectedVersion, expectedKey, expectedOrderRequest, range)) {
                    _uiState.update { it.copy(orders = orders) }
                    logEvent("orders.state.applied", "$message, count=${orders.size}")
                } else {
                    logEvent(
                        "orders.request.discarded",
                        "$message, reason=requestContextChanged, expectedSelection=$expectedVersion, " +
                            "currentSelection=$selectionVersion, currentKey=$activeKey, " +
                            "expectedOrderRequest=$expectedOrderRequest, currentOrderRequest=$orderRequestVersion, " +
                            "currentRange=$ordersLoadedRange"
                    )
                }
            } catch (e: CancellationException) {
                logEvent("orders.request.cancelled", "$message, reason=replacedOrPageCleared")
                throw e
            } catch (t: Throwable) {
                BLog.e(
                    TAG,
                    "fetchCompletedOrders failed, period=$period, timeSession=$timeSession",
                    t
                )
                logEvent(
                    "orders.request.failed",
                    "$message, clearOrders=${isCurrentOrdersRequest(expectedVersion, expectedKey, expectedOrderRequest, range)}",
                    t
                )
                // On failure, orders are cleared only when this is still the current request; a
                // stale failure leaves newer orders in place.
                if (isCurrentOrdersRequest(expectedVersion, expectedKey, expectedOrderRequest, range)) {
                    _uiState.update { it.copy(orders = emptyList()) }
                }
            }
        }
    }

    private fun isCurrentOrdersRequest(
        expectedVersion: Long,
        expectedKey: KLineDataKey?,
        expectedOrderRequest: Long,
        range: SelectionRange?
    ): Boolean {
        // All four must hold: same selection, same active key, no newer orders request, and the
        // recorded range still equal to this request's range.
        return selectionVersion == expectedVersion &&
            activeKey == expectedKey &&
            orderRequestVersion == expectedOrderRequest &&
            sameRange(ordersLoadedRange, range)
    }

    /**
     * Two non-null ranges are equal when their start and exclusive end match. Otherwise the result
     * is true only when both are null.
     */
    private fun sameRange(range: SelectionRange?, other: SelectionRange?): Boolean {
        if (range != null && other != null) {
            return range.startTime == other.startTime && range.endTimeExclusive == other.endTimeExclusive
        }
        return range === other
    }

    /**
     * Not tied to selectionVersion, because the cost does not depend on the data set. Each call
     * cancels the previous one, and a failure keeps the last cost.
     */
    private fun requestPositionCost(trigger: String = "INITIALIZE") {
        if (!isLoggedIn()) {
            logEvent("cost.request.skipped", "trigger=$trigger, reason=notLoggedIn")
            return
        }
        if (!this.isCostLineEnabled()) {
            logEvent("cost.request.skipped", "trigger=$trigger, reason=featureDisabled")
            return
        }
        costJob?.cancel()
        val message = "requestId=${KLineDiagnosticLog.nextRequestId()}, trigger=$trigger"
        logEvent("cost.request.started", message)
        costJob = viewModelScope.launch {
            try {
                val cost = repository.fetchPositionCost()
                logEvent("cost.request.response", "$message, hasCost=${cost != null}")
                _uiState.update { it.copy(positionCost = cost) }
                logEvent("cost.state.applied", "$message, hasCost=${cost != null}")
            } catch (e: CancellationException) {
                logEvent("cost.request.cancelled", "$message, reason=replacedOrPageCleared")
                throw e
            } catch (t: Throwable) {
                BLog.e(
                    TAG,
                    "fetchPositionCost failed, keeping last valid value",
                    t
                )
                logEvent("cost.request.failed", "$message, keepPrevious=true", t)
            }
        }
    }

    /**
     * Declared after its first use. That is fine, because requestPositionCost is not called during
     * construction. initForTest replaces it.
     */
    private var isCostLineEnabled: () -> Boolean = { readCostLinePreference() }

    fun refreshIndicatorPreferences() {
        // Session and adjustment are saved first, because loadIndicatorPreferences overwrites
        // them. Only the indicator flags and the main indicator then come from storage, and the
        // chart is not reloaded.
        val state = _uiState.value
        loadIndicatorPreferences()
        _uiState.update {
            it.copy(timeSession = state.timeSession, adjustment = state.adjustment)
        }
    }

    fun initFirstScreen(tradingDuringOrAfter: Boolean) {
        // true starts at period 0, false at period 2.
        start(if (tradingDuringOrAfter) 0 else 2)
    }

    /** 按上次选择的周期启动第一屏。 */
    fun startLastSelectedPeriod() {
        // Reads the value written by persistPeriod, with 0 when none was saved, and start clamps
        // it.
        start(SPUtility.getInt2SP("k_new_kline_period", 0))
    }

    /** 切换主图指标，再次选择同一指标时关闭。 */
    fun toggleMainIndicator(type: Int) {
        // Choosing the active type again sends -1. Example: with 1 active, toggle(1) sets -1 and
        // toggle(2) sets 2.
        if (_uiState.value.mainIndicator == type) {
            setMainIndicator(-1)
        } else {
            setMainIndicator(type)
        }
    }

    fun loadMore() {
        logEvent(
            "pagination.intent",
            "key=$activeKey, waiting=${paginationJob?.isActive == true}"
        )
        // Pagination runs only for candle periods, and only one load at a time.
        val key = activeKey ?: return
        if (KLineConst.isTimeSeries(key.period)) return
        if (paginationJob?.isActive == true) return
        paginationJob = viewModelScope.launch {
            val expectedVersion = selectionVersion
            val expectedKey = activeKey
            // cancelPendingJobs bumps selectionVersion before cancelling this job. When the
            // cancellation reaches the catch below, the version check fails and historyState is
            // left alone.
            try {
                loadHistoryLoop(key)
            } catch (t: Throwable) {
                BLog.e(TAG, "load more failed: ${t.message}", t)
                _uiState.update {
                    if (activeKey == expectedKey && selectionVersion == expectedVersion) {
                        it.copy(historyState = KLineHistoryState.ERROR)
                    } else {
                        it
                    }
                }
            }
        }
    }

    // Private Methods
    private val refreshRequests = Channel<DataRequest>(Channel.CONFLATED)
    /**
     * Conflated, so a burst of ticks collapses to the newest one while handleRealtimeTick is busy.
     */
    private val tickEvents = Channel<RealtimeTick>(Channel.CONFLATED)
    /**
     * Start time of the last refresh for each key, stamped when the refresh starts, not when it
     * finishes. refreshRealtimeFallback reads it.
     */
    private val lastRefreshRequestAtByKey = mutableMapOf<KLineDataKey, Long>()
    /**
     * Number of refreshes running per key. An entry is removed when its count reaches zero, so a
     * missing entry means none is running.
     */
    private val inFlightByKey = mutableMapOf<KLineDataKey, Int>()
    private var tickRefreshJob: Job? = null
    /**
     * Largest tick time accepted so far, across sessions. currentTradingYear uses it as the time
     * base.
     */
    private var latestTickTimeMillis: Long? = null
    /**
     * Time watermark per tick session, combined with the store's tick time to reject ticks that
     * are older or lack a time.
     */
    private val latestTickTimeMillisBySourceSession = mutableMapOf<Int, Long>()
    /**
     * Range of the last orders request that passed requestOrders' guards. Cleared on each switch.
     */
    private var ordersLoadedRange: SelectionRange? = null
    private var pipelineStarted = false
    private var initialLoadStarted = false

    /**
     * silent means a failure keeps the current chart instead of showing Error. selection stamps
     * the selectionVersion at send time, and the collector applies the result only if it still
     * matches. requestId is generated when the request is built.
     */
    internal data class DataRequest(
        val key: KLineDataKey,
        val silent: Boolean,
        val trigger: String,
        val selection: Long = 0,
        val requestId: String = KLineDiagnosticLog.nextRequestId()
    )

    /**
     * The name becomes part of the trigger string, giving TICK_NEW_BAR or TICK_FALLBACK.
     */
    internal enum class RefreshReason {
        NEW_BAR,
        FALLBACK
    }

    /** 对当前数据集发起一次静默刷新。 */
    private fun requestRefresh(trigger: String) {
        // Refreshes are refused while the gate waits, while the chart is Loading, and while
        // history pages are loading for the key.
        if (supportedGateJob != null) return
        val state = _uiState.value
        if (state.chart is ChartData.Loading) return
        val requestKey = buildDataKey(
            period = state.period,
            timeSession = state.timeSession,
            adjustment = state.adjustment
        )
        if (KLineSessionStore.isLoadingHistory(requestKey)) {
            logEvent("refresh.skipped", "key=$requestKey, trigger=$trigger, reason=loadMoreInProgress")
            return
        }
        // The key is rebuilt from current state and becomes active. Because of flatMapLatest
        // downstream, this request cancels any fetch still running.
        activeKey = requestKey
        refreshRequests.trySend(
            DataRequest(
                requestKey,
                silent = true,
                trigger = trigger,
                selection = selectionVersion
            )
        )
    }

    /**
     * The session is kept only for period 0, and adjustment becomes -1 for time-series periods.
     * Example: period 0, session 2, adjustment 1 gives session 2, with adjustment -1 if
     * isTimeSeries(0) holds. A candle period with session 2 gets session -1.
     */
    private fun buildDataKey(period: Int, timeSession: Int, adjustment: Int): KLineDataKey {
        val isOneMin = period == 0
        val isTimeSeries = KLineConst.isTimeSeries(period)
        return KLineDataKey(
            symbol = symbolCode,
            period = period,
            timeSession = if (isOneMin) timeSession else -1,
            adjustment = if (isTimeSeries) -1 else adjustment
        )
    }

    private fun markRefreshStarted(key: KLineDataKey) {
        lastRefreshRequestAtByKey[key] = elapsedRealtime()
        inFlightByKey[key] = (inFlightByKey[key] ?: 0) + 1
    }

    private fun markRefreshFinished(key: KLineDataKey) {
        // A missing entry counts as 1, so the result is 0 and the entry is removed; the count
        // never goes below zero.
        val remaining = (inFlightByKey[key] ?: 1) - 1
        if (remaining > 0) {
            inFlightByKey[key] = remaining
        } else {
            inFlightByKey.remove(key)
        }
    }

    private fun publishTickUpdate(
        key: KLineDataKey,
        source: ChartData,
        merged: ChartData,
        candidate: KLineRealtimePolicy.TickCandidate
    ) {
        // Commits only while the key is still active. commitTick returns false when the store's
        // chart is no longer the one the tick was merged into.
        if (activeKey == key &&
            !KLineSessionStore.commitTick(key, source, merged, candidate.session, candidate.timeMillis)
        ) {
            logEvent("tick.publish.skipped", "key=$key, reason=sourceChanged")
        }
    }

    /**
     * At most one tick refresh at a time. None runs during a history load or within intervalMillis
     * of lastRefreshRequestAt. Example: FALLBACK for period 0 at 20,000 ms after the last refresh
     * is below 30,000, so it skips.
     */
    private fun scheduleTickRefresh(reason: RefreshReason, intervalMillis: Long) {
        if (tickRefreshJob?.isActive == true) {
            logEvent(
                "refresh.skipped",
                "key=$activeKey, trigger=TICK_${reason.name}, reason=tickRequestInFlight"
            )
            return
        }
        val key = activeKey ?: return
        if (KLineSessionStore.isLoadingHistory(key)) {
            logEvent("refresh.skipped", "reason=loadMoreInProgress, key=$key, trigger=TICK_${reason.name}")
            return
        }
        val now = elapsedRealtime()
        if (now - lastRefreshRequestAt < intervalMillis) {
            logEvent(
                "refresh.skipped",
                "key=$key, trigger=TICK_${reason.name}, reason=cooldown, " +
                    "elapsedSinceRefresh=${now - lastRefreshRequestAt}, requiredInterval=$intervalMillis"
            )
            return
        }
        val expectedVersion = selectionVersion
        val trigger = "TICK_${reason.name}"
        // The lazy job is stored before it starts. Its body checks the selection and key again,
        // then stamps the cooldown before calling requestRefresh, which can still skip.
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            if (selectionVersion != expectedVersion || activeKey != key) return@launch
            lastRefreshRequestAt = elapsedRealtime()
            requestRefresh(trigger)
        }
        tickRefreshJob = job
        job.start()
    }

    /**
     * Counts the key as in flight for the whole call and fetches through
     * KLineSessionStore.refresh. Every outcome is logged and any exception is rethrown; the count
     * is decremented in finally.
     */
    private suspend fun executeRefresh(req: DataRequest): KLineDataSnapshot {
        val currentKey = req.key
        val startedAt = elapsedRealtime()
        logEvent(
            "refresh.request.started",
            "period=${currentKey.period}, timeSession=${currentKey.timeSession}, key=$currentKey, " +
                "requestId=${req.requestId}, trigger=${req.trigger}, silent=${req.silent}"
        )
        markRefreshStarted(currentKey)
        try {
            val snapshot = KLineSessionStore.refresh(currentKey, req.requestId) {
                fetchSnapshot(req)
            }
            logEvent(
                "refresh.request.finished",
                "period=${currentKey.period}, timeSession=${currentKey.timeSession}, key=$currentKey, " +
                    "requestId=${req.requestId}, trigger=${req.trigger}, durationMs=${elapsedRealtime() - startedAt}, " +
                    "chart=${KLineDiagnosticLog.describeChart(snapshot.chart)}"
            )
            return snapshot
        } catch (throwable: Throwable) {
            // KLineRefreshDiscarded is logged apart from real failures and, like cancellation,
            // never turns into an Error chart.
            val event = when (throwable) {
                is KLineRefreshDiscarded -> "refresh.request.discarded"
                is CancellationException -> "refresh.request.cancelled"
                else -> "refresh.request.failed"
            }
            logEvent(
                event,
                "period=${currentKey.period}, timeSession=${currentKey.timeSession}, key=$currentKey, " +
                    "requestId=${req.requestId}, trigger=${req.trigger}, durationMs=${elapsedRealtime() - startedAt}",
                throwable
            )
            throw throwable
        } finally {
            markRefreshFinished(currentKey)
        }
    }

    /**
     * Carries a finished snapshot and the selection it was requested for, so the collector can
     * drop it after a switch.
     */
    internal data class ChartEmission(
        val snapshot: KLineDataSnapshot,
        val requestOrders: Boolean,
        val selection: Long,
        val requestId: String?,
        val trigger: String?
    )

    private suspend fun handleRealtimeTick(tick: RealtimeTick) {
        /**
         * The store may hold a newer chart than state, for example after a commit. Applying it
         * first makes the tick merge against the latest chart.
         */
        activeKey?.let { key ->
            KLineSessionStore.current(key)?.let { snapshot ->
                if (snapshot.chart !== _uiState.value.chart) {
                    applySnapshot(snapshot, requestOrders = false)
                }
            }
        }
        val state = _uiState.value
        val selectionAtReceipt = selectionVersion
        logEvent(
            "tick.received",
            "key=$activeKey, period=${state.period}, timeSession=${state.timeSession}, " +
                "quoteSource=${tick.quoteSource}, tradingPeriod=${tick.tradingPeriod}, price=${tick.price}, " +
                "sessionPrice=${tick.sessionPrice}, overnightPrice=${tick.overnightPrice}, " +
                "priceTime=${tick.priceTimeMillis}, sessionTime=${tick.sessionPriceTimeMillis}, " +
                "overnightTime=${tick.overnightPriceTimeMillis}"
        )
        BLog.d(
            TAG,
            "tick decision input: key=$activeKey, period=${state.period}, selectedSession=${state.timeSession}, " +
                "tradingPeriod=${tick.tradingPeriod}, Last=${tick.price}, PAPrice=${tick.sessionPrice}, " +
                "overnightPrice=${tick.overnightPrice}, priceTime=${tick.priceTimeMillis}, " +
                "sessionTime=${tick.sessionPriceTimeMillis}, overnightTime=${tick.overnightPriceTimeMillis}"
        )
        /**
         * Null means the tick's session window conflicts with its quote field, and the tick is
         * dropped.
         */
        val candidate = KLineRealtimePolicy.resolveTickCandidate(
            state.chart,
            state.timeSession,
            tick
        ) ?: run {
            BLog.d(
                TAG,
                "tick ignored: session window conflicts with tradingPeriod=${tick.tradingPeriod}"
            )
            logEvent(
                "tick.ignored.session_conflict",
                "key=$activeKey, period=${state.period}, timeSession=${state.timeSession}, " +
                    "tradingPeriod=${tick.tradingPeriod}, reason=session window conflicts with quote field"
            )
            return
        }
        if (!KLineRealtimePolicy.followsTick(state.period, state.timeSession, candidate.session)) {
            BLog.d(
                TAG,
                "tick ignored: selectedSession=${state.timeSession} does not follow tickSession=${candidate.session}, source=${candidate.source}"
            )
            logEvent(
                "tick.ignored.not_followed",
                describeTick(state, candidate) + ", reason=selected data set does not follow tick session"
            )
            return
        }
        /**
         * The watermark is the larger of this view model's per-session time and the store's tick
         * time for the active key. Either may be missing.
         */
        val watermarks = listOfNotNull(
            latestTickTimeMillisBySourceSession[candidate.session],
            activeKey?.let { KLineSessionStore.tickTime(it, candidate.session) }
        )
        val watermark = if (watermarks.isEmpty()) null else watermarks.max()
        val tickTime = candidate.timeMillis
        /**
         * Once a timed tick has been seen for the session, an untimed one can't be ordered against
         * it and is dropped.
         */
        if (tickTime == null && watermark != null) {
            BLog.d(
                TAG,
                "tick ignored: missing time after timed tick, session=${candidate.session}, source=${candidate.source}, watermark=$watermark"
            )
            logEvent(
                "tick.ignored.missing_time",
                describeTick(state, candidate) + ", watermark=$watermark, reason=missing time after timed tick"
            )
            return
        }
        /**
         * Example: watermark 1,000,000 ms and tick 999,000 ms is dropped. An equal time passes.
         */
        if (tickTime != null && watermark != null && tickTime < watermark) {
            BLog.w(
                TAG,
                "tick ignored: session time moved backwards, session=${candidate.session}, source=${candidate.source}, tickTime=$tickTime, watermark=$watermark"
            )
            logEvent(
                "tick.ignored.time_rollback",
                describeTick(state, candidate) + ", watermark=$watermark, reason=session time moved backwards"
            )
            return
        }
        val tickPrice = candidate.price
        if (tickTime != null) {
            // Long.MIN_VALUE as the start value lets the first timed tick set the field.
            latestTickTimeMillis = maxOf(latestTickTimeMillis ?: Long.MIN_VALUE, tickTime)
        }
        val key = activeKey ?: run {
            logEvent(
                "tick.ignored.no_active_dataset",
                describeTick(state, candidate) + ", reason=no active data set"
            )
            return
        }

        /**
         * Null, for an empty or non-chart state, skips both range checks, and the tick goes
         * straight to the merge.
         */
        val latestRange = findLatestRange(state.chart, state.period)
        if (tickTime != null && latestRange != null) {
            // Example: latest bar [60,000, 120,000) ms. A tick at 59,999 is dropped, a tick at
            // 90,000 is merged, and a tick at 120,000 starts a NEW_BAR refresh.
            if (tickTime < latestRange.startTime) {
                BLog.w(TAG, "ignore out-of-order tick, key=$key, tickTime=$tickTime, latestRange=$latestRange")
                logEvent(
                    "tick.ignored.out_of_range",
                    describeTick(state, candidate, key) +
                        ", latestRange=$latestRange, reason=tick precedes latest point range"
                )
                return
            }
            if (tickTime >= latestRange.endTimeExclusive) {
                BLog.d(
                    TAG,
                    "tick requests NEW_BAR refresh: tickSession=${candidate.session}, source=${candidate.source}, price=$tickPrice, tickTime=$tickTime, latestRange=$latestRange"
                )
                logEvent(
                    "tick.new_bar",
                    describeTick(state, candidate, key) +
                        ", latestRange=$latestRange, refreshReason=${RefreshReason.NEW_BAR}"
                )
                // The watermark moves forward before the refresh, so an older tick arriving after
                // the new bar is dropped.
                latestTickTimeMillisBySourceSession[candidate.session] = tickTime
                scheduleTickRefresh(RefreshReason.NEW_BAR, 15_000L)
                return
            }
        }
        val mergeResult = repository.mergeRealtimeTick(
            state.chart,
            state.period,
            tickPrice,
            tickTime
        )
        BLog.d(
            TAG,
            "tick merge result: key=$key, tickSession=${candidate.session}, source=${candidate.source}, price=$tickPrice, tickTime=$tickTime, merged=${mergeResult.chartData != null}"
        )
        logEvent(
            "tick.merged",
            describeTick(state, candidate, key) + ", latestRange=$latestRange, " +
                "merged=${mergeResult.chartData != null}, mergeReason=${mergeResult.reason}, " +
                "quoteSource=${tick.quoteSource}, needFullRefresh=${mergeResult.refreshRequired}"
        )
        /**
         * The merge is a suspending call, so the selection may have changed while it ran. In that
         * case nothing is recorded or published.
         */
        if (selectionVersion != selectionAtReceipt || activeKey != key) return
        if (tickTime != null) {
            latestTickTimeMillisBySourceSession[candidate.session] = tickTime
        }
        mergeResult.chartData?.let { publishTickUpdate(key, state.chart, it, candidate) }
        /**
         * An unchanged price still commits the tick with the same chart, so the store's tick time
         * moves forward.
         */
        if (mergeResult.reason == TickMergeReason.PRICE_UNCHANGED) {
            KLineSessionStore.commitTick(key, state.chart, state.chart, candidate.session, candidate.timeMillis)
        }
        /**
         * A merge that needs a full refresh uses the NEW_BAR cooldown of 15 seconds. Otherwise the
         * period's fallback interval applies, and periods without one schedule nothing.
         */
        if (mergeResult.refreshRequired) {
            scheduleTickRefresh(RefreshReason.NEW_BAR, 15_000L)
        } else {
            realtimeRefreshIntervalMillis(state.period)?.let { interval ->
                scheduleTickRefresh(RefreshReason.FALLBACK, interval)
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun startPipeline() {
        // Runs once per instance, so repeated init calls do not add collectors.
        if (pipelineStarted) {
            logEvent("pipeline.start.skipped", "reason=alreadyStarted")
            return
        }
        pipelineStarted = true
        logEvent("pipeline.start")
        viewModelScope.launch {
            // flatMapLatest cancels the inner flow of the previous request when a new one arrives,
            // so only the latest fetch can emit.
            refreshRequests
                .receiveAsFlow()
                .flatMapLatest { request ->
                    flow {
                        val snapshot = try {
                            executeRefresh(request)
                        } catch (e: CancellationException) {
                            throw e
                        } catch (t: Throwable) {
                            // An Error chart is shown only for a non-silent request that still
                            // owns the active key. Example: a first load with no cache shows
                            // Error, while a CACHE_REVALIDATE failure keeps the cached chart.
                            if (t !is KLineRefreshDiscarded && !request.silent && activeKey == request.key) {
                                _uiState.update {
                                    it.copy(chart = ChartData.Error(t))
                                }
                            }
                            return@flow
                        }
                        emit(
                            ChartEmission(
                                snapshot = snapshot,
                                requestOrders = true,
                                selection = request.selection,
                                requestId = request.requestId,
                                trigger = request.trigger
                            )
                        )
                    }
                }
                .collect { emission ->
                    if (emission.selection == selectionVersion) {
                        applySnapshot(emission.snapshot, emission.requestOrders, emission.requestId, emission.trigger)
                    }
                }
        }
        viewModelScope.launch {
            // Ticks are handled one at a time, in order, by a single collector.
            tickEvents.receiveAsFlow().collect { tick -> handleRealtimeTick(tick) }
        }
    }

    /**
     * Formats the fields shared by the tick log events. The key defaults to the active one.
     */
    private fun describeTick(
        state: KLineUiState,
        candidate: KLineRealtimePolicy.TickCandidate,
        key: KLineDataKey? = activeKey
    ): String =
        "key=$key, period=${state.period}, timeSession=${state.timeSession}, tickSession=${candidate.session}, " +
            "source=${candidate.source}, price=${candidate.price}, tickTime=${candidate.timeMillis}"

    internal fun TimeTrendData.toChartData(): ChartData {
        // An empty entity list becomes ChartData.Empty instead of an empty trend.
        if (entities.isEmpty()) return ChartData.Empty
        return ChartData.TimeTrend(entities, previousClose, totalCount, mode, allDayConfig, summary, sessionRange)
    }

    /** 当前交易时区下的年份，有实时报价时以最新报价时间为准。 */
    internal fun currentTradingYear(): Int {
        // Uses the latest tick time when one exists and the current time otherwise, both read in
        // the trading zone. A tick just after midnight in that zone can therefore count toward a
        // new year while the device zone is still in the old one. fetchSnapshot passes the result
        // as the first candle cursor.
        val calendar = Calendar.getInstance(tradingTimeZone)
        latestTickTimeMillis?.let { calendar.timeInMillis = it }
        return calendar.get(Calendar.YEAR)
    }

    private fun logEvent(event: String, message: String = "", throwable: Throwable? = null) {
        // Every line carries the instance id, the symbol and the current selectionVersion.
        val prefix = "vm=$diagnosticId, symbol=$symbolCode, selection=$selectionVersion"
        KLineDiagnosticLog.log(event, if (message.isNotEmpty()) "$prefix, $message" else prefix, throwable)
    }

    private fun applySnapshot(
        snapshot: KLineDataSnapshot,
        requestOrders: Boolean,
        requestId: String? = null,
        trigger: String? = null
    ) {
        // Nothing is applied while no data set is active. A snapshot with a key must still be the
        // store's current one; snapshots without a key skip that check.
        val key = activeKey ?: return
        if (snapshot.key != null && !KLineSessionStore.isCurrent(key, snapshot)) {
            logEvent(
                "chart.snapshot.discarded",
                "key=$key, revision=${snapshot.revision}, reason=notCurrent"
            )
            return
        }
        // Only snapshots for the active key are kept in cachedSnapshots for onPageBackground and
        // onPageForeground.
        if (snapshot.key == key) {
            cachedSnapshots[key] = snapshot
        }
        val chart = snapshot.chart
        logEvent(
            "chart.snapshot.apply",
            "key=$activeKey, revision=${snapshot.revision}, " +
                "history=${snapshot.historyState}, chart=${KLineDiagnosticLog.describeChart(chart)}, " +
                "requestOrders=$requestOrders, requestId=$requestId, trigger=$trigger"
        )
        _uiState.update { state ->
            state.copy(
                chart = chart,
                dataKey = key,
                dataRevision = snapshot.revision,
                historyState = snapshot.historyState
            )
        }
        if (requestOrders) {
            requestOrdersForChart(chart)
        }
    }

    /**
     * Prefers the store's candle range, which can include loaded history, over the one in state.
     * Returns null for non-candle charts.
     */
    private fun currentLoadedRange(): SelectionRange? {
        val key = activeKey
        val cached = key?.let(KLineSessionStore::current)?.chart as? ChartData.Candle
        return cached?.loadedRange ?: (_uiState.value.chart as? ChartData.Candle)?.loadedRange
    }

    /**
     * Period and session come from state, not from the chart. Time trends derive their range from
     * the entities, candles use loadedRange, and other chart states request nothing.
     */
    private fun requestOrdersForChart(chart: ChartData) {
        when (chart) {
            is ChartData.TimeTrend -> requestOrders(
                period = _uiState.value.period,
                timeSession = _uiState.value.timeSession,
                range = repository.resolveTimeTrendRequestRange(chart.entities),
                force = false
            )

            is ChartData.Candle -> requestOrders(
                period = _uiState.value.period,
                timeSession = _uiState.value.timeSession,
                range = chart.loadedRange,
                force = false
            )

            else -> Unit
        }
    }

    /**
     * The range of the last point: for time trends it follows the mode's bar interval, and for
     * candles buildSelectionRange uses the period and trading zone. An empty chart gives null.
     */
    private fun findLatestRange(chart: ChartData, period: Int): SelectionRange? {
        return when (chart) {
            is ChartData.TimeTrend -> {
                val latest = chart.entities.lastOrNull() ?: return null
                timeTrendPointRange(latest.longDate, chart.mode.barIntervalMillis)
            }
            is ChartData.Candle -> {
                val latest = chart.entities.lastOrNull() ?: return null
                KLineRepository.buildSelectionRange(latest.longDate, period, tradingTimeZone)
            }
            else -> null
        }
    }

    private fun cancelPendingJobs() {
        // Bumped before anything is cancelled, so cancelled coroutines that check the version in
        // their handlers already see the change.
        selectionVersion += 1
        datasetJob?.cancel()
        ordersJob?.cancel()
        paginationJob?.cancel()
        ordersLoadedRange = null
        ordersRequested = false
        tickRefreshJob?.cancel()
        tickRefreshJob = null
        // Resetting the cooldown base makes tick refreshes wait a full interval after every
        // switch. Neither costJob nor the gate is cancelled here.
        lastRefreshRequestAt = elapsedRealtime()
    }

    /**
     * The cached chart, or Loading, is shown right away, and orders are requested for the cached
     * chart. The store is observed for this key, and a request is sent that is silent when a cache
     * exists, so a failed revalidation keeps the cached chart.
     */
    private fun activateDataSet(period: Int, timeSession: Int, adjustment: Int) {
        cancelPendingJobs()
        val key = buildDataKey(period, timeSession, adjustment)
        activeKey = key

        val cached = KLineSessionStore.peek(key)
        logEvent(
            "dataset.resolved",
            "key=$key, cacheHit=${cached != null}, cachedChart=${cached?.let { KLineDiagnosticLog.describeChart(it.chart) }}"
        )
        _uiState.update { state ->
            state.copy(
                period = period,
                timeSession = timeSession,
                adjustment = adjustment,
                chart = cached?.chart ?: ChartData.Loading,
                orders = emptyList(),
                dataKey = key,
                dataRevision = cached?.revision ?: 0L,
                historyState = cached?.historyState ?: KLineHistoryState.IDLE
            )
        }

        cached?.let { requestOrdersForChart(it.chart) }

        val expectedSelection = selectionVersion
        // Store updates for this key are applied while the selection holds. The reference check
        // skips the chart already in state, and the next cancelPendingJobs cancels this job.
        datasetJob = viewModelScope.launch {
            KLineSessionStore.observe(key).collect { snapshot ->
                if (snapshot != null && selectionVersion == expectedSelection && activeKey == key &&
                    snapshot.chart !== _uiState.value.chart
                ) {
                    applySnapshot(snapshot, requestOrders = true)
                }
            }
        }
        refreshRequests.trySend(
            DataRequest(
                key = key,
                silent = cached != null,
                trigger = if (cached == null) "DATASET_ACTIVATE" else "CACHE_REVALIDATE",
                selection = selectionVersion
            )
        )
    }

    /**
     * Suspends until the first non-null supported session list.
     */
    private suspend fun awaitFirstSource() = supportedSessions.filterNotNull().first()


    /**
     * Applies store snapshots for key while activeKey and selectionVersion still match l. Orders
     * are requested once, and again whenever historyRevision changes. The starting revision comes
     * from snapshot, or 0 when it is null.
     */
    private suspend fun CoroutineScope.observeSessionLoop(snapshot: KLineDataSnapshot?, key: KLineDataKey, l: Long) {
        var revision = snapshot?.historyRevision ?: 0L
        KLineSessionStore.observe(key).collect { next ->
            if (next == null || activeKey != key || selectionVersion != l) return@collect
            if (!KLineSessionStore.isCurrent(key, next)) return@collect
            applySnapshot(next, false)
            if (!ordersRequested || revision != next.historyRevision) {
                requestOrdersForChart(next.chart)
            }
            revision = next.historyRevision
        }
    }

    private suspend fun CoroutineScope.loadHistoryLoop(key: KLineDataKey) {
        // KLineSessionStore drives the paging and calls back with each cursor. The cursor is the
        // same kind of value that fetchSnapshot takes from currentTradingYear.
        KLineSessionStore.loadHistory(key) { cursor -> fetchCandleAt(key, cursor) }
    }

    private suspend fun fetchCandleAt(key: KLineDataKey, cursor: Int): CandleData? {
        return repository.fetchCandle(key.period, key.adjustment, cursor)
    }


    /**
     * Period 0 fetches by session, period 1 fetches the five-day data, and any other period
     * fetches candles starting at the current trading year. A null response from any branch
     * becomes an Empty snapshot.
     */
    private suspend fun fetchSnapshot(request: DataRequest): KLineDataSnapshot {
        val key = request.key
        return when (key.period) {
            // intraday time-sharing chart
            0 -> {
                val timeSession = repository.fetchTimeSession(key.timeSession)
                KLineDataSnapshot(timeSession?.toChartData() ?: ChartData.Empty)
            }

            // five-day time-sharing chart
            1 -> {
                KLineDataSnapshot(repository.fetchFiveDay()?.toChartData() ?: ChartData.Empty)
            }

            else -> {
                val candle = repository.fetchCandle(key.period, key.adjustment, currentTradingYear())
                    ?: return KLineDataSnapshot(ChartData.Empty)
                // Entities and quotes go through the KLineCandleData copy helpers. indicatorsReady
                // starts false, and the pagination cursor is the candle's nextYear.
                KLineDataSnapshot(
                    chart = ChartData.Candle(
                        entities = candle.entities.map { KLineCandleData.copyEntity(it) },
                        rawQuotes = candle.rawQuotes.map { KLineCandleData.copyQuote(it) },
                        loadedRange = candle.loadedRange,
                        indicatorsReady = false
                    ),
                    pagination = CandlePagination(candle.nextYear, false)
                )
            }
        }
    }


    /**
     * Runs a silent refresh for key and applies it only if key and selection l are still current.
     * If they are, the cooldown base is stamped, even on failure. tickRefreshJob is cleared only
     * when it still refers to this coroutine.
     */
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
            if (error !is KLineRefreshDiscarded) {
                BLog.e("KLineViewModel", "tick refresh failed, reason=$reason, key=$key", error)
            }
        } finally {
            if (activeKey == key && selectionVersion == l) {
                lastRefreshRequestAt = elapsedRealtime()
            }
            if (tickRefreshJob == coroutineContext[Job]) {
                tickRefreshJob = null
            }
        }
    }

    /**
     * Passes each collected tick to handleRealtimeTick, so it follows the same checks as the
     * channel collector in startPipeline.
     */
    private inner class RealtimeTickCollector : FlowCollector<RealtimeTick> {
        override suspend fun emit(value: RealtimeTick) {
            handleRealtimeTick(value)
        }
    }
}
