/*
 * Shows the dividend records for one date, a page of 20 at a time, using
 * AccountNetManager.getDividendDetail. getData reads the intent extras into date, time, period and
 * timePeriods, and every request sends them again. loadedCount is the paging offset that all
 * callbacks share. A pull-to-refresh resets it to 0, so the next response replaces the rows. A
 * footer onLoadNext reuses the current offset, so the next page is appended. onCreate binds views
 * and creates the adapter before the first request, because the request callbacks touch them.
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
import com.telbenex.useraccount.account.adapter.DividendDetailAdapter;
import com.telbenex.useraccount.account.model.DivideModel;
import com.telbenex.useraccount.account.model.InterestModel;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class DividendDetailActivity extends BaseActivity implements OnLoadNextListener {
    protected ArrayList<InterestModel> mInterestModels;
    protected DividendDetailAdapter dividendAdapter;
    private TextView symbolView;
    private BBAEPageListView listView;
    private TextView emptyView;
    /**
     * Offset sent as the start index of the next request; grows by each page's size and goes back
     * to 0 on refresh.
     */
    private int loadedCount = 0;
    /**
     * Rows asked for per request; a reply shorter than this means there is no more data.
     */
    private final int pageSize = 20;
    private SwipeRefreshLayout refreshLayout;
    private String date;
    private String time;
    private TimePeriods timePeriods;
    /**
     * Falls back to 1 when the intent has no "period" extra.
     */
    private int period = 1;


    /**
     * "period" is only put when timePeriods is non-null, so getData then keeps the default of 1.
     * date goes into the request; time is shown under the title.
     */
    public static void start(Context context, TimePeriods timePeriods, String date, String time) {
        Intent intet = new Intent(context, DividendDetailActivity.class);
        intet.putExtra("timePeriods", timePeriods);
        if (timePeriods != null) {
            intet.putExtra("period", timePeriods.type);
        }
        intet.putExtra("date", date);
        intet.putExtra("time", time);
        context.startActivity(intet);
    }

    /**
     * Missing string extras stay null and are passed on as they are.
     */
    private void getData() {
        if (getIntent() != null) {
            timePeriods = (TimePeriods) getIntent().getSerializableExtra("timePeriods");
            date = getIntent().getStringExtra("date");
            time = getIntent().getStringExtra("time");
            period = getIntent().getIntExtra("period", 1);
        }
    }

    /**
     * Requests one page starting at loadedCount; the start and end dates stay null when no
     * timePeriods was passed.
     */
    private void initData() {
        String requestEndDate = null;
        String requestStartDate= null;
        if (timePeriods != null) {
            requestStartDate = timePeriods.getRequestStartDate();
            requestEndDate = timePeriods.getRequestEndDate();
        }
        mCompositeSubscription.add(AccountNetManager.getIns().getDividendDetail(date, loadedCount, pageSize, period, requestStartDate, requestEndDate)
                .subscribeWith(new Subscriber<ArrayList<DivideModel>>() {
                    @Override
                    public void onNext(ArrayList<DivideModel> interestModels) {
                        // A reply to a first-page request clears the old rows, so a refresh
                        // replaces the list instead of adding duplicates.
                        if (loadedCount == 0) {
                            dividendAdapter.removeItems();
                        }
                        if (interestModels != null && interestModels.size() > 0) {
                            dividendAdapter.addItems(interestModels);
                            // Example: 20 rows gives Idle and loadedCount 20, so the next scroll
                            // asks from 20; a later 7 rows gives TheEnd and loadedCount 27.
                            if (interestModels.size() < pageSize) {
                                listView.setState(LoadingFooter.State.TheEnd);
                            } else {
                                listView.setState(LoadingFooter.State.Idle);
                            }
                            loadedCount = loadedCount + interestModels.size();
                        } else {
                            // A null or empty reply ends paging and leaves loadedCount unchanged.
                            listView.setState(LoadingFooter.State.TheEnd);
                        }
                        dividendAdapter.notifyDataSetChanged();
                        // Checked after notifying, so the empty view shows only when the adapter
                        // really holds no rows.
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
                        showError(ErrorUtils.checkErrorType(e, DividendDetailActivity.this));
                        // loadedCount is not advanced on failure, so the next scroll retries the
                        // same page. The footer goes back to Idle only if earlier pages exist; on
                        // a failed first load it stays Gone.
                        if (loadedCount > 0) {
                            listView.setState(LoadingFooter.State.Idle);
                        }
                    }
                }));
    }

    /**
     * refreshLayout must be bound here before onCreate calls setRefreshing on it.
     */
    private void initId() {
        listView = findViewById(R.id.dividend_listview);
        emptyView = findViewById(R.id.mypositions_no);
        symbolView = findViewById(R.id.text_symbol);
        refreshLayout = findViewById(R.id.referesh);
        symbolView.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        // Shows the spinner and restarts from offset 0; onCompleted or onError hides it again.
        refreshLayout.setOnRefreshListener(() -> {
            refreshLayout.setRefreshing(true);
            loadedCount = 0;
            initData();
        });
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.dividend_detail_title));
        mTitleBar.setLeftTextViewOnClickListener(v->{
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The time extra is shown as the subtitle.
        mTitleBar.setBelowTitleText(time);
    }

    private void initView() {
        mInterestModels = new ArrayList<>();
        dividendAdapter = new DividendDetailAdapter(this);

        listView.setAdapter(dividendAdapter);
        // The list calls onLoadNext on this activity when the user scrolls to the footer.
        listView.setLoadNextListener(this);

        //第一次进入底部不显示
        listView.setState(LoadingFooter.State.Gone);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dividend_detail);
        getData();
        initId();
        initView();
        // Shows the spinner before the first request; the subscriber clears it.
        refreshLayout.setRefreshing(true);
        initData();
        initTitle();
        initListener();
    }

    @Override
    public void onLoadNext() {
        // Appends the next page, starting at the offset reached so far.
        initData();
    }

}
