/*
 * Shows a paged list of interest entries for the time period passed in the launching intent and
 * opens InterestDetailActivity for a tapped entry. initData requests one page of pageSize rows
 * from AccountNetManager, starting at offset loadedCount, and the response callback appends the
 * rows and advances loadedCount. More pages are requested either when the list is scrolled to its
 * bottom or through onLoadNext. Both paths depend on the adapter's footer status values.
 * Pull-to-refresh resets loadedCount to 0, which clears the old rows when the next response
 * arrives.
 */
package com.telbenex.useraccount.account.activity;

import a.bbae.weight.customlistview.OnLoadNextListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.adapter.InterestAdapter;
import com.telbenex.useraccount.account.model.InterestModel;
import com.telbenex.useraccount.account.model.TimePeriods;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.liberation.adapter.RecylerOnItemClickListener;
import com.evtedex.liberation.model.RecycleViewItemData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class InterestListActivity extends BaseActivity implements OnLoadNextListener {



    private RecyclerView recyclerView;
    protected InterestAdapter interestAdapter;
    protected ArrayList<InterestModel> mInterestModels;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Period type sent to the server; stays 1 unless the "period" extra overrides it.
     */
    private int period = 1;
    /**
     * Number of rows accepted so far. It is both the offset of the next request and the marker
     * that tells stale responses apart.
     */
    private int loadedCount = 0;
    private int pageSize = 20;
    private TextView emptyView;
    private ArrayList items;
    /**
     * Adapter position of the last visible row, refreshed on every scroll callback.
     */
    private int lastVisiblePosition = 0;
    /**
     * Optional range from the intent. When null, the request is sent with null start and end
     * dates.
     */
    private TimePeriods timePeriods;
    private View footerView;
    private String timeRange;


    private void initData() {
        // Captures the offset this request was sent with so the response can be compared against
        // loadedCount when it arrives.
        final int requestOffset = loadedCount;
        String start = null;
        String end = null;
        if (timePeriods != null) {
            start = timePeriods.getRequestStartDate();
            end = timePeriods.getRequestEndDate();
        }
        mCompositeSubscription.add(AccountNetManager.getIns().getInterestList(
                period,
                start,
                end,
                loadedCount,
                pageSize)
        .subscribeWith(new Subscriber<ArrayList<InterestModel>>() {
            @Override
            public void onCompleted() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                InterestListActivity.this.showError(ErrorUtils.checkErrorType(e, InterestListActivity.this));

            }

            public void onListLoaded(ArrayList<InterestModel> data) {
                // A response whose offset no longer matches was superseded by a refresh.
                if (requestOffset != loadedCount) {
                    return;
                }
                // Offset 0 means a first load or a refresh, so the adapter's old rows are dropped
                // before the new page is added.
                if (loadedCount == 0) {
                    interestAdapter.clearData();
                    mInterestModels.clear();
                }
                if (data != null && data.size() > 0) {
                    items = toItemDataList(data);
                    interestAdapter.addData(items);
                    // A short page marks the end of the list. With pageSize 20, a first response
                    // of 20 rows sets status 38 and loadedCount 20. A second response of 7 rows
                    // sets status 40 and loadedCount 27, after which onLoadNext stops requesting.
                    if (data.size() < pageSize) {
                        interestAdapter.setFooterStatus(40);
                    } else {
                        interestAdapter.setFooterStatus(38);
                    }
                    loadedCount += data.size();
                } else {
                    // An empty or null page also sets status 40 and leaves loadedCount unchanged.
                    interestAdapter.setFooterStatus(40);
                }
                interestAdapter.notifyDataSetChanged();
                // Toggles between the list and emptyView based on the adapter's data after the
                // page is applied, not on this response alone.
                if (interestAdapter.getData() == null || interestAdapter.getData().size() < 1) {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNext(ArrayList<InterestModel> data) {
                onListLoaded(data);
            }

        }));
    }

    private void initId() {
        refreshLayout = findViewById(R.id.referesh);
        recyclerView = findViewById(R.id.interest_recyclerview);
        emptyView = findViewById(R.id.mypositions_no);
    }

    /**
     * 监听对象
     */
    private void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Despite its name, this holds the number of attached child views, so the child at
                // index count-1 is the lowest one on screen.
                int lastVisibleItemPosition = recyclerView.getLayoutManager().getChildCount();
                if (lastVisibleItemPosition >= 1) {
                    int lastChildBottom = recyclerView.getLayoutManager().getChildAt(lastVisibleItemPosition - 1).getBottom();
                    int recycleBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                    // Loads more only when the lowest child's bottom equals the list's bottom
                    // minus padding and the footer status is 37 or 38. The last visible position
                    // must also be the adapter's final item. Any other status, such as 39 while a
                    // request is pending or 40 at the end, blocks the trigger.
                    if (lastChildBottom == recycleBottom && interestAdapter.getFooterStatus() == 37) {
                        if (lastVisiblePosition + 1 == interestAdapter.getItemCount()) {
                            onLoadNext();
                        }
                    }
                    if (lastChildBottom == recycleBottom && interestAdapter.getFooterStatus() == 38) {
                        if (lastVisiblePosition + 1 ==  interestAdapter.getItemCount()) {
                            onLoadNext();
                        }
                    }
                }

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        interestAdapter.setOnItemClickListener(new RecylerOnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (interestAdapter.getData() != null) {
                    // Converts the adapter position to a data index by removing header rows.
                    // Positions outside the data, such as the footer, are ignored.
                    int i = position - interestAdapter.getHeaderCount();
                    if (i < 0 || i >= interestAdapter.getData().size()) {
                        return;
                    }
                    RecycleViewItemData data = (RecycleViewItemData) interestAdapter.getData().get(i);
                    // Only entries with a non-null interest open the detail page. They pass
                    // interestMonth and timeRange under the "date" and "time" keys that
                    // InterestDetailActivity reads.
                    if (((InterestModel)data.getT()).interest != null) {
                        Intent intent = new Intent(mContext, InterestDetailActivity.class);
                        intent.putExtra("date", ((InterestModel)data.getT()).interestMonth);
                        intent.putExtra("time", timeRange);
                        startActivity(intent);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // Resetting the offset to 0 makes the next response replace the list. It also
                // makes any earlier request still in flight with a nonzero offset fail the offset
                // check and be discarded.
                loadedCount = 0;
                initData();
            }
        });
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getResources().getString(R.string.interest_list_title));
        mTitleBar.setLeftTextViewOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTitleBar.setBelowTitleText(timeRange);
    }

    private void initView() {
        mInterestModels = new ArrayList<>();
        interestAdapter = new InterestAdapter(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(interestAdapter);
        // The footer row is counted by getItemCount, which is why the scroll check compares
        // against the final adapter position.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_layout, null);
        interestAdapter.addFooterView(footerView);
    }


    /**
     * 请求数据对象转换为适配器数据格式
     */
    private ArrayList toItemDataList(ArrayList<InterestModel> data) {
        ArrayList result = new ArrayList();
        if (data != null) {
            for (InterestModel interestModel : data) {
                // Each model is wrapped with the same item type value, 333, for the adapter.
                RecycleViewItemData dataItem = new RecycleViewItemData(interestModel, 333);
                result.add(dataItem);
            }
        }
        return result;
    }

    private void readIntentExtras() {
        if (getIntent() != null) {
            timePeriods = (TimePeriods) getIntent().getSerializableExtra("timePeriods");
            // When the intent carries no "period", the default 1 is used, matching the field's
            // initial value.
            period = getIntent().getIntExtra("period", 1);
            timeRange = getIntent().getStringExtra("time");
        }
    }

    /**
     * Sends the range itself and, when it is not null, also sends its type as "period" and its
     * current date range as "time". With a null range, the new screen falls back to period 1 and
     * has no subtitle.
     */
    public static void start(Context context, TimePeriods timePeriods) {
        Intent starter = new Intent(context, InterestListActivity.class);
        starter.putExtra("timePeriods", timePeriods);
        if (timePeriods != null) {
            starter.putExtra("period", timePeriods.type);
            starter.putExtra("time", timePeriods.getCurrentDateRange());
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interestlist);
        // Extras must be read before initData builds the request. initView must create the adapter
        // before initData's callback and initListener use it.
        readIntentExtras();
        initId();
        initView();
        initData();
        initListener();
        initTitle();
    }

    @Override
    public void onLoadNext() {
        // Status 40 means no more pages, so nothing is requested. Otherwise a request is sent, and
        // the status is then set to 39, which keeps the scroll trigger from firing again until the
        // response sets a new status.
        if (interestAdapter.getFooterStatus() != 40) {
            initData();
        } else {
            return;
        }
        interestAdapter.setFooterStatus(39);
    }
}
