/*
 * Hosts one chart child fragment, chosen by a style flag, and passes each outside chart call on to
 * it. onViewCreated picks KLineChartFragment or LegacyChartFragment, stores it as content and
 * attaches it at once to the chart_host_content container. Until then content is null, and every
 * pass-through method silently does nothing, so init must run after the view exists. Time-session
 * state comes from the child's controller as a StateFlow, which observers collect only while
 * started. The lifecycle overrides only add diagnostic log entries.
 */
package com.evtedex.market.fragment.market.chart

import a.bbae.weight.custom.CustomSwipeToRefresh
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evtedex.commonlib.BaseFragment
import com.evtedex.commonlib.config.KLineStyleConfig
import com.evtedex.commonlib.http.ApiWrapper
import com.evtedex.commonlib.log.BLog
import com.evtedex.commonlib.model.CapitalSymbol
import com.evtedex.commonlib.model.StockDetailInfo
import com.evtedex.commonlib.view.scroll.CustomScrollView
import com.evtedex.market.R
import com.evtedex.market.chart.KLineDiagnosticLog
import com.evtedex.market.chart.RealtimeQuoteSource
import com.evtedex.market.model.market.TradingPeriodInfo
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class ChartHostFragment : BaseFragment() {
    /**
     * The flag is read once and kept, so the child type and isNewStyle stay consistent for this
     * fragment even if the config changes; the lazy uses no locking.
     */
    private val newStyleEnabled by lazy(LazyThreadSafetyMode.NONE) { KLineStyleConfig.isNewStyleEnabled() }
    /**
     * Assigned only in onViewCreated, where each new view replaces it.
     */
    private var content: ChartContent? = null
    val isNewStyle: Boolean
        get() = newStyleEnabled

    /**
     * Receives only non-null states; observeTimeSessionState filters out nulls.
     */
    fun interface TimeSessionStateObserver {
        fun onChanged(state: TimeSessionUiState)
    }

    fun init(
        capitalSymbol: CapitalSymbol,
        apiWrapper: ApiWrapper,
        compositeSubscription: CompositeDisposable,
        pullLayout: CustomSwipeToRefresh,
        topView: CustomScrollView
    ) {
        // A null child in this entry means the initialize call below was dropped, since content is
        // set only in onViewCreated.
        KLineDiagnosticLog.log(
            "chartHost.initialize",
            "host=${KLineDiagnosticLog.identity(this)}, child=${KLineDiagnosticLog.identity(content?.fragment)}, symbol=${capitalSymbol.Symbol}, view=${KLineDiagnosticLog.identity(view)}"
        )
        content?.initialize(capitalSymbol, apiWrapper, compositeSubscription, pullLayout, topView)
    }

    fun observeTimeSessionState(owner: LifecycleOwner, observer: TimeSessionStateObserver) {
        // This is looked up once at registration, with no retry later: it is null before
        // onViewCreated or when the child keeps the interface default of no controller.
        val TimeSession = timeSessionState()
        if (TimeSession == null) {
            BLog.d("KLineSummaryTrace", "host observer skipped: time-session controller unavailable")
            return
        }
        BLog.d("KLineSummaryTrace", "host observer registered")
        // repeatOnLifecycle cancels collection when the owner drops below STARTED and restarts it
        // on return; the StateFlow then replays its current value to the new collector.
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                BLog.d("KLineSummaryTrace", "host observer collecting")
                TimeSession.collect { state ->
                    if (state == null) {
                        BLog.d("KLineSummaryTrace", "host observer received null state")
                    } else {
                        observer.onChanged(state)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_chart_host, container, false)

    override fun onDestroy() {
        KLineDiagnosticLog.log("chartHost.destroy", "host=${KLineDiagnosticLog.identity(this)}, child=${KLineDiagnosticLog.identity(content?.fragment)}")
        super.onDestroy()
    }

    override fun onDestroyView() {
        KLineDiagnosticLog.log("chartHost.view.destroyed", "host=${KLineDiagnosticLog.identity(this)}, child=${KLineDiagnosticLog.identity(content?.fragment)}")
        super.onDestroyView()
    }

    fun onLegacyLandscapeResult(period: Int) {
        content?.onLegacyLandscapeResult(period)
    }

    override fun onStart() {
        super.onStart()
        KLineDiagnosticLog.log("chartHost.start", "host=${KLineDiagnosticLog.identity(this)}, child=${KLineDiagnosticLog.identity(content?.fragment)}")
    }

    override fun onStop() {
        KLineDiagnosticLog.log("chartHost.stop", "host=${KLineDiagnosticLog.identity(this)}, child=${KLineDiagnosticLog.identity(content?.fragment)}")
        super.onStop()
    }

    fun onTradingPeriod(info: TradingPeriodInfo?) {
        content?.onTradingPeriod(info)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set up before the first diagnostic entry of this method, using the attached context.
        KLineDiagnosticLog.initialize(requireContext())
        KLineDiagnosticLog.log(
            "chartHost.view.created",
            "host=${KLineDiagnosticLog.identity(this)}, view=${KLineDiagnosticLog.identity(view)}, savedInstanceState=${savedInstanceState != null}, useNewStyle=$newStyleEnabled"
        )
        val child = if (newStyleEnabled) {
            KLineChartFragment()
        } else {
            LegacyChartFragment()
        }
        content = child
        KLineDiagnosticLog.log(
            "chartHost.child.created",
            "host=${KLineDiagnosticLog.identity(this)}, child=${KLineDiagnosticLog.identity(child.fragment)}"
        )
        // commitNow runs the replace synchronously, so the child is attached before this method
        // returns. The replace also removes any fragment already in the container, such as one
        // restored from saved state.
        childFragmentManager.beginTransaction()
            .replace(R.id.chart_host_content, child.fragment)
            .commitNow()
    }

    fun refreshCurrentPeriod() {
        content?.refreshCurrentPeriod()
    }

    fun refreshPositionOverlay() {
        content?.refreshPositionOverlay()
    }

    fun requestLandscape() {
        content?.requestLandscape()
    }

    /**
     * Does nothing when there is no content or the child has no controller.
     */
    fun selectTimeSession(session: Int) {
        content?.timeSessionController?.select(session)
    }

    /**
     * Callers such as observeTimeSessionState must handle null when the child is missing or
     * exposes no controller.
     */
    fun timeSessionState(): StateFlow<TimeSessionUiState?>? {
        return content?.timeSessionController?.state
    }

    /**
     * The source defaults to UNKNOWN when the caller does not give one.
     */
    fun updateTrendLastPrice(
        info: StockDetailInfo?,
        source: RealtimeQuoteSource = RealtimeQuoteSource.UNKNOWN
    ) {
        content?.onRealtimeQuote(info, source)
    }
}
