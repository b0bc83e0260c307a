/*
 * Extends the stock trading report list with a three-way type filter and a chart-driven market
 * filter, and lets only one request run at a time. The requestReady flag locks both the paged
 * request and the filtered request by date: it is cleared before either starts and set again in
 * onRequestFinal or in the filtered request's doFinally. When the chart selects a market, the list
 * switches to filterAdapter, paging turns off and the filtered request runs. Clearing the
 * selection restores the primary list and runs any paged request that a filter change deferred.
 * Nothing is requested when lazy loading starts; initId issues a request by selecting the All
 * filter.
 */
package com.telbenex.useraccount.account.fragment.report.v2;

import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.adapter.ReportStockTradingAdapter;
import com.telbenex.useraccount.account.fragment.ReportStockTradingFragment;
import com.telbenex.useraccount.account.model.ReportStockTradingModel;
import com.telbenex.useraccount.account.model.StockReportDetailMarket;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.extensions.ObjectExt;
import com.evtedex.commonlib.utils.ViewUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportStockTradingFragmentV2 extends ReportStockTradingFragment implements ReportDetailFragment.IChartFilter<StockReportDetailMarket> {

    // 过滤视图相关属性
    // Filter views
    private final TextView[] filterViews = new TextView[3];
    /**
     * Maps each filter view to the type sent in requests: stock 1, option 2, all 0.
     */
    private final Map filterIds = new HashMap();
    /**
     * -1 means no filter has been chosen yet, so the first click on any filter is never treated as
     * a repeat.
     */
    private int filterType = -1;

    View filterView;

    /**
     * Handle of the latest paged request, disposed when a new paged request starts.
     */
    protected Disposable primaryDisposable;
    Disposable filterDisposable;
    /**
     * Market picked on the chart; while it is non-null the list shows filterAdapter and paging is
     * off.
     */
    private StockReportDetailMarket selectedMarket;

    protected ReportStockTradingAdapter filterAdapter;
    /**
     * Paged reload deferred by a filter change while a market is selected; it runs once when the
     * selection is cleared, then clears itself.
     */
    private Runnable pendingRequest;
    private ProgressBar loadingProgress;

    /**
     * 请求锁：为 false 时不再发起新的请求
     */
    private boolean requestReady = true;

    /**
     * A selected filter uses the link color, the others the subtitle color, for both the 1dp
     * border and the text; corners are rounded by 2dp.
     */
    private void styleFilterView(TextView textView, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        // 圆角
        int strokeColor = ContextCompat.getColor(requireContext(), selected ? R.color.selector_link : R.color.subTitleColor);
        drawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                1, getResources().getDisplayMetrics()), strokeColor);
        drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                2, getResources().getDisplayMetrics()));
        textView.setBackground(drawable);
        textView.setTextColor(strokeColor);
    }

    private boolean hasSelectedMarket() {
        return selectedMarket != null;
    }

    private void onFilterClicked(View v) {
        // Clicks are ignored while a request runs, so the highlighted filter cannot drift from the
        // data being loaded.
        if (!requestReady) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (ObjectExt.isNotInstanceOf(v, TextView.class)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // Restyles all three filters so only the clicked one looks selected.
        for (TextView textView : filterViews) {
            styleFilterView(textView, textView == v);
        }

        // A repeat click on the active filter stops here. A view missing from the map leaves
        // filterType unchanged but still reloads.
        Integer filterType = (Integer) filterIds.get(v);
        if (filterType != null) {
            if (filterType == this.filterType) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            this.filterType = filterType;
        }

        // A new filter restarts paging from the first page.
        skip = 0;
        // With a market selected, only the filtered list reloads now; the paged reload waits in
        // pendingRequest until the chart selection is cleared.
        if (hasSelectedMarket()) {
            pendingRequest = () -> {
                // request after list idle
                // 如果当前是筛选列表，刷新之后，过滤列表
                request();
                pendingRequest = null;
            };
            requestFilteredTradeList();
        } else {
            request();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Loads the trades on the selected market's date into filterAdapter, replacing its items; an
     * error empties the list. doFinally runs on success, error or disposal: it updates the empty
     * state, hides the spinner, ends the list's refresh and releases the lock.
     */
    private void requestFilteredTradeList() {
        if (!requestReady) {
            return;
        }
        requestReady = false;

        if (hasSelectedMarket()) {
            Log.d("AssetReport", "requestFilterTradeList: ");
            // A filtered request that is still running is cancelled before the new one starts.
            if (filterDisposable != null && !filterDisposable.isDisposed()) {
                Log.d("AssetReport", "requestFilterTradeList: dispose");
                filterDisposable.dispose();
            }
            loadingProgress.setVisibility(View.VISIBLE);
            filterDisposable = AccountNetManager.getIns()
                    .stockReportTradeListByDate(
                            instrumentId,
                            filterType,
                            selectedMarket.requestDateString())
                    .doFinally(() -> {
                        adjustListViewOrEmpty(filterAdapter);
                        loadingProgress.setVisibility(View.INVISIBLE);
                        listView.idle();
                        // 解锁请求，该请求结束之后其他请求任能继续发起
                        requestReady = true;
                    })
                    .subscribe((list -> {
                        Log.d("AssetReport", "tradeList: " + list.size());
                        filterAdapter.removeItems();
                        filterAdapter.addItems(list);
                    }), (e) -> filterAdapter.removeItems());
            // Tracked in the shared composite alongside the fragment's other subscriptions.
            mCompositeSubscription.add(filterDisposable);
        }
    }

    /**
     * Paged query for the primary list: 20 rows per page from offset skip, narrowed by filterType,
     * period, symbol, instrument and the chosen date range.
     */
    @Override
    protected Observable<List<ReportStockTradingModel>> getRequest() {
        return AccountNetManager.getIns()
                .stockReportTradeList(
                        period,
                        filterType,
                        symbol,
                        timePeriods.getRequestStartDate(),
                        timePeriods.getRequestEndDate(),
                        instrumentId,
                        skip,
                        20);
    }

    @Override
    protected void initId(View view) {
        super.initId(view);
        loadingProgress = view.findViewById(R.id.progress_loading);
        // The filter row sits in a ViewStub and is inflated here.
        ViewStub stubFilterTypes = view.findViewById(R.id.stub_type_filter);

        filterView = stubFilterTypes.inflate();
        if (filterView == null) {
            return;
        }
        filterViews[0] = filterView.findViewById(R.id.filter_stock);
        filterViews[1] = filterView.findViewById(R.id.filter_option);
        filterViews[2] = filterView.findViewById(R.id.filter_all);
        filterIds.put(filterViews[0], 1);
        filterIds.put(filterViews[1], 2);
        filterIds.put(filterViews[2], 0);
        ViewUtil.setOnClickListener(this::onFilterClicked, filterViews);

        // 显示代码列表
        tx_symbol.setVisibility(View.VISIBLE);

        // 初始化全选按钮
        onFilterClicked(filterViews[2]);
    }

    @Override
    protected void initView() {
        super.initView();
        // filterAdapter uses the same symbolType as the primary list and also shows the symbol
        // column.
        filterAdapter = new ReportStockTradingAdapter(requireContext(), symbolType);
        filterAdapter.showSymbol(true);
        // 显示代码列表
        primaryAdapter.showSymbol(true);
    }


    @Override
    public void onLoadNext() {
        // The filtered list has no paging, so load-more is ignored while a market is selected.
        if (hasSelectedMarket()) {
            return;
        }
        super.onLoadNext();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads whichever list is showing.
        if (hasSelectedMarket()) {
            requestFilteredTradeList();
        } else {
            super.onRefresh();
        }
    }

    /**
     * 请求结束时，解锁请求
     */
    @Override
    protected void onRequestFinal() {
        super.onRequestFinal();
        ViewUtil.gone(loadingProgress);
        requestReady = true;
    }

    @Override
    protected void onResponse(List<ReportStockTradingModel> list) {
        super.onResponse(list);
        ViewUtil.gone(loadingProgress);
    }

    /**
     * 重写父类的请求方法：同一时间只发起一个请求，并取消上一次请求
     */
    @Override
    protected Disposable request() {
        // Returns null while locked, so a skipped call gives the caller no handle.
        if (!requestReady) {
            return null;
        }
        requestReady = false;
        // 取消上一次请求
        if (primaryDisposable != null && !primaryDisposable.isDisposed()) {
            Log.d("AssetReport", "request: dispose");
            primaryDisposable.dispose();
        }
        if (!hasSelectedMarket() && skip == 0) {
            // 仅加载第一页时显示loading
            ViewUtil.visible(loadingProgress);
        }
        // The handle from the parent's request is kept so the next call can cancel it.
        primaryDisposable = super.request();
        return primaryDisposable;
    }

    @Override
    protected boolean shouldRequestImmediately() {
        // 懒加载开始时，不调用请求
        return false;
    }

    /**
     * Before the fragment is ready, only the selection is stored. Selecting a market swaps in
     * filterAdapter, turns paging off and loads the filtered list. Clearing it restores the
     * primary list with paging and updates its empty state.
     */
    @Override
    public void onChartFilter(StockReportDetailMarket timePeriods) {
        this.selectedMarket = timePeriods;
        if (isReady()) {
            if (hasSelectedMarket()) {
                if (listView.getAdapter() != filterAdapter) {
                    listView.setAdapter(filterAdapter);
                    listView.setLoadNextEnabled(false);
                }
                requestFilteredTradeList();
            } else {
                listView.setAdapter(primaryAdapter);
                listView.setLoadNextEnabled(true);
                adjustListViewOrEmpty(primaryAdapter);

                // Disposal must come before the deferred reload: it fires the filtered request's
                // doFinally, which releases the lock so request() can pass it.
                if (filterDisposable != null && !filterDisposable.isDisposed()) {
                    filterDisposable.dispose();
                }
                if (pendingRequest != null) {
                    pendingRequest.run();
                }
            }
        }
    }
}
