/*
 * Hosts five chart pages as child fragments swapped inside one container by hide, show and add
 * transactions: BaseTimePortChart pages at positions 0 and 1 and BaseCandlePortChart pages at 2 to
 * 4. getPeriodFragment creates each page lazily on first request and keeps it in a field, so each
 * position maps to one reused fragment. childPosition records the shown page and is set only from
 * switchPage's return value. Tab taps, trading-period changes and landscape results all go through
 * selectPeriod or selectTradingPeriod. Realtime quotes reach only time pages whose visibility hint
 * is on.
 */
package com.evtedex.market.fragment.market.chart

import a.bbae.weight.custom.CustomSwipeToRefresh
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evtedex.commonlib.BaseFragment
import com.evtedex.commonlib.constant.ActivityConstant
import com.evtedex.commonlib.http.ApiWrapper
import com.evtedex.commonlib.model.CapitalSymbol
import com.evtedex.commonlib.model.StockDetailInfo
import com.evtedex.commonlib.view.scroll.CustomScrollView
import com.evtedex.market.R
import com.evtedex.market.chart.RealtimeQuoteSource
import com.evtedex.market.fragment.BaseChartFragment
import com.evtedex.market.fragment.market.BaseCandlePortChart
import com.evtedex.market.fragment.market.BaseTimePortChart
import com.evtedex.market.model.market.TradingPeriodInfo
import com.evtedex.market.view.market.StockChartPagerIndicator
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.SoftReference

class LegacyChartFragment : BaseFragment(), ChartContent {

    /**
     * Pull-to-refresh layout and scroll view passed to every page in getPeriodFragment; both stay
     * null until initialize runs.
     */
    private var pullLayout: CustomSwipeToRefresh? = null
    private var topView: CustomScrollView? = null
    /**
     * Copied into each page's arguments when the page is created, so a page created before
     * initialize gets a null symbol.
     */
    private var symbol: CapitalSymbol? = null

    private var timeChart: BaseTimePortChart? = null
    private var secondTimeChart: BaseTimePortChart? = null
    private var candleChart2: BaseCandlePortChart? = null
    private var candleChart3: BaseCandlePortChart? = null
    private var candleChart4: BaseCandlePortChart? = null

    private var pagerIndicator: StockChartPagerIndicator? = null

    override fun initialize(
        capitalSymbol: CapitalSymbol,
        apiWrapper: ApiWrapper,
        compositeSubscription: CompositeDisposable,
        pullLayout: CustomSwipeToRefresh,
        topView: CustomScrollView,
    ) {
        this.symbol = capitalSymbol
        this.pullLayout = pullLayout
        this.topView = topView
        // Starts on position 2 because duringOrAfter is false: switchPage(2, 2) attaches
        // candleChart2 without animation and childPosition becomes 2.
        selectTradingPeriod(duringOrAfter = false)
    }

    override val fragment: Fragment get() = this

    override fun onRealtimeQuote(info: StockDetailInfo?, source: RealtimeQuoteSource) {
        val tradingPeriod = info?.PATradingPeriod ?: return
        // Quotes are pushed only when PATradingPeriod equals 2; any other value, or a null info,
        // is dropped.
        if (tradingPeriod != 2) {
            return
        }
        // selectPeriod turns userVisibleHint on only for the selected time page, so after a tab
        // change the other time page stops receiving prices.
        if (timeChart?.userVisibleHint == true) {
            timeChart?.updateLastPrice(info.Last, info.PercentChangeFromPreviousClose, "${info.Date} ${info.Time}")
        }
        if (secondTimeChart?.userVisibleHint == true) {
            secondTimeChart?.updateLastPrice(info.Last, info.PercentChangeFromPreviousClose, "${info.Date} ${info.Time}")
        }
    }

