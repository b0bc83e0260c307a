/*
 * Lists a symbol's order records in a paged list. Each page is fetched through MarketNetManager
 * and merged into HistoryAdapter, matching rows by oriClientOrderId. Scrolling to the bottom calls
 * onLoadNext, which requests the next pageSize rows starting at offset. refresh and a tab switch
 * reset offset to zero; refresh then reloads as many rows as were loaded before. When
 * workingOrders is set, an UpdateService posts UPDATE_WORKING_ORDERS to a main-thread handler,
 * which re-fetches up to the first 20 loaded rows, and the loading and requesting flags keep those
 * updates paused while any request is in flight.
 */
package com.evtedex.market.fragment.tab;

import a.bbae.weight.customlistview.BBAEPageListView;
import a.bbae.weight.customlistview.LoadingFooter;
import a.bbae.weight.customlistview.OnLoadNextListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.LazyFragment;
import com.evtedex.commonlib.ScrollTouchListener;
import com.evtedex.commonlib.interfaces.InterfceNum;
import com.evtedex.commonlib.interfaces.ScrollTopInterface;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.account.EntrustModel;
import com.evtedex.commonlib.service.UpdateService;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.merge.AbsMergeUtil;
import com.evtedex.commonlib.utils.merge.MergeUtil;
import com.evtedex.market.R;
import com.evtedex.market.activity.market.ClientDetailsActivity;
import com.evtedex.market.adapter.HistoryAdapter;
import com.evtedex.market.model.market.TradeRecord;
import com.evtedex.market.net.MarketNetManager;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxAdapterView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class TradeHistoryFragment extends LazyFragment implements OnLoadNextListener,InterfceNum,ScrollTopInterface {
    /**
     * Message code that the UpdateService posts to mHandler; FragmentHandler acts only on this
     * code.
     */
    private static final int UPDATE_WORKING_ORDERS = 251733;
    private final int pageSize = 10;
    private View rootView;
    //listview上绑定的适配器
    private HistoryAdapter historyAdapter;
    //历史成交记录的数据
    private BBAEPageListView pageListView;
    //股票详情界面传入
    private CapitalSymbol capitalSymbol;
    private TextView noDataView;
    //ListView的高度，由页面参数传入
    private int listHeight;
    private ScrollTouchListener.ScrollDispatcher scrollDispatcher;
    private ProgressBar progressBar;
    /**
     * Count of rows taken in so far from history responses; it is the start index of the next
     * load-next request, and refresh and switchTab set it back to 0.
     */
    private int offset = 0;
    /**
     * True while a getStockTrade or refreshWorkingOrders request chain runs; refreshWorkingOrders
     * skips its tick while this is set, so the two never overlap.
     */
    private boolean loading = false;
    private boolean showAll = true;
    private TextView showAllButton;
    private TextView showStockButton;
    private boolean workingOrders = false;
    //请求中
    private boolean requesting;
    /**
     * Row count to reload when offset is 0. It starts at pageSize so the first load asks for 10
     * rows; refresh copies offset here, and switchTab sets it to 0.
     */
    private int previousTotal = pageSize;
    /**
     * Two entries count as the same order when their oriClientOrderId strings are equal, so
     * re-fetched pages update rows instead of duplicating them.
     */
    private final AbsMergeUtil merger = new MergeUtil<EntrustModel>((e1,e2) -> StringUtil.isEqual(e1.oriClientOrderId,e2.oriClientOrderId));

    /**
     * Disposes every pending page request and clears loading, so a tab switch or new load never
     * receives results meant for the old state.
     */
    private void cancelRequests() {
        mCompositeSubscription.clear();
        setLoading(false);
    }

    /**
     * Adapts a throttled click stream to switchTab for one tab.
     */
    private Consumer<Unit> tabClickListener(boolean isShowAll) {
        return (aVoid) -> switchTab(isShowAll);
    }

    /**
     * Handles results of getStockTrade: merges each page into the adapter, moves offset and drives
     * the footer and empty view. Both end paths turn periodic updates back on only when the
     * fragment is not paused and is visible.
     */
    private Subscriber createHistorySubscriber() {
        return new Subscriber<TradeRecord>() {
            @Override
            public void onCompleted() {
                setLoading(false);
                setServiceIsUpdate(updateService,!paused && getUserVisibleHint());
            }

            @Override
            public void onError(Throwable e) {
                setLoading(false);
                setServiceIsUpdate(updateService,!paused && getUserVisibleHint());
                progressBar.setVisibility(View.GONE);
                pageListView.setState(LoadingFooter.State.Idle);
                // An error on an empty list shows the no-data text; an error on a non-empty list
                // keeps the rows already shown.
                if(CollectionUtils.isEmpty(historyAdapter.getList())) {
                    noDataView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(TradeRecord tradeRecord) {
                progressBar.setVisibility(View.GONE);
                // A null record, or zero rows while the adapter is still empty, means nothing to
                // show.
                if(tradeRecord == null || (tradeRecord.TotalNum <=0 && historyAdapter.getCount()<=0 )){
                    noDataView.setVisibility(View.VISIBLE);
                    return;
                }
                // The merge uses the offset that OffsetFunction stamped on the record, so each
                // page lands at its own start index.
                if (tradeRecord.TotalNum > 0) {
                    noDataView.setVisibility(View.GONE);
                    List<EntrustModel> oldList = historyAdapter.getList();
                    ArrayList<EntrustModel> nL = tradeRecord.Entrusts;
                    historyAdapter.setlist(merger.merge(oldList,nL,tradeRecord.offset));
                    historyAdapter.notifyDataSetChanged();
                    // A short page means no more rows: for example 4 rows with pageSize 10 sets
                    // TheEnd, which stops onScroll from calling onLoadNext.
                    if (tradeRecord.TotalNum < pageSize) {
                        pageListView.setState(LoadingFooter.State.TheEnd);
                    }else{
                        pageListView.setState(LoadingFooter.State.Idle);
                    }
                    // Example: offset 10 plus a full page of 10 gives 20, the start index of the
                    // next load-next request.
                    offset = offset + tradeRecord.TotalNum;
                } else {
                    noDataView.setVisibility(View.GONE);
                    pageListView.setState(LoadingFooter.State.TheEnd);
                }
            }
        };
    }

    private boolean isWorkingOrders() {
        return workingOrders;
    }

    /**
     * Reuses one UpdateService across calls and points it at mHandler, so mHandler must already
     * exist; initHandler creates it before calling setWorkingOrders.
     */
    private void startUpdateThread() {
        if (updateService == null) {
            updateService = new UpdateService();
        }
        updateService.initUpdateThread(mHandler,3000,UPDATE_WORKING_ORDERS);
    }

    /**
     * A Type equal to 5 hides the tab buttons, forces isShowAll to false and is passed to every
     * request.
     */
    private boolean isStockType() {
        return capitalSymbol.Type.intValue() == 5;
    }

    /**
     * Periodic refresh of rows already shown. It needs a symbol and workingOrders, and it skips
     * its tick while any load is running.
     */
    private void refreshWorkingOrders() {
        if (null == capitalSymbol || null == capitalSymbol.Symbol || !isWorkingOrders() || loading) {
            return;
        }
        setLoading(true);
        //有成交数据才请求接口
        int len = Math.min(offset,20);
        setServiceIsUpdate(updateService,false);
        // When no request was built, the flag and updates are restored here, because no subscriber
        // will do it.
        if(!loadPages(0, len, createRefreshSubscriber())) {
            setLoading(false);
            setServiceIsUpdate(updateService,!paused && getUserVisibleHint());
        }
    }

    /**
     * Splits the row range [start, end) into requests of at most pageSize and chains them with
     * concatWith, so they run one after another in order. Example: 0 to 25 gives (0,10), (10,10)
     * and (20,5), stamped with offsets 0, 10 and 20. It returns false when there is nothing to
     * request, so the caller must undo its loading state.
     */
    private boolean loadPages(int start, int end, Subscriber<TradeRecord> subscriber) {
        int i = start;
        if(i==end) return false;
        BLog.printCallStack("TradeHistoryFragment", "refreshPage");
        Observable<TradeRecord> requestsObservable = null;
        while (i < end) {
            // The last chunk is trimmed to whatever is left before end.
            int subLen =i+pageSize>end?end-i:pageSize;
            Observable<TradeRecord> tmp =MarketNetManager.getIns().getOrderBySymbol(capitalSymbol.Symbol,
                    String.valueOf(i),String.valueOf(subLen),isShowAll(),isStockType()).map(new OffsetFunction(i));
            if(null!=requestsObservable) requestsObservable = requestsObservable.concatWith(tmp);
            else requestsObservable = tmp;
            i+=subLen;
        }
        if(null!=requestsObservable) {
             // Adding the subscription to mCompositeSubscription lets cancelRequests dispose it.
             mCompositeSubscription.add(requestsObservable.subscribeWith(subscriber));
             return true;
        }
        return false;
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Stock-type symbols always query with the all flag false, whichever tab is selected.
     */
    private boolean isShowAll() {
        return isStockType()?false:showAll;
    }

    /**
     * Handles results of refreshWorkingOrders. It only merges the re-fetched rows and leaves
     * offset, the footer and the empty view alone, because it reloads rows already counted.
     */
    private Subscriber createRefreshSubscriber() {
        return new Subscriber<TradeRecord>() {
            @Override
            public void onCompleted() {
                setLoading(false);
                setServiceIsUpdate(updateService,!paused && getUserVisibleHint());
            }

            @Override
            public void onError(Throwable e) {
                setLoading(false);
                setServiceIsUpdate(updateService,!paused && getUserVisibleHint());
            }

            @Override
            public void onNext(TradeRecord tradeRecord) {
                List<EntrustModel> oldList = historyAdapter.getList();
                ArrayList<EntrustModel> nL = tradeRecord.Entrusts;
                // A page without an Entrusts list is skipped, so a refresh never clears rows.
                if (nL != null){
                    historyAdapter.setlist(merger.merge(oldList,nL,tradeRecord.offset));
                    historyAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Does nothing when the chosen tab is already active. Otherwise it cancels pending requests,
     * clears the list and loads the first page of the new tab.
     */
    private void switchTab(boolean isShowAll) {
        if(showAll == isShowAll) return;
        showAll = isShowAll;
        cancelRequests();
        updateTabViews();
        // Zeroing both counters makes getStockTrade request only rows 0 to pageSize, instead of
        // reloading the old tab's row count.
        offset = 0;
        previousTotal = 0;
        getStockTrade();
    }

    /**
     * The two buttons take opposite focus drawables and colors, chosen by showAll.
     */
    private void updateTabViews() {
        showAllButton.setBackgroundResource(showAll ? R.drawable.selector_focus : R.drawable.selector_un_focus);
        showAllButton.setTextColor(ContextCompat.getColor(mContext,showAll ? R.color.SC10 : R.color.SC2));
        showStockButton.setBackgroundResource(!showAll ? R.drawable.selector_focus : R.drawable.selector_un_focus);
        showStockButton.setTextColor(ContextCompat.getColor(mContext, showAll ? R.color.SC2 : R.color.SC10));
        pageListView.smoothScrollToPosition(0);
        // TheEnd blocks onScroll from starting a load-next while the cleared list is refilled;
        // getStockTrade sets Idle again.
        pageListView.setState(LoadingFooter.State.TheEnd);
        if (null != historyAdapter.getList()) {
            historyAdapter.getList().clear();
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取股票详情页传入的数据
     */
    private void getIntentData() {
        // Arguments come from the symbol's detail page: "i1" holds the CapitalSymbol and "i3" the
        // list height. A non-CapitalSymbol "i1" leaves capitalSymbol null, and the load methods
        // then return early.
        if (null != getArguments()) {
            Serializable mSerializable = getArguments().getSerializable("i1");
            if (mSerializable instanceof CapitalSymbol) {
                this.capitalSymbol = (CapitalSymbol) mSerializable;
            }
            this.listHeight = getArguments().getInt("i3");
        }
    }

    /**
     * The handler holds the fragment only through a SoftReference. If forceUpdate set
     * workingOrders before the views were created, the update thread is started here, once
     * mHandler exists.
     */
    private void initHandler() {
        mHandler = new FragmentHandler(new SoftReference<>(this));
        if (workingOrders) {
            setWorkingOrders(true);
        }
    }

    /**
     * 初始化控件
     */
    private void initId() {

        pageListView = rootView.findViewById(R.id.tradeHistory_listview);
        progressBar = rootView.findViewById(R.id.prograsBar);
        noDataView = rootView.findViewById(R.id.text_nodata);
        RelativeLayout fl = rootView.findViewById(R.id.rel);
        showAllButton = rootView.findViewById(R.id.btn_show_all);
        showStockButton = rootView.findViewById(R.id.btn_show_stock);
        // Uses capitalSymbol, so getIntentData must run first.
        rootView.findViewById(R.id.btn_container).setVisibility(isStockType() ? View.GONE : View.VISIBLE);
        ViewGroup.LayoutParams lp =  fl.getLayoutParams();
        //详情页中，listView的高度
        lp.height = listHeight;
        fl.setLayoutParams(lp);

        // throttleFirst drops repeat taps within one second, so rapid taps cannot start several
        // tab switches.
        RxView.clicks(showAllButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(tabClickListener(true));
        RxView.clicks(showStockButton).throttleFirst(1,TimeUnit.SECONDS).subscribe(tabClickListener(false));
    }
    /**
     * Replaces the list's scroll listener: it records whether the list is at its top and starts
     * load-next at the bottom.
     */
    private void initListener() {
        pageListView.setVerticalScrollBarEnabled(false);
        pageListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // At the top means the first row is visible and its top edge is not above the
                // list; ScrollTouchListener reads this through isTop.
                boolean flag = visibleItemCount > 0  // 滑到ListView的顶部了   
                        && (firstVisibleItem == 0)
                        && (view.getChildAt(0).getTop() >= 0);  // 等于0代表是第一项 
                pageListView.firstFlag = flag;
                // 判断是否滚动到底部
                if (pageListView.mLoadingFooter.getState() != LoadingFooter.State.Loading
                        && pageListView.mLoadingFooter.getState() != LoadingFooter.State.TheEnd){
                    if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                        // Skipped when the list holds only header and footer views, so an empty
                        // list never pages.
                        if (totalItemCount != 0 && totalItemCount != pageListView.getHeaderViewsCount() + pageListView.getFooterViewsCount()) {
                            if( pageListView.mLoadNextListener != null){
                                pageListView.mLoadingFooter.setState(LoadingFooter.State.Loading);
                                pageListView.mLoadNextListener.onLoadNext();
                            }
                        }
                    }
                }
            }
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The scrollbar shows only while the list is dragged or flung, and hides when it
                // stops.
                switch (scrollState) {
                    // 当不滚动时    
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 判断滚动到底部    
                        pageListView.setVerticalScrollBarEnabled(false);
                        if (pageListView.getLastVisiblePosition() == (pageListView.getCount() - 1)) {
                        }
                        // 判断滚动到顶部   
                        if (pageListView.getFirstVisiblePosition() == 0) {
                        }
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        pageListView.setVerticalScrollBarEnabled(true);
                        break;
                }
            }
        });
        // Only when a dispatcher was set through setScrollCallBack before onActivityCreated.
        if (scrollDispatcher != null) {
            pageListView.setOnTouchListener(new ScrollTouchListener(scrollDispatcher) {
                @Override
                protected boolean isTop() {
                    return pageListView.firstFlag;
                }
            });
        }
    }

    /**
     * Creates the adapter and binds it, item clicks and paging to the list; getStockTrade and the
     * subscribers rely on this adapter.
     */
    private void initView() {
        historyAdapter = new HistoryAdapter(getContext(),this, MarketNetManager.getIns());
        historyAdapter.setOption(isStockType());
        historyAdapter.setCapitalSymbol(capitalSymbol);
        // The adapter reports its own requests; updates may turn back on only after onEnd clears
        // requesting.
        historyAdapter.setOnRequestListener(new HistoryAdapter.OnRequestListener() {
            @Override
            public void onEnd() {
                requesting = false;
                setServiceIsUpdate(updateService,!paused && getUserVisibleHint());
            }
            @Override
            public void onStart() {
                requesting = true;
            }
        });
        pageListView.setAdapter(historyAdapter);
        // Throttled to one click per second, so a double tap opens one detail screen.
        RxAdapterView.itemClicks(pageListView).throttleFirst(1,TimeUnit.SECONDS).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                try {
                            if (historyAdapter == null || capitalSymbol == null){
                                return;
                            }
                            // Updates stop before the detail screen opens.
                            setServiceIsUpdate(updateService,false);
                            // The clicked position indexes the adapter list directly; any
                            // exception in this block is printed and the click is dropped.
                            EntrustModel entrust = historyAdapter.getList().get(integer);
                            entrust.StockType = capitalSymbol.StockType;
                            Intent intent = new Intent(getContext(), ClientDetailsActivity.class);
                            intent.putExtra("i1",capitalSymbol.Type.intValue()==5);
                            intent.putExtra("Entrust", entrust);
                            intent.putExtra("stockType", capitalSymbol.StockType);
                            getContext().startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
            }
        });
        pageListView.setLoadNextListener(this);
        pageListView.setState(LoadingFooter.State.Gone);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        setLoading(false);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.detailshistorylay,container,false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (historyAdapter != null) {
            historyAdapter.onDestory();
        }
    }

    /**
     * Loads only when the user info exists and the account status is 2 or 4; otherwise it empties
     * the list and shows the no-data text. It does nothing before initView has created the
     * adapter.
     */
    public void checkAndrLoadData() {
        if (historyAdapter == null) {
            return;
        }

        if (AccountManager.getIns().getUserInfo() != null && (AccountManager.getIns().getUserInfo() == null
                || AccountManager.getIns().getAccountStatus() == 2
                || AccountManager.getIns().getAccountStatus() == 4)) {
            pageListView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            refresh();
        } else {
            // A fresh empty list drops any rows left from an earlier account state.
            historyAdapter.setlist(new ArrayList<>());
            historyAdapter.notifyDataSetChanged();
            pageListView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the flag only; the update thread starts later in initHandler, or through
     * setWorkingOrders.
     */
    public void forceUpdate() {
        this.workingOrders = true;
    }

    /**
     * 获取成交记录
     */
    public void getStockTrade() {
        // Cancels any pending chain first, so only one history load runs at a time.
        cancelRequests();
        pageListView.setState(LoadingFooter.State.Idle);
        if(null == capitalSymbol || null==capitalSymbol.Symbol) return;
        setLoading(true);
        setServiceIsUpdate(updateService,false);
        // A normal load-next asks for one page past offset: offset 20 gives rows 20 to 30.
        int end = offset+pageSize;
        //历史为0时获取股票历史；切换按钮同样为0，但是先前有历史成交记录，则获取先前的历史记录(如果历史为0，尝试获取10条)
        if(offset==0 && previousTotal!=0) end = Math.max(previousTotal,pageSize);
        if(!loadPages(offset, end, createHistorySubscriber())) {
            setLoading(false);
            setServiceIsUpdate(updateService,!paused && getUserVisibleHint());
        }
    }

    @Override
    protected void lazyLoad() {
        // Before the views exist, or while hidden, the load is deferred through loadflag;
        // onActivityCreated picks it up.
        if (!isPrepared || !getUserVisibleHint()) {
            loadflag = true;
            return;
        }
        refresh();
        loadflag = false;
        hasloadData = true;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: arguments, views, handler, adapter, listeners. Only then are loads
        // allowed, through isPrepared.
        super.onActivityCreated(savedInstanceState);
        getIntentData();
        initId();
        initHandler();
        initView();
        initListener();
        isPrepared = true;
        // A lazyLoad that came in before the views were ready runs now, through the account check.
        if (loadflag) {
            checkAndrLoadData();
        }
    }

    /**
     * 滚动到底的监听事件
     */
    @Override
    public void onLoadNext() {
        getStockTrade();
        // getStockTrade resets the footer to Idle, so Loading is set again afterwards to show the
        // spinner.
        pageListView.setState(LoadingFooter.State.Loading);
    }

    /**
     * 刷新整个数据
     * 原则：刷新已有历史历史
     */
    public void refresh() {
        if (!isPrepared || !getUserVisibleHint()){
            return;
        }
        // Keeps the loaded row count so getStockTrade reloads the same range from index 0.
        previousTotal = offset;
        offset = 0;
        getStockTrade();
    }

    @Override
    public void setNum() {
        checkAndrLoadData();
    }

    public void setScrollCallBack(ScrollTouchListener.ScrollDispatcher scrollDispatcher) {
        this.scrollDispatcher = scrollDispatcher;
    }


    @Override
    public void scrollToTop() {
        if (pageListView != null) {
            pageListView.setSelection(0);
        }
    }

    @Override
    protected void setServiceIsUpdate(UpdateService updateService, boolean isUpdate) {
        // Updates turn on only when the caller allows them and the adapter has no request running.
        super.setServiceIsUpdate(updateService,!requesting && isUpdate);
    }

    /**
     * Implemented by the host activity to receive the drawable of its share action.
     */
    public interface HostInterface {
        void checkIsShared(int isShared);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, it passes market_order_share to the host, if the host
        // implements HostInterface.
        if(isVisibleToUser) {
            FragmentActivity activity = getActivity();
            if (activity instanceof HostInterface) ((HostInterface) activity).checkIsShared(R.drawable.market_order_share);
        }
    }

    /**
     * Passing true starts the periodic updates; passing false only clears the flag and does not
     * stop a running UpdateService.
     */
    public void setWorkingOrders(boolean workingOrders) {
        this.workingOrders = workingOrders;
        if (workingOrders) {
            startUpdateThread();
        }
    }

    /**
     * Runs on the main looper, so refreshWorkingOrders touches views on the UI thread. Messages
     * are dropped once the referenced fragment has been cleared.
     */
    final static class FragmentHandler extends Handler {
        private final SoftReference fragmentRef;
        FragmentHandler(SoftReference reference) {
            super(Looper.getMainLooper());
            fragmentRef = reference;
        }
        @Override
        public void handleMessage(Message msg) {
            if (ObjectUtil.nonNull(fragmentRef.get()))
                if(msg.what == UPDATE_WORKING_ORDERS) {
                    ((TradeHistoryFragment)fragmentRef.get()).refreshWorkingOrders();
                }
        }
    }

    /**
     * Stamps each response with the start index of its request, so the merge can place the rows of
     * each chained page.
     */
    static final class OffsetFunction implements Function<TradeRecord,TradeRecord> {
        private final int offset;
        public OffsetFunction(int offset) {
            this.offset = offset;
        }
        public TradeRecord applyOffset(TradeRecord tradeRecord) {
            tradeRecord.offset = offset;
            return tradeRecord;
        }
        @Override public TradeRecord apply(TradeRecord tradeRecord) { return applyOffset(tradeRecord);}
    }
}
