/*
 * Shows a paged, pull-to-refresh list of information items for one tab and opens a detail screen
 * when an item is tapped. loadFirstPage and loadNextPage ask mApiWrapper for 20 items at a time.
 * Their subscribers replace or extend the shared infoList that the adapter renders, set the list
 * footer from the server count, and finish through resetLoadingState. onActivityCreated must build
 * the handler, views and listeners before any load. lazyLoad holds back the first load through
 * loadflag until the fragment is both prepared and visible. A floating button appears while the
 * finger drags toward later items, and tapping it jumps back to the top and reloads.
 */
package com.evtedex.market.fragment.news;

import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtedex.commonlib.LazyFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.model.InformationList;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.market.R;
import com.evtedex.market.activity.news.InformationDetailActivity;
import com.evtedex.market.activity.news.InformationDynamicActivity;
import com.evtedex.market.adapter.InformationAdapter;
import com.evtedex.market.databinding.FragmentInformationDynamicBinding;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxAdapterView;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

@Deprecated
public class InformationDynamicFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadNextListener {
    /**
     * Created in onCreateView and null before it, which is why setUserVisibleHint checks it.
     */
    FragmentInformationDynamicBinding binding;

    /**
     * Position in tabTypes that picks the request type. Index 0 also sends stockList and pages by
     * list size.
     */
    private int index;
    /**
     * Read from the fragment arguments only when index is 0, defaulting to an empty string.
     */
    private String stockList;
    private InformationAdapter adapter;
    private View fragmentView;
    private InformationDynamicActivity activity;

    private RotateAnimation rotateAnimation;

    /**
     * getIndex() is used as the position in this list, so only indexes 0 to 4 map to a type; any
     * other index makes get throw.
     */
    private List tabTypes = Arrays.asList("custom", "realtime", "usa", "hushen", "hongkong");

    /**
     * The adapter and the detail intent get this same list, so it is changed in place and then
     * notifyDataSetChanged is called.
     */
    private ArrayList<Information> infoList = new ArrayList<>();

    /**
     * Start position of the next request for tabs other than 0. It is reset to 0 by a first page,
     * grows by 20 per next page and goes back by 20 when that page fails.
     */
    private int offset = 0;
    /**
     * Server count from the latest response; onLoadNext compares it with infoList.size() to decide
     * whether more pages exist.
     */
    private int totalCount;
    private View noDataView;
    protected int lastVisibleItemPosition;//标记上次滑动位置
    /**
     * Cleared by onLoadNext before it requests, and set again only by resetLoadingState, so a
     * second bottom-scroll cannot start an overlapping request.
     */
    private boolean canLoadMore = true;
    private boolean isScrolling = false;//记录是否在滑动

    public int getIndex() {
        return index;
    }

    private void loadFirstPage() {
        offset = 0;

        // With index 2, for example, this asks for type "usa" at offset 0, size 20, with no stock
        // list.
        mCompositeSubscription.add(mApiWrapper.getInformationListData(tabTypes.get(getIndex()).toString(), offset, 20, getIndex() == 0 ? stockList : null)
                .subscribeWith(newFirstPageSubscriber()));

    }

    private void loadNextPage() {
        offset += 20;
        // Tab 0 pages by the number of items already held: with 35 loaded it asks from 35. Other
        // tabs use the counter: after two next pages they ask from 40.
        mCompositeSubscription.add(mApiWrapper.getInformationListData(tabTypes.get(getIndex()).toString(), getIndex() == 0 ? infoList.size() : offset, 20, getIndex() == 0 ? stockList : null)
                .subscribeWith(newNextPageSubscriber()));

    }

    private void handleLoadError(Throwable e) {
        // Hides the footer so no spinner is left behind, then shows the mapped error message.
        binding.informationListview.setState(LoadingFooter.State.Gone);
        showError(ErrorUtils.checkErrorType(e, mContext));
    }

    private void resetLoadingState() {
        // Runs when either request completes or fails, reopening onLoadNext and stopping the
        // refresh spinner.
        canLoadMore = true;
        binding.informationPtrLayout.setRefreshing(false);
        binding.informationListview.setVisibility(View.VISIBLE);
    }

