/*
 * Shows one instrument's profit-and-loss report: a line chart of daily closing prices with buy,
 * sell and corporate-event marks, stock and option P&L totals, and a tabbed pager of trade history
 * and, for some instrument types, dividend history. Arguments from start() are read in onReady;
 * onViewReady then finds views, wires the chart and pager, and calls refresh(), which reloads the
 * newest chart year, the profit summary and the active child page. Swiping the chart left prepends
 * one older year at a time, tracked by currentYear. Selecting a chart point hands that day's
 * market row to the active child page through IChartFilter so the page can filter to it.
 */
package com.telbenex.useraccount.account.fragment.report.v2;

import a.bbae.weight.coordination.CoordinatorScrollView;
import a.bbae.weight.myAdapter.MyPagerAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BBAELoading;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.fragment.ReportPortfolioDividendFragment;
import com.telbenex.useraccount.account.fragment.ReportStockDividendFragment;
import com.telbenex.useraccount.account.model.StockReportDetailMarket;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.chart.PointTextView;
import com.evtedex.chart.data.ChartData;
import com.evtedex.chart.line.LineChart;
import com.evtedex.chart.line.LineChartBase;
import com.evtedex.chart.line.LineEntrySet;
import com.evtedex.chart.render.SimpleLineChartMarkRender;
import com.evtedex.chart.simple.SimpleIntroduceView;
import com.evtedex.chart.simple.line.AbsSimpleIntroduceAdapter;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.extensions.CalendarExt;
import com.evtedex.commonlib.extensions.ObjectExt;
import com.evtedex.commonlib.fragments.ReportFragment;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.share.activity.ShareContainerActivity;
import com.evtedex.commonlib.share.fragment.ShareSymbolPnLCNFragment;
import com.evtedex.commonlib.share.model.ShareReportContent;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ListUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.date.format.DataFormat;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.weight.BbaeTitleBar;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Both the chart and the pager pages are driven from here: the chart selection in selectedMarket
 * is pushed to whichever page currently holds chartFilter, and pull-to-refresh reaches the page
 * held in refreshableChild only once it reports isReady.
 */
public class ReportDetailFragment extends BaseRefreshFragment {
    // startup intents
    protected int symbolType = 2;
    /**
     * Instrument code shown in the title and share card; onReady refuses to continue when it is
     * null.
     */
    protected String symbol;
    protected String name;
    /**
     * Report time range; supplies the period type, the optional request dates, the subtitle text
     * and the year the chart starts from.
     */
    protected TimePeriods timePeriods;
    protected String instrumentId;
    protected BigDecimal earnings;
    protected BigDecimal earningsRatio;

    protected String time;

    // UI components
    SmartRefreshLayout refreshLayout;
    protected LineChart<LineChartBase.SimpleXAxis, Entry> vTradeChart;
    protected TextView vStockPnl;
    protected TextView vOptionPnl; // option
    private CoordinatorScrollView scrollContainer;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView earningsRatioView;
    private PointTextView buyLegendView;
    private PointTextView sellLegendView;

    /**
     * 调整 ViewPager 的高度, 如果已经调整过, 则不再调整
     */
    private boolean headerAdjusted = false;

    /**
     * Sizes the pager to the container height minus the tab strip and marks the tab top as the
     * header boundary for CoordinatorScrollView. It reads measured heights, so it only works after
     * layout, which is why onResume posts it. Example: container 1800px and tabs 120px give a
     * pager 1680px tall.
     */
    private void adjustViewPagerHeight() {
        if (headerAdjusted) {
            return;
        }
        // The flag is set before measuring, so even a pass that ran with unlaid-out views is not
        // repeated until onViewReady clears the flag.
        headerAdjusted = true;

        ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
        lp.height = scrollContainer.getHeight() - tabLayout.getHeight();
        scrollContainer.setHeaderTop(tabLayout.getTop());
        viewPager.setLayoutParams(lp);
    }

    /**
     * Page that receives chart selections; first set by whichever created page implements
     * IChartFilter, then replaced by onPageSelected.
     */
    private IChartFilter chartFilter;
    /**
     * Page that receives pull-to-refresh; set the same way as chartFilter.
     */
    private IRefreshableChild refreshableChild;

    private ReportPortfolioDividendFragment portfolioDividendFragment;
    private ReportStockDividendFragment stockDividendFragment;
    private ReportStockTradingFragmentV2 stockTradingFragment;

