/*
 * Keeps the state behind a watchlist screen: the group tabs, the symbols of the active group with
 * live quotes, small intraday trend charts, the day's asset figures and a trade-share prompt, all
 * published through LiveData that fragments observe. Group lists come from a local cache first and
 * are then fetched from the server. Symbols and quotes live in the WatchlistRepository singleton,
 * and this class re-reads them into activeGroupSymbolsLiveData after each change. Two RxJava
 * interval loops drive polling, and the server can reset their periods through a refresh field.
 * Neither loop does any work while isResume is false. Trend charts are fetched in batches through
 * a TinyTrendRefreshQueue, and a set of atomic flags keeps at most one request of each kind in
 * flight.
 */
package com.evtedex.newstyle.market.fragment;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.log.BLog;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.SignAgreement;
import com.evtedex.commonlib.model.assets.StockAssets;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.task.schedulers.SchedulerProvider;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.NetWorkStatus;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.market.R;
import com.evtedex.market.model.CloseShareModel;
import com.evtedex.market.model.market.PortfolioParameter;
import com.evtedex.market.net.MarketNetManager;
import com.evtedex.newstyle.market.cache.StockGroupCacheManager;
import com.evtedex.newstyle.market.cache.WatchlistRepository;
import com.evtedex.newstyle.market.constant.GroupId;
import com.evtedex.newstyle.market.model.AbsGroupModel;
import com.evtedex.newstyle.market.model.GroupModel;
import com.evtedex.newstyle.market.model.GroupModelBasic;
import com.evtedex.newstyle.market.model.GroupSymbolModel;
import com.evtedex.newstyle.market.model.TinyTimeTrendModel;
import com.evtedex.newstyle.market.refresh.TinyTrendRefreshQueue;
import com.evtedex.toast.BBAEToast;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Polling and chart requests only run while isResume is true, so the owner must call
 * setIsResume(true) on resume and false on pause. getAllGroupList also flips this flag on its own:
 * the logged-out path sets it to true, and a non-forced fetch sets it to false until the request
 * ends. All disposables join compositeDisposable, which onCleared clears.
 */
public class AttentionViewModel extends AndroidViewModel {
    public static final String TAG = "Attention";

    /**
     * Uses the application context because the ViewModel can outlive any Activity. The sort state
     * starts from the process-wide BbEnv.sortFlag, so a new instance shows whatever sort the user
     * last picked.
     */
    public AttentionViewModel(@NonNull Application application) {
        super(application);
        context = application.getApplicationContext();
        compositeDisposable = NetWorkService.newCompositeDisposable();
        sortStateLiveData = new MutableLiveData<>(BbEnv.sortFlag);
    }

