/*
 * Lists dividend records for a time period, a page of 20 at a time, using
 * AccountNetManager.getDividendList. readIntentExtras takes period, the display range text and
 * timePeriods from the intent. Each request sends loadedCount as its offset: refresh resets it to
 * 0 to replace the rows, and onLoadNext keeps it to append the next page. Tapping a row opens
 * DividendDetailActivity for that row's time. The same timePeriods and range text are passed on to
 * it.
 */
package com.telbenex.useraccount.account.activity;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.adapter.DividendAdapter;
import com.telbenex.useraccount.account.model.DivideModel;
import com.telbenex.useraccount.account.model.InterestModel;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class DividendListActivity extends BaseActivity implements OnLoadNextListener {

    protected ArrayList<InterestModel> mInterestModels;
    protected DividendAdapter dividendAdapter;
    private BBAEPageListView listView;
    private TextView emptyView;
    private int period = 1;
    /**
     * Offset of the next page; it grows by each reply's size and is reset to 0 by a refresh.
     */
    private int loadedCount = 0;
    /**
     * A reply with fewer rows than this marks the end of the data.
     */
    private int pageSize = 20;
    private SwipeRefreshLayout refreshLayout;
    private TimePeriods timePeriods;
    /**
     * The period's date range text, shown as the subtitle here and passed on to the detail screen.
     */
    private String time;

    /**
     * "period" and "time" are only put when timePeriods is non-null; otherwise period falls back
     * to 1 and time stays null.
     */
    public static void start(Context context, TimePeriods timePeriods) {
        Intent intent = new Intent(context, DividendListActivity.class);
        intent.putExtra("timePeriods", timePeriods);
        if (timePeriods != null) {
            intent.putExtra("period", timePeriods.type);
            intent.putExtra("time", timePeriods.getCurrentDateRange());
        }
        context.startActivity(intent);
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            timePeriods = (TimePeriods) getIntent().getSerializableExtra("timePeriods");
            period = getIntent().getIntExtra("period", 1);
            time = getIntent().getStringExtra("time");
        }
    }

    /**
     * Note the argument order: period and the two dates come first, then offset and page size.
     */
    private void initData() {
        String requestEndDate = null;
        String requestStartDate= null;
        if (timePeriods != null) {
            requestStartDate = timePeriods.getRequestStartDate();
            requestEndDate = timePeriods.getRequestEndDate();
        }
        mCompositeSubscription.add(
                AccountNetManager.getIns().getDividendList(period, requestStartDate, requestEndDate, loadedCount, pageSize)
                .subscribeWith(new Subscriber<ArrayList<DivideModel>>() {
                    @Override
                    public void onNext(ArrayList<DivideModel> divideModels) {
                        // Clearing only for a first-page reply is what lets a refresh replace the
                        // rows while paging appends to them.
                        if (loadedCount == 0) {
                            dividendAdapter.removeItems();
                        }
                        if (divideModels != null && divideModels.size() > 0) {
                            dividendAdapter.addItems(divideModels);
                            // Example: 20 rows gives Idle and offset 20; a later 12 rows gives
                            // TheEnd and offset 32, so scrolling requests no more.
                            if (divideModels.size() < pageSize) {
                                listView.setState(LoadingFooter.State.TheEnd);
                            } else {
                                listView.setState(LoadingFooter.State.Idle);
                            }
                            loadedCount = loadedCount + divideModels.size();
                        } else {
                            // A null or empty reply stops paging without changing the offset.
                            listView.setState(LoadingFooter.State.TheEnd);
                        }
                        dividendAdapter.notifyDataSetChanged();
                        // Swaps in the empty view when, after this reply, the adapter holds no
                        // rows.
                        if (dividendAdapter.getCount() < 1) {
                            listView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            listView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        showError(ErrorUtils.checkErrorType(e, DividendListActivity.this));
                        // The offset is not advanced on failure, so a later scroll retries the
                        // same page. The footer resets to Idle only when earlier pages are shown.
                        if (loadedCount > 0) {
                            listView.setState(LoadingFooter.State.Idle);
                        }
                    }
                }));
    }

    private void initId() {
        listView = findViewById(R.id.dividend_listview);
        emptyView = findViewById(R.id.mypositions_no);
        // This screen's refresh view uses a different id from the detail screen's.
        refreshLayout = findViewById(R.id.mypositions_pullrefresh);
    }

    private void initListener() {
        // The row's time becomes the detail screen's date and this screen's range text its
        // subtitle. A null item opens nothing, but the click is still tracked.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            DivideModel divideModel = dividendAdapter.getItem(position);
            if (divideModel != null) {
                DividendDetailActivity.start(DividendListActivity.this, timePeriods, divideModel.time, time);
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from offset 0 so the reply replaces every row.
                refreshLayout.setRefreshing(true);
                loadedCount = 0;
                initData();
            }
        });
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.dividend_list_title));
        mTitleBar.setLeftTextViewOnClickListener(v->{
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTitleBar.setBelowTitleText(time);
    }

    private void initView() {
        mInterestModels = new ArrayList<>();
        dividendAdapter = new DividendAdapter(this, false, false);

        listView.setAdapter(dividendAdapter);
        // Scrolling to the footer calls onLoadNext below.
        listView.setLoadNextListener(this);

        //第一次进入底部不显示
        listView.setState(LoadingFooter.State.Gone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dividendlist);
        readIntentExtras();
        initId();
        initView();
        // The spinner is shown before the first load; onCompleted or onError hides it.
        refreshLayout.setRefreshing(true);
        initData();
        initListener();
        initTitle();
    }

    @Override
    public void onLoadNext() {
        // Requests the next page from the current offset and appends it.
        initData();
    }

}