    private Subscriber newFirstPageSubscriber() {
        return new Subscriber<InformationList>() {
            @Override
            public void onNext(InformationList informationList) {

                // Stored before the empty check, so even an empty response updates totalCount.
                totalCount = informationList.count;
                List<Information> data = informationList.data;
                if (data == null || data.size() == 0) {
                    binding.informationListview.setState(LoadingFooter.State.Gone);
                    if (infoList != null || infoList.size() > 0) {
                        infoList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (getActivity() != null) {
                        // Skipped while the fragment is detached, since inflating and reading
                        // strings need the activity.
                        View view = View.inflate(getActivity(), R.layout.activity_nodata, null);
                        if (getIndex() == 0) {
                            TextView nodata = view.findViewById(R.id.nodata_tx);
                            nodata.setText(getActivity().getString(R.string.info_null));
                        }
                        // Any previous no-data view is removed first, so repeated empty refreshes
                        // leave only one in fram.
                        if (noDataView != null) {
                            binding.fram.removeView(noDataView);
                        }
                        noDataView = view;
                        binding.fram.addView(view);
                    }

                } else {
                    // Data arrived, so a no-data view left by an earlier empty result is taken
                    // down.
                    if (noDataView != null) {
                        binding.fram.removeView(noDataView);
                        noDataView = null;
                    }
                    // A first page replaces the whole list rather than appending.
                    infoList.clear();
                    infoList.addAll(data);

                    adapter.notifyDataSetChanged();
                    // With count 20 and 20 items, the footer shows TheEnd and the button hides;
                    // with count 45 it stays Idle for more pages.
                    if (informationList.count == infoList.size()) {
                        binding.informationListview.setState(LoadingFooter.State.TheEnd);
                        binding.dynamicBtn.setVisibility(View.GONE);
                    } else {
                        binding.informationListview.setState(LoadingFooter.State.Idle);
                    }

                }

            }

            @Override
            public void onCompleted() {
                resetLoadingState();
            }

            @Override
            public void onError(Throwable e) {
                handleLoadError(e);
                resetLoadingState();
            }
        };
    }


    private Subscriber newNextPageSubscriber() {
        return new Subscriber<InformationList>() {
            @Override
            public void onNext(InformationList informationList) {
                List<Information> data = informationList.data;
                // An empty next page leaves the list and footer as they are; only onCompleted then
                // resets state.
                if (data != null && data.size() != 0) {

                    infoList.addAll(data);
                    adapter.notifyDataSetChanged();
                    totalCount = informationList.count;
                    // For example, 40 held plus 5 new gives 45; if count is 45, the list is
                    // complete.
                    if (informationList.count == infoList.size()) {
                        binding.informationListview.setState(LoadingFooter.State.TheEnd);
                        binding.dynamicBtn.setVisibility(View.GONE);
                    } else {
                        binding.informationListview.setState(LoadingFooter.State.Idle);
                    }

                }
            }

            @Override
            public void onCompleted() {
                resetLoadingState();
            }

            @Override
            public void onError(Throwable e) {
                // Rolls the counter back so the next attempt asks for the same page again.
                offset -= 20;
                handleLoadError(e);
                resetLoadingState();
            }
        };
    }

    @Override
    public void onLoadNext() {
        if (canLoadMore) {
            canLoadMore = false;
            // When totalCount already equals the list size, no request is made, and canLoadMore
            // stays false until some later request finishes.
            if (totalCount != infoList.size()) {
                binding.informationListview.setState(LoadingFooter.State.Loading);
                loadNextPage();
            }
        }
    }

    @Override
    public void onRefresh() {
        loadFirstPage();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void refresh() {
        loadFirstPage();
    }

    private void initRotateAnimation() {
        // One full turn around the view's centre in 400 ms, played once and kept at its end; the
        // top button uses it.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setDuration(400);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Message 0 reloads from the top with the spinner shown; other values are ignored.
                switch (msg.what) {
                    case 0:
                        loadFirstPage();
                        binding.informationListview.setSelection(0);// 滚动到第0个位置
                        binding.informationPtrLayout.setRefreshing(true);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initListener() {
        binding.informationListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only finger drags move the button; flings set isScrolling false and leave it as
                // it is.
                if (isScrolling) {
                    if (firstVisibleItem > lastVisibleItemPosition) {
                        binding.dynamicBtn.clearAnimation();

                        binding.dynamicBtn.setVisibility(View.VISIBLE);
                    }
                    if (firstVisibleItem < lastVisibleItemPosition) {
                        binding.dynamicBtn.clearAnimation();
                        binding.dynamicBtn.setVisibility(View.GONE);
                    }
                }
                // Updated on every callback, so each comparison is against the previous call.
                lastVisibleItemPosition = firstVisibleItem;

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        isScrolling = false;
                        // When the last row is visible after scrolling stops, this counts as
                        // reaching the bottom and asks for the next page.
                        if (binding.informationListview.getLastVisiblePosition() == binding.informationListview.getCount() - 1) {
                            onLoadNext();
                        }
                        if (binding.informationListview.getFirstVisiblePosition() == 0) {
                            binding.dynamicBtn.setVisibility(View.GONE);
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:  // 手指在滑动的时候
                        isScrolling = true;
                        break;

                    case SCROLL_STATE_FLING:        //不是手指滑动的时候（惯性滑动的时候，快速滑动的时候）
                        isScrolling = false;
                        break;
                }
            }
        });
    }

    private void initView() {

        setSwipeRefreshLayout(binding.informationPtrLayout);
        binding.informationPtrLayout.setOnRefreshListener(this);


        // The adapter holds infoList itself, so later changes only need a notify.
        adapter = new InformationAdapter(activity, infoList);
        binding.informationListview.setAdapter(adapter);
        binding.informationListview.setLoadNextListener(this);
        binding.informationListview.setState(LoadingFooter.State.Gone);
        // throttleFirst drops further taps within one second of an accepted one, so a burst of
        // taps gives a single reload.
        RxView.clicks(binding.dynamicBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) {
                binding.dynamicBtn.setAnimation(rotateAnimation);
                rotateAnimation.start();
                binding.informationListview.setSelection(0);// 滚动到第0个位置
                binding.informationPtrLayout.setRefreshing(true);
                loadFirstPage();
            }


        });