    override fun onTradingPeriod(info: TradingPeriodInfo?) {
        // A null info counts as not during or after and selects position 2; otherwise position 0
        // is selected.
        val duringOrAfter = info?.isTradingPeriodDuringOrAfter() == true
        selectTradingPeriod(duringOrAfter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pagerIndicator = view.findViewById(R.id.indicator)
        setupPagerIndicator()
    }

    private fun setupPagerIndicator() {
        val titles = listOf(
            getString(R.string.detail_fs),
            getString(R.string.detail_wr),
            getString(R.string.detail_rk),
            getString(R.string.detail_zk),
            getString(R.string.detail_yk),
        )
        pagerIndicator?.setTabItemTitles(titles)
        pagerIndicator?.setOnPageChangeListener(object : StockChartPagerIndicator.PageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // A tab tap runs the same switch as a landscape result; the indicator position is
                // set again inside selectPeriod.
                selectPeriod(position)
                trackPeriodChanged(symbol, position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        pagerIndicator?.setPos(-1)
    }

    private fun selectTradingPeriod(duringOrAfter: Boolean) {
        val position = if (duringOrAfter) 0 else 2
        // The page shown before is hidden first so the two pages do not overlap.
        val shown = if (childPosition != position) getPeriodFragment(childPosition) else null
        if (shown?.isAdded == true) {
            childFragmentManager.beginTransaction().hide(shown).commitAllowingStateLoss()
        }
        // Passing the target as both old and new gives no slide animation; switchPage attaches the
        // page if needed, otherwise it hides and shows the same page.
        childPosition = switchPage(position, position)
        pagerIndicator?.setPos(position)
    }

    private fun selectPeriod(position: Int) {
        // switchPage may return the old position or 0 instead of the requested one, so the
        // visibility hints below follow childPosition rather than position.
        childPosition = switchPage(childPosition, position)
        pagerIndicator?.setPos(position)
        timeChart?.let {
            if (it.isAdded) {
                it.setUserVisibleHint(childPosition == 0)
            }
        }
        secondTimeChart?.let {
            if (it.isAdded) {
                it.setUserVisibleHint(childPosition == 1)
            }
        }
    }

    /** Returns the position now shown, or 0 on failure. */
    @Synchronized
    private fun switchPage(oldPosition: Int, newPosition: Int): Int {
        try {
            val oldFragment: Fragment = getPeriodFragment(oldPosition) ?: return 0
            val newFragment: Fragment = getPeriodFragment(newPosition) ?: return 0
            val transaction = childFragmentManager.beginTransaction()
            // A higher position slides the new page in from the right and a lower one from the
            // left; equal positions get no animation. For example, going from 2 to 3 slides in
            // from the right.
            when {
                newPosition > oldPosition -> transaction.setCustomAnimations(
                    R.anim.slide_in_from_right,
                    R.anim.slide_out_to_left,
                )

                newPosition < oldPosition -> transaction.setCustomAnimations(
                    R.anim.slide_in_from_left,
                    R.anim.slide_out_to_right,
                )
            }
            // When the old page is attached, the new page is shown if it is already attached, or
            // else added to viewPager, and newPosition becomes current.
            if (oldFragment.isAdded) {
                if (newFragment.isAdded) {
                    transaction.hide(oldFragment).show(newFragment).commitAllowingStateLoss()
                } else {
                    transaction.remove(newFragment)
                    transaction.hide(oldFragment).add(R.id.viewPager, newFragment).commitAllowingStateLoss()
                }
                return newPosition
            }
            // When the old page is not attached yet, it is added instead and stays current; the
            // requested page is not shown by this call.
            transaction.remove(oldFragment)
            transaction.add(R.id.viewPager, oldFragment).commitAllowingStateLoss()
            return oldPosition
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
        return 0
    }

    @Synchronized
    private fun getPeriodFragment(position: Int): Fragment? {
        // Any position outside 1 to 4 falls back to the first time chart. Each page is created
        // once on its first lookup, then reused from its field.
        val fragment: BaseChartFragment? = when (position) {
            1 -> {
                if (secondTimeChart == null) {
                    createChart(position)
                }
                secondTimeChart
            }

            2 -> {
                if (candleChart2 == null) {
                    createChart(position)
                }
                candleChart2
            }

            3 -> {
                if (candleChart3 == null) {
                    createChart(position)
                }
                candleChart3
            }

            4 -> {
                if (candleChart4 == null) {
                    createChart(position)
                }
                candleChart4
            }

            else -> {
                if (timeChart == null) {
                    createChart(0)
                }
                timeChart
            }
        }
        fragment?.curposition = position
        fragment?.setPartentPull(pullLayout, topView)
        return fragment
    }

    private fun createChart(type: Int) {
        when (type) {
            // Only the two time pages get this fragment as parent and a soft reference to the
            // activity as their launcher; candle pages get neither.
            0 -> {
                timeChart = BaseTimePortChart().apply {
                    setParentFragment(this@LegacyChartFragment)
                    setStartActivityInterface(SoftReference(activity as BaseTimePortChart.StartActivity?))
                }
                setChartArguments(timeChart, type)
            }

            1 -> {
                secondTimeChart = BaseTimePortChart().apply {
                    setParentFragment(this@LegacyChartFragment)
                    setStartActivityInterface(SoftReference(activity as BaseTimePortChart.StartActivity?))
                }
                setChartArguments(secondTimeChart, type)
            }

            2 -> {
                candleChart2 = BaseCandlePortChart()
                setChartArguments(candleChart2, type)
            }

            3 -> {
                candleChart3 = BaseCandlePortChart()
                setChartArguments(candleChart3, type)
            }

            4 -> {
                candleChart4 = BaseCandlePortChart()
                setChartArguments(candleChart4, type)
            }
        }
    }

    private fun setChartArguments(fragment: Fragment?, type: Int) {
        fragment ?: return
        fragment.arguments = Bundle().apply {
            // The page type is stored under day_type after ActivityConstant.getDayType converts
            // it, and the symbol is stored under i1.
            putInt("day_type", ActivityConstant.getDayType(type))
            putSerializable("i1", symbol)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(R.layout.fragment_legacy_chart, container, false)

    override fun onLegacyLandscapeResult(period: Int) {
        if (period == -1) {
            return
        }
        if (period != childPosition) {
            selectPeriod(period)
        }
        // Only candle pages have a chartSwitcher restored; on a time page the cast yields null and
        // nothing happens.
        restoreChartSwitcher(true)
    }

    private fun restoreChartSwitcher(isLand: Boolean) {
        (getPeriodFragment(childPosition) as? BaseCandlePortChart)?.chartSwitcher?.restoreStatus(isLand)
    }

    override fun refreshCurrentPeriod() {
        // Only a time page that is both current and attached is refreshed; candle positions do
        // nothing here, and any exception is printed and swallowed.
        try {
            if (childPosition == 0 && timeChart?.isAdded == true) {
                timeChart?.refreshTimeChart()
            }
            if (childPosition == 1 && secondTimeChart?.isAdded == true) {
                secondTimeChart?.refreshTimeChart()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens landscape only when the current page is a time chart; on candle pages the cast yields
     * null and the call does nothing.
     */
    override fun requestLandscape() {
        (getPeriodFragment(childPosition) as? BaseTimePortChart)?.startLandActivity()
    }
}