    /**
     * Linear search by groupId using TextUtils.equals, so two null ids count as a match. Returns
     * null for a null list or when no group matches.
     */
    private GroupModel findGroupById(List<GroupModel> list, String groupId) {
        if (list == null) {
            return null;
        }
        for (GroupModel item : list) {
            if (TextUtils.equals(item.groupId, groupId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Skips null entries and entries with an empty Symbol, so the result can be shorter than the
     * input. A null input gives an empty, non-null list.
     */
    private static List<String> extractSymbolCodes(List<CapitalSymbol> symbols) {
        List<String> codes = new ArrayList<>();
        if (symbols != null) {
            for (CapitalSymbol symbol : symbols) {
                if (symbol == null || TextUtils.isEmpty(symbol.Symbol)) {
                    continue;
                }
                codes.add(symbol.Symbol);
            }
        }
        return codes;
    }

    /**
     * Queues trend refreshes for at most the first 100 symbols of the group, in repository order.
     * For example, a group of 250 symbols queues only entries 0 to 99. An empty or null group
     * queues nothing.
     */
    private void enqueueChartSymbols(String groupId) {
        List<CapitalSymbol> symbols = WatchlistRepository.getInstance().getSymbols(groupId);
        if (CollectionUtils.isEmpty(symbols)) {
            return;
        }
        int max = Math.min(100, symbols.size());
        List<CapitalSymbol> sub = symbols.subList(0, max);
        trendRefreshQueue.enqueue(extractSymbolCodes(sub));
    }

    /**
     * Drains due chart batches one request at a time. The compareAndSet lets only one caller
     * through while a request is in flight, and doFinally clears the flag and calls this method
     * again, so batches keep flowing until pollDueBatch returns an empty list or the screen leaves
     * the resumed state.
     */
    public void consumeChartQueue() {
        if (!isResume) {
            return;
        }
        // If another batch is already loading, this call simply returns, and the pending symbols
        // are picked up by the re-entry from that batch's doFinally.
        if (!chartQueueConsuming.compareAndSet(false, true)) {
            return;
        }
        List<String> batch = trendRefreshQueue.pollDueBatch(System.currentTimeMillis());
        // The flag must be released here, because no request is made and so no doFinally will ever
        // run.
        if (batch.isEmpty()) {
            chartQueueConsuming.set(false);
            return;
        }
        // Joins the codes with commas for a single request. For example, ["X", "Y", "Z"] becomes
        // "X,Y,Z".
        StringBuilder batchBuilder = new StringBuilder();
        for (String code : batch) {
            if (batchBuilder.length() > 0) {
                batchBuilder.append(",");
            }
            batchBuilder.append(code);
        }
        compositeDisposable.add(
                MarketNetManager.getIns().getTinyTimeTrend(batchBuilder.toString())
                        .doFinally(() -> {
                            chartQueueConsuming.set(false);
                            consumeChartQueue();
                        })
                        .subscribe(trendModel -> {
                            if (trendModel == null) {
                                return;
                            }
                            // The server's refresh value is in seconds and the queue works in
                            // milliseconds. For example, refresh = 3 sets a 3000 ms interval. Null
                            // or non-positive values keep the current interval.
                            if (trendModel.refresh != null && trendModel.refresh > 0) {
                                trendRefreshQueue.setRefreshIntervalMs(trendModel.refresh * 1000L);
                            }
                            // The batch is marked refreshed before the dataList check, so a reply
                            // with no data still pushes these symbols back until their next due
                            // time instead of retrying at once.
                            trendRefreshQueue.markRefreshed(batch, System.currentTimeMillis());
                            if (CollectionUtils.isEmpty(trendModel.dataList)) {
                                return;
                            }
                            // Builds a copy of the current map rather than mutating it in place,
                            // so observers receive a new map instance that holds both old and new
                            // series.
                            Map<String, float[]> current = chartCacheLiveData.getValue();
                            Map<String, float[]> nextCache = current != null ? new HashMap<>(current) : new HashMap<>();
                            for (TinyTimeTrendModel.TrendItem item : trendModel.dataList) {
                                if (item == null || TextUtils.isEmpty(item.symbol)) {
                                    continue;
                                }
                                List<String> values = item.values;
                                // A null values list yields an empty array for that symbol. Any
                                // entry that fails to parse becomes 0f, so the array length always
                                // equals the number of values sent. For example, ["1.2", "x"]
                                // becomes [1.2f, 0f].
                                float[] floats = new float[values == null ? 0 : values.size()];
                                for (int index = 0; values != null && index < values.size(); index++) {
                                    try {
                                        floats[index] = Float.parseFloat(values.get(index));
                                    } catch (NumberFormatException e) {
                                        floats[index] = 0f;
                                    }
                                }
                                nextCache.put(item.symbol, floats);
                                // Only positive maxCount values are recorded. A zero or missing
                                // count leaves any earlier entry for that symbol in place.
                                if (item.maxCount > 0) {
                                    chartMaxCountMap.put(item.symbol, item.maxCount);
                                }
                            }
                            // Uses postValue because this subscriber has no observeOn, so it may
                            // run off the main thread.
                            chartCacheLiveData.postValue(nextCache);
                        }, throwable -> BLog.e(TAG, "consumeChartQueue error: " + throwable.getMessage()))
        );
    }

    /**
     * Moves the visible symbols to the front of the trend queue and then tries to consume it. If
     * no visible subset has been set, extractSymbolCodes returns an empty list and nothing is
     * promoted.
     */
    public void fetchVisibleChartData() {
        trendRefreshQueue.promoteToFront(extractSymbolCodes(visibleSymbols));
        consumeChartQueue();
    }

    /**
     * Fallback tab list that holds only the "All" group, marked editable and empty-to-add. It
     * replaces whatever list was published before. Uses setValue, so it must be called on the main
     * thread.
     */
    private void setDefaultAllGroup(){
        List<GroupModel> groupModels = new ArrayList<>();
        GroupModel groupModel = new GroupModel();
        groupModel.groupId = GroupId.GROUP_ID_ALL.id;
        groupModel.symbolEdit = true;
        groupModel.emptyToAdd = true;
        groupModel.groupName = context.getString(R.string.watchlistGroup_tab_all_front);
        groupModels.add(groupModel);
        allGroupListLiveData.setValue(groupModels);
    }

    /**
     * Shows cached groups at once and then fetches fresh ones. Groups are rebuilt synchronously
     * from StockGroupCacheManager, their symbols are attached from the repository, and the result
     * is published before any network call starts.
     */
    public void loadCacheThenFetch() {
        List<GroupModelBasic> basicList = StockGroupCacheManager.getInstance().loadAllGroupsSync();
        if (!CollectionUtils.isEmpty(basicList)) {
            List<GroupModel> groupModels = new ArrayList<>(basicList.size());
            for (GroupModelBasic groupBasic : basicList) {
                GroupModel groupModel = new GroupModel();
                groupModel.groupId = groupBasic.groupId;
                groupModel.groupName = groupBasic.groupName;
                groupModel.type = groupBasic.type;
                groupModel.symbolTotal = groupBasic.symbolTotal;
                groupModel.canSort = groupBasic.canSort;
                groupModel.emptyToAdd = groupBasic.emptyToAdd;
                groupModel.symbolEdit = groupBasic.symbolEdit;
                groupModel.symbolList = WatchlistRepository.getInstance().getSymbols(groupBasic.groupId);
                groupModels.add(groupModel);
            }
            allGroupListLiveData.setValue(groupModels);
            // Registers the cached groups with the repository before updateShowList, so that the
            // active group's symbols are in place when the list is read.
            WatchlistRepository.getInstance().onGroupListFetched(groupModels);
            updateShowList();
        }
        // A logged-in user with the pending merge flag first uploads the local watchlist.
        // mergePosition then fetches the group list itself, whether the upload succeeds or fails,
        // so the fetch below is skipped.
        if (AccountManager.getIns().isLogin() && SPUtility.getBoolean2SP("sp_watchlist_need_merge")) {
            mergePosition();
            return;
        }
        // Forced fetch: polling keeps running and no loading dialog is shown, because cached
        // content may already be on screen.
        getAllGroupList(true);
    }


    /**
     * 定时任务轮询间隔（秒）
     */
    private int timedRefreshIntervalSec = 5;

    /**
     * Quote polling period in seconds. A refresh value from the quote response replaces it and
     * restarts the loop.
     */
    private int symbolRefreshIntervalSec = 1;

    /**
     * Held separately from compositeDisposable, so that a loop can be stopped and restarted with a
     * new period without clearing other work.
     */
    private Disposable timedRefreshDisposable;
    private Disposable symbolRefreshDisposable;
    /**
     * Volatile because the interval filters read it on RxJava scheduler threads while the UI
     * thread writes it.
     */
    private volatile boolean isResume = false;
    /**
     * Each of these three flags allows only one in-flight request of its kind: quotes,
     * single-group refresh and trend batches. Each one is reset in doFinally or on an early exit.
     */
    private final AtomicBoolean symbolRefreshing = new AtomicBoolean(false);
    private final AtomicBoolean groupRefreshing = new AtomicBoolean(false);
    private final AtomicBoolean chartQueueConsuming = new AtomicBoolean(false);

    /** 分时小图数据缓存 */
    private final MutableLiveData<Map<String, float[]>> chartCacheLiveData = new MutableLiveData<>(new HashMap<>());
    /**
     * Highest point count per symbol, taken from trend responses. Entries are added or overwritten
     * but never removed.
     */
    private final Map<String, Integer> chartMaxCountMap = new HashMap<>();
    /**
     * Refresh queue that decides which symbols' trend data is due. It is constructed with the
     * arguments 20, 300 and null, and onCleared clears it.
     */
    private final TinyTrendRefreshQueue trendRefreshQueue =
            new TinyTrendRefreshQueue(20, 300, null);
    /**
     * 当前激活分组的 symbol 列表
     */
    private final MutableLiveData<List<CapitalSymbol>> activeGroupSymbolsLiveData = new MutableLiveData<>(new ArrayList<>());

    /**
     * 当前生效的分组列表
     */
    private final MutableLiveData<List<GroupModel>> allGroupListLiveData = new MutableLiveData<>();

    /**
     * 当前激活分组，驱动 refreshActiveGroupSymbols 决策
     */
    private volatile String activeGroupId = GroupId.GROUP_ID_ALL.id;

    /**
     * 待选中分组：setPendingSelectGroup 设置、resetPendingSelectGroup 清空
     */
    private AbsGroupModel pendingSelectGroup = null;
    /**
     * 当前选中分组
     */
    private final MutableLiveData<AbsGroupModel> selectGroupLiveData = new MutableLiveData<>();
    /**
     * 是否正在列表加载中，用于控制加载框显示
     */
    private final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>(false);

    /**
     * 列表刷新中，用于控制下拉刷新显示
     */
    private final MutableLiveData<Boolean> refreshingLiveData = new MutableLiveData<>(false);


    /**
     * Whether the edit action is enabled. Starts as true and is changed only through
     * setEditEnable.
     */
    private final MutableLiveData<Boolean> editEnableLiveData = new MutableLiveData<>(true);

    /**
     * Carries edit-button clicks to observers. Starts as false.
     */
    private final MutableLiveData<Boolean> editClickLiveData = new MutableLiveData<>(false);
    /**
     * 是否显示持仓资产
     */
    private final MutableLiveData<Boolean> assetsVisibleLiveData =
            new MutableLiveData<>(SPUtility.getBooleanWithDefault("SP_CLOSE_ASSETS_HINT", true));
    /**
     * 列表滚动状态
     */
    private final MutableLiveData<Boolean> listScrollStateLiveData = new MutableLiveData<>(false);
    /**
     * 自选列表展示样式，持久化到 SP
     */
    private final MutableLiveData<Integer> viewModeLiveData =
            new MutableLiveData<>(SPUtility.getInt2SP("sp_watchlist_view_mode", 1));

    /**
     * 当前可见的 symbol 子集，由 setVisibleSymbols 设置
     */
    private volatile List<CapitalSymbol> visibleSymbols;

    /**
     * Latest asset response, published as received. It is only filled when getDayIncomeData passes
     * its account-status check.
     */
    private final MutableLiveData<ResponseModel<StockAssets>> dayStockAssetsLiveData = new MutableLiveData<>();
    /**
     * Carries trade-share results from checkTradeShare. Only non-null models are posted.
     */
    private final MutableLiveData<CloseShareModel> closeShareLiveData = new MutableLiveData<>();

    /**
     * 判断是否再次弹窗
     */
    public String lastPopTime;

    /**
     * 平仓分享检查计数
     */
    private int tradeShareCounter = 0;
    /**
     * Application context, used for strings, network checks, toasts and scheme dispatch.
     */
    private final Context context;
    private final CompositeDisposable compositeDisposable;
    /**
     * Set in the constructor from BbEnv.sortFlag, and updated only from that same flag in
     * setSortStateChange.
     */
    private final MutableLiveData<Integer> sortStateLiveData;

    /**
     * May return null only if a null value was set. The initial value comes from SP with a default
     * of 1.
     */
    public Integer getViewMode() {
        return viewModeLiveData.getValue();
    }

    /**
     * Updates observers and persists the mode, so a new ViewModel starts with the same mode.
     */
    public void setViewMode(int viewMode) {
        viewModeLiveData.setValue(viewMode);
        SPUtility.add2SP("sp_watchlist_view_mode", viewMode);
    }

    /**
     * Body of each timed-refresh tick. It only goes on to the trade-share check when the network
     * is up and user info is loaded.
     */
    private void refreshIfConnected() {
        if (context != null && NetWorkStatus.isNetworkAvailable(context)) {
            if (AccountManager.getIns().getUserInfo() != null) {
                checkTradeShareDue();

            }
        }
    }

    /**
     * Always copies into a new ArrayList, so observers get a fresh list each time even when the
     * contents did not change. Reads whatever the repository holds for activeGroupId at the moment
     * of the call.
     */
    private void updateShowList() {
        // 始终只展示当前激活分组的 symbols
        List<CapitalSymbol> symbols = WatchlistRepository.getInstance().getSymbols(activeGroupId);
        activeGroupSymbolsLiveData.setValue(new ArrayList<>(symbols));
    }

    /**
     * Runs only when the switch is absent or isTobOrSdk is false, and the language code is
     * Chinese. The counter grows by 5 on each tick until lastPopTime is today. For example,
     * starting from 0 the counter goes 5, 10, 15, 20 over four ticks. On the fifth tick it is at
     * 20, so it resets, checkTradeShare runs, and it ends at 5. After that, a check happens every
     * fourth tick.
     */
    private void checkTradeShareDue() {
        if (BbEnv.getBbSwitch() == null || !BbEnv.getBbSwitch().isTobOrSdk()) {
            if (LanguageManager.getIns().isSpCodeChinese()) {
                try {
                    if (!DateUtils.isToday(lastPopTime)) {
                        if (tradeShareCounter >= 20) {
                            tradeShareCounter = 0;
                            checkTradeShare();
                        }
                        tradeShareCounter += 5;
                    }
                } catch (ParseException e) {
                    // An unparsable lastPopTime is dropped, so the next tick treats it the same as
                    // a null value passed to DateUtils.isToday.
                    lastPopTime = null;
                }
            }
        }
    }

    /**
     * Uploads the "All" group's local symbols to the server. On success it clears the merge flag,
     * and on success or error it refetches groups. The request is sent when the user is logged in
     * or the local list is non-empty. If neither holds, nothing happens and no fetch follows.
     */
    public void mergePosition() {
        List<CapitalSymbol> capitalSymbolList = WatchlistRepository.getInstance().getSymbols(GroupId.GROUP_ID_ALL.id);
        if (AccountManager.getIns().isLogin() || !CollectionUtils.isEmpty(capitalSymbolList)) {
            compositeDisposable.add(MarketNetManager.getIns().addAllLocalportfolio(capitalSymbolList).subscribeWith(new Subscriber<List<PortfolioParameter>>() {

                private void handleMerge(List<PortfolioParameter> groupModelBasics) {
                    // Clearing the flag only after a successful upload means that after a failure,
                    // the next loadCacheThenFetch run for a logged-in user tries the merge again.
                    SPUtility.add2SP("sp_watchlist_need_merge", false);
                    getAllGroupList();
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    BLog.e(TAG, "mergePosition error: " + e.getMessage());
                    // Even when the merge fails, groups are still fetched, so the screen does not
                    // stay on cached data.
                    getAllGroupList();
                }

                @Override
                public void onNext(List<PortfolioParameter> groupModelBasics) {
                    handleMerge(groupModelBasics);
                }
            }));
        }
    }

    /**
     * Call this after anything else changes WatchlistRepository, so the displayed list reads the
     * new data.
     */
    public void notifyCacheChanged() {
        updateShowList();
    }

    /**
     * Non-forced fetch: pauses polling and shows the loading indicator until the request ends.
     */
    public void getAllGroupList() {
        getAllGroupList(false);
    }

    public void setIsResume(boolean isResume) {
        this.isResume = isResume;
    }

    /**
     * Ticks at once and then every timedRefreshIntervalSec seconds, skipping ticks while paused.
     * Any previous loop is disposed first, so restarting with a new period never leaves two loops
     * running. Errors in a tick are logged and swallowed, so the interval keeps going.
     */
    public void startTimedRefresh() {
        disposeTimedRefresh();
        timedRefreshDisposable = Observable
                .interval(0, timedRefreshIntervalSec, TimeUnit.SECONDS)
                .filter(i -> isResume)
                .observeOn(Schedulers.io())
                .flatMapCompletable(timer -> Completable
                        .fromRunnable(this::refreshIfConnected)
                        .doOnError(throwable -> BLog.e(TAG, "timedRefresh error: " + throwable.getMessage()))
                        .onErrorComplete()
                )
                .subscribe();
        compositeDisposable.add(timedRefreshDisposable);
    }

    /**
     * Quote and asset loop: on each unpaused tick, both tasks start in parallel on the io
     * scheduler. concatMap handles one tick after another. The runnables only start requests, so
     * overlapping quote requests are prevented by symbolRefreshing rather than by concatMap. The
     * previous loop is disposed first, because a new period from the server restarts this method.
     */
    public void startSymbolRefresh() {
        disposeSymbolRefresh();
        symbolRefreshDisposable = Observable
                .interval(0, symbolRefreshIntervalSec, TimeUnit.SECONDS)
                .filter(i -> isResume)
                .concatMap(timer -> Completable
                        .merge(Arrays.asList(
                                Completable.fromRunnable(this::refreshActiveGroupSymbols)
                                        .subscribeOn(Schedulers.io())
                                        .doOnError(throwable -> BLog.e(TAG, "refreshActiveGroupSymbols error: " + throwable.getMessage()))
                                        .onErrorComplete(),
                                Completable.fromRunnable(this::getDayIncomeData)
                                        .subscribeOn(Schedulers.io())
                                        .doOnError(throwable -> BLog.e(TAG, "getDayIncomeData error: " + throwable.getMessage()))
                                        .onErrorComplete()
                        ))
                        .toObservable()
                        .onErrorResumeNext(throwable -> {
                            // The inner completables already swallow their own errors. This is a
                            // last guard that turns any other failure into an empty result, so the
                            // interval is not terminated.
                            BLog.e(TAG, "symbolRefresh error: " + throwable.getMessage());
                            return Observable.empty();
                        })
                )
                .subscribe();
        compositeDisposable.add(symbolRefreshDisposable);
    }

    /**
     * The check for being disposed only avoids a redundant call. dispose is idempotent in RxJava.
     */
    private void disposeTimedRefresh() {
        if (timedRefreshDisposable != null && !timedRefreshDisposable.isDisposed()) {
            timedRefreshDisposable.dispose();
        }
    }

    private void disposeSymbolRefresh() {
        if (symbolRefreshDisposable != null && !symbolRefreshDisposable.isDisposed()) {
            symbolRefreshDisposable.dispose();
        }
    }

    /**
     * 获取当前激活分组的 symbols，供 fragment 决策
     */
    public List<CapitalSymbol> getActiveGroupSymbolList() {
        // Never returns null. Callers get either the published list or a new empty list.
        List<CapitalSymbol> list = activeGroupSymbolsLiveData.getValue();
        return list != null ? list : new ArrayList<>();
    }

    public void refreshActiveGroupSymbols() {
        // Reads the volatile field once, so the request and its response check use the same group
        // id even if the active group switches mid-flight.
        String groupId = activeGroupId;
        List<CapitalSymbol> allSymbols = WatchlistRepository.getInstance().getSymbols(groupId);
        if (CollectionUtils.isEmpty(allSymbols)) {
            return;
        }
        // 优先用 Fragment 传入的 visible 子集；未收到时回退全量
        List<CapitalSymbol> togetherList = (visibleSymbols == null || visibleSymbols.isEmpty()) ? allSymbols : visibleSymbols;
        // The visible subset is used only when it is non-empty. Otherwise the full group is
        // refreshed, which covers the case where the fragment has not yet reported what is on
        // screen.
        refreshSymbolList(groupId, togetherList);
    }

    /**
     * Fetches quotes for the given symbols and merges them into the repository. The call is
     * skipped when the list is empty, the screen is paused, or a quote request is already in
     * flight.
     */
    public void refreshSymbolList(String groupId, List<CapitalSymbol> symbols) {
        if (CollectionUtils.isEmpty(symbols)) {
            return;
        }
        if (!isResume) {
            return;
        }
        if (!symbolRefreshing.compareAndSet(false, true)) {
            return;
        }
        compositeDisposable.add(MarketNetManager.getIns().getPostionStocks(symbols)
                .doFinally(() -> symbolRefreshing.set(false))
                .subscribe(positionStockResponse -> {
                    // A changed server refresh period restarts the quote loop even if the result
                    // is later discarded. For example, refresh = 3 while the current period is 1
                    // disposes the 1-second interval and starts a 3-second one.
                    if (positionStockResponse.refresh != null && symbolRefreshIntervalSec != positionStockResponse.refresh) {
                        symbolRefreshIntervalSec = positionStockResponse.refresh;
                        startSymbolRefresh();
                    }
                    if (positionStockResponse.data != null && !positionStockResponse.data.isEmpty()) {
                        // 前台页面已切换分组，丢弃旧请求的返回结果
                        if (!TextUtils.equals(groupId, activeGroupId)) {
                            return;
                        }
                        // After the quotes merge, the list is rebuilt and the group's charts are
                        // queued, so a trend fetch follows each successful quote update.
                        WatchlistRepository.getInstance().mergeQuoteData(groupId, positionStockResponse.data);
                        updateShowList();
                        enqueueChartSymbols(activeGroupId);
                        consumeChartQueue();
                    }
                }, throwable -> BLog.e(TAG, "refreshSymbolList error: " + throwable.getMessage()))
        );
    }

    /**
     * 切换激活分组：立即拉 quote + 入队 trend + 刷新展示列表
     */
    public void setActiveGroupId(String groupId) {
        // The id must be set before the calls below, because each of them reads activeGroupId.
        // updateShowList runs last, so the display switches to the new group's cached symbols even
        // while requests are pending.
        activeGroupId = groupId;
        refreshActiveGroupSymbols();
        enqueueChartSymbols(groupId);
        consumeChartQueue();
        updateShowList();
    }

    /**
     * Fragment 推送当前可见的 symbol 子集，供刷新决策使用
     */
    public void setVisibleSymbols(List<CapitalSymbol> symbols) {
        // The reference is stored, not copied. A null value clears the subset without triggering a
        // refresh, and later polls then use the whole group.
        this.visibleSymbols = symbols;
        if (visibleSymbols != null) {
            refreshActiveGroupSymbols();
        }
    }

    public void setSortStateChange() {
        // Both the LiveData and the tracking event read BbEnv.sortFlag, so it must already hold
        // the new state when this is called.
        sortStateLiveData.setValue(BbEnv.sortFlag);
        trackSort(BbEnv.sortFlag);
    }

    /**
     * Tracking is skipped when no group is selected, because the event needs a group name.
     */
    private void trackSort(int sortState) {
        AbsGroupModel groupModel = this.selectGroupLiveData.getValue();
        if (groupModel == null) {
            return;
        }
        TrackMonitorUtil.trackClickPriceSorting(groupModel.groupName, TrackMonitorUtil.state2SortType(sortState));
    }

    /**
     * 设置编辑是否可用
     */
    public void setEditEnable(boolean enable) {
        // Uses setValue, so this must be called on the main thread. The same holds for the other
        // simple setters below.
        this.editEnableLiveData.setValue(enable);
    }

    /**
     * 点击编辑
     */
    public void setEditClick(boolean click) {
        this.editClickLiveData.setValue(click);
    }


    public void setListScrollState(boolean scroll) {
        listScrollStateLiveData.setValue(scroll);
    }

    public void setAssetsVisible(boolean show) {
        assetsVisibleLiveData.setValue(show);
    }

    /**
     * Treats a null value as visible, matching the SP default of true.
     */
    public boolean isAssetsVisible() {
        Boolean value = assetsVisibleLiveData.getValue();
        return value == null || value;
    }

    /**
     * Asks whether agreement "1" needs re-signing. When the reply carries a non-empty protocolUrl,
     * it dispatches the account-protocol scheme. Errors are ignored silently.
     */
    public void checkProtoco() {
        compositeDisposable.add(ApiWrapper.getInstance().getNeedReSign("1").subscribeWith(new Subscriber<SignAgreement>() {
            private void handleAgreement(SignAgreement agreement) {
                if (agreement != null && !TextUtils.isEmpty(agreement.protocolUrl)) {
                    SchemeDispatcher.sendScheme(context, SchemeDispatcher.ACCOUNT_PROTOCOL);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SignAgreement signAgreement) {
                handleAgreement(signAgreement);
            }
        }));
    }

    /**
     * Fetches the trade-share model and posts any non-null result. postValue allows delivery from
     * the network callback thread. Errors are ignored.
     */
    public void checkTradeShare() {
        compositeDisposable.add(MarketNetManager.getIns().closeShare().subscribeWith(new Subscriber<CloseShareModel>() {
            private void handleCloseShare(CloseShareModel closeShareModel) {
                if (closeShareModel != null) {
                    closeShareLiveData.postValue(closeShareModel);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CloseShareModel closeShareModel) {
                handleCloseShare(closeShareModel);
            }
        }));
    }

    /**
     * Refetches only when a logged-in user is stuck with exactly the single default "All" group,
     * which is the state setDefaultAllGroup leaves after a failed or empty fetch. Any other list
     * is left alone.
     */
    public void retryGroupListIfNeeded() {
        if (!AccountManager.getIns().isLogin()) {
            return;
        }
        List<GroupModel> currentList = allGroupListLiveData.getValue();
        if (currentList == null || currentList.size() != 1) {
            return;
        }
        if (!GroupId.GROUP_ID_ALL.id.equals(currentList.get(0).groupId)) {
            return;
        }
        getAllGroupList(true);
    }

    /**
     * Loads the full group list. Logged-out users skip the network and get the default "All"
     * group, with quote polling and charts for local symbols. A forced call leaves polling running
     * and shows no loading dialog. A non-forced call pauses polling and shows the loader until
     * onCompleted or onError.
     */
    public void getAllGroupList(boolean isForce) {
        if (!AccountManager.getIns().isLogin()) {
            updateShowList();
            setDefaultAllGroup();
            // 未登录也需要拉取报价和图表数据
            setIsResume(true);
            startSymbolRefresh();
            enqueueChartSymbols(activeGroupId);
            consumeChartQueue();
            // Ends any pull-to-refresh that started this call, because no request follows on this
            // path.
            refreshingLiveData.setValue(false);
            return;
        }
        if (!isForce) {
            setIsResume(false);
            loadingLiveData.setValue(true);
        }
        compositeDisposable.add(MarketNetManager.getIns().getGroupListDetail(null).subscribeWith(new Subscriber<GroupSymbolModel>() {
            private void handleGroupDetail(GroupSymbolModel responseModel) {
                if (responseModel == null) {
                    return;
                }
                // The server's refresh value replaces the timed-refresh period. startTimedRefresh
                // disposes the old loop, so only one runs.
                if (responseModel.refresh != null && timedRefreshIntervalSec != responseModel.refresh) {
                    timedRefreshIntervalSec = responseModel.refresh;
                    startTimedRefresh();
                }
                // Login is checked again because the user may have logged out while the request
                // was in flight.
                if (AccountManager.getIns().isLogin()
                        && !CollectionUtils.isEmpty(responseModel.watchlistGroupList)) {
                    WatchlistRepository.getInstance().onGroupListFetched(responseModel.watchlistGroupList);
                    // The list is republished only when group ids or names differ by position,
                    // which avoids rebuilding the tabs on every poll. The repository is still
                    // updated every time.
                    if (!equalsGroupModelList(allGroupListLiveData.getValue(), responseModel.watchlistGroupList)) {
                        allGroupListLiveData.setValue(responseModel.watchlistGroupList);
                    }
                    updateShowList();
                    // 已获取 userInfo 时启动报价轮询
                    if (AccountManager.getIns().getUserInfo() != null) {
                        startSymbolRefresh();
                    }
                    enqueueChartSymbols(activeGroupId);
                    consumeChartQueue();
                    return;
                }
                // Reached when the response has no groups or the user has logged out, so the tabs
                // fall back to "All" only.
                setDefaultAllGroup();
            }

            @Override
            public void onCompleted() {
                // Only a non-forced call paused polling, so only a non-forced call resumes it here
                // and in onError.
                if (!isForce) {
                    setIsResume(true);
                }
                loadingLiveData.setValue(false);
                refreshingLiveData.setValue(false);
            }

            @Override
            public void onError(Throwable e) {
                if (!isForce) {
                    setIsResume(true);
                }
                loadingLiveData.setValue(false);
                refreshingLiveData.setValue(false);
                // A list with several groups from an earlier load is kept after a failure. Only a
                // missing, empty or single-entry list falls back to the default group.
                if (CollectionUtils.isEmpty(allGroupListLiveData.getValue()) || allGroupListLiveData.getValue().size() <= 1) {
                    setDefaultAllGroup();
                }
                ToastUtils.shortToast(e.getMessage(), context);
            }

            @Override
            public void onNext(GroupSymbolModel groupSymbolModel) {
                handleGroupDetail(groupSymbolModel);
            }
        }));
    }

    public String getActiveGroupId() {
        return activeGroupId;
    }

    /**
     * Compares only groupId and groupName, position by position. Other fields are ignored. A null
     * on either side returns false, even when both are null. For example, [A, B] and [B, A] are
     * unequal, while the same ids and names with different symbol totals count as equal.
     */
    public boolean equalsGroupModelList(List<GroupModel> list, List<GroupModel> other) {
        if (list == null || other == null) {
            return false;
        }
        if (list.size() != other.size()) {
            return false;
        }
        for (int index = 0; index < list.size(); index++) {
            if (!TextUtils.equals(list.get(index).groupId, other.get(index).groupId)) {
                return false;
            }
            if (!TextUtils.equals(list.get(index).groupName, other.get(index).groupName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Two groups are the same item when their groupIds match. Their contents count as unchanged
     * when name, type, symbolTotal and symbolEdit match, so changes to canSort or emptyToAdd alone
     * produce no change event. Both lists are indexed directly and must not contain null entries.
     */
    public DiffUtil.DiffResult getCalculateDiff(List<GroupModel> oldList, List<GroupModel> newList) {
        return DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return TextUtils.equals(oldList.get(oldItemPosition).groupId, newList.get(newItemPosition).groupId);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                GroupModel oldItem = oldList.get(oldItemPosition);
                GroupModel newItem = newList.get(newItemPosition);
                return TextUtils.equals(oldItem.groupName, newItem.groupName)
                        && oldItem.type == newItem.type
                        && oldItem.symbolTotal == newItem.symbolTotal
                        && oldItem.symbolEdit == newItem.symbolEdit;
            }
        });
    }

    public void getDayIncomeData() {
        // Assets are fetched only for account status 2 or 4. Any other status returns without a
        // request, and the last published value stays in place.
        int status = AccountManager.getIns().getAccountStatus();
        if (status != 2 && status != 4) {
            return;
        }
        compositeDisposable.add(MarketNetManager.getIns().assetResponse().subscribeWith(new Subscriber<ResponseModel<StockAssets>>() {
            private void handleAsset(ResponseModel<StockAssets> responseModel) {
                dayStockAssetsLiveData.setValue(responseModel);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                BLog.e(TAG, "getDayIncomeData error: " + e.getMessage());
            }

            @Override
            public void onNext(ResponseModel<StockAssets> stockAssetsResponse) {
                handleAsset(stockAssetsResponse);
            }
        }));
    }

    public LiveData<ResponseModel<StockAssets>> getDayStockAssetsLiveData() {
        return dayStockAssetsLiveData;
    }

    /**
     * Only for logged-out users, whose watchlist lives in the local database keyed by token. The
     * database is read on the io scheduler and the list is updated on the ui scheduler. An empty
     * load leaves the current display untouched.
     */
    public void getLocalPortfolio(String token) {
        if (AccountManager.getIns().isLogin()) {
            return;
        }
        compositeDisposable.add(
                Observable
                        .fromCallable(() -> WatchlistRepository.getInstance().loadFromDb(token))
                        .subscribeOn(SchedulerProvider.getInstance().io())
                        .observeOn(SchedulerProvider.getInstance().ui())
                        .subscribe(groupModels -> {
                            if (!CollectionUtils.isEmpty(groupModels)) {
                                updateShowList();
                            }
                        }, throwable -> BLog.e(TAG, "getLocalPortfolio error: " + throwable.getMessage()))
        );
    }

    /**
     * Records the pending group and selects it at once. The pending value stays set until
     * resetPendingSelectGroup is called.
     */
    public void setPendingSelectGroup(List<GroupModelBasic> groupModelBasics, AbsGroupModel pending) {
        this.pendingSelectGroup = pending;
        selectGroup(groupModelBasics, pending);
    }

    public AbsGroupModel getPendingSelectGroup() {
        return pendingSelectGroup;
    }

    public void resetPendingSelectGroup() {
        this.pendingSelectGroup = null;
    }

    /**
     * Rebuilds the tab list in the order of groupModelBasics and then selects the given group.
     * Existing GroupModel objects are reused by id, so their symbol lists and other state carry
     * over. Unknown ids get new models built from the basic fields, without a symbol list. A null
     * selection does nothing, and null basics only change the selection.
     */
    public void selectGroup(List<GroupModelBasic> groupModelBasics, AbsGroupModel selectGroupModel) {
        if (selectGroupModel == null) {
            return;
        }
        if (groupModelBasics == null) {
            selectGroupLiveData.setValue(selectGroupModel);
            return;
        }
        List<GroupModel> currentList = allGroupListLiveData.getValue();
        List<GroupModel> nextList = new ArrayList<>(groupModelBasics.size());
        for (GroupModelBasic basic : groupModelBasics) {
            GroupModel existing = findGroupById(currentList, basic.groupId);
            if (existing != null) {
                nextList.add(existing);
            } else {
                GroupModel groupModel = new GroupModel();
                groupModel.groupId = basic.groupId;
                groupModel.groupName = basic.groupName;
                groupModel.type = basic.type;
                groupModel.symbolTotal = basic.symbolTotal;
                groupModel.canSort = basic.canSort;
                groupModel.emptyToAdd = basic.emptyToAdd;
                groupModel.symbolEdit = basic.symbolEdit;
                nextList.add(groupModel);
            }
        }
        // setValue notifies active observers synchronously, so tab-list observers run before
        // selection observers see the new group.
        allGroupListLiveData.setValue(nextList);
        selectGroupLiveData.setValue(selectGroupModel);
    }

    public void observeTotalShowListMap(LifecycleOwner viewLifecycleOwner, Observer<List<CapitalSymbol>> observer) {
        activeGroupSymbolsLiveData.observe(viewLifecycleOwner, observer);
    }

    public void observeCloseShareData(LifecycleOwner viewLifecycleOwner, Observer<CloseShareModel> observer) {
        closeShareLiveData.observe(viewLifecycleOwner, observer);
    }

    public void observeDayStockAssets(LifecycleOwner viewLifecycleOwner, Observer<ResponseModel<StockAssets>> observer) {
        dayStockAssetsLiveData.observe(viewLifecycleOwner, observer);
    }

    public void observeAllGroupList(LifecycleOwner viewLifecycleOwner, Observer<List<GroupModel>> observer) {
        allGroupListLiveData.observe(viewLifecycleOwner, observer);
    }

    public LiveData<AbsGroupModel> getSelectGroupModel() {
        return selectGroupLiveData;
    }

    public void observeSelectGroup(LifecycleOwner viewLifecycleOwner, Observer<AbsGroupModel> observer) {
        getSelectGroupModel().observe(viewLifecycleOwner, observer);
    }

    public void observeLoading(LifecycleOwner viewLifecycleOwner, Observer<Boolean> observer) {
        loadingLiveData.observe(viewLifecycleOwner, observer);
    }

    public void observeRefreshing(LifecycleOwner viewLifecycleOwner, Observer<Boolean> observer) {
        refreshingLiveData.observe(viewLifecycleOwner, observer);
    }


    public void observeEditEnable(LifecycleOwner lifecycleOwner, Observer<Boolean> editEnableByClick) {
        editEnableLiveData.observe(lifecycleOwner, editEnableByClick);
    }

    public void observeEditClick(LifecycleOwner viewLifecycleOwner, Observer<Boolean> observer) {
        editClickLiveData.observe(viewLifecycleOwner, observer);
    }

    public void observeListScrollState(LifecycleOwner owner, Observer<Boolean> observer) {
        listScrollStateLiveData.observe(owner, observer);
    }

    public void observeAssetsVisible(LifecycleOwner owner, Observer<Boolean> observer) {
        assetsVisibleLiveData.observe(owner, observer);
    }

    public void observeViewMode(LifecycleOwner owner, Observer<Integer> observer) {
        viewModeLiveData.observe(owner, observer);
    }

    public void observeSortState(LifecycleOwner lifecycleOwner, Observer<Integer> observer) {
        sortStateLiveData.observe(lifecycleOwner, observer);
    }

    public void observeChartCache(LifecycleOwner owner, Observer<Map<String, float[]>> observer) {
        chartCacheLiveData.observe(owner, observer);
    }

    /**
     * 获取 trend 最大点数映射
     */
    public Map<String, Integer> getChartMaxCountMap() {
        // Returns the live map itself, not a copy, so callers see later updates and any change
        // they make affects this instance.
        return chartMaxCountMap;
    }

    /**
     * Deletes one symbol on the server, then updates the repository either for every group or for
     * just the given group, matching removeFromAll. A null symbol, an empty code or an empty group
     * id returns without a request.
     */
    public void removeSymbolFromGroup(CapitalSymbol symbol, String groupId, boolean removeFromAll) {
        if (symbol == null || TextUtils.isEmpty(symbol.Symbol) || TextUtils.isEmpty(groupId)) {
            return;
        }
        compositeDisposable.add(
                MarketNetManager.getIns()
                        .deleteSymbolFromGroup(Arrays.asList(symbol.Symbol), groupId, removeFromAll)
                        .subscribe(response -> {
                            if (removeFromAll) {
                                WatchlistRepository.getInstance().removeSymbolFromAll(symbol);
                            } else {
                                WatchlistRepository.getInstance().removeSymbol(groupId, symbol);
                            }
                            BBAEToast.makeText(
                                    context,
                                    R.string.icon_success_tip,
                                    context.getString(R.string.watchlistGroup_toast_success)
                            ).show();
                            updateShowList();
                            // A forced refetch brings symbol totals and the tab list in line with
                            // the server without pausing polling.
                            getAllGroupList(true);
                        }, throwable -> {
                            BLog.e(TAG, "removeSymbolFromGroup error: " + throwable.getMessage());
                            ToastUtils.shortToast(throwable.getMessage(), context);
                        })
        );
    }

    /**
     * Clearing compositeDisposable stops both polling loops and every pending request. The trend
     * queue is cleared after that.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.clear();
        if (trendRefreshQueue != null) {
            trendRefreshQueue.clear();
        }
    }

    /**
     * 刷新当前激活分组的列表数据
     * 流程：先用缓存刷新展示列表 → 从接口重新拉取分组详情并写入仓库 → 再次刷新展示列表
     */
    public void refreshCurrentGroup() {
        // 1. 先用仓库中的当前分组 symbol 列表刷新 LiveData
        notifyCacheChanged();

        // The group id is captured once, so the request targets the group that was active when the
        // refresh began.
        String groupId = activeGroupId;
        // This early return, and the one for an in-flight request below, skip doFinally and do not
        // reset refreshingLiveData.
        if (TextUtils.isEmpty(groupId) || !AccountManager.getIns().isLogin()) {
            return;
        }

        // 2. 从 API 重新拉取分组详情
        if (!groupRefreshing.compareAndSet(false, true)) {
            return;
        }

        // doFinally releases the guard and hides the pull-to-refresh indicator on success, on
        // error and on empty responses alike. postValue is used because the callback thread is not
        // fixed here.
        compositeDisposable.add(MarketNetManager.getIns()
                .getGroupListDetail(groupId)
                .doFinally(() -> {
                    groupRefreshing.set(false);
                    refreshingLiveData.postValue(false);
                })
                .subscribe(groupSymbolModel -> {
                    if (groupSymbolModel == null || CollectionUtils.isEmpty(groupSymbolModel.watchlistGroupList)) {
                        return;
                    }
                    // 逐个写入仓库
                    for (GroupModel model : groupSymbolModel.watchlistGroupList) {
                        WatchlistRepository.getInstance().onSingleGroupFetched(model);
                    }
                    // 刷新 LiveData
                    updateShowList();
                }, throwable -> {
                    BLog.e(TAG, "refreshCurrentGroup error: " + throwable.getMessage());
                }));
    }

    /**
     * 修改分组名后重新 set 分组列表，通知 observeAllGroupList 绑定的 observer
     */
    public boolean updateGroupName(String groupId, String newName) {
        // Returns true only when a group with this id exists and its name actually changes. For
        // example, with groups g1 "A" and g2 "B", renaming g2 to "B" returns false, while renaming
        // it to "C" republishes the list and returns true.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(newName)) {
            return false;
        }
        List<GroupModel> old = allGroupListLiveData.getValue();
        if (CollectionUtils.isEmpty(old)) {
            return false;
        }
        boolean changed = false;
        // A new list is built so that observers get a new instance. Unchanged entries, including
        // null ones, are carried over by reference.
        List<GroupModel> updated = new ArrayList<>(old.size());
        for (GroupModel model : old) {
            if (model != null && TextUtils.equals(model.groupId, groupId) && !TextUtils.equals(model.groupName, newName)) {
                updated.add(model.rename(newName));
                changed = true;
            } else {
                updated.add(model);
            }
        }

        if (!changed) {
            return false;
        }
        allGroupListLiveData.setValue(updated);
        return true;
    }

    /**
     * Stamps the prompt time in memory and persists it under a key suffixed with the account
     * number, so each account keeps its own timestamp. checkTradeShareDue reads lastPopTime and
     * stops counting once this time is today.
     */
    public void updateLastPopTime() {
        lastPopTime = DateUtils.getNowTime();
        SPUtility.add2SP("sp_main_single_close" + AccountManager.getIns().getAccountNumber(), lastPopTime);
    }
}
