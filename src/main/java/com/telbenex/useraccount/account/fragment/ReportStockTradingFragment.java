/*
 * Lists a symbol's stock trade records in pages of TAKE_SIZE rows, fetched by offset.
 * onViewCreated reads arguments, binds the header labels and list, then requests the first page
 * unless shouldRequestImmediately returns false. request subscribes to getRequest and passes
 * results to onResponse, which appends them through notifyAdapterRefresh and advances skip.
 * getRequest, onResponse, onRequestFinal and shouldRequestImmediately are protected, so subclasses
 * can change the data source, the handling of results or the first load.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.adapter.ReportStockTradingAdapter;
import com.telbenex.useraccount.account.fragment.report.v2.ReportDetailFragment;
import com.telbenex.useraccount.account.model.ReportStockTradingModel;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.utils.ErrorUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.grantland.widget.AutofitHelper;

public class ReportStockTradingFragment extends BaseFragment implements OnLoadNextListener, ReportDetailFragment.IRefreshableChild {
    /**
     * Page size; a page shorter than this marks the end of the list.
     */
    protected static final int TAKE_SIZE = 20;

    protected BBAEPageListView listView;
    protected TextView textNoData;
    protected ReportStockTradingAdapter primaryAdapter;
    protected TextView tx_time, tx_symbol, tx_side, tx_quantity, tx_price, tx_cost;
    protected int skip;
    protected int symbolType = 2;
    protected String symbol, instrumentId;
    protected TimePeriods timePeriods;
    protected int period;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        readArguments();
        initId(view);
        initView();
        if (shouldRequestImmediately()) {
            request();
        }
    }

    private void readArguments() {
        // With no arguments the fields keep their defaults: symbolType 2, period 0 and timePeriods
        // null, so isReady is false and requests carry null dates.
        if (getArguments() == null) {
            return;
        }
        symbol = getArguments().getString("symbol");
        instrumentId = getArguments().getString("instrumentId");
        timePeriods = (TimePeriods) getArguments().getSerializable("timePeriods");
        period = getArguments().getInt("period");
        symbolType = getArguments().getInt("symbolType");
    }

    protected boolean shouldRequestImmediately() {
        return true;
    }

    /**
     * Builds the call for one page starting at skip; start and end dates are null when no time
     * range was given.
     */
    protected Observable<List<ReportStockTradingModel>> getRequest() {
        String startTime = null;
        String endTime = null;
        if(timePeriods != null) {
            startTime = timePeriods.getRequestStartDate();
            endTime = timePeriods.getRequestEndDate();
        }
        return AccountNetManager.getIns()
                .getStockDetail(symbolType, period, symbol, startTime, endTime, skip, TAKE_SIZE, instrumentId);
    }

    protected Disposable request() {
        Log.d("AssetReport", "request: ");
        // onRequestFinal runs after success and after error alike; after an error on a later page
        // the footer goes back to Idle so loading more can be retried.
        Disposable disposable = getRequest().doFinally(this::onRequestFinal).subscribe(this::onResponse, e-> {
            showError(ErrorUtils.checkErrorType(e, mContext));
            if (skip > 0) {
                listView.setState(LoadingFooter.State.Idle);
            }
        });
        mCompositeSubscription.add(disposable);
        // The disposable is returned so callers can cancel this one call, and it is also held in
        // mCompositeSubscription.
        return disposable;
    }

    protected void onRequestFinal() {

    }

    protected void onResponse(List<ReportStockTradingModel> res) {
        Log.d("AssetReport", "onResponse: " + res.size());
        notifyAdapterRefresh(res);
    }

    protected void initView() {
        primaryAdapter = new ReportStockTradingAdapter(getActivity(),symbolType);//create Adapter
        listView.setAdapter(primaryAdapter);
        listView.setLoadNextListener(this);
        listView.setState(LoadingFooter.State.Gone);
    }

    protected void initId(View view) {
        listView = view.findViewById(R.id.listview);
        textNoData = view.findViewById(R.id.text_nodata);
        tx_time = view.findViewById(R.id.tx_time);
        tx_symbol = view.findViewById(R.id.tx_symbol);
        tx_side = view.findViewById(R.id.tx_side);
        tx_quantity = view.findViewById(R.id.tx_quantity);
        tx_price = view.findViewById(R.id.tx_price);
        tx_cost = view.findViewById(R.id.tx_cost);
        // For symbolType 6 the quantity column is retitled to the money string and the price and
        // cost columns are hidden.
        if (symbolType == 6) {
            tx_quantity.setText(getActivity().getString(R.string.money));
            tx_price.setVisibility(View.GONE);
            tx_cost.setVisibility(View.GONE);
        }

        // Header labels shrink from 13 down to 6 as needed to fit their width.
        AutofitHelper.create(tx_symbol).setMaxTextSize(13).setMinTextSize(6);
        AutofitHelper.create(tx_time).setMaxTextSize(13).setMinTextSize(6);
        AutofitHelper.create(tx_side).setMaxTextSize(13).setMinTextSize(6);
        AutofitHelper.create(tx_quantity).setMaxTextSize(13).setMinTextSize(6);
        AutofitHelper.create(tx_price).setMaxTextSize(13).setMinTextSize(6);
        AutofitHelper.create(tx_cost).setMaxTextSize(13).setMinTextSize(6);
    }

    @Override
    public boolean isReady() {
        return isAdded() && timePeriods != null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_trading, container, false);
    }

    protected void adjustListViewOrEmpty(ReportStockTradingAdapter adapter) {
        // Ignores calls for an adapter that is not the one currently shown.
        if (adapter != listView.getCurrentAdapter()) return;
        if (adapter.getCount() < 1) {
            textNoData.setVisibility(View.VISIBLE);
        } else {
            textNoData.setVisibility(View.GONE);
        }
    }

    /**
     * With TAKE_SIZE 20, a first page of 20 rows sets Idle and skip 20; a next page of 5 rows sets
     * TheEnd and skip 25; a null or empty page sets TheEnd and leaves skip unchanged.
     */
    protected void notifyAdapterRefresh(List<ReportStockTradingModel> list) {
        if(skip == 0) {
            primaryAdapter.removeItems();
        }
        if (list != null && list.size() > 0 ) {
            primaryAdapter.addItems(list);
            if (list.size() < TAKE_SIZE) {
                listView.setState(LoadingFooter.State.TheEnd);
            } else {
                listView.setState(LoadingFooter.State.Idle);
            }
            skip = skip + list.size();
        } else {
            listView.setState(LoadingFooter.State.TheEnd);
        }

        primaryAdapter.notifyDataSetChanged();
        adjustListViewOrEmpty(primaryAdapter);
    }

    @Override
    public void onLoadNext() {
        // Fetches from the current skip offset while the footer shows Loading.
        request();
        listView.setState(LoadingFooter.State.Loading);
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes the next response clear the list before adding rows.
        skip = 0;
        request();
    }
}