    // request args
    private int period;
    /**
     * Year of the report's confirmed end date; each full reload restarts the chart from this year.
     */
    private int baseYear;
    // for trade history
    private int currentYear;
    /**
     * True while a chart request is in flight, so repeated left-swipes do not start overlapping
     * loads or step currentYear twice.
     */
    private boolean loadingTrades;
    /**
     * Market row of the chart point last selected, or null; replayed to a page when it becomes
     * current.
     */
    private StockReportDetailMarket selectedMarket;
    /**
     * These two raw lists are the same objects placed into the chart's ChartData by
     * setupTradeChart, so requestTradeHistory edits them in place and then notifies the chart
     * instead of replacing its data.
     */
    List xAxisValues;
    List chartEntries;

    /**
     * Called by the pager adapter and again on every page change, so it must hand back the same
     * cached fragment for an index rather than a new one; the arguments bundle is rebuilt from
     * current fields each time.
     */
    private synchronized Fragment createPageFragment(int pageIndex) {
        Bundle bundle = new Bundle();
        bundle.putString("symbol", symbol);
        bundle.putString("instrumentId", instrumentId);
        bundle.putInt("period", period);
        bundle.putInt("symbolType", symbolType);
        bundle.putSerializable("timePeriods", timePeriods);

        Fragment fragment;
        switch (pageIndex) {
            case 0:
                // Page 0 is always trade history.
                fragment = getStockTradingFragment();
                fragment.setArguments(bundle);
                break;

            case 1:
                // Page 1 is dividend history, with a separate fragment when symbolType is 6; any
                // other index gets a generic ReportFragment.
                if (symbolType == 6) {
                    fragment = getPortfolioDividendFragment();
                } else fragment = getStockDividendFragment();

                fragment.setArguments(bundle);
                break;

            default:
                fragment = ReportFragment.newInstance(this.getClass().getSimpleName(), bundle);
                break;

        }

        // Only the first qualifying page claims the listener here; later switches are done in
        // onPageSelected, which overwrites it.
        if (fragment instanceof IChartFilter && chartFilter == null) {
            chartFilter = (IChartFilter) fragment;
        }

        if (fragment instanceof IRefreshableChild && refreshableChild == null) {
            refreshableChild = (IRefreshableChild) fragment;
        }

        return fragment;
    }

    /**
     * This getter and the two that follow build their fragment lazily once and return the cached
     * instance afterwards.
     */
    private ReportPortfolioDividendFragment getPortfolioDividendFragment() {
        if (portfolioDividendFragment == null) {
            portfolioDividendFragment = new ReportPortfolioDividendFragment();
        }

        return portfolioDividendFragment;
    }

    private ReportStockDividendFragment getStockDividendFragment() {
        if (stockDividendFragment == null) {
            stockDividendFragment = new ReportStockDividendFragment();
        }

        // Runs on every call, so the dividend page never has its own pull-to-refresh; the parent's
        // refresh layout handles it.
        stockDividendFragment.pullToRefreshEnabled(false);
        return stockDividendFragment;
    }

    private ReportStockTradingFragmentV2 getStockTradingFragment() {
        if (stockTradingFragment == null) {
            stockTradingFragment = new ReportStockTradingFragmentV2();
        }

        return stockTradingFragment;
    }

    /**
     * Configures spacing, event mark colours, left-swipe loading, the tooltip adapter and
     * selection handling, then installs one empty line data set over xAxisValues and chartEntries.
     * It must run before any requestTradeHistory call, because those lists are created here.
     */
    private void setupTradeChart(LineChart chart) {
        chart.getChartBase().setxAxisSpacing(ViewUtil.dp(20.0F));

        // 大盘事件的 mark render
        new SimpleLineChartMarkRender<>()
                .setPositiveColor(ThemeCompat.upColor(getContext()))
                .setNegativeColor(ThemeCompat.downColor(getContext()))
                .setZeroColor(Color.parseColor("#FFA81E"))
                .attach(chart.getChartBase());

        // 左划加载更多历史交易数据
        chart.setOnLoadListener(new LineChartBase.OnLoadListener(() -> {

            // A swipe while a load is running is ignored, so currentYear is stepped back only once
            // per request.
            if (loadingTrades) {
                return;
            }

            // Move one year older before requesting; requestTradeHistory undoes this step if that
            // year brings nothing.
            currentYear--;
            requestTradeHistory(true);

        }));

        // Tooltip rows and titles come from ChartIntroduceAdapter, which reads the
        // StockReportDetailMarket attached to each Entry.
        chart.setIntroduceAdapter(new ChartIntroduceAdapter(requireContext()));
        chart.setOnSelectedListener((index) -> {
            onChartSelected(index);
        });

        // Starts empty; data arrives only through requestTradeHistory.
        chartEntries = new ArrayList();
        ChartData chartData = new ChartData();
        xAxisValues = new ArrayList();
        // The single data set at index 0; onChartSelected and ChartIntroduceAdapter.getEntryDate
        // both read set 0.
        LineEntrySet set = new LineChartBase.EntrySet<>("", Color.parseColor("#49A5FF"), chartEntries);
        set.setStrokeWidth(ViewUtil.dp(1.0F));
        List entitySets = new ArrayList();
        entitySets.add(set);
        chartData.setData(entitySets);
        chartData.setxValues(xAxisValues);
        chart.setData(chartData);
    }

