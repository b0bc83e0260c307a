/*
 * Shows a paged, filterable list of trade records in a pull-to-refresh RecyclerView, with
 * subclasses supplying the adapter, the traded-symbol list and the request for a range of rows.
 * onCreateView builds the views in a fixed order; each filter change (status, date range, symbol)
 * updates the filter fields and calls pullRefreshData, which resets start to 0 and rebuilds the
 * list, while reaching the footer calls loadMore to append from start. While the fragment is
 * resumed and not hidden, a shared timer runs silenceRefresh, which re-fetches rows 0 to
 * max(start, take) and replaces mDataArrayList only when refreshTimer.isEnable is true. Both paths
 * share mDataArrayList, start and that flag, and redraw the adapter and the empty view in
 * doFinally.
 */
package com.telbenex.useraccount.account.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.adapter.BaseTradeAdapter;
import com.telbenex.useraccount.account.interfaces.TradeRecycleViewItemData;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.task.BBAETimer;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringArrayUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.liberation.interfaces.SearchPopupWindowCallBack;
import com.evtedex.liberation.interfaces.TimePopupWindowCallBack;
import com.evtedex.liberation.manager.PopHeaderUtil;
import com.evtedex.liberation.model.HeaderTextModel;
import com.evtedex.liberation.view.HeaderSearchPopupWindow;
import com.evtedex.liberation.view.HeaderTimePopupWindow;
import com.orhanobut.logger.LoggerOrhanobut;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户中心/交易记录基Fragment
 */
