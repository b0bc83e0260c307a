/*
 * Shows the usage of one option package: total and used counts, the validity date (prefixed as
 * overdue when the status is expired) and its detail list. One request, keyed by the package id
 * from "i1", supplies all of this, and pull-to-refresh reruns it. onCreate must find the views
 * (initId) before initView attaches the adapter that the request callback fills. The scroll
 * listener coordinates the refresh gesture with the list, and drives paging through the list's
 * footer and load-next listener. Because a successful load sets the footer to TheEnd, that paging
 * path does not fire afterwards.
 */
package com.telbenex.ustrade.activity.option;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.ustrade.R;
import com.telbenex.ustrade.adaptor.OptionDetailAdapter;
import com.telbenex.ustrade.model.OptionDetailModel;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.view.weight.AccountButton;

import java.util.ArrayList;

public class OptionDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    // package status value for an expired package
    private static final int STATUS_EXPIRED = 3;

    private BBAEPageListView listView;
    private TextView totalNumText;
    private TextView usedNumText;
    private TextView validityText;
    private TextView noDataText;
    private AccountButton buyButton;
    private SwipeRefreshLayout refreshLayout;
    private OptionDetailAdapter detailAdapter;
    /**
     * This is 0 when the intent carries no extras or the extra is missing, and that value is still
     * sent to the request.
     */
    private int optionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_details);
        loadOptionId();
        initId();
        initView();
        initData();
        initListener();
        initTitle();
    }

    private void loadOptionId() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            optionId = getIntent().getIntExtra("i1", 0);
        }
    }

    private void initId() {
        totalNumText = findViewById(R.id.totalNum);
        usedNumText = findViewById(R.id.current);
        validityText = findViewById(R.id.hintText);
        noDataText = findViewById(R.id.noDataText);
        listView = findViewById(R.id.listview);
        buyButton = findViewById(R.id.buy_button);
        refreshLayout = findViewById(R.id.refereshLayout);
        refreshLayout.setOnRefreshListener(this);
        setSwipeRefreshLayout(refreshLayout);
        // The buy button is always hidden on this screen.
        buyButton.setVisibility(View.GONE);
    }

    private void initListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At the top of the list, pull-to-refresh is enabled unless the first row is
                // partly scrolled above the top with more than one item. For example, a first
                // child at top -20 disables it and returns early, skipping the paging check. Away
                // from the top, refresh is always disabled.
                if (firstVisibleItem == 0) {
                    boolean enable = (totalItemCount > 1) && listView.getChildCount() != 0 && listView.getChildAt(0).getTop() < 0;
                    if (enable) {
                        refreshLayout.setEnabled(false);
                        return;
                    } else {
                        refreshLayout.setEnabled(true);
                    }
                } else {
                    refreshLayout.setEnabled(false);
                }

                // Paging is skipped while a load is in progress or the footer reports the end.
                if (listView.mLoadingFooter.getState() != LoadingFooter.State.Loading && listView.mLoadingFooter.getState() != LoadingFooter.State.TheEnd) {
                    // to avoid multiple calls for last page
                    if ((firstVisibleItem + visibleItemCount >= totalItemCount) && totalItemCount != 0 && totalItemCount != listView.getHeaderViewsCount() + listView.getFooterViewsCount() && listView.mLoadNextListener != null) {
                        listView.mLoadingFooter.setState(LoadingFooter.State.Loading);
                        listView.mLoadNextListener.onLoadNext();
                    }
                }
            }
        });
    }

    /**
     * 请求期权详情
     */
    private void initData() {
        // The spinner is shown here; both the success and error callbacks turn it off.
        refreshLayout.setRefreshing(true);
        mCompositeSubscription.add(TradeNetManager.getIns()
                .getOptionDetail(optionId)
                .subscribeWith(new Subscriber<OptionDetailModel>() {
                    @Override
                    public void onNext(OptionDetailModel resultModel) {
                        refreshLayout.setRefreshing(false);
                        // A null model only stops the spinner and leaves the current views
                        // unchanged.
                        if (resultModel != null) {
                            totalNumText.setText(resultModel.total + "");
                            usedNumText.setText(resultModel.used + "");
                            // Expired packages get the overdue label in brackets ahead of the
                            // validity text.
                            if (resultModel.status == STATUS_EXPIRED) {
                                validityText.setText("[" + getResources().getString(R.string.base_idCard_overdue) + "] " + getResources().getString(R.string.option_package_time) + DateManager.getIns().parseYMDHMS(resultModel.validity));
                            } else {
                                validityText.setText(" " + getResources().getString(R.string.option_package_time) + DateManager.getIns().parseYMDHMS(resultModel.validity));
                            }
                            ArrayList<OptionDetailModel.DetailListBean> listBeans = resultModel.detailList;
                            if (listBeans != null && listBeans.size() > 0) {
                                detailAdapter.updateList(resultModel.detailList);
                                listView.setVisibility(View.VISIBLE);
                                noDataText.setVisibility(View.GONE);
                                // The full detail list arrives in one response, so the footer goes
                                // straight to TheEnd and the scroll listener stops asking for
                                // more.
                                listView.setState(LoadingFooter.State.TheEnd);
                                detailAdapter.notifyDataSetChanged();
                            } else {
                                noDataText.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        showError(ErrorUtils.checkErrorType(e, mContext));
                    }
                }));
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.option_package_detail));
    }

    private void initView() {
        detailAdapter = new OptionDetailAdapter(mContext);
        listView.setAdapter(detailAdapter);
        // The footer starts hidden until the first load sets its state.
        listView.setState(LoadingFooter.State.Gone);
    }

    @Override
    public void onRefresh() {
        // A refresh repeats the full detail request, which updates the counts, validity and list
        // again.
        initData();
    }
}