    /**
     * Translates a chart index into the market row stored on the entry of data set 0 and passes it
     * to the active page. An index outside the entry list, or an entry whose data is not a market
     * row, changes nothing; -1 means the selection was released.
     */
    private void onChartSelected(int index) {
        ChartData<LineChartBase.SimpleXAxis, LineChartBase.EntrySet<Entry>> chartData = vTradeChart.getChartBase().getData();
        if (chartFilter != null && chartData != null) {
            List<LineChartBase.EntrySet<Entry>> list = chartData.getData();
            if (list != null && list.size() > 0) {
                LineChartBase.EntrySet<Entry> entrySet = list.get(0);
                if (entrySet != null) {
                    List<Entry> entryList = entrySet.getEntries();
                    // Bounds check keeps a stale index from a list that was just cleared or
                    // reloaded from reaching get().
                    if (entryList != null && index >= 0 && index < entryList.size()) {
                        Object object = entryList.get(index).getData();
                        if (object instanceof StockReportDetailMarket) {
                            selectedMarket = (StockReportDetailMarket) object;
                            chartFilter.onChartFilter(selectedMarket);
                        }
                    }
                }
            }
        }
        //取消滑动图标时
        if (chartFilter != null && index == -1) {
            // Clears the stored selection so the next page switch does not reapply a released
            // point.
            selectedMarket = null;
            chartFilter.onChartFilter(null);
        }
    }

    /**
     * Loads one year of market rows into the chart. When setForward is false it reloads from
     * baseYear and replaces everything. When true it prepends the year in currentYear, which the
     * left-swipe listener has already decremented. Every early exit or failed load of an older
     * year re-increments currentYear, so the year counter only advances past data that actually
     * arrived.
     */
    private void requestTradeHistory(final boolean setForward) {

        // Without timePeriods no request is possible; a forward load still undoes the year step
        // made by the swipe listener.
        if (timePeriods == null) {
            if (setForward) {
                currentYear++;
            }
            return;
        }

        // Set before the request and cleared first thing in the callback, whatever the outcome.
        loadingTrades = true;

        BBAELoading.with(vTradeChart).show();

        String startDate = null;
        String endDate = null;

        // Only period 9 sends explicit start and end dates; every other period sends null for
        // both.
        if (period == 9) {
            startDate = timePeriods.getRequestStartDate();
            endDate = timePeriods.getRequestEndDate();
        }

        // A full reload starts again from baseYear, dropping any older years that had been paged
        // in.
        if (!setForward) {
            currentYear = baseYear;
        }

        // Example: with baseYear N, refresh loads year N; one swipe requests N-1; if N-1 comes
        // back empty, currentYear returns to N and the next swipe asks for N-1 again.
        easyRequest(AccountNetManager.getIns().stockReportDetailMarket(instrumentId, period, startDate, endDate, currentYear),
                (result, error) ->
                {

                    // The loading overlay is released before any result handling, so it also goes
                    // away on error.
                    loadingTrades = false;
                    BBAELoading.release(vTradeChart);

                    // Only forward loads undo the year step; a failed full reload keeps
                    // currentYear at baseYear and leaves the old chart data in place.
                    if (setForward && (error != null || CollectionUtils.isEmpty(result))) {
                        currentYear++;
                    }

                    if (error == null && result != null) {

                        if (setForward) {
                            // Older rows are passed through duplicateRemoval against the rows
                            // already loaded, so a day shared by two year requests is not drawn
                            // twice, and are then placed before them in marketList.
                            result = ListUtil.duplicateRemovalSequence(this.marketList, result, duplicateRemoval);
                            this.marketList.addAll(0, result);
                        } else {
                            // A full reload takes the result as the new list and clears the chart
                            // lists, so the insert at index 0 below fills them from empty.
                            this.marketList = result;
                            xAxisValues.clear();
                            chartEntries.clear();
                        }


                        // x labels and points are built in result order so each label stays
                        // aligned with its point; each Entry keeps its market row for marks,
                        // tooltips and selection.
                        List list1 = new ArrayList<>();
                        List list2 = new ArrayList<>();
                        for (int i = 0; i < result.size(); i++) {
                            StockReportDetailMarket detailMarketResult = result.get(i);
                            list1.add(new LineChartBase.SimpleXAxis(detailMarketResult.i18nDate()));
                            Entry entry = new Entry(BigDecimalUtility.toFloat(detailMarketResult.close));
                            entry.setData(detailMarketResult);
                            list2.add(entry);
                        }

                        // Inserting at 0 keeps the chart oldest-to-newest because each forward
                        // load brings an earlier year.
                        xAxisValues.addAll(0, list1);
                        chartEntries.addAll(0, list2);
                        // Reports only the inserted range, letting the chart keep its position
                        // when older data is prepended.
                        vTradeChart.notifyDataSetInserted(0, list2.size());

                        // Only a fresh load jumps to the newest end; a prepend leaves the view
                        // where the user swiped.
                        if (!setForward) {
                            vTradeChart.fullScroll();
                        }
                    }
                });
    }

