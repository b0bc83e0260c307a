/*
 * Shows a paged list of realtime information items with pull-to-refresh and load-more. Pages of 20
 * are requested by offset through mApiWrapper, using a filter from the intent's "i1" extra. One
 * subscriber per request appends the results to dataList, which the adapter displays, and sets the
 * footer to Idle, TheEnd or Gone from the server's total count. A refresh restarts at offset 0 and
 * replaces the list, and a failed next page steps the offset back.
 */
package com.evtedex.market.activity.news;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.model.InformationList;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.market.R;
import com.evtedex.market.fragment.news.DynamicFragmentAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends BaseActivity implements
        OnLoadNextListener, SwipeRefreshLayout.OnRefreshListener {
    private BBAEPageListView listView;
    private SwipeRefreshLayout refreshLayout;

    private TextView noDataView;

    private DynamicFragmentAdapter adapter;
    private String filter;
    /**
     * Backing list shared with the adapter; it is cleared on responses for offset 0 and appended
     * to otherwise.
     */
    private ArrayList<Information> dataList = new ArrayList<>();

    // 记录offset
    private int offset = 0;

    private com.evtedex.commonlib.interfaces.Subscriber createListSubscriber() {
        return new com.evtedex.commonlib.interfaces.Subscriber<InformationList>() {

            @Override
            public void onCompleted() {
                stopRefreshing();
            }

            @Override
            public void onNext(InformationList response) {
                handleList(response);
            }

            @Override
            public void onError(Throwable e) {
                // A failed next page undoes its 20-step offset increase so the next load retries
                // the same page, and the footer goes from Loading back to Idle; a failed first
                // page leaves the offset at 0.
                showError(ErrorUtils.checkErrorType(e, mContext));
                if (offset > 0) {
                    offset = offset - 20;
                    listView.setState(LoadingFooter.State.Idle);
                }
                stopRefreshing();
            }

            private void handleList(InformationList response) {
                // response itself is assumed non-null; a null data list is shown as the empty
                // state.
                List<Information> list = response.data;
                // 为0 的话先清掉原来的数据
                if (offset == 0) {
                    dataList.clear();
                }
                // 判断是否加载到最后一页
                if (list != null) {
                    dataList.addAll(list);
                    adapter.notifyDataSetChanged();
                    if (dataList != null && dataList.size() != 0) {
                        // count is the server's total; e.g. count 45 with pages of 20, 20 and 5
                        // gives sizes 20, 40 and 45, and only the third response reaches TheEnd.
                        if (response.count <= dataList.size()) {
                            // 显示加载到末尾
                            listView.setState(LoadingFooter.State.TheEnd);
                        } else {
                            // 显示还原
                            listView.setState(LoadingFooter.State.Idle);
                        }
                        noDataView.setVisibility(View.GONE);
                    } else {
                        // Nothing to show after adding: the footer is hidden and the no-data view
                        // is shown.
                        listView.setState(LoadingFooter.State.Gone);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                } else {
                    listView.setState(LoadingFooter.State.Gone);
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_live);
        // getData must run before initData because the filter goes into the first request, and
        // setupList must create the adapter before any response reaches handleList.
        initTitleBar();
        initView();
        getData();
        setupList();
        initData();
    }

    private void getData() {
        filter = getIntent().getStringExtra("i1");
    }

    // loadType 1 表示首次加载，其他表示加载下一页
    private void loadPage(int loadType) {

        // Offsets step by the page size of 20: 0, 20, 40 and so on.
        if (loadType == 1) {
            offset = 0;
        } else {
            offset = offset + 20;
        }
        mCompositeSubscription.add(mApiWrapper.getInformationListData("realtime", offset,
                20, filter).subscribeWith(createListSubscriber()));

    }

    private void initData() {
        // Shows the spinner; it is hidden when the request completes or fails.
        refreshLayout.setRefreshing(true);
        loadPage(1);
    }

    private void initTitleBar() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.owncheck_market));
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        refreshLayout = findViewById(R.id.pull_layout);
        listView = findViewById(R.id.listview);
        noDataView = findViewById(R.id.dynamic_noData);
    }

    private void setupList() {
        setSwipeRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        adapter = new DynamicFragmentAdapter(mContext, dataList);
        // The footer stays hidden until the first response decides its state.
        listView.setState(LoadingFooter.State.Gone);
        listView.setLoadNextListener(this);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadNext() {
        // 加载下一页
        listView.setState(LoadingFooter.State.Loading);
        // Any load type other than 1 advances to the next page.
        loadPage(2);
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Reloads from offset 0, so the response replaces the list instead of appending to it.
        initData();
    }
}