        ListView listView = binding.informationListview;
        RxAdapterView.itemClicks(listView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer position) {
                // Taps are handled only once items are loaded.
                if (infoList != null && infoList.size() > 0) {

                    Intent mIntent2 = new Intent(activity, InformationDetailActivity.class);
                    // Sends the tapped item, the whole list, its position and a true flag under
                    // the keys i1 to i4.
                    mIntent2.putExtra("i1", (Serializable) infoList.get(position));
                    mIntent2.putExtra("i2", infoList);
                    mIntent2.putExtra("i3", position);
                    mIntent2.putExtra("i4", true);
                    startActivity(mIntent2);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getIndex() == 0 && getArguments() != null) {
            stockList = getArguments().getString("stockList", "");
        }
        // This order matters: refresh below needs the adapter and binding listeners in place.
        initHandler();
        initView();
        initListener();
        initRotateAnimation();
        // lazyLoad ran before the views existed and set loadflag, so the deferred load happens
        // here.
        if (loadflag) {
            refresh();
        }
        // Set last, so a later lazyLoad loads directly instead of deferring.
        isPrepared = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (InformationDynamicActivity) getActivity();
        fragmentView = inflater.inflate(R.layout.fragment_information_dynamic, container, false);
        // The view returned is the binding's root, inflated without a container.
        binding = FragmentInformationDynamicBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    protected void lazyLoad() {
        // Not ready or not visible: the load is deferred by setting loadflag.
        if (!isPrepared || !getUserVisibleHint()) {
            loadflag = true;
            return;
        }
        loadflag = false;
        refresh();
    }

    @Override
    protected void onInvisible() {
        if (isPrepared && !getUserVisibleHint()) {
            // Resets the list to the top once the fragment is hidden after setup.
            binding.informationListview.setSelection(0);// 滚动到第0个位置
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stops a running refresh spinner when the fragment is hidden; the null checks cover calls
        // before onCreateView.
        if (!isVisibleToUser) {
            if (binding != null && binding.informationPtrLayout != null) {
                binding.informationPtrLayout.setRefreshing(false);
            }
        }
    }

}
