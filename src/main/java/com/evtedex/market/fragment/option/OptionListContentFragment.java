/*
 * Shows option quotes in one ListView, in one of two modes: a plain list for an underlying, expiry
 * and option type, or a sortable ranked list, each with its own adapter swapped on the same
 * ListView. Callers drive it through the six-argument request, which sets the mode; the
 * five-argument request then either fetches the plain list or hands off to requestRank. Polling
 * runs through UpdateService posting message 1001 to mHandler, which re-requests with the stored
 * underlyingSymbol, expiryDate and optionType. Each fetch pauses polling, and completion or error
 * resumes it only while the fragment is not paused and is visible to the user.
 */
package com.evtedex.market.fragment.option;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.option.OptionPrice;
import com.evtedex.commonlib.model.option.OptionRankPrice;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.market.R;
import com.evtedex.market.activity.market.OptionDetailsActivity;
import com.evtedex.market.adapter.option.OptionListAdapter;
import com.evtedex.market.adapter.option.OptionRankAdapter;
import com.evtedex.market.comparator.AskComparator;
import com.evtedex.market.comparator.BidComparator;
import com.evtedex.market.comparator.ExpiryComparator;
import com.evtedex.market.comparator.StrikeComparator;
import com.evtedex.market.comparator.VolComparator;
import com.evtedex.market.interfaces.UpdateContent;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.market.view.option.OptionRankIndicator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OptionListContentFragment extends BaseFragment implements OptionRankIndicator.OnRankChangeListener {
    private ListView listView;
    private OptionListAdapter listAdapter;
    private OptionRankAdapter rankAdapter;
    private OptionPrice optionPrice;
    private OptionRankPrice rankPrice;

    private UpdateContent updateListener;

    private OptionRankIndicator rankIndicator;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout rankContainer;

    /**
     * The last request arguments, reused by the polling handler and by pull-to-refresh so both
     * repeat the current query.
     */
    private String underlyingSymbol;
    private String expiryDate;
    private int optionType;
    /**
     * Starts false, matching initData, which binds listAdapter first; request compares against it
     * to decide whether to swap adapters.
     */
    private boolean rankMode;
    private View noDataView;

    public OptionListContentFragment() {
        rankMode = false;
    }

    /**
     * 构建列表点击的Option Symbol
     */
    private CapitalSymbol buildOptionSymbol(int position) {
        // Fills the symbol from the plain-list row at the clicked position; if the list is null,
        // the caller gets an empty CapitalSymbol.
        CapitalSymbol symbol = new CapitalSymbol();
        List<OptionPrice.OptionPriceItem> optionList = optionPrice.optionList;
        if (optionList != null) {
            OptionPrice.OptionPriceItem optionPriceItem = optionList.get(position);
            symbol.Symbol = optionPriceItem.optionSymbol;
            symbol.Name = optionPriceItem.name;
            symbol.Last = optionPriceItem.lastPrice;
            symbol.ChangeFromPreviousClose = optionPriceItem.change;
            symbol.PercentChangeFromPreviousClose = optionPriceItem.changePercent;
        }

        return symbol;
    }

    // Index of the first option whose strike is not above the underlying's last price, else the last index
    private int findAtTheMoneyIndex(OptionPrice price) {
        // Returns 0 for a null or empty list. Example with strikes 110, 100, 90 and underlying
        // 105: index 0 fails because 105 < 110; index 1 passes and its predecessor 110 is above
        // 105, so it returns 1. If the underlying is below every strike, it returns the last
        // index.
        int itemHeight = 0;
        if (price != null && price.optionList != null && price.optionList.size() > 0) {
            BigDecimal underlyingLastPrice = price.underlyingLastPrice;
            for (int i = 0; i < price.optionList.size(); i++) {
                OptionPrice.OptionPriceItem currItem = price.optionList.get(i);
                // compareTo != -1 means the underlying is greater than or equal to the strike;
                // null prices skip this branch.
                if (underlyingLastPrice != null && currItem.strikePrice != null && underlyingLastPrice.compareTo(currItem.strikePrice) != -1) {
                    itemHeight = i;
                    if (i == 0 || price.optionList.get(i - 1).strikePrice == null
                            || underlyingLastPrice.compareTo(price.optionList.get(i - 1).strikePrice) == -1) {
                        break;
                    }
                } else if (i == price.optionList.size() - 1) {
                    itemHeight = i;
                    break;
                }
            }
        }
        return itemHeight;
    }

    private int getRankType() {
        // Falls back to type 0 (volume order in sortRankList) before the indicator exists.
        int rankType = 0;
        if (rankIndicator != null) {
            rankType = rankIndicator.getType();
        }
        return rankType;
    }

    /**
     * 构建列表点击的Option Symbol
     */
    private CapitalSymbol buildRankSymbol(int position) {
        // Only the symbol code is copied from the rank row; name, last price and change fields
        // stay at their defaults.
        CapitalSymbol symbol = new CapitalSymbol();
        if (optionPrice != null) {
            List<OptionRankPrice.Item> optionRankList = rankPrice.optionRankList;
            if (optionRankList != null) {
                OptionRankPrice.Item optionPriceItem = optionRankList.get(position);
                symbol.Symbol = optionPriceItem.optionSymbol;
            }
        }
        return symbol;
    }

    private void sortRankList() {
        if (rankPrice == null || rankPrice.optionRankList == null) return;
        Comparator comparator = null;
        // Types 1 and 6 reuse the volume and expiry comparators with the flag set to true. Any
        // type outside 0 to 6 leaves comparator null, and Collections.sort then uses the items'
        // natural ordering.
        switch (getRankType()) {
            case 0:
                comparator = new VolComparator();
                break;
            case 1:
                comparator = new VolComparator(true);
                break;
            case 2:
                comparator = new StrikeComparator();
                break;
            case 3:
                comparator = new BidComparator();
                break;
            case 4:
                comparator = new AskComparator();
                break;
            case 5:
                comparator = new ExpiryComparator();
                break;
            case 6:
                comparator = new ExpiryComparator(true);
                break;
        }
        // Sorts the fetched list in place, so the adapter shows the order picked on the indicator.
        Collections.sort(rankPrice.optionRankList, comparator);
        rankAdapter.notifyListDataChanged(rankPrice);
    }

    private void trackOptionClick(CapitalSymbol symbol) {
        if (symbol == null) return;
        // An optionType of 1 is reported as calls; every other value is reported as puts.
        TrackMonitorUtil.trackClickOptionListTab(underlyingSymbol, optionType == 1 ? "Calls" : "Puts", symbol.Symbol);
    }

    private void updateEmptyState() {
        // Looks only at rank data, so it is called only from the rank fetch callbacks; the plain
        // list never shows the no-data view.
        boolean isEmpty = rankPrice == null || rankPrice.optionRankList == null || rankPrice.optionRankList.size() < 1;
        noDataView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void initData() {
        setSwipeRefreshLayout(refreshLayout);
        // Starts with an empty list so the adapter and buildOptionSymbol have non-null data before
        // the first response.
        optionPrice = new OptionPrice();
        optionPrice.optionList = new ArrayList<>();
        listAdapter = new OptionListAdapter(getContext(), optionPrice);
        // rankPrice is still null here; the adapter receives data later through
        // notifyListDataChanged.
        rankAdapter = new OptionRankAdapter(getContext(), rankPrice);
        listView.setAdapter(listAdapter);
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 1001 is the message code given to initUpdateThread. Polling skips the request
                // until an underlying symbol has been set, and never shows progress or scrolls.
                switch (msg.what) {
                    case 1001:
                        if (!TextUtils.isEmpty(underlyingSymbol)) {
                            request(underlyingSymbol, expiryDate, optionType, false, false);
                        }
                        break;
                }
            }
        };
    }


    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Intent intent = new Intent(getActivity(), OptionDetailsActivity.class);
                // rankMode decides which data set the clicked position indexes, so it must match
                // the adapter that is currently bound.
                CapitalSymbol symbol = rankMode ? buildRankSymbol(arg2) : buildOptionSymbol(arg2);
                intent.putExtra("i1", symbol);
                startActivity(intent);
                trackOptionClick(symbol);
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeats the last query with no progress flag and no scroll, since the swipe
                // spinner is already showing.
                request(underlyingSymbol, expiryDate, optionType, false, false);
            }
        });
    }

    private void initView() {
        rankContainer = contentView.findViewById(R.id.option_list_container);
        noDataView = contentView.findViewById(R.id.option_list_content_no_data);
        // The indicator is built in code and inserted above the list at index 0 of the container.
        // It stays hidden until request turns on rank mode.
        rankIndicator = new OptionRankIndicator(getContext()).setOnRankChangeListener(this);
        LinearLayout.LayoutParams rankParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rankContainer.addView(rankIndicator, 0, rankParams);
        rankIndicator.setVisibility(View.GONE);
        listView = contentView.findViewById(R.id.option_list_content_list_view);
        refreshLayout = contentView.findViewById(R.id.option_list_content_refresh);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            // Enables pull-to-refresh only when row 0 is visible with its top at the list's top
            // edge. A downward swipe in mid-list then scrolls the list instead of refreshing.
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                boolean enable = false;
                if (listView != null && listView.getChildCount() > 0) {
                    boolean firstItemVisible = listView.getFirstVisiblePosition() == 0;
                    boolean topOfFirstItemVisible = listView.getChildAt(0).getTop() == 0;
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                refreshLayout.setEnabled(enable);
            }
        });
    }

    protected void initUpdateThread() {
        // Reuses an existing service so a second call doesn't create another one; mHandler must
        // already exist, which onActivityCreated ensures.
        if (updateService == null) {
            updateService = new UpdateService();
        }
        updateService.initUpdateThread(mHandler, 1000, 1001);
    }

    public void notifyAdapter() {
        // Refreshes only the plain-list adapter; the rank adapter is not affected.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Order matters: initView finds the views that initData and initListener use, and
        // initHandler must create mHandler before initUpdateThread passes it on.
        initView();
        initData();
        initListener();
        initHandler();
        initUpdateThread();
    }

    @Override
    public void onChanged(int type) {
        // The type argument is ignored; sortRankList reads the current type from the indicator.
        sortRankList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stored in contentView because initView, called later from onActivityCreated, looks up
        // every child view through it.
        contentView = inflater.inflate(R.layout.fragment_option_list_content, null);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void request(String underlyingSymbol, String expiryDate, int optionType, boolean isShowProgress, boolean needScroll, boolean rankMode) {
        // Swaps adapters only on a mode change, so repeated calls in the same mode keep the list's
        // scroll position.
        if (this.rankMode != rankMode) {
            listView.setAdapter(rankMode ? rankAdapter : listAdapter);
        }
        // Clears any earlier empty state before the fetch. In rank mode, updateEmptyState sets
        // visibility again once the fetch ends.
        listView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        rankIndicator.setVisibility(rankMode ? View.VISIBLE : View.GONE);
        // Must be set before the delegated call, because the five-argument request routes by this
        // field.
        this.rankMode = rankMode;
        request(underlyingSymbol, expiryDate, optionType, isShowProgress, needScroll);
    }

    public void requestRank(String expiryDate, int optionType, boolean isShowProgress) {
        // underlyingSymbol is not stored here; the five-argument request has already stored it.
        this.expiryDate = expiryDate;
        this.optionType = optionType;
        if (isShowProgress) {
            refreshLayout.setRefreshing(true);
        }
        if (updateService != null) {
            // Stops polling during the fetch and sets a 1000 interval for rank data, against 5000
            // for the plain list.
            updateService.setThreadIsUpdate(false);
            updateService.setSleeptime(1000);
        }
        mCompositeSubscription.add(MarketNetManager.getIns().getOptionRankList(expiryDate, optionType)
                .subscribeWith(new Subscriber<OptionRankPrice>() {

                    @Override
                    public void onNext(OptionRankPrice value) {
                        rankPrice = value;
                        if (updateListener != null) {
                            updateListener.updateContent(value.updateTime);
                        }
                        // Sorting before the notify keeps the user's chosen order when each poll
                        // replaces the data.
                        sortRankList();
                        rankAdapter.notifyListDataChanged(value);
                    }

                    @Override
                    public void onCompleted() {
                        // Polling resumes only when the fragment is not paused and is visible to
                        // the user, so a hidden page stops refetching.
                        if (updateService != null && !paused && getUserVisibleHint()) {
                            updateService.setThreadIsUpdate(true);
                        }
                        refreshLayout.setRefreshing(false);
                        updateEmptyState();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors end the same way as completion: polling resumes, the spinner
                        // stops, and the empty state shows if no rank data was ever received.
                        if (updateService != null && !paused && getUserVisibleHint()) {
                            updateService.setThreadIsUpdate(true);
                        }
                        refreshLayout.setRefreshing(false);
                        updateEmptyState();
                    }
                }));
    }

    public void setUpdate(UpdateContent updateListener) {
        this.updateListener = updateListener;
    }

    public void request(String underlyingSymbol, String expiryDate, int optionType, boolean isShowProgress, boolean needScroll) {
        // Stored even in rank mode, so the polling handler's check for an empty symbol passes once
        // any request has run.
        this.underlyingSymbol = underlyingSymbol;
        if (rankMode) {
            requestRank(expiryDate, optionType, isShowProgress);
            return;
        }
        this.expiryDate = expiryDate;
        this.optionType = optionType;
        if (isShowProgress) {
            refreshLayout.setRefreshing(true);
        }
        if (updateService != null) {
            updateService.setThreadIsUpdate(false);
            updateService.setSleeptime(5000);
        }
        mCompositeSubscription.add(MarketNetManager.getIns().getOptionList(expiryDate, underlyingSymbol, optionType)
                .subscribeWith(new Subscriber<OptionPrice>() {
                    @Override
                    public void onNext(OptionPrice value) {
                        optionPrice = value;
                        listAdapter.notifyListDataChanged(value);
                        if (updateListener != null) {
                            updateListener.updateContent(value.updateTime);
                        }

                        if (needScroll) {
                            // Keeps about three rows above the at-the-money row. For example,
                            // index 10 selects row 7, while index 2 or 3 selects row 0.
                            int selection = findAtTheMoneyIndex(value);
                            if (selection > 3) {
                                listView.setSelection(selection - 3);
                            } else {
                                listView.setSelection(0);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (updateService != null && !paused && getUserVisibleHint()) {
                            updateService.setThreadIsUpdate(true);
                        }
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, optionPrice keeps its earlier value, so the list and clicks
                        // keep using the data last shown.
                        if (updateService != null && !paused && getUserVisibleHint()) {
                            updateService.setThreadIsUpdate(true);
                        }
                        refreshLayout.setRefreshing(false);
                    }
                }));
    }
}
