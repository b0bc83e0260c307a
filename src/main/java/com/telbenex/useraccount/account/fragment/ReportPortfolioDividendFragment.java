/*
 * Shows a paged list of dividend records for one symbol over the date range of a TimePeriods
 * object. That object, along with symbol, period and symbolType, comes from the fragment
 * arguments. Each load requests pageSize records starting at offset; a load with offset 0 clears
 * the adapter first, and the offset then grows by the number of records received. Pull-to-refresh
 * and the parent's onRefresh reset offset to 0 before loading, while the list's load-next callback
 * keeps it. The footer marks the end when a page comes back short or empty, and the empty view
 * replaces the list when the adapter holds nothing.
 */
package com.telbenex.useraccount.account.fragment;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.adapter.DividendDetailAdapter;
import com.telbenex.useraccount.account.fragment.report.v2.ReportDetailFragment;
import com.telbenex.useraccount.account.model.DivideModel;
import com.telbenex.useraccount.account.model.InterestModel;
import com.telbenex.useraccount.account.model.StockReportDetailMarket;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.ErrorUtils;

import java.util.ArrayList;

public class ReportPortfolioDividendFragment extends BaseFragment implements OnLoadNextListener, ReportDetailFragment.IChartFilter<StockReportDetailMarket>,
ReportDetailFragment.IRefreshableChild{

    private TimePeriods timePeriods ;
    private BBAEPageListView listView ;
    private String symbol ;
    /**
     * These defaults are overwritten by loadArguments, where Bundle.getInt returns 0 for a missing
     * key rather than these values.
     */
    private int period = 3 ;
    private int symbolType = 6 ;
    /**
     * Count of records already loaded. It is sent as the request offset for the next page, and a
     * value of 0 means the next result replaces the list.
     */
    private int offset = 0 ;
    private int pageSize = 20 ;
    private SwipeRefreshLayout refreshLayout ;
    private TextView emptyView;
    protected ArrayList<InterestModel> mInterestModels ;
    protected DividendDetailAdapter dividendDetailAdapter ;
    /**
     * timePeriods may be missing from the arguments; in that case loadDividendData requests
     * nothing and isReady reports false.
     */
    private void loadArguments() {
        timePeriods = (TimePeriods) getArguments().getSerializable("timePeriods") ;
        symbol = getArguments().getString("symbol") ;
        period = getArguments().getInt("period") ;
        symbolType = getArguments().getInt("symbolType") ;
    }

    private void initData(){
      loadDividendData();
    }

    private void initId( View root ){
        listView = root.findViewById(R.id.dividend_listview);
        emptyView = root.findViewById(R.id.mypositions_no);
        refreshLayout = root.findViewById(R.id.mypositions_pullrefresh);
    }

    private void initListener(){
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                offset = 0;
                initData();
            }
        });
    }

    private void initView(){
        dividendDetailAdapter = new DividendDetailAdapter( mContext) ;
        listView.setAdapter(dividendDetailAdapter);
        listView.setLoadNextListener(this);
        // The footer starts hidden and is set to Idle or TheEnd once a page arrives.
        listView.setState(LoadingFooter.State.Gone);
    }



    public ReportPortfolioDividendFragment() {
    }


    @Override
    public void onChartFilter(StockReportDetailMarket model) {

    }

    @Override
    public void onRefresh() {
        offset = 0;
        loadDividendData();
    }

    @Override
    public boolean isReady() {
        // Ready only once attached and given a TimePeriods, the same condition loadDividendData
        // needs before it requests anything.
        return this.isAdded() && this.timePeriods != null;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_portfolio_dividend, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadArguments() ;
        initId(view) ;
        initView() ;
        // Arguments must be read and views bound before initData, since the request needs
        // timePeriods and its callbacks use refreshLayout, the list and the adapter.
        refreshLayout.setRefreshing(true);
        initData();
        initListener();
    }

    /**
     * 底部的 分页
     */
    @Override
    public void onLoadNext() {
        // Continues from the current offset without resetting it, so the new page is appended
        // rather than replacing the list.
        initData() ;
        listView.setState(LoadingFooter.State.Loading);
    }

    void loadDividendData() {
        // Without a date range no request is made and nothing in the list changes.
        if (this.timePeriods == null) {
            return;
        }
        String startDate = this.timePeriods.getRequestStartDate();
        String endDate = this.timePeriods.getRequestEndDate();
        mCompositeSubscription.add(AccountNetManager.getIns().getDividendSymbolDetail(symbolType, period, symbol,
                startDate, endDate, offset, pageSize).subscribeWith(new Subscriber<ArrayList<DivideModel> >() {
            @Override
            public void onCompleted() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                ResponseError errorMsg = ErrorUtils.checkErrorType(e, mContext) ;
                showError(errorMsg);
            }

            // Example with pageSize 20: a first page of 20 rows clears the list, appends them,
            // sets Idle and moves offset to 20. A next page of 7 is appended, sets TheEnd and
            // moves offset to 27. A null or empty page sets TheEnd and leaves offset unchanged.
            public void onDataLoaded(ArrayList<DivideModel> models) {
                if (offset == 0) {
                    dividendDetailAdapter.removeItems();
                }
                if (null != models && models.size() > 0 ) {
                    dividendDetailAdapter.addItems(models);
                    if (models.size() < pageSize) {
                        listView.setState(LoadingFooter.State.TheEnd);
                    } else {
                        listView.setState(LoadingFooter.State.Idle);
                    }
                    offset += models.size();
                } else {
                    listView.setState(LoadingFooter.State.TheEnd);
                }
                dividendDetailAdapter.notifyDataSetChanged() ;

                // Visibility follows the adapter's total count, so an empty later page keeps
                // earlier rows on screen, and the empty view appears only when nothing is loaded
                // at all.
                if(dividendDetailAdapter.getCount() < 1){
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }else{
                    listView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNext(ArrayList<DivideModel> interestModelList) {
                onDataLoaded(interestModelList);
            }
        }));
    }
}
