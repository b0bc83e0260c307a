/*
 * Lists news or notice items for one symbol in a paged list and keeps the list's touches from
 * fighting an enclosing scroll view. onActivityCreated reads the arguments, binds views, builds
 * the adapter and listeners, then requests a first page of 20. Reaching the list's end calls
 * onLoadNext, which asks for 20 more starting at the adapter's count and appends them. The two
 * page subscribers drive the footer state (Gone, Idle, Loading, TheEnd), the spinner and the empty
 * view. Clicking an item opens a detail screen with the whole list and the clicked position.
 */
package com.evtedex.market.fragment.tab;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.LazyFragment;
import com.evtedex.commonlib.interfaces.ScrollTopInterface;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.model.InformationList;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.scroll.CustomScrollView;
import com.evtedex.market.R;
import com.evtedex.market.adapter.InformationAdapter;
import com.evtedex.market.fragment.news.HyInformationNewsDetailActivity;
import com.jakewharton.rxbinding3.widget.RxAdapterView;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@Deprecated
public class IndividualShareNewsFragment extends LazyFragment implements OnLoadNextListener, ScrollTopInterface {

    /**
     * Last touch position, used to turn each move event into a delta; reset to 0 on up or cancel.
     */
    private float prevX;
    private float prevY;
    private float currX;
    private float currY;
    private CapitalSymbol symbol;
    private FragmentActivity activity;
    /**
     * Height from the "i3" argument, written into the newsfram container's layout height by
     * initId.
     */
    private int listHeight;
    private boolean isScrolling;
    /**
     * Its firstFlag is kept current by onScroll and read by the touch listener.
     */
    public BBAEPageListView individual_share_information_listview;
    private InformationAdapter adapter;
    private ProgressBar loadingView;
    private TextView emptyView;
    /**
     * True requests the "news" feed, false the "notice" feed.
     */
    private boolean newsMode;
    private View rootView;

    /**
     * Returns null when the parent fragment does not implement the contract, so touch handling
     * then leaves any parent alone.
     */
    private CustomScrollView.CustomEventContract getParentEventContract() {
        if (getParentFragment() instanceof CustomScrollView.CustomEventContract) {
            return (CustomScrollView.CustomEventContract) getParentFragment();
        }
        return null;
    }

    /**
     * Picks the dominant axis of a move delta, with ties going to vertical. Example: dx=5, dy=-12
     * gives |5| < |12| and y < 0, so UP (116). Screen y grows downward, so a positive y is a
     * downward drag (98).
     */
    private int getDirection(float x, float y) {
        final int LEFT = 108;
        final int RIGHT = 114;
        final int UP = 116;
        final int DOWN = 98;

        return Math.abs(x) > Math.abs(y) ? x > 0 ? RIGHT : LEFT : y > 0 ? DOWN : UP;
    }

    /**
     * The offset is the adapter's current count: with 40 items shown this asks for offset 40, size
     * 20. symbol must already be set.
     */
    private void loadMoreData() {
        mCompositeSubscription.add(mApiWrapper.getSynmbolInformationListData(symbol.Symbol,
                symbol.ExchangeCode,
                symbol.StockType,
                newsMode ? "news" : "notice",
                adapter.getCount(),
                20)
                .subscribeWith(createNextPageSubscriber()));
    }