    /**
     * Loads the stock and option P&L totals for the same instrument and period; it runs alongside
     * requestTradeHistory and ends the pull-to-refresh animation started by refresh().
     */
    private void requestProfitSummary() {
        String startDate = null;
        String endDate = null;

        if (period == 9) {
            startDate = timePeriods.getRequestStartDate();
            endDate = timePeriods.getRequestEndDate();
        }

        easyRequest(AccountNetManager.getIns().stockReportDetailProfit(instrumentId, period, startDate, endDate),
                (result, error) ->
                {
                    // The refresh spinner is stopped on both success and error, so it depends only
                    // on this request and not on the chart request.
                    refreshLayout.finishRefresh();

                    // On error the previous P&L texts stay as they were and an error is shown
                    // instead.
                    if (error != null) {
                        showError(ErrorUtils.checkErrorType(error, requireContext()));
                        return;
                    }

                    // Each total is formatted with sign and separators, then coloured by the sign
                    // of the same value.
                    vStockPnl.setText(BigDecimalUtility.colorfulPnl(result.stockEarnings, BigDecimalUtility.withSignAndSplit(result.stockEarnings)));
                    vOptionPnl.setText(BigDecimalUtility.colorfulPnl(result.optionEarnings, BigDecimalUtility.withSignAndSplit(result.optionEarnings)));
                });
    }



    // loaded market data
    private List marketList;

    /**
     * Chart point that carries a StockReportDetailMarket as its data; the mark renderer reads buy,
     * sell and event information from it, and every method returns false or null when the data is
     * some other type.
     */
    public static class Entry extends SimpleLineChartMarkRender.AbsEntry {

        public Entry(float value) {
            super(value);
        }

        /**
         * Buy and sell flags come straight from the market row; both may be true on one day.
         */
        @Override
        public boolean isSell() {
            if (ObjectExt.isNotInstanceOf(getData(), StockReportDetailMarket.class)) {
                return false;
            }
            StockReportDetailMarket detailMarket = (StockReportDetailMarket) getData();
            return detailMarket.isSell;
        }

        @Override
        public boolean isBuy() {
            if (ObjectExt.isNotInstanceOf(getData(), StockReportDetailMarket.class)) {
                return false;
            }
            StockReportDetailMarket detailMarket = (StockReportDetailMarket) getData();
            return detailMarket.isBuy;
        }

        /**
         * Short event label from the first symbol change only. Null means the day has no changes,
         * while a change type other than 4 to 7 gives an empty string.
         */
        @Override
        public CharSequence getEvents() {
            if (ObjectExt.isNotInstanceOf(getData(), StockReportDetailMarket.class)) {
                return null;
            }

            StockReportDetailMarket detailMarket = (StockReportDetailMarket) getData();
            Context context = BbEnv.getApplication().getApplicationContext();

            // Later entries in symbolChangeList are not considered here; buildViewData lists all
            // of them.
            if (detailMarket.symbolChangeList != null && detailMarket.symbolChangeList.size() > 0) {
                int type = detailMarket.symbolChangeList.get(0).type;
                switch (type) {
                    case 4:
                        return context.getString(R.string.comm_k_line_chai);
                    case 5:
                        return context.getString(R.string.comm_k_line_he);
                    case 6:
                        return context.getString(R.string.comm_k_line_hong);
                    case 7:
                        return context.getString(R.string.comm_k_line_cai);
                    default:
                        return "";
                }
            }
            return null;
        }