public abstract class BaseTradeRecordFragment extends BaseRefreshFragment implements TimePopupWindowCallBack, SearchPopupWindowCallBack, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The main-looper handler built in initHandler runs refreshTimer.onTimeUp when it receives a
     * message with this what value.
     */
    public static final int HANDLER_TO_REFRESH = 1110; //时间到 开始刷新

    protected Activity mContext;
    protected ConstraintLayout rel;
    protected TextView mTvReset;
    protected View lin;
    protected BaseTradeAdapter mBaseTradeAdapter;
    protected SwipeRefreshLayout mPullLayout;
    protected RecyclerView recyclerView;
    protected TextView mTvNoData;
    /**
     * isEntrust, isAll and filter are only changed together through setPositionStatus, normally
     * via setSwitch.
     */
    protected boolean isEntrust = false; //方式
    protected boolean isAll = true; //表示全部，默认
    /**
     * Offset of the next page: reset to 0 by pullRefreshData and advanced only by the size of
     * mDataPartTwo in startRequest.
     */
    protected int start = 0; //数据的下标
    /**
     * Page size; also the chunk size in getDiffReq, the threshold for the last page, and the
     * smallest range a silent refresh requests.
     */
    protected int take = 10; //每页加载条数
    protected int filter = 0; //过滤的状态条件
    protected String symbol;
    protected String statusName;
    /**
     * Written by both startRequest and silenceRefresh; it is cleared when a request starts from 0
     * and wholly replaced by an accepted silent refresh.
     */
    protected ArrayList<TradeRecycleViewItemData> mDataArrayList = new ArrayList<>(); //存储当前界面的数据
    protected HeaderSearchPopupWindow statusPopupWindow;
    protected HeaderTimePopupWindow timePopupWindow;
    protected LinearLayoutManager linearLayoutManager;
    protected int lastVisibleItem = 0;
    protected TextView textType, textStauts, textTime;
    /**
     * Pattern for the startDate and endDate strings and for parsing the dates given to
     * setInitialFilters.
     */
    protected String formatStr = "MM/dd/yyyy";
    protected String startDate, endDate;
    protected View view, footer;

    private Subscriber silentRefreshObserver;
    private BaseTradeRecordFragment.RefreshTimerTask refreshTimer;
    /**
     * Used as the timer's first delay and period, and again after each silent refresh finishes.
     */
    private final int refreshDelay = 5 * 1000; //定时刷新时间
    /**
     * The initial filter fields are set by setInitialFilters and read only in initValue, so they
     * must be set before onCreateView runs.
     */
    private String initialSymbol;
    private String initialStartDate;
    private String initialEndDate;
    private int initialStatus;

    /**
     * The order matters: initView finds the views the later steps use, initListView calls
     * initAdapter so mBaseTradeAdapter exists before initListener registers on it, and
     * timePopupWindow is created before initValue reads its dates.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {


        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my_trade_record, container, false);
        mContext = getActivity();
        initHandler();
        initView();
        initListView();
        initTitleAndHeadMenuPop();
        initValue();
        initListener();
        return view;
    }

    /**
     * Passing this as the callback routes the chosen range back through
     * OnClickHeaderMenu(Calendar, Calendar).
     */
    protected void initTitleAndHeadMenuPop() {
        //时间选择
        timePopupWindow = new HeaderTimePopupWindow(mContext, rel,
                this, StringArrayUtils.getIns().getTimes(),
                getResources().getString(R.string.popupwindow__time), 1);

    }

    protected void initValue() {

        // Only built here; it does not fire until scheduleRefresh registers it.
        refreshTimer = new BaseTradeRecordFragment.RefreshTimerTask(refreshDelay, refreshDelay);
        // Must run before the two lines below so the formatted dates and the time label show the
        // custom range rather than the picker's default.
        applyInitialDateRange();

        startDate = DateFormat.format(formatStr, timePopupWindow.chooseDateView.getStartDate()).toString();
        endDate = DateFormat.format(formatStr, timePopupWindow.chooseDateView.getEndDate()).toString();

        if (!TextUtils.isEmpty(initialSymbol)) {
            symbol = initialSymbol;
        }
        // A status of 0 or less keeps the all-status default; a positive value sets the filter
        // fields through setSwitch and, when a model is found, the label text.
        if (initialStatus > 0) {
            setSwitch(initialStatus);
            HeaderTextModel model = PopHeaderUtil.getIns().getStatusModel(mContext, initialStatus);
            if (model != null) {
                statusName = model.name;
            }
        }

        // The status label shows statusName, which initView set to the all-status string unless
        // the initial status resolved to a model.
        createItem(statusName, view -> {
            showPop(statusPopupWindow);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }, textStauts);

        createItem(
                formatShortDate(timePopupWindow.chooseDateView.getStartDate()) + "-" + formatShortDate(timePopupWindow.chooseDateView.getEndDate()),
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        showPop(timePopupWindow);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }, textTime);
        // An empty or null symbol shows the all-tickers string instead.
        createItem(TextUtils.isEmpty(symbol) ? getResources().getString(R.string.all_tickers) : symbol,
                view -> openSymbolSearch(view), textType);
    }

    /**
     * Does nothing unless both strings are non-empty; a parse failure is swallowed, leaving the
     * picker on its default range.
     */
    private void applyInitialDateRange() {
        if (TextUtils.isEmpty(initialStartDate) || TextUtils.isEmpty(initialEndDate)) {
            return;
        }
        try {
            java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat(formatStr, java.util.Locale.US);
            java.util.Date start = dateFormat.parse(initialStartDate);
            java.util.Date end = dateFormat.parse(initialEndDate);
            if (start != null && end != null) {
                // The custom range is applied to the picker, then check(3) is called on the popup.
                timePopupWindow.chooseDateView.setCustomDate(start, end);
                timePopupWindow.check(3);
            }
        } catch (Exception ignored) {
        }
    }

    private String formatShortDate(Calendar calendar) {
        return DateManager.getIns().parseYMDShort(calendar);
    }

    /**
     * When the subclass returns null, no loading dialog is shown and no search opens, but the
     * click is still tracked.
     */
    private void openSymbolSearch(View anchor) {
        Observable<ArrayList<String>> observable = getTradedSymbol();
        if (observable != null) {
            showLoadingDialog();
            // SymbolSearchSubscriber dismisses the dialog and, on success, opens the search
            // screen.
            observable.subscribe(new SymbolSearchSubscriber(this));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(anchor);
    }

    protected void createItem(String symbol, View.OnClickListener listener, TextView textView) {
        textView.setText(symbol);
        textView.setOnClickListener(listener);
    }

    protected void setPositionStatus(boolean isAll, boolean isEntrust, int filter) {
        this.isAll = isAll;
        this.isEntrust = isEntrust;
        this.filter = filter;
    }

    /**
     * Maps a status id to the three filter fields: 2 gives filter 1, 3 gives filter 3, 4 gives
     * entrust with filter 0, 5 gives filter 2, 6 gives entrust with filter 2. Any other id, such
     * as 0 or 1, selects all with filter 0 and is the only branch that also sets the status label.
     */
    protected void setSwitch(int id) {
        switch (id) {
            case 2:
                setPositionStatus(false, false, 1);
                break;
            case 3:
                setPositionStatus(false, false, 3);
                break;
            case 4:
                setPositionStatus(false, true, 0);
                break;
            case 5:
                setPositionStatus(false, false, 2);
                break;
            case 6:
                setPositionStatus(false, true, 2);
                break;
            default:
                setPositionStatus(true, false, 0);
                textStauts.setText(mContext.getResources().getString(R.string.All_status));
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void showPop(PopupWindow popupWindow) {
        if (popupWindow == null) {
            return;
        }
        int[] location = new int[2];
        lin.getLocationOnScreen(location);
        popupWindow.showAtLocation(lin, Gravity.NO_GRAVITY, location[0], location[1]);
        rel.setAlpha(0.6f);
    }

    @Override
    public void onRefresh() {
        pullRefreshData();
    }


    /**
     * An invalid date range per checkDate only stops the spinner. Otherwise all pending work is
     * dropped and the first page, rows 0 to take, is requested again.
     */
    public void pullRefreshData() {
        if (!timePopupWindow.chooseDateView.checkDate()) {
            mPullLayout.setRefreshing(false);
            return;
        }
        mPullLayout.setRefreshing(true);
        // With isEnable false, a silent refresh still in flight skips replacing the list; this
        // request's doFinally sets it back to true.
        refreshTimer.isEnable = false;
        // Clearing before the new request is added leaves only this request tracked in
        // mCompositeSubscription.
        mCompositeSubscription.clear();
        //将倒计时刷新任务取消
        if (silentRefreshObserver != null) {
            if (!silentRefreshObserver.isDisposed()) {
                silentRefreshObserver.dispose();
            }
        }
        // start 0 makes onNext clear mDataArrayList before adding rows, so the list is rebuilt
        // rather than appended.
        start = 0;

        LoggerOrhanobut.d("chen pullRefreshData");
        mCompositeSubscription.add(startRequest(getReqObservable(start, start + take)));

    }

    /**
     * 加载的翻页
     */
    public void loadMore() {
        // Unlike pullRefreshData, start is kept, so with 20 rows already loaded and take 10 the
        // range 20 to 30 is requested, and the spinner stays off.
        mPullLayout.setRefreshing(false);
        refreshTimer.isEnable = false;
        mCompositeSubscription.clear();
        //将倒计时刷新任务取消
        if (silentRefreshObserver != null) {
            if (!silentRefreshObserver.isDisposed()) {
                silentRefreshObserver.dispose();
            }
        }
        mCompositeSubscription.add(startRequest(getReqObservable(start, start + take)));
    }

    /**
     * onNext appends part one and then part two, but only part two drives paging: fewer than take
     * rows sets footer status 40, which stops onLoadNext, and otherwise 38. With take 10 and 7
     * rows in part two, status becomes 40 and start grows by 7. A null or empty response also sets
     * 40.
     */
    protected Disposable startRequest(Observable<InnerRespModel> baseResponseObservable) {
        return baseResponseObservable
                .doFinally(
                        () -> {
                            mPullLayout.setRefreshing(false);
                            mBaseTradeAdapter.notifyDataSetChanged();
                            boolean empty = CollectionUtils.isEmpty(mDataArrayList);
                            mTvNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
                            recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);

                            refreshTimer.isEnable = true;
                        })
                .subscribeWith(new Subscriber<InnerRespModel>() {

                    @Override
                    public void onNext(InnerRespModel respModel) {
                        LoggerOrhanobut.d("chen pre pullRefreshData " + mDataArrayList.size());
                        if (start == 0) {
                            mDataArrayList.clear();
                        }

                        if (respModel == null || !respModel.isNotEmpty()) {
                            mBaseTradeAdapter.setFooterStatus(40);
                        } else {
                            if (CollectionUtils.isNotEmpty(respModel.mDataPartOne)) {
                                mDataArrayList.addAll(respModel.mDataPartOne);
                            }

                            if (CollectionUtils.isNotEmpty(respModel.mDataPartTwo)) {
                                mDataArrayList.addAll(respModel.mDataPartTwo);

                                if (respModel.mDataPartTwo.size() < take) {
                                    mBaseTradeAdapter.setFooterStatus(40);
                                } else {
                                    mBaseTradeAdapter.setFooterStatus(38);
                                }
                                start += respModel.mDataPartTwo.size();

                            } else {
                                mBaseTradeAdapter.setFooterStatus(40);
                            }
                        }
                        LoggerOrhanobut.d("chen after pullRefreshData " + mDataArrayList.size());
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        failedDeal(e);
                    }
                });

    }

    /**
     * Status 37 lets the scroll listener retry loading when the list reaches its end again; also
     * used when loading the symbol list fails.
     */
    protected void failedDeal(Throwable e) {
        mPullLayout.setRefreshing(false);
        mBaseTradeAdapter.setFooterStatus(37);
        showError(ErrorUtils.checkErrorType(e, mContext));
    }

    /**
     * 初始化ListView的各项属性
     */
    protected void initListView() {
        // initAdapter must assign mBaseTradeAdapter, which the lines below use.
        initAdapter();
        linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setAutoMeasureEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mBaseTradeAdapter);
        // Inflated with the root view as parent for layout params but not attached; the adapter
        // owns it as a footer.
        footer = LayoutInflater.from(mContext).inflate(R.layout.footer_layout, (ViewGroup) view, false);
        mBaseTradeAdapter.addFooterView(footer);
    }

    /**
     * 各子类Adapter
     */
    public abstract void initAdapter();

    /**
     * 初始化页面控件
     */
    protected void initView() {
        lin = view.findViewById(R.id.flow);
        rel = view.findViewById(R.id.rel);
        mTvReset = view.findViewById(R.id.tv_reset);
        mPullLayout = view.findViewById(R.id.transferhistory_pullrefresh);
        recyclerView = view.findViewById(R.id.tradehistory_recyclerview);
        mTvNoData = view.findViewById(R.id.traderecord_no);
        textType = view.findViewById(R.id.item_type);
        textStauts = view.findViewById(R.id.item_state);
        textTime = view.findViewById(R.id.item_time);
        setSwipeRefreshLayout(mPullLayout);
        mPullLayout.setOnRefreshListener(this);

        // Default label, kept unless initValue finds a model for the initial status.
        statusName = mContext.getResources().getString(R.string.All_status);
    }

    /**
     * 初始化handler
     */
    protected void initHandler() {
        // Bound to the main looper so onTimeUp and the view updates that follow from it run on the
        // UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == HANDLER_TO_REFRESH) {
                    refreshTimer.onTimeUp();
                }
            }
        };
    }

    /**
     * 初始化监听
     */
    protected void initListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // lastVisibleItem is recorded on each scroll event before the bottom check runs.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                if (recyclerView.getLayoutManager() != null
                        && recyclerView.getLayoutManager().getChildCount() >= 1) {
                    View footerView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                    if (footerView != null) {
                        int lastBottom = footerView.getBottom();
                        int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                        boolean isErrOrEnd = mBaseTradeAdapter.getFooterStatus() == 37 ||
                                mBaseTradeAdapter.getFooterStatus() == 38;
                        // Loads the next page only when the last child's bottom meets the list's
                        // inner bottom, the footer status is 37 or 38, and the last visible
                        // position is the final adapter item, for example position 10 when the
                        // item count is 11.
                        if (lastBottom == recyclerBottom && isErrOrEnd && lastVisibleItem + 1 == mBaseTradeAdapter.getItemCount()) {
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

        mTvReset.setOnClickListener(v -> {
            resetValue();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mBaseTradeAdapter.setOnItemClickListener(position -> {
            if (mBaseTradeAdapter.getData() != null) {
                // Header rows are subtracted to get the data index; positions outside the data,
                // such as the footer, are ignored.
                position = position - mBaseTradeAdapter.getHeaderCount();
                if (position >= 0 && position < mBaseTradeAdapter.getData().size()) {
                    onItemClick(position);
                }
            }
        });
    }

    /**
     * Status 40 ends paging. Setting 39 after starting the load blocks the scroll listener, which
     * needs 37 or 38, until the response or a failure changes it.
     */
    private void onLoadNext() {
        if (mBaseTradeAdapter.getFooterStatus() == 40) {
            return;
        }
        loadMore();
        mBaseTradeAdapter.setFooterStatus(39);
    }

    /**
     * 点击列表项
     */
    public abstract void onItemClick(int position);

    /**
     * 重置搜索条件
     */
    public void resetValue() {
        // The popups are reset first so the dates and labels below are read from their reset
        // state; the list then scrolls up and reloads.
        symbol = "";
        statusPopupWindow.reset();
        timePopupWindow.reset();
        statusName = mContext.getResources().getString(R.string.All_status);
        startDate = DateFormat.format(formatStr, timePopupWindow.chooseDateView.getStartDate()).toString();
        endDate = DateFormat.format(formatStr, timePopupWindow.chooseDateView.getEndDate()).toString();
        textType.setText(getResources().getString(R.string.all_tickers));
        textStauts.setText(statusName);
        textTime.setText(formatShortDate(timePopupWindow.chooseDateView.getStartDate()) + "-" + formatShortDate(timePopupWindow.chooseDateView.getEndDate()));

        scrollToTop();
        pullRefreshData();
    }

    /**
     * Only stores the values; initValue applies them once, and a status must be above 0 to take
     * effect.
     */
    public void setInitialFilters(String symbol, String startDate, String endDate, int status) {
        initialSymbol = symbol;
        initialStartDate = startDate;
        initialEndDate = endDate;
        initialStatus = status;
    }


    /**
     * 状态筛选
     */
    @Override
    public void OnClickHeaderMenu(HeaderTextModel model) {
        // The label is set before setSwitch because setSwitch's default branch overwrites it with
        // the all-status string.
        textStauts.setText(model.name);
        setSwitch(model.type);
        scrollToTop();
        pullRefreshData();
    }

    @Override
    public void OnClickHeaderMenu(Calendar startDate, Calendar endDate) {
        // The stored strings come from the arguments, while the label is built from the picker's
        // own dates.
        this.startDate = DateFormat.format(formatStr, startDate).toString();
        this.endDate = DateFormat.format(formatStr, endDate).toString();
        textTime.setText(formatShortDate(timePopupWindow.chooseDateView.getStartDate()) + "-" + formatShortDate(timePopupWindow.chooseDateView.getEndDate()));

        scrollToTop();
        pullRefreshData();
    }


    public abstract Observable<ArrayList<String>> getTradedSymbol();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 888:
                // Request code 888 is the one SymbolSearchSubscriber starts the search with; only
                // RESULT_OK with a non-empty "i1" extra changes the symbol.
                if (resultCode == Activity.RESULT_OK && data != null && !TextUtils.isEmpty(data.getStringExtra("i1"))) {
                    applySymbol(data.getStringExtra("i1"));
                }
                break;
            default:
                break;
        }
    }

    private void applySymbol(String targetSymbol) {
        // Choosing the current symbol again does not trigger a reload.
        if (targetSymbol == null || targetSymbol.equals(symbol)) {
            return;
        }
        symbol = targetSymbol;
        textType.setText(symbol);
        scrollToTop();
        pullRefreshData();
    }

    private void scrollToTop() {
        // Nothing to scroll when the list is empty.
        if (CollectionUtils.isEmpty(mDataArrayList)) {
            return;
        }
        // SNAP_TO_START aligns item 0 with the top of the list instead of only bringing it into
        // view.
        LinearSmoothScroller target = new LinearSmoothScroller(mContext) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };

        target.setTargetPosition(0);
        linearLayoutManager.startSmoothScroll(target);
    }

    /**
     * Splits the range into requests of at most take rows, e.g. start 0, end 25, take 10 gives
     * (0,10), (10,10), (20,5). concat runs them one after another in order and reduce folds the
     * results pairwise with reduceData; if end is not above start, nothing is emitted.
     */
    protected <T> Observable<T> getDiffReq(int start, int end, TradeReqCallback<T> callback) {
        List<Observable<T>> obLs = new ArrayList<>();
        for (int index = start; index < end; index += take) {

            //最后一段不足take条时只取剩余部分
            if ((index + take) > end) {
                obLs.add(callback.getObservable(index, end - index));
            } else {
                obLs.add(callback.getObservable(index, take));
            }
        }

        return Observable.concat(obLs)
                .reduce(callback::reduceData)
                .toObservable();

    }

    /**
     * end is the exclusive upper row: pullRefreshData and loadMore pass start + take,
     * silenceRefresh passes max(start, take).
     */
    public abstract Observable<InnerRespModel> getReqObservable(int start, int end);

    /**
     * Returns true when no orderId repeats, including for a null or empty list, and false at the
     * first repeat; silenceRefresh uses it as a filter, so a response with any duplicate is
     * dropped whole rather than thinned.
     */
    protected boolean duplicateRemoval(ArrayList<TradeRecycleViewItemData> memberForms) {
        if (CollectionUtils.isEmpty(memberForms)) {
            return true;
        }
        Map<String, TradeRecycleViewItemData> map = new HashMap<>(memberForms.size());
        for (int i = 0; i < memberForms.size(); i++) {
            TradeRecycleViewItemData memberForm = memberForms.get(i);
            String key = memberForm.getOrderId();
            if (map.containsKey(key)) {
                return false;
            }
            map.put(key, memberForm);
        }
        return true;
    }

    /**
     * 定时刷新数据的Timer
     */
    class RefreshTimerTask extends BBAETimer.BBAETimerTask {

        /**
         * Both values go to the base timer task in milliseconds; refreshDelay is passed for each.
         */
        public RefreshTimerTask(int delay, int period) {
            super(delay, period);
        }

        /**
         * Marks a request in flight; silenceRefresh's doFinally clears it again.
         */
        @Override
        public void onTimeUp() {
            LoggerOrhanobut.d("chen " + getClass().getSimpleName() + "Time onTimeUp ");
            isRequesting = true;
            silenceRefresh();
        }
    }


    /**
     * Registers only while the fragment is resumed, not paused and not hidden; the delay is set on
     * the task before it is handed to the shared timer.
     */
    private void scheduleRefresh(int delay) {
        if (refreshTimer == null || isHide || paused || !isResumed()) {
            return;
        }
        refreshTimer.setDelay(delay);
        BBAETimer.getInstance().registerTimer(refreshTimer);
    }


    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            BBAETimer.getInstance().unRegisterTimer(refreshTimer);
        }
    }

    /**
     * The first resume does a full pull refresh and starts the timer after refreshDelay; later
     * resumes skip the pull and pass a delay of 0.
     */
    private boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isHide) {
            return;
        }
        if (firstResume) {
            scheduleRefresh(refreshDelay);
            firstResume = false;
            pullRefreshData();
        } else {
            scheduleRefresh(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        cancelRefreshTimer();
    }

    /**
     * Hiding, or a change while paused or not resumed, unregisters the timer; becoming visible
     * again reschedules with a delay of 0.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden || paused || !isResumed()) {
            cancelRefreshTimer();
            return;
        }
        scheduleRefresh(0);
    }

    /**
     * The timer is unregistered for the length of the request and re-armed in doFinally, so silent
     * refreshes never overlap. Rows 0 to max(start, take) are fetched, e.g. 0 to 23 after 23 rows
     * are loaded, or 0 to 10 when start is 0 and take is 10, so every loaded row is replaced.
     */
    public void silenceRefresh() {
        cancelRefreshTimer();
        // Kept so pullRefreshData, loadMore and onDestroy can dispose it.
        silentRefreshObserver =
                getReqObservable(0, Math.max(start, take))
                        .doFinally(
                                new Action() {
                                    @Override
                                    public void run() {
                                        LoggerOrhanobut.d("chen " + getClass().getSimpleName() + " 定时刷新 - > doFinally");
                                        refreshTimer.isRequesting = false;
                                        // scheduleRefresh keeps its visibility checks, so a
                                        // fragment hidden or paused meanwhile stays unregistered.
                                        scheduleRefresh(refreshDelay);
                                        mBaseTradeAdapter.notifyDataSetChanged();
                                        boolean empty = CollectionUtils.isEmpty(mDataArrayList);
                                        mTvNoData.setVisibility(empty ? View.VISIBLE : View.GONE);
                                        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
                                    }
                                })
                        .map(
                                new Function<InnerRespModel, ArrayList<TradeRecycleViewItemData>>() {
                                    @Override
                                    public ArrayList<TradeRecycleViewItemData> apply(InnerRespModel innerRespModel) {
                                        // The list's size is only a capacity hint; both parts are
                                        // concatenated in order.
                                        ArrayList<TradeRecycleViewItemData> list = new ArrayList<>(mDataArrayList.size());
                                        if (CollectionUtils.isNotEmpty(innerRespModel.mDataPartOne)) {
                                            list.addAll(innerRespModel.mDataPartOne);
                                        }
                                        if (CollectionUtils.isNotEmpty(innerRespModel.mDataPartTwo)) {
                                            list.addAll(innerRespModel.mDataPartTwo);
                                        }
                                        return list;
                                    }
                                })
                        .filter(tradeRecycleViewItemData -> duplicateRemoval(tradeRecycleViewItemData))
                        .subscribeWith(new Subscriber<ArrayList<TradeRecycleViewItemData>>() {
                                           @Override
                                           public void onNext(ArrayList<TradeRecycleViewItemData> tradeRecycleViewItemData) {
                                               LoggerOrhanobut.d("chen pre mDataArrayList.size() " + mDataArrayList.size());
                                               // Skipped while a pull refresh or page load has
                                               // isEnable false, so its result is not overwritten
                                               // by an older range.
                                               if (refreshTimer.isEnable) {
                                                   mDataArrayList.clear();
                                                   mDataArrayList.addAll(tradeRecycleViewItemData);
                                               }
                                               LoggerOrhanobut.d("chen after mDataArrayList.size() " + mDataArrayList.size());
                                           }

                                           @Override
                                           public void onCompleted() {
                                           }

                                           @Override
                                           public void onError(Throwable e) {
                                               // Errors are only logged; doFinally still re-arms
                                               // the timer.
                                               LoggerOrhanobut.d("chen 定时刷新- > 数据报错" + e.toString());
                                           }
                                       }
                        );
    }


    /**
     * The silent request is disposed and the timer unregistered so neither is left running after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBaseTradeAdapter != null) {
            mBaseTradeAdapter.onDestory();
        }
        if (silentRefreshObserver != null) {
            silentRefreshObserver.dispose();
        }
        cancelRefreshTimer();
    }

    @Override
    public void onDestroyView() {
        // The time popup is released before the base class tears the view down.
        if (timePopupWindow != null) {
            timePopupWindow.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * getDiffReq calls getObservable once per chunk of at most take rows and merges their results
     * in order with reduceData.
     */
    public interface TradeReqCallback<T> {

        Observable<T> getObservable(int start, int take);

        @NonNull
        T reduceData(@NonNull T baseRespDataArrayListBaseResp, @NonNull T baseRespDataArrayListBaseResp2);
    }

    /**
     * Both parts go into the list, but only mDataPartTwo's size advances start and decides the
     * footer status.
     */
    public static class InnerRespModel {
        public List<? extends TradeRecycleViewItemData> mDataPartOne = new ArrayList<>();
        public List<? extends TradeRecycleViewItemData> mDataPartTwo = new ArrayList<>();

        /**
         * True when either part has items.
         */
        public boolean isNotEmpty() {
            return CollectionUtils.isNotEmpty(mDataPartOne) || CollectionUtils.isNotEmpty(mDataPartTwo);
        }
    }

}