    /**
     * Handles the first page by replacing the adapter's contents rather than appending.
     */
    private Subscriber createFirstPageSubscriber() {
        return new Subscriber() {
            public void onInformationList(InformationList info) {
                hasloadData = true;
                loadingView.setVisibility(View.GONE);
                // The cast assumes info.data is an ArrayList.
                ArrayList<Information> dex = (ArrayList<Information>) info.data;
                // An empty first page clears any earlier items, hides the footer and shows the
                // empty view.
                if (dex == null || dex.size() == 0) {
                    individual_share_information_listview.setState(LoadingFooter.State.Gone);
                    adapter.setItems(new ArrayList<Information>());
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }
                emptyView.setVisibility(View.GONE);
                adapter.setItems(dex);
                adapter.notifyDataSetChanged();

                // A count of 0 marks the feed as finished; any other value leaves the footer Idle
                // so reaching the bottom loads more.
                if (info.count == 0) {
                    individual_share_information_listview.setState(LoadingFooter.State.TheEnd);
                } else {
                    individual_share_information_listview.setState(LoadingFooter.State.Idle);
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingView.setVisibility(View.GONE);
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(Object o) {
                onInformationList((InformationList) o);
            }
        };
    }

    /**
     * Handles later pages by appending to the adapter.
     */
    private Subscriber createNextPageSubscriber() {
        return new Subscriber() {
            public void onInformationList(InformationList info) {
                loadingView.setVisibility(View.GONE);
                ArrayList<Information> dex = (ArrayList<Information>) info.data;
                // An empty page sets TheEnd, which onScroll checks so no further pages are
                // requested.
                if (dex == null || dex.size() == 0) {
                    individual_share_information_listview.setState(LoadingFooter.State.TheEnd);
                    return;
                }
                adapter.addItems(dex);
                adapter.notifyDataSetChanged();
                individual_share_information_listview.setState(LoadingFooter.State.Idle);
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingView.setVisibility(View.GONE);
                // Resetting to Idle after a failure lets the next scroll to the bottom retry the
                // same offset.
                individual_share_information_listview.setState(LoadingFooter.State.Idle);
                showError(ErrorUtils.checkErrorType(e, mContext));
            }

            @Override
            public void onNext(Object o) {
                onInformationList((InformationList) o);
            }
        };
    }

    /**
     * Refreshes at once only when the views are ready and the fragment is visible. Otherwise
     * loadflag records a pending load, which onActivityCreated carries out through refresh.
     */
    @Override
    protected void lazyLoad() {
        if (isPrepared && getUserVisibleHint()) {
            refresh();
            loadflag = false;
        } else {
            loadflag = true;
        }
    }

    /**
     * Blocking interception (true) happens only when the contract's
     * shouldDisallowInterceptTouchEvent agrees. Releasing (false) is always passed on. Nothing
     * happens when there is no contract.
     */
    private void requestParentDisallowIntercept(boolean shouldDisallowIntercept) {
        CustomScrollView.CustomEventContract contract = getParentEventContract();
        if (contract != null && (!shouldDisallowIntercept || contract.shouldDisallowInterceptTouchEvent())) {
            contract.getParentScrollView().requestDisallowInterceptTouchEvent(shouldDisallowIntercept);
        }
    }

    private void checkSetScrollViewDisable() {
        requestParentDisallowIntercept(true);
    }

    /**
     * Assumes arguments are present and that "i1" holds a CapitalSymbol. A wrong type fails the
     * cast here.
     */
    private void getIntentData() {
        symbol = (CapitalSymbol) getArguments().getSerializable("i1");
        newsMode = getArguments().getBoolean("i2");
        listHeight = getArguments().getInt("i3");
        activity = getActivity();
    }

    /**
     * Symbols with Type 1 get no request, so the list stays empty and the footer keeps its Gone
     * state.
     */
    private void initData() {
        if (symbol.Type == 1)
            return;
        mCompositeSubscription.add(mApiWrapper.getSynmbolInformationListData(symbol.Symbol,
                symbol.ExchangeCode,
                symbol.StockType,
                newsMode ? "news" : "notice",
                0,
                20)
                .subscribeWith(createFirstPageSubscriber()));
    }

    /**
     * Message 0 reloads the first page; all other messages are ignored.
     */
    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        initData();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * The container gets the fixed height passed in "i3", so listHeight must be read before this
     * runs.
     */
    private void initId() {
        individual_share_information_listview = rootView.findViewById(R.id.individual_share_information_listview);
        loadingView = rootView.findViewById(R.id.loadingScrollView);
        emptyView = rootView.findViewById(R.id.notada);
        RelativeLayout newsframe = rootView.findViewById(R.id.newsfram);
        ViewGroup.LayoutParams lp = newsframe.getLayoutParams();
        lp.height = listHeight;
        newsframe.setLayoutParams(lp);
    }

    private void initListener() {
        // firstFlag and the automatic next-page trigger are both driven from this listener.
        individual_share_information_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        isScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isScrolling = true;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        isScrolling = false;
                        individual_share_information_listview.getLastVisiblePosition();
                        individual_share_information_listview.getCount();
                        individual_share_information_listview.getFirstVisiblePosition();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // True only when the first row is visible with its top edge not above the list,
                // that is, when the list is scrolled fully to its top.
                boolean enable = (firstVisibleItem == 0 && visibleItemCount > 0 && view.getChildAt(0)
                        .getTop() >= 0);
                individual_share_information_listview.firstFlag = enable;
                // More is loaded when the last visible row reaches the total, no load is running,
                // the end isn't reached, and the list holds more than its header and footer views.
                if (firstVisibleItem + visibleItemCount >= totalItemCount &&
                        individual_share_information_listview.mLoadingFooter.getState() != LoadingFooter.State.Loading &&
                        individual_share_information_listview.mLoadingFooter.getState() != LoadingFooter.State.TheEnd &&
                        totalItemCount != 0 &&
                        totalItemCount != individual_share_information_listview.getHeaderViewsCount() +
                                individual_share_information_listview.getFooterViewsCount() &&
                        individual_share_information_listview.mLoadNextListener != null) {
                    // Setting Loading before calling the listener stops further onScroll calls
                    // from firing duplicate requests while this one is in flight.
                    individual_share_information_listview.mLoadingFooter.setState(LoadingFooter.State.Loading);
                    individual_share_information_listview.mLoadNextListener.onLoadNext();
                }
            }

        });