        /**
         * Longer text for the same first symbol change, filled with its rate, dividend, currency
         * and effective date depending on type; null when the data is not a market row or there
         * are no changes.
         */
        @Override
        public CharSequence getEventDetails() {
            if (ObjectExt.isNotInstanceOf(getData(), StockReportDetailMarket.class)) {
                return null;
            }

            Context context = BbEnv.getApplication().getApplicationContext();

            StockReportDetailMarket detailMarket = (StockReportDetailMarket) getData();
            StockReportDetailMarket.SymbolChange symbolChange;
            if (detailMarket.symbolChangeList != null && detailMarket.symbolChangeList.size() > 0) {
                symbolChange = detailMarket.symbolChangeList.get(0);
                // Rate is read as two parts around ":"; a null rate, or one with no ":", leaves
                // both parts blank so the format arguments stay defined. Example: "2:1" gives "2"
                // and "1"; "3" gives two blanks; for "2:1:5" only the first two parts are used.
                String[] rates = {"", ""};
                if (symbolChange.rate != null) {
                    rates = symbolChange.rate.split(":");
                    if (rates.length <= 1) {
                        rates = new String[]{"", ""};
                    }
                }
                // Each langText call receives two values in both orders, so the helper picks which
                // one goes into each placeholder.
                switch (symbolChange.type) {
                    case 4:
                        return context.getString(R.string.comm_k_line_share_split,
                                ThemeCompat.langText(rates[1], rates[0]), ThemeCompat.langText(rates[0], rates[1]), symbolChange.effDate);

                    case 5:
                        return context.getString(R.string.comm_k_line_reversesplit,
                                ThemeCompat.langText(rates[1], rates[0]), ThemeCompat.langText(rates[0], rates[1]), symbolChange.effDate);

                    case 6:
                        return context.getString(R.string.comm_k_line_dividend,
                                ThemeCompat.langText(symbolChange.effDate, BigDecimalUtility.withSplit(symbolChange.dividend)),
                                ThemeCompat.langText(BigDecimalUtility.withSplit(symbolChange.dividend), symbolChange.currencyId)
                                , ThemeCompat.langText(symbolChange.currencyId, symbolChange.effDate));
                    case 7: // 盈利
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(context.getString(R.string.comm_k_line_earnings, symbolChange.effDate));
                        // 是否公布于盘前,盘后
                        int eventId = symbolChange.time;
                        // time 1 or 2 appends the matching note to the earnings text; any other
                        // value appends nothing.
                        if (eventId == 1) {
                            stringBuilder.append(" ").append(context.getString(com.evtedex.commonlib.R.string.detail_plate_pq_attention));
                        } else if (eventId == 2) {
                            stringBuilder.append(" ").append(context.getString(com.evtedex.commonlib.R.string.detail_plate_ph_attention));
                        }
                        return stringBuilder;
                    default:
                        return "";
                }
            }

            return null;
        }

    }


    /**
     * Builds the tooltip for a chart point: a close-price row, average buy and sell prices when
     * those flags are set, one row per symbol change, plus a date title and a weekday subtitle.
     */
    public static class ChartIntroduceAdapter extends AbsSimpleIntroduceAdapter<LineChartBase.SimpleXAxis, Entry> {
        private final Context context;

        public ChartIntroduceAdapter(@NonNull Context context) {
            this.context = context;
        }

