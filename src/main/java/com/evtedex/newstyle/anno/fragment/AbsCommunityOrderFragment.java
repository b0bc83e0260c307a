/*
 * Shows a paged feed of community orders for one feed type in a pull-to-refresh list; subclasses
 * supply the feed type and may override the empty text. Every load goes through requestFeed, which
 * cancels the previous feed request, fetches a window of orders, and then replaces the list,
 * merges it at the head or merges a further page. It then hands an old snapshot and the changed
 * list to the adapter for a diff. The orders list is the same instance the adapter reads, so it is
 * changed first and diffed after. Loading starts in onViewCreated, more pages load near the end of
 * the list, and a main-thread handler runs a silent refresh every ten seconds between onResume and
 * onPause.
 */
package com.evtedex.newstyle.anno.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.exception.BBAEException;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.DialogUtil;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.merge.MergeUtil;
import com.evtedex.cs.R;
import com.evtedex.decoration.DividerDecoration;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.newstyle.market.community.CommunityFeedResponse;
import com.evtedex.newstyle.market.community.CommunityOrderModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class AbsCommunityOrderFragment extends FragmentViewHelper {

    private static final String TAG = "AbsCommunityOrderFragme";
    /**
     * Size of each requested page; a page shorter than this sets hasMore to false and ends paging.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Silent refresh delay in milliseconds, 10 000 being ten seconds, counted from each
     * scheduling, so a skipped tick still waits a full interval.
     */
    private static final long AUTO_REFRESH_INTERVAL = 10 * 1000L;
    /**
     * Two orders count as the same when their order numbers match, which is how fetched pages
     * merge into the list.
     */
    private final MergeUtil<CommunityOrderModel> mergeUtil = new MergeUtil<>((o1, o2) -> TextUtils.equals(o1.orderNumber, o2.orderNumber));
    /**
     * Backing list shared with the adapter by reference; its contents are replaced in place with
     * clear and addAll so the adapter keeps reading the same instance.
     */
    private final List<CommunityOrderModel> orders = new ArrayList<>();

    private CommunityOrderAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private Handler refreshHandler;
    private Runnable refreshRunnable;
    private TextView emptyView;
    private LinearLayoutManager layoutManager;
    /**
     * Cursor from the last successful refresh, sent as startTime by load more; scheduled refreshes
     * send none.
     */
    private Long startTime;
    /**
     * Pages merged since the last refresh, 0 after refreshList or an empty first page; drives the
     * load-more offset and the silent refresh size.
     */
    private int loadedPage;
    /**
     * True from request start until doFinally; it blocks load more and the scheduled refresh.
     */
    private boolean loading;
    /**
     * True while the list is dragged or settling, so the timer skips its refresh during a scroll.
     */
    private boolean userScrolling;
    /**
     * Whether another page may exist, judged from the size of the last page fetched.
     */
    private boolean hasMore;
    /**
     * Only the most recent feed request; starting a new one cancels it.
     */
    private Disposable feedDisposable;

    /**
     * Item count covering every loaded page, never less than one page: loadedPage 0 or 1 gives 50,
     * loadedPage 3 gives 150.
     */
    private int getPageTotal() {
        return Math.max(loadedPage, 1) * PAGE_SIZE;
    }

    abstract int getFeedType();

    /**
     * Merges a page at the given item offset through MergeUtil and writes the result back into the
     * same list instance; a null or empty page leaves the list untouched.
     */
    private void mergeOrders(List<CommunityOrderModel> pageData, int offset) {
        if (pageData == null || pageData.isEmpty()) {
            return;
        }
        List<CommunityOrderModel> ret = mergeUtil.merge(orders, pageData, offset);
        orders.clear();
        orders.addAll(ret);
    }

    // refresh replaces the whole list, silent merges the result into the head, neither appends a page
    private void requestFeed(Long cursorTime, int pageNo, int pageSize, boolean refresh, boolean silent) {
        // The two modes exclude each other; asking for both throws before any state changes.
        if (refresh && silent) {
            throw new BBAEException("replace and prepend can't be both true");
        }

        // Only one feed request runs at a time: the old one is taken out of the composite and
        // cancelled, so a late response cannot overwrite this one.
        if (feedDisposable != null) {
            mCompositeSubscription.remove(feedDisposable);
        }
        if (feedDisposable != null && !feedDisposable.isDisposed()) {
            feedDisposable.dispose();
        }
        // Set only after cancelling, because the cancelled request's doFinally, which also runs on
        // dispose, would otherwise clear it.
        loading = true;
        if (refresh) {
            refreshLayout.setRefreshing(true);
        }

        Map<String, String> param = new HashMap<>();
        // skip carries an item offset, not a page index: loadMore passes loadedPage * PAGE_SIZE
        // and the other callers pass 0.
        param.put("skip", String.valueOf(pageNo));
        param.put("take", String.valueOf(pageSize));
        param.put("feedType", String.valueOf(getFeedType()));
        if (cursorTime != null) {
            param.put("startTime", String.valueOf(cursorTime));
        }

        feedDisposable = MarketNetManager.getIns()
                .getCommunityOrderFeedList(param)
                .doFinally(() -> {
                    loading = false;
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                })
                .subscribeWith(
                        new Subscriber<CommunityFeedResponse>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // An error only shows a toast; the list and paging state stay as
                                // they were.
                                ToastUtils.shortToast(
                                        "Community request failed",
                                        requireContext()
                                );
                            }

                            @Override
                            public void onNext(CommunityFeedResponse response) {
                                handleResponse(response);
                            }

                            public void handleResponse(CommunityFeedResponse response) {
                                // A null response is handled like an empty page.
                                List<CommunityOrderModel> pageData = response == null ? null : response.orderList;
                                // Snapshot taken before orders changes, so the adapter can diff
                                // old against new.
                                List<CommunityOrderModel> oldLst = new ArrayList<>(orders);

                                // A refresh restarts paging: 50 items give loadedPage 1 and
                                // hasMore true, 20 items give 1 and false, and an empty page gives
                                // 0 and false.
                                if (refresh) {
                                    startTime = response == null ? null : response.startTime;
                                    orders.clear();
                                    if (pageData != null) {
                                        orders.addAll(pageData);
                                    }
                                    loadedPage = pageData == null || pageData.isEmpty() ? 0 : 1;
                                    hasMore = pageData != null && pageData.size() >= PAGE_SIZE;
                                } else if (silent) {
                                    mergeOrders(pageData, 0);
                                } else if (pageData == null || pageData.isEmpty()) {
                                    hasMore = false;
                                } else {
                                    // Example: with loadedPage 2, load more asked for skip 100, so
                                    // the page merges at offset 100 and loadedPage becomes 3.
                                    mergeOrders(pageData, pageNo);
                                    loadedPage++;
                                    hasMore = pageData.size() >= PAGE_SIZE;
                                }

                                // orders already holds the new data here, because the adapter
                                // reads its size and items from it while the diff is dispatched.
                                updateEmptyView();
                                adapter.updateList(oldLst, orders);
                            }
                        }
                );
        mCompositeSubscription.add(feedDisposable);
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    // reloads every page loaded so far and merges it into the current list
    private void scheduledRefresh() {
        // Reloads the whole loaded window in one request: with 3 pages loaded it asks for skip 0
        // and take 150 and merges at offset 0, so shown orders update without paging being reset.
        int pageTotal = getPageTotal();
        L.ti(TAG, "定时刷新: loadedPage=" + Math.max(loadedPage, 1) + ", total=" + pageTotal);
        requestFeed(null, 0, pageTotal, false, true);
    }

    private void loadMore() {
        // The next page starts right after the loaded ones, so loadedPage 1 gives skip 50; it
        // reuses the refresh cursor.
        int skip = loadedPage * PAGE_SIZE;
        requestFeed(startTime, skip, PAGE_SIZE, false, false);
    }

    /**
     * Hands the base fragment's disposables to the adapter, which passes them to the trade
     * pre-check dispatcher.
     */
    @Nullable
    CompositeDisposable getDisposables() {
        return getSubscription();
    }

    /**
     * Asks the server whether the order may be copied and runs success only on a positive reply;
     * it does nothing for a null item or callback, or when canCopy is not TRUE.
     */
    void copyOrder(CommunityOrderModel item, Runnable success) {
        if (item == null || success == null) {
            return;
        }
        if (!Boolean.TRUE.equals(item.canCopy)) {
            return;
        }
        showLoadingDialog();
        Map<String, String> param = new HashMap<>();
        param.put("orderNumber", item.orderNumber);
        param.put("multi", String.valueOf(Boolean.TRUE.equals(item.isMulti)));
        Disposable disposable = MarketNetManager.getIns()
                .canCopyCommunityOrder(param)
                .doFinally(this::dissmissDialog)
                .subscribeWith(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ResponseError error = ErrorUtils.checkErrorType(e, requireActivity());
                        // A STOCK outcome that carries buttons opens a dialog that also receives
                        // the success callback; every other error shows a plain notice.
                        if ("STOCK".equals(error.outCome) && error.buttons != null && !error.buttons.isEmpty()) {
                            DialogUtil.smartShowDialog(requireActivity(), error, success);
                        } else {
                            ErrorUtils.showNotice(requireActivity(), error);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        success.run();
                    }
                });
        mCompositeSubscription.add(disposable);
    }

    /**
     * Toggles the like: the request asks for the opposite of hasLike, and the item changes only
     * after the server accepts.
     */
    void likeOrder(CommunityOrderModel item) {
        if (item == null) {
            return;
        }
        if (!Boolean.TRUE.equals(item.canLike)) {
            return;
        }

        showLoadingDialog();
        Map<String, String> param = new HashMap<>();
        param.put("orderNumber", item.orderNumber);
        param.put("multi", String.valueOf(Boolean.TRUE.equals(item.isMulti)));
        param.put("likes", String.valueOf(!Boolean.TRUE.equals(item.hasLike)));
        Disposable disposable = MarketNetManager.getIns()
                .likeCommunityOrder(param)
                .doFinally(this::dissmissDialog)
                .subscribeWith(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.shortToast("Like failed", requireContext());
                    }

                    @Override
                    public void onNext(Object o) {
                        // Updates the model in place and redraws its row: likeCount 4 and not
                        // liked becomes 5 and liked, while a null count that was liked stays 0
                        // because of the clamp.
                        boolean old = Boolean.TRUE.equals(item.hasLike);
                        int index = orders.indexOf(item);

                        item.hasLike = !old;
                        int likeCount = item.likeCount == null ? 0 : item.likeCount;
                        item.likeCount = Math.max(0, likeCount + (old ? -1 : 1));

                        // When the item is no longer found in orders, index is -1 and no row is
                        // redrawn.
                        if (index >= 0) {
                            adapter.notifyItemChanged(index);
                        }
                    }
                });
        mCompositeSubscription.add(disposable);
    }

    /**
     * Reloads from the first page, just as pull-to-refresh does.
     */
    protected void forceUpdate() {
        refreshList();
    }

    @NonNull
    protected String getEmptyText() {
        return getString(R.string.nodata);
    }

    /**
     * Builds the list, the adapter and the listeners; the refresh runnable is only created here
     * and is posted later by scheduleUpdate.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The handler uses the main looper, so the runnable can touch views and orders directly.
        refreshHandler = new Handler(Looper.getMainLooper());
        View rootView = inflater.inflate(com.evtedex.anno.R.layout.fragment_new_community_feed, container, false);

        refreshLayout = rootView.findViewById(com.evtedex.anno.R.id.community_refresh_layout);

        RecyclerView recyclerView = rootView.findViewById(com.evtedex.anno.R.id.community_recycler_view);
        emptyView = rootView.findViewById(com.evtedex.anno.R.id.community_empty);
        emptyView.setText(getEmptyText());

        layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(
                ContextCompat.getColor(requireContext(), R.color.bbae_new_theme_bg_3),
                getResources().getDimensionPixelSize(R.dimen.dimens_1dp)));
        // The adapter gets the same orders instance, not a copy.
        adapter = new CommunityOrderAdapter(this, orders);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this::refreshList);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any state other than idle, dragging or settling, counts as scrolling.
                userScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Load more fires once the last visible row is within the last four positions:
                // with 50 orders, from position 46 on.
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (lastVisible < orders.size() - 4) {
                    return;
                }
                if (loading) {
                    L.ti(TAG, "加载更多: loading...");
                    return;
                }
                if (!hasMore) {
                    L.ti(TAG, "加载更多: has no more");
                    return;
                }
                L.ti(TAG, "加载更多: ");
                loadMore();
            }
        });

        // skips the periodic refresh while a request runs or the user scrolls, then reschedules itself
        refreshRunnable = () -> {
            // isAdded keeps it from loading after detach; it reschedules even when it skips, so
            // the timer runs until onPause removes it.
            if (isAdded() && !loading && !userScrolling) {
                scheduledRefresh();
            }
            scheduleUpdate();
        };

        return rootView;
    }

    @Override
    public void onPause() {
        if (refreshHandler != null && refreshRunnable != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first tick comes one full interval after resuming.
        scheduleUpdate();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshList();
    }

    protected void refreshList() {
        // Paging restarts at zero; a successful refresh sets it to 0 or 1.
        loadedPage = 0;
        requestFeed(null, 0, PAGE_SIZE, true, false);
    }

    /**
     * Removing first leaves at most one pending tick, so repeated calls restart the interval
     * instead of stacking; nothing happens before onCreateView creates the handler and runnable.
     */
    protected void scheduleUpdate() {
        if (refreshHandler != null && refreshRunnable != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
            refreshHandler.postDelayed(refreshRunnable, AUTO_REFRESH_INTERVAL);
        }
    }
}