        // Each down, move, up and cancel first asks the parent not to intercept. A downward move
        // with the list at its top then releases the parent so it can scroll instead. Returning
        // false lets the list still handle the event itself.
        individual_share_information_listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        checkSetScrollViewDisable();
                        prevX = event.getX();
                        prevY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        checkSetScrollViewDisable();
                        currX = event.getX();
                        currY = event.getY();
                        // The delta is measured from the previous event, not from the first down.
                        // Example: prevY 300 and currY 310 give diffY 10, which is DOWN when
                        // |diffX| < 10.
                        float diffX = currX - prevX;
                        float diffY = currY - prevY;
                        prevX = event.getX();
                        prevY = event.getY();

                        if (Math.abs(diffY) > 0 || Math.abs(diffX) > 0) {
                            switch (getDirection(diffX, diffY)) {
                                case 98:
                                    // A downward drag at the top means the list can't scroll
                                    // further, so the parent takes over.
                                    if (individual_share_information_listview.firstFlag) {
                                        requestParentDisallowIntercept(false);
                                    }
                                    break;
                                case 116:
                                    break;
                                case 108:
                                    break;
                                case 114:
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        checkSetScrollViewDisable();
                        // Clears the last position so a stale value doesn't feed the next
                        // gesture's first delta.
                        prevX = 0;
                        prevY = 0;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Builds the adapter before the listeners and data requests that use it. Item clicks are
     * throttled to the first in each second, so a double tap opens one detail screen. The extras
     * are "i1" the clicked item, "i2" the full list, "i3" its position and "i4" newsMode.
     */
    private void initView() {
        adapter = new InformationAdapter(getContext());
        adapter.setShowTag(true);
        individual_share_information_listview.setAdapter(adapter);
        RxAdapterView.itemClicks((BBAEPageListView) rootView.findViewById(R.id.individual_share_information_listview))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        Intent intent2Histroic = new Intent(activity, HyInformationNewsDetailActivity.class);
                        intent2Histroic.putExtra("i1", (Serializable) adapter.getItems().get(integer));
                        intent2Histroic.putExtra("i2", adapter.getItems());
                        intent2Histroic.putExtra("i3", integer);
                        intent2Histroic.putExtra("i4", newsMode);
                        startActivity(intent2Histroic);
                    }
                });

        individual_share_information_listview.setLoadNextListener(this);

        // The footer stays hidden until the first page sets its state.
        individual_share_information_listview.setState(LoadingFooter.State.Gone);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_individual_share_news, container, false);
        return rootView;
    }

    /**
     * Arguments are read before views are bound because initId needs listHeight. isPrepared is set
     * last, so a lazyLoad call before this point only sets loadflag. When loadflag is set, refresh
     * requests the first page a second time after initData.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getIntentData();
        initId();
        initHandler();
        initView();
        initListener();
        initData();
        if (loadflag) {
            refresh();
        }
        isPrepared = true;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onLoadNext() {
        loadMoreData();
        individual_share_information_listview.setState(LoadingFooter.State.Loading);
    }

    /**
     * The spinner is skipped for Type 1 symbols because initData sends no request for them, so no
     * subscriber would hide it.
     */
    public void refresh() {
        if (symbol.Type != 1) {
            loadingView.setVisibility(View.VISIBLE);
        }
        initData();
    }

    @Override
    public void scrollToTop() {
        // The list is null until onActivityCreated has bound the views.
        if (individual_share_information_listview != null) {
            individual_share_information_listview.setSelection(0);
        }
    }
}