        @Override
        public List<SimpleIntroduceView.IData> buildViewData(@Nullable LineChartBase.Entry entry) {
            List<SimpleIntroduceView.IData> datum = new ArrayList<>();

            StockReportDetailMarket detailMarket = null;

            if (entry != null && entry.getData() instanceof StockReportDetailMarket) {
                detailMarket = (StockReportDetailMarket) entry.getData();
            }

            /**
             * SPJ
             */
            {
                // The close row is always present and shows "--" when no market row is attached,
                // so the tooltip is never empty.
                datum.add(new SimpleIntroduceView.SimpleData(context.getString(R.string.spj),
                        detailMarket == null ? "--" : BBEnvHelper.decimalFormatter(detailMarket.close).split().currency().getResult()));
            }

            // Without a market row only the close row is shown.
            if (detailMarket == null) {
                return datum;
            }

            if (detailMarket.isBuy) {
                datum.add(new SimpleIntroduceView.SimpleData(context.getString(R.string.useraccount_avg_buy_price),
                        BBEnvHelper.decimalFormatter(detailMarket.avgBuyPrice).split().currency().getResult()));
            }
            if (detailMarket.isSell) {
                datum.add(new SimpleIntroduceView.SimpleData(context.getString(R.string.useraccount_avg_sell_price),
                        BBEnvHelper.decimalFormatter(detailMarket.avgSellPrice).split().currency().getResult()));
            }

            // Unlike Entry.getEvents, every non-null symbol change gets its own row here.
            if (detailMarket.symbolChangeList != null) {
                for (StockReportDetailMarket.SymbolChange symbolChange : detailMarket.symbolChangeList) {
                    if (symbolChange == null) continue;
                    String title = "";
                    // Unknown types keep an empty title, but their row is still added.
                    switch (symbolChange.type) {
                        case 4:
                            title = context.getString(R.string.js_klineSplit);
                            break;

                        case 5:
                            title = context.getString(R.string.js_klineJoint);
                            break;

                        case 6:
                            title = context.getString(R.string.dividendsHistory);
                            break;

                        case 7:
                            title = context.getString(R.string.js_klineEarnings);
                            break;

                        default:
                            break;
                    }
                    // The price is coloured by its own sign through colorfulPnl.
                    datum.add(new SimpleIntroduceView.SimpleData(title,
                            BigDecimalUtility.colorfulPnl(symbolChange.price, BBEnvHelper.decimalFormatter(symbolChange.price).split().currency().getResult())));
                }
            }

            return datum;
        }

        /**
         * Weekday text for the point; empty when no date can be found for it.
         */
        @Override
        public CharSequence getSubTitle(LineChartBase.XAxis xAxis, @NonNull LineChartBase<LineChartBase.SimpleXAxis, Entry> base, int entryIndex) {
            Calendar entryDate = getEntryDate(base, entryIndex);
            if (entryDate == null) {
                return "";
            }

            return CalendarExt.getReadableWeek(entryDate, base.getContext());
        }

        /**
         * Date of the point at entryIndex in data set 0, taken from its market row; null when
         * there is no entry or no market row.
         */
        public Calendar getEntryDate(@NonNull LineChartBase<LineChartBase.SimpleXAxis, Entry> base, int entryIndex) {
            Entry entry = getEntry(base, 0, entryIndex);
            if (entry == null) {
                return null;
            }
            if (ObjectExt.isNotInstanceOf(entry.getData(), StockReportDetailMarket.class)) {
                return null;
            }
            StockReportDetailMarket marketEvent = (StockReportDetailMarket) entry.getData();
            if (marketEvent == null) {
                return null;
            }
            return marketEvent.toCalendar();
        }

        /**
         * Year-month-day title for the point, or an empty string when the date is unknown.
         */
        @Override
        public CharSequence getTitle(LineChartBase.XAxis xAxis, @NonNull LineChartBase<LineChartBase.SimpleXAxis, Entry> base, int entryIndex) {
            Calendar calendar = getEntryDate(base, entryIndex);

            if (calendar == null) {
                return "";
            }

            return DateManager.getIns().parseYMDWithCalendar(calendar);
        }
    }


    /**
     * Comparison rule handed to ListUtil.duplicateRemovalSequence during forward loads. parse maps
     * each market row to its date, and isDuplicate counts a candidate as a duplicate when its date
     * is on or after the reference date; a null date on either side is never a duplicate.
     */
    private final ListUtil.IDuplicateRemoval<StockReportDetailMarket, Date> duplicateRemoval =
            new ListUtil.IDuplicateRemoval<StockReportDetailMarket, Date>() {
                @Override
                public boolean isDuplicate(Date startTime, Date candidateTime) {
                    if (startTime == null || candidateTime == null) {
                        return false;
                    }
                    // Example: reference date D and candidate D or later gives true; a candidate
                    // one day before D gives false.
                    return candidateTime.after(startTime) || candidateTime.equals(startTime);
                }

                @Override
                public Date parse(StockReportDetailMarket stockReportDetailMarket) {
                    if (stockReportDetailMarket == null) {
                        return null;
                    }
                    // A row whose date string does not parse in this format yields whatever
                    // DateManager returns for it, and a null there makes isDuplicate return false.
                    return DateManager.getIns().parse(stockReportDetailMarket.date, DataFormat.mdyVertical);
                }
            };


    // event interface
    public interface IChartFilter<T> {
        /**
         * target is the selected market row, or null when the selection is cleared.
         */
        void onChartFilter(@Nullable T target);
    }

