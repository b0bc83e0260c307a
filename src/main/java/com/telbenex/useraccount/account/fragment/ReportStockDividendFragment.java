/*
 * Shows a paged list of dividend records for one symbol, plus a second mode that shows only the
 * records for one date picked on a chart. Arguments set the symbol, period, type and time range,
 * and the first page loads as soon as the view exists. Scrolling and pull-to-refresh call
 * requestDividends, and notifyAdapterRefresh appends each page while skip counts the rows
 * received. onChartFilter stores the picked market point: a non-null point swaps the list to
 * filterAdapter, turns paging off and routes refreshes to requestFilterRecords, while null
 * restores primaryAdapter with its loaded pages kept.
 */
package com.telbenex.useraccount.account.fragment;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.adapter.DividendAdapter;
import com.telbenex.useraccount.account.fragment.report.v2.ReportDetailFragment;
import com.telbenex.useraccount.account.model.InterestModel;
import com.telbenex.useraccount.account.model.StockReportDetailMarket;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ReportStockDividendFragment extends BaseFragment implements OnLoadNextListener, ReportDetailFragment.IChartFilter<StockReportDetailMarket>, ReportDetailFragment.IRefreshableChild {

    private SwipeRefreshLayout swipeRefresh;
    private TextView textNoData;
    private BBAEPageListView listView;

    protected ArrayList<InterestModel> mInterestModels;

    private TextView textType;
    private ProgressBar progressBar;
    protected DividendAdapter primaryAdapter;

    protected DividendAdapter filterAdapter;
    Disposable filterDisposable;

    private TimePeriods timePeriods;
    private StockReportDetailMarket market;

    private String symbol;
    /**
     * These defaults are overwritten in initArguments, where Bundle.getInt yields 0 for a missing
     * key, so they never reach a request.
     */
    private int period = 3;
    private int symbolType = 2;
    /**
     * Offset of the next page, equal to the number of rows already in primaryAdapter; setting it
     * back to 0 also makes notifyAdapterRefresh clear the adapter.
     */
    private int skip = 0;
    private int pageSize = 20;

    /**
     * Both adapters share one list and one empty label, so a call for the adapter not on screen is
     * ignored; a late filter response then cannot change the label shown for the paged list.
     */
    private void updateEmptyView(DividendAdapter adapter) {
        if (adapter != listView.getCurrentAdapter()) {
            return;
        }
        if (adapter.getCount() < 1) {
            textNoData.setVisibility(View.VISIBLE);
        } else {
            textNoData.setVisibility(View.GONE);
        }
    }

    private void disposeQuietly(Disposable disposable) {
        if (disposable == null) {
            return;
        }
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void initArguments() {
        // Assumes arguments are present; a missing timePeriods leaves isReady false and makes
        // requestDividends send null start and end dates.
        timePeriods = (TimePeriods) getArguments().getSerializable("timePeriods");
        symbol = getArguments().getString("symbol");
        period = getArguments().getInt("period");
        symbolType = getArguments().getInt("symbolType");
    }

    /**
     * Filter mode lasts exactly as long as a chart point is stored.
     */
    private boolean hasFilter() {
        return market != null;
    }

    private void requestFilterRecords() {
        if (!hasFilter()) {
            return;
        }
        // The previous date's call is cancelled first, so a slower earlier response cannot
        // overwrite rows for the newly picked date.
        disposeQuietly(filterDisposable);
        filterDisposable = null;
        progressBar.setVisibility(View.VISIBLE);
        // doFinally runs after success and after error alike, so the spinner, empty label and list
        // footer are always reset.
        Disposable disposable = filterDisposable = AccountNetManager.getIns().symbolDividendDetailByDate(symbol, market.requestDateString()).doFinally(() -> {
            progressBar.setVisibility(View.INVISIBLE);
            updateEmptyView(filterAdapter);
            listView.idle();
        }).subscribe(res -> {
            // Filter results are one unpaged set, so they replace the rows instead of being
            // appended.
            filterAdapter.removeItems();
            filterAdapter.addItems(res);
            filterAdapter.notifyDataSetChanged();
        }, e-> {
            // On failure the list is emptied so rows from a previously picked date are not left on
            // screen.
            filterAdapter.removeItems();
            filterAdapter.notifyDataSetChanged();
            showError(ErrorUtils.checkErrorType(e, mContext));
        });

        mCompositeSubscription.add(disposable);
    }



    private void initData() {
        requestDividends();
    }

    private void initId(View view) {
        listView = view.findViewById(R.id.dividend_listview);
        textNoData = view.findViewById(R.id.mypositions_no);
        swipeRefresh = view.findViewById(R.id.mypositions_pullrefresh);
        textType = view.findViewById(R.id.text_type);
        progressBar = view.findViewById(R.id.progress_loading);
        textType.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        ReportStockDividendFragment fragment = this;
        // In filter mode the swipe spinner stops at once because requestFilterRecords shows its
        // own progress bar.
        swipeRefresh.setOnRefreshListener(() -> {
            if (fragment.hasFilter()) {
                fragment.swipeRefresh.setRefreshing(false);
                fragment.requestFilterRecords();
                return;
            }
            fragment.swipeRefresh.setRefreshing(true);
            // Resetting the offset makes the response replace the list instead of extending it.
            fragment.skip = 0;
            fragment.requestDividends();
        });
    }

    private void initView() {
        // Separate adapters let the user leave filter mode and get back the pages already loaded
        // without a new request.
        primaryAdapter = new DividendAdapter(mContext, true, true);
        filterAdapter = new DividendAdapter(mContext, true, true);

        listView.setAdapter(primaryAdapter);
        listView.setLoadNextListener(this);
        // The footer stays hidden until the first page sets it to Idle or TheEnd.
        listView.setState(LoadingFooter.State.Gone);
    }

    /**
     * With pageSize 20, a first page of 20 rows sets Idle and skip 20; a next page of 7 rows sets
     * TheEnd and skip 27; a null or empty page sets TheEnd and leaves skip unchanged.
     */
    private void notifyAdapterRefresh(List list) {
        if (skip == 0) {
            primaryAdapter.removeItems();
        }
        if (list != null && list.size() > 0) {
            primaryAdapter.addItems(list);
            if (list.size() < pageSize) {
                listView.setState(LoadingFooter.State.TheEnd);
            } else {
                listView.setState(LoadingFooter.State.Idle);
            }
            skip = skip + list.size();
        } else {
            listView.setState(LoadingFooter.State.TheEnd);
        }
        primaryAdapter.notifyDataSetChanged();
        updateEmptyView(primaryAdapter);
    }

    /**
     * Without timePeriods the request is sent with null start and end dates.
     */
    void requestDividends() {
        String startTime = null;
        String endTime = null;
        if(timePeriods != null) {
            startTime = timePeriods.getRequestStartDate();
            endTime = timePeriods.getRequestEndDate();
        }
        mCompositeSubscription.add(AccountNetManager
                .getIns()
                .getDividendSymbolDetail(symbolType, period, symbol, startTime, endTime, skip, pageSize).subscribeWith(new Subscriber<ArrayList>() {

                    @Override
                    public void onNext(ArrayList searchList) {
                        notifyAdapterRefresh(searchList);
                    }

                    @Override
                    public void onCompleted() {
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        swipeRefresh.setRefreshing(false);
                        showError(ErrorUtils.checkErrorType(e, mContext));
                        // After a failed later page the footer returns to Idle so loading more can
                        // be tried again.
                        if (skip > 0) {
                            listView.setState(LoadingFooter.State.Idle);
                        }
                    }
                }));
    }

    @Override
    public boolean isReady() {
        // A filter is applied only once the fragment is attached and has a time range.
        return isAdded() && timePeriods != null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_dividendlist, container, false);
    }

    @Override
    public void onLoadNext() {
        // Paging is off in filter mode.
        if (hasFilter()) {
            return;
        }
        // Fetches the next page from the current skip offset while the footer shows Loading.
        requestDividends();
        listView.setState(LoadingFooter.State.Loading);
    }

    @Override
    public void onRefresh() {
        if (hasFilter()) {
            requestFilterRecords();
        } else {
            skip = 0;
            requestDividends();
        }
    }

    public void pullToRefreshEnabled(boolean enabled) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initArguments();
        initId(view);
        initView();
        // The spinner is cleared in onCompleted or onError of the first request.
        swipeRefresh.setRefreshing(true);
        initData();
        initListener();
    }

    @Override
    public void onChartFilter(StockReportDetailMarket data) {
        // The point is stored even when the fragment is not ready, so later refresh and paging
        // calls already behave as in filter mode.
        market = data;
        if (!isReady()) {
            Log.d("AssetReport", "Dividend onChartFilter NOT READY!!!");
            return;
        }
        if (hasFilter()) {
            // The adapter is switched and paging turned off only on the first pick; picking
            // another date just reloads.
            if (listView.getAdapter() != filterAdapter) {
                listView.setAdapter(filterAdapter);
                listView.setLoadNextEnabled(false);
            }
            Log.d("AssetReport", "Dividend onChartFilter requestFilterRecords");
            requestFilterRecords();
        } else {
            Log.d("AssetReport", "Dividend onChartFilter reset primaryAdapter");
            // Returning to the paged list sends no request; its earlier rows are shown again and
            // the empty label is re-checked.
            listView.setAdapter(primaryAdapter);
            listView.setLoadNextEnabled(true);
            updateEmptyView(primaryAdapter);
        }
    }
}
