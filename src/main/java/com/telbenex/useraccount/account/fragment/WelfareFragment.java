/*
 * Shows a paged list of welfare items fetched through AccountNetManager, with pull-to-refresh and
 * loading of the next page when the list is scrolled to its end. The launch arguments, read once
 * in onActivityCreated, fix the type filter sent with every request and the allTypes flag.
 * allTypes also decides whether lucky-money rows are marked unTouch and whether tapping them opens
 * the share page. The offset field is shared by loadPage, which moves it forward, and the
 * request's error callback, which moves it back. The footer status kept on the adapter decides
 * whether another page may be requested. onActivityCreated builds the views and adapter before
 * onResume, through initData, loads page 0.
 */
package com.telbenex.useraccount.account.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.activity.WelfareActivity;
import com.telbenex.useraccount.account.model.WelfareItem;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.telbenex.useraccount.adapter.WelfareAdapter;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.DensityUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.liberation.model.RecycleViewItemData;
import com.evtedex.liberation.utils.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class WelfareFragment extends BaseFragment {
    /**
     * Page size and the step between offsets; a response shorter than this marks the last page.
     */
    private static final int LIST_PAGE_SIZE = 20;
    // 列表底部状态
    private static final int FOOTER_STATUS_NO_DATA = 37;
    private static final int FOOTER_STATUS_SHOW = 38;
    private static final int FOOTER_STATUS_LOADING = 39;
    private static final int FOOTER_STATUS_END = 40;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private WelfareAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout emptyLayout;
    /**
     * Index of the first item of the latest request: 0 for the first page, then 20, 40 and so on.
     */
    private int offset;
    private int welfareType = -1;   //参数中的福利类型，-1为全部
    private boolean allTypes;       //是否展示所有类型的福利
    /**
     * Type list sent with every list request; it is set only by readArguments.
     */
    private List<Integer> typeFilter;
    private View footerView;
    private int lastVisiblePosition = 0;

    Random random = new Random();


    /**
     * Each element is cast to WelfareItem and wrapped with view type 1999 for lucky money or 1888
     * otherwise; the click handler reads that type back. A null list gives an empty result. When a
     * single type is shown, lucky-money items are also marked unTouch.
     */
    private ArrayList<RecycleViewItemData<WelfareItem>> toRecycleItems(List list) {
        ArrayList<RecycleViewItemData<WelfareItem>> records = new ArrayList<>();

        if (list != null) {
            for (Object object : list) {
                WelfareItem item = (WelfareItem) object;
                RecycleViewItemData<WelfareItem> dataItem;
                if (item.isLuckyMoney) {
                    if (!allTypes) {
                        item.unTouch = true;
                    }
                    dataItem = new RecycleViewItemData<>(item, 1999);
                } else {
                    dataItem = new RecycleViewItemData<>(item, 1888);
                }
                records.add(dataItem);
            }
        }
        return records;
    }


    private void requestWelfareList(){
        refreshLayout.setRefreshing(true);
        // The offset is captured at request time so the callbacks treat the response as the page
        // that was asked for, even if offset changes before it arrives.
        final int requestOffset = offset;
        mCompositeSubscription.add(AccountNetManager.getIns().getWelfareList(typeFilter,offset, LIST_PAGE_SIZE).subscribeWith(new Subscriber<List<WelfareItem>>(){
            @Override
            public void onNext(List<WelfareItem> list) {
                if (list != null) {
                    // A response for offset 0 replaces the whole list; any later page is appended.
                    if (requestOffset == 0) {
                        adapter.updateList(toRecycleItems(list),true);
                    } else {
                        adapter.addWelfareData(toRecycleItems(list));
                    }
                    // Footer rule: with no rows at all it is NO_DATA; a short page (for example 7
                    // of 20) is the end, so the footer is removed; a full page of 20 is SHOW, so
                    // the next scroll to the bottom loads more.
                    if (adapter.getCount() == 0) {
                        adapter.setFooterStatus(FOOTER_STATUS_NO_DATA);
                    } else if (list.size() < LIST_PAGE_SIZE) {
                        adapter.setFooterStatus(FOOTER_STATUS_END);
                        adapter.removeFooterView();
                    } else {
                        adapter.setFooterStatus(FOOTER_STATUS_SHOW);
                    }
                } else {
                    adapter.setFooterStatus(FOOTER_STATUS_NO_DATA);
                }
                updateEmptyView();
                }
            @Override
            public void onCompleted() {
                refreshLayout.setRefreshing(false);
            }
            @Override
            public void onError(Throwable e) {
                showLoadError(e);
                // A failed later page moves offset back one page so the next scroll asks for it
                // again: a failure at 40 resets offset to 20, and the next loadPage(1) requests 40
                // again. A failed first page leaves offset at 0.
                if (requestOffset != 0) {
                    offset = requestOffset - LIST_PAGE_SIZE;
                    adapter.setFooterStatus(FOOTER_STATUS_SHOW);
                }
                updateEmptyView();
            }

        }));
    }

    private void loadPage(int page) {
        // Page 0 always loads; any other value means "next page" and loads only while the footer
        // is not at END.
        if (page == 0 || adapter.getFooterStatus() != FOOTER_STATUS_END) {
            offset = page == 0 ? 0 :  offset + LIST_PAGE_SIZE;
            requestWelfareList();
            adapter.addFooterView(footerView);
            if (page != 0) {
                // Setting LOADING here stops the scroll listener from asking again until the
                // response sets SHOW, END or NO_DATA.
                adapter.setFooterStatus(FOOTER_STATUS_LOADING);
            }
        }
    }

    private void readArguments() {
        if (getArguments() != null) {
            // A missing argument bundle or key leaves the type at -1, which means all types.
            welfareType = getArguments().getInt("i1", -1);
        }
        if (welfareType == -1) {
            // For all types the request filter is types 0 and 1.
            typeFilter = Arrays.asList(0, 1);
            allTypes = true;
        } else {
            typeFilter = Collections.singletonList(welfareType);
            allTypes = false;
        }
    }

    private void updateEmptyView() {
        // Counts only data rows by removing footer and header rows from the adapter's item count.
        if (adapter.getItemCount() - adapter.getFooterCount() - adapter.getHeaderCount() < 1) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void showLoadError(Throwable e) {
        // Also stops the refresh indicator, so it is stopped on failure as well as in onCompleted.
        showError(ErrorUtils.checkErrorType(e, mContext));
        refreshLayout.setRefreshing(false);
    }

    private void initData() {
        // Drops the requests held in mCompositeSubscription before restarting from page 0, so an
        // older response is not applied over the reload.
        mCompositeSubscription.clear();
        loadPage(0);
    }

    private void initId() {
        recyclerView = contentView.findViewById(R.id.welfare_recyclerview);
        refreshLayout = contentView.findViewById(R.id.pullrefresh);
        emptyLayout =  contentView.findViewById(R.id.nodata_layout);
    }

    private void initView() {
        setSwipeRefreshLayout(refreshLayout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }


    /**
     * Needs recyclerView and contentView from initId. It must run before any loadPage, because
     * loadPage uses adapter and footerView.
     */
    public void initListView() {
        adapter = new WelfareAdapter(mContext);
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, 12.0F)));

        // Inflated once against contentView for its layout params but not attached; loadPage hands
        // it to the adapter.
        footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_layout, (ViewGroup) contentView, false);

        adapter.setOnItemClickListener(position -> {
            // Clicks at positions at or past getCount() are ignored, so only data rows are
            // handled.
            if(adapter != null && adapter.getCount() > 0 && position < adapter.getCount()) {
                WelfareItem item = (WelfareItem) adapter.getData().get(position).getT();
                int dataType = adapter.getData().get(position).getDataType();
                // Lucky money opens the share page only when all types are shown, which matches
                // the unTouch marking in toRecycleItems.
                if (dataType == 1999 && allTypes && item != null) {
                    //红包：打开分享页
                    Bundle bundle = new Bundle();
                    bundle.putString("hy_title", this.getString(R.string.bbae_coupon_redpacket));
                    JSONObject luckyData = new JSONObject();
                    try {
                        luckyData.put("bizId", item.luckyMoneyBizId);
                        luckyData.put("amount", item.totalAmount);
                        luckyData.put("totalNumber", item.totalNumber);
                        luckyData.put("expiredTime", item.expireTime);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The title, the JSON data and the page URL travel in the bundle given to the
                    // hybrid scheme.
                    bundle.putString("hy_data", luckyData.toString());
                    bundle.putString("hy_url", DeURLConstant.JMSHost + "m/h5/hongbao-share.html");
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.HYBRID_BASE, bundle);
                } else if (dataType == 1888 && getActivity() instanceof WelfareActivity) {
                    ((WelfareActivity) getActivity()).getWelfareItemDetail((WelfareItem) adapter.getData().get(position).getT());
                }
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Runs only once at least one child has been laid out.
                if (recyclerView.getLayoutManager() != null && recyclerView.getLayoutManager().getChildCount() >= 1) {
                    // Loads when the last visible position is the adapter's final row, footer
                    // included. With 20 items and a footer the count is 21, so position 20
                    // triggers loadPage(1).
                    if (adapter.getFooterStatus() == FOOTER_STATUS_NO_DATA
                            && lastVisiblePosition + 1 == adapter.getItemCount()) {
                        loadPage(1);
                    }
                    if (adapter.getFooterStatus() == FOOTER_STATUS_SHOW &&
                            lastVisiblePosition + 1 == adapter.getItemCount()) {
                        loadPage(1);
                    }
                }
            }
        });
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // readArguments must come before initListView because the click handler reads allTypes,
        // and initId must come before it because it uses recyclerView.
        readArguments();
        initId();
        initListView();
        initView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_welfare, container, false);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list from the first page.
        initData();
    }
}