    /**
     * isReady lets refresh() skip pages that cannot handle onRefresh yet.
     */
    public interface IRefreshableChild {
        void onRefresh();

        boolean isReady();
    }

    // static factory
    public static void start(Activity activity, String symbol, String name, TimePeriods timePeriods, BigDecimal earnings, BigDecimal earningsRatio, int symbolType, String instrumentId) {
        // Keys here must match those read in getIntentData.
        Bundle args = new Bundle();
        args.putString("symbol", symbol);
        args.putString("name", name);
        args.putSerializable("timePeriods", timePeriods);
        args.putSerializable("earnings", earnings);
        args.putSerializable("earningsRatio", earningsRatio);
        args.putInt("symbolType", symbolType);
        args.putString("instrumentId", instrumentId);

        // Opens this fragment inside TrojanActivity with the bundle as its arguments.
        TrojanActivity.withFragment(activity, ReportDetailFragment.class, args, -1);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_stock_detail;
    }

    /**
     * Copies the launch arguments into fields. The chart's start year comes from the year of the
     * confirmed end date; if there is no end date, baseYear and currentYear keep their previous
     * values, 0 on a new instance.
     */
    private void getIntentData() {
        if (getArguments() == null) {
            return;
        }
        symbol = getArguments().getString("symbol");
        name = getArguments().getString("name");

        timePeriods = (TimePeriods) getArguments().getSerializable("timePeriods");
        if (timePeriods != null) {
            time = timePeriods.getCurrentDateRange();
            period = timePeriods.type;
            final Date endDate = timePeriods.getConfirmedEndDate();
            if (endDate != null) {
                final Calendar cal = Calendar.getInstance();
                cal.setTime(endDate);
                currentYear = baseYear = cal.get(Calendar.YEAR);
            }
        }

        instrumentId = getArguments().getString("instrumentId");
        earnings = (BigDecimal) getArguments().getSerializable("earnings");
        earningsRatio = (BigDecimal) getArguments().getSerializable("earningsRatio");
        // Falls back to type 2 when no type was passed.
        symbolType = getArguments().getInt("symbolType", 2);
    }

    @Override
    protected boolean onReady(@Nullable Bundle bundle) {
        getIntentData();
        // A missing symbol makes this return false, so the page is treated as not ready.
        return symbol != null;
    }

    @Override
    protected void onTitleBarReady(@NonNull BbaeTitleBar titleBar) {
        // Types 5 and 6 show only the name; other types show "name (symbol)", or just the symbol
        // when the name is empty.
        if ((symbolType == 5) || (symbolType == 6)) {
            setTitle(name);
        } else {
            if (TextUtils.isEmpty(name)) {
                setTitle(symbol);
            } else {
                setTitle(name + " (" + symbol + ")");
            }
        }
        // Caps the title width at seven ems, and the time range goes on the line below it.
        titleBar.getCenterTitleView().setMaxEms(7);
        titleBar.setBelowTitleText(time);
        // The share button appears only while the share switch is off; otherwise the whole right
        // area is hidden.
        if (!BbEnv.getBbSwitch().closeShare) {
            titleBar.getRightLayout().setVisibility(View.VISIBLE);
            titleBar.getRight3TextView().setTypeface(TypeFaceManager.getIns().getTypeFace());
            titleBar.setRight3TextViewContent(getString(R.string.icon_share));
            titleBar.setRight3ViewOnClickListener((v) -> {
                shareReport();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            titleBar.getRightLayout().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewReady(View layoutView) {
        // initId must run first, because initView and refresh use the views and the chart lists it
        // sets up.
        initId();
        initView();
        refresh();

        // Cleared so onResume resizes the pager for this newly created view.
        this.headerAdjusted = false;
    }

    private void initId() {
        refreshLayout = findViewById(R.id.refresh_layout);
        scrollContainer = findViewById(R.id.scroll_container);
        earningsRatioView = findViewById(R.id.tv_value);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.record_viewpager);
        vStockPnl = findViewById(R.id.txt_stock_pnl);
        vOptionPnl = findViewById(R.id.txt_option_pnl);
        vTradeChart = (LineChart) findViewById(R.id.line_chart_trade);
        buyLegendView = findViewById(R.id.txt_legend_buy);
        sellLegendView = findViewById(R.id.txt_legend_sell);
        // setup charts
        setupTradeChart(vTradeChart);
    }

    /**
     * Builds the tab titles, the pager, the P&L ratio text and the refresh listener. The tab list,
     * getCount and createPageFragment have to agree on the page count: two pages for types 2 and
     * 6, one otherwise.
     */
    private void initView() {
        final List<String> tabs = new ArrayList<>();
        // trade history is always available
        tabs.add(getResources().getString(R.string.report_trade_history));
        // dividend history
        if (symbolType == 2 || symbolType == 6) {
            // With two pages both stay alive off screen, so switching tabs does not recreate them.
            tabs.add(getResources().getString(R.string.report_dividend_history));
            viewPager.setOffscreenPageLimit(2);
        } else {
            // With a single page the tab strip is hidden entirely.
            tabLayout.setVisibility(View.GONE);
            viewPager.setOffscreenPageLimit(1);
        }

        // Ratio text is coloured by earningsRatio and shows the combined earnings and ratio.
        TradeUtils.setTextByPnlColor(earningsRatioView,
                earningsRatio,
                TradeUtils.getCombinedChange(earnings, earningsRatio));

        // getItem goes through createPageFragment, so the pager and the listener below share the
        // same cached fragments.
        viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return createPageFragment(position);
            }

            @Override
            public int getCount() {
                // Must match the number of titles in tabs, or getPageTitle reads past the list.
                return symbolType == 2 || symbolType == 6 ? 2 : 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position);
            }
        });

