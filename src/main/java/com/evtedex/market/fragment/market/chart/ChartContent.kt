/*
 * Sets the contract a chart child fragment meets. The host sets it up once with a symbol,
 * networking, subscriptions and scroll views, then forwards quotes, trading periods, refresh and
 * landscape requests to it. The optional hooks default to doing nothing, and timeSessionController
 * defaults to null, so an implementation overrides only what it supports.
 */
package com.evtedex.market.fragment.market.chart

import a.bbae.weight.custom.CustomSwipeToRefresh
import androidx.fragment.app.Fragment
import com.evtedex.commonlib.http.ApiWrapper
import com.evtedex.commonlib.model.CapitalSymbol
import com.evtedex.commonlib.model.StockDetailInfo
import com.evtedex.commonlib.view.scroll.CustomScrollView
import com.evtedex.market.chart.RealtimeQuoteSource
import com.evtedex.market.model.market.TradingPeriodInfo
import io.reactivex.disposables.CompositeDisposable

internal interface ChartContent {
    val fragment: Fragment
    val timeSessionController: TimeSessionController?
        get() = null

    fun initialize(
        capitalSymbol: CapitalSymbol,
        apiWrapper: ApiWrapper,
        compositeSubscription: CompositeDisposable,
        pullLayout: CustomSwipeToRefresh,
        topView: CustomScrollView
    )

    fun onLegacyLandscapeResult(period: Int) = Unit

    fun onRealtimeQuote(
        info: StockDetailInfo?,
        source: RealtimeQuoteSource = RealtimeQuoteSource.UNKNOWN
    )

    fun onTradingPeriod(info: TradingPeriodInfo?) = Unit

    fun refreshCurrentPeriod()

    fun refreshPositionOverlay() = Unit

    fun requestLandscape()

    /**
     * Passes the period to ChartPeriodTracker, which records nothing when the symbol is null.
     */
    fun trackPeriodChanged(capitalSymbol: CapitalSymbol?, period: Int) {
        ChartPeriodTracker.track(capitalSymbol, period)
    }
}
