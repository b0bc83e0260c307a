/*
 * Shows margin interest details for the date passed in the arguments as a paged list, with the
 * average amount, rate and total interest shown above it. pageOffset counts the detail rows loaded
 * so far. initData asks for pageSize rows starting there, and onNext appends them and moves the
 * offset forward. Pull-to-refresh resets the offset to zero so the next reply replaces the list.
 * The scroll listener enables refresh only at the very top and asks for the next page at the
 * bottom through onLoadNext, unless the footer is already loading or at the end.
 */
package com.telbenex.useraccount.account.fragment;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.adapter.InterestMarginAdapter;
import com.telbenex.useraccount.account.model.InterestDetailMarginModel;
import com.telbenex.useraccount.account.net.AccountNetManager;
import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.ErrorUtils;

import me.grantland.widget.AutofitHelper;

public class InterestDetailMarginFragment extends BaseFragment implements OnLoadNextListener {

    private BBAEPageListView pageListView;
    private TextView avgValue;
    private TextView rateValue;
    private TextView totalValue;
    private TextView emptyView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Start index for the next request and the number of rows already loaded; 0 means the next
     * reply replaces the list.
     */
    private int pageOffset;
    /**
     * A page with fewer than 20 rows is taken as the last one.
     */
    private int pageSize = 20;
    private String date;
    private InterestMarginAdapter marginAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadArguments();
        initId(view);
        initView();
        initData();
        initListener();
    }

    private void loadArguments() {
        // Requires arguments to be set; the "date" string is sent unchanged with every page
        // request.
        date = getArguments().getString("date");
    }

    private void initData() {
        // Captured so onNext can tell whether this reply still matches the current offset.
        final int requestOffset = pageOffset;
        mCompositeSubscription.add(AccountNetManager.getIns().getInterestMargin(date, pageOffset, pageSize).subscribeWith(new Subscriber<InterestDetailMarginModel>() {
            @Override
            public void onCompleted() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.setRefreshing(false);
                // On failure the footer goes back from Loading to Idle, so a later scroll to the
                // bottom can retry the same page.
                if (pageListView.mLoadingFooter.getState() == LoadingFooter.State.Loading) {
                    pageListView.setState(LoadingFooter.State.Idle);
                }
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(InterestDetailMarginModel t) {
                // A reply for an offset that is no longer current (e.g. after a refresh) is dropped.
                if (requestOffset != pageOffset) {
                    return;
                }
                // With offset 0 the reply is a first load or a refresh, so the old rows are
                // cleared before the new ones are added.
                if (pageOffset == 0) {
                    marginAdapter.removeItems();
                }

                if (t != null) {
                    // The summary values are rewritten from every page reply, not only from the
                    // first.
                    avgValue.setText(BigDecimalUtility.withSplit(t.avgAmount));
                    rateValue.setText(BigDecimalUtility.withPercent(t.rate));
                    totalValue.setText(BigDecimalUtility.withSplit(t.totalInterest));
                    if (null != t.detailList && t.detailList.size() > 0) {
                        marginAdapter.addItems(t.detailList);
                        // With pageSize 20, a first reply of 20 rows sets Idle and moves the
                        // offset to 20; a next reply of 7 sets TheEnd and moves it to 27.
                        if (t.detailList.size() < pageSize) {
                            pageListView.setState(LoadingFooter.State.TheEnd);
                        } else {
                            pageListView.setState(LoadingFooter.State.Idle);
                        }
                        pageOffset += t.detailList.size();
                    } else {
                        // An empty page or a null body also ends paging, so the footer stops
                        // asking for more.
                        pageListView.setState(LoadingFooter.State.TheEnd);
                    }
                } else {
                    pageListView.setState(LoadingFooter.State.TheEnd);
                }
                marginAdapter.notifyDataSetChanged();

                // After each reply the list and the empty view are swapped, based on the adapter's
                // total count rather than on this page alone.
                if (marginAdapter.getCount() < 1) {
                    pageListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    pageListView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
            }
        }));
    }

    private void initId(View rootView) {
        pageListView = rootView.findViewById(R.id.listview_margin_interest);
        avgValue = rootView.findViewById(R.id.avg_value);
        rateValue = rootView.findViewById(R.id.rate_value);
        totalValue = rootView.findViewById(R.id.total_value);
        emptyView = rootView.findViewById(R.id.no_data);
        refreshLayout = rootView.findViewById(R.id.referesh);

        // The three summary values shrink from 18 down to 15 to fit their views.
        AutofitHelper.create(avgValue).setMaxTextSize(18).setMinTextSize(15);
        AutofitHelper.create(rateValue).setMaxTextSize(18).setMinTextSize(15);
        AutofitHelper.create(totalValue).setMaxTextSize(18).setMinTextSize(15);
    }

    private void initListener() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                // Resetting the offset also makes any page reply still in flight stale, so it is
                // dropped when it arrives.
                pageOffset = 0;
                initData();
            }
        });

        pageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Refresh is allowed only when the first row is showing and not scrolled partly
                // above the top; otherwise a pull would fight the list scroll.
                if (firstVisibleItem == 0) {
                    if (totalItemCount > 1) {
                        View firstChild = pageListView.getChildAt(0);
                        if (firstChild.getTop() < 0) {
                            refreshLayout.setEnabled(false);
                            return;
                        }
                    }
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }


                // 判断是否滚动到底部
                boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
                // No new page is requested while one is loading or after the last page was
                // reached.
                if (pageListView.mLoadingFooter.getState() == LoadingFooter.State.Loading
                        || pageListView.mLoadingFooter.getState() == LoadingFooter.State.TheEnd) {
                    return;
                }

                //加载更多功能的代码
                if (loadMore && totalItemCount != 0 && totalItemCount != pageListView.getHeaderViewsCount() + pageListView.getFooterViewsCount() && pageListView.mLoadNextListener != null) {
                    // The footer is set to Loading before the request starts, so further scroll
                    // events return early and don't send duplicate requests.
                    pageListView.mLoadingFooter.setState(LoadingFooter.State.Loading);
                    pageListView.mLoadNextListener.onLoadNext();
                }
            }
        });
    }

    private void initView() {
        marginAdapter = new InterestMarginAdapter(mContext);
        pageListView.setAdapter(marginAdapter);
        pageListView.setLoadNextListener(this);
        // The footer stays hidden until the first reply sets Idle or TheEnd.
        pageListView.setState(LoadingFooter.State.Gone);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_interest_detail_margin, container, false);
        return rootView;
    }

    @Override
    public void onLoadNext() {
        // Requests the page at the current pageOffset; onNext later moves the footer out of
        // Loading.
        initData();
        pageListView.setState(LoadingFooter.State.Loading);
    }
}