        // When a page becomes current it takes over chart filtering and refresh, and immediately
        // receives the stored selection so its list matches the chart.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment fragment = createPageFragment(position);
                if (fragment instanceof IChartFilter) {
                    chartFilter = (IChartFilter) fragment;
                    chartFilter.onChartFilter(selectedMarket);
                }

                if (fragment instanceof IRefreshableChild) {
                    refreshableChild = (IRefreshableChild) fragment;
                }
            }
        });

        // default to trade history tab
        viewPager.setCurrentItem(0);
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.setSelectedTabIndicatorColor(ThemeCompat.mainTextColor(requireContext()));
        tabLayout.setTabTextColors(ThemeCompat.helpColor(requireContext()), ThemeCompat.mainTextColor(requireContext()));// 设置tab
        tabLayout.setupWithViewPager(viewPager);
        refreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh runs the same full reload as the first load.
        refreshLayout.setOnRefreshListener((RefreshLayout refreshLayout) -> refresh());
    }

    /**
     * Starts the refresh animation, reloads the chart from baseYear and the profit summary, then
     * refreshes the child page if one is registered and ready. The animation is ended by
     * requestProfitSummary's callback.
     */
    private void refresh() {
        refreshLayout.autoRefresh();

        requestTradeHistory(false);
        requestProfitSummary();

        // On the first call the pager may not have created a page yet, so no child refresh happens
        // then.
        if (refreshableChild != null && refreshableChild.isReady()) {
            refreshableChild.onRefresh();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume; the height change itself happens once per view because of
        // headerAdjusted.
        super.onResume();

        // Adjust view pager height after layout.
        scrollContainer.post(() -> {
            // Posted so it runs after the container and tab strip have been measured.
            adjustViewPagerHeight();
        });

        // init legends
        buyLegendView.setColor(ThemeCompat.upColor(getContext()));
        // Legends reuse the theme up and down colours, the same ones as the chart's buy and sell
        // marks.
        buyLegendView.setTextColor(ThemeCompat.upColor(getContext()));
        sellLegendView.setColor(ThemeCompat.downColor(getContext()));
        sellLegendView.setTextColor(ThemeCompat.downColor(getContext()));
    }

    protected void shareReport() {
        // Chinese-language users get a dedicated share screen built from the time range, name,
        // symbol and ratio; everyone else gets a share-picture scheme with a ShareReportContent
        // payload.
        if (LanguageManager.getIns().isSpCodeZH()) {
            Bundle bundle = ShareSymbolPnLCNFragment.createArgs(time, name, symbol,
                    earningsRatio, null);
            startActivity(ShareContainerActivity.createEnter(requireContext(), ShareSymbolPnLCNFragment.class, bundle));
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("i1", true);
            ShareReportContent pic = new ShareReportContent();
            // Types 5 and 6 leave the subtitle blank, matching the title bar, which also omits the
            // symbol for them.
            pic.subTitle = (symbolType == 5 || symbolType == 6) ? "" : symbol;
            pic.title = name;
            pic.mEarning = earnings;
            pic.mEarningsRatio = earningsRatio;
            pic.mBottomThree = time;
            bundle.putSerializable("i3", pic);
            SchemeDispatcher.sendScheme(requireContext(), SchemeDispatcher.APP_SHARE_REPORT_PIC, bundle);
        }
    }
}
