/*
 * Holds the working orders for one stock, option or two-leg symbol and exposes them as LiveData,
 * together with the pending count, paging state, cancel result and a refresh signal. setSymbol or
 * setMultiLegSymbol must run first, because every public loader returns early while symbol is
 * null. Load, load-more and refresh all go through fetchOrders, which ends in onFetchSuccess or
 * onFetchError. requestTradeExtraInfo may start a 3-second poll of refreshWorkingOrders. Loading
 * and error state live in the inherited apiStateData, and loadTrigger is bumped after each change
 * so the mapped LiveData recompute.
 */
package com.telbenex.ustrade.viewmodel.trade;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.telbenex.ustrade.model.TradeRecord;
import com.telbenex.ustrade.model.UsTradeCancelRequestModel;
import com.telbenex.ustrade.net.TradeNetManager;
import com.evtedex.base.viewmodel.AbsStateViewModel;
import com.evtedex.commonlib.model.account.EntrustModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TradeOrderViewModel extends AbsStateViewModel {

    public enum SymbolType {
        STOCK,
        OPTION,
        MULTI_LEG
    }

    /**
     * Row count for a first load and for each load-more; a refresh asks for at least this many.
     */
    private static final int PAGE_SIZE = 10;

    private final MutableLiveData<List<EntrustModel>> orders = new MutableLiveData<>(new ArrayList<>());
    private final MutableLiveData<Integer> pendingOrderCount = new MutableLiveData<>(0);
    private final MutableLiveData<Boolean> hasMore = new MutableLiveData<>(true);
    private final MutableLiveData<String> cancelOrderSuccess = new MutableLiveData<>();
    /**
     * Its value carries no meaning; it only changes so that the Transformations.map views re-read
     * apiStateData.
     */
    private final MutableLiveData<Integer> loadTrigger = new MutableLiveData<>(0);
    /**
     * Bumped after every successful fetch, even an empty one, so observers can react when the list
     * content is unchanged.
     */
    private final MutableLiveData<Integer> orderRefreshedSignal = new MutableLiveData<>(0);

    private String symbol;
    private String multiLegFirstSymbol;
    private String multiLegSecondSymbol;
    /**
     * Offset sent with the next fetch. After a successful non-empty fetch or a cancel it equals
     * the list size; load and refresh reset it to 0.
     */
    private int pageOffset = 0;
    /**
     * Blocks overlapping fetches. It is set in fetchOrders and cleared on every completion path,
     * so a poll tick that arrives mid-fetch is dropped.
     */
    private boolean fetchInProgress = false;
    private Disposable refreshDisposable;
    private SymbolType symbolType = SymbolType.STOCK;
    private boolean refreshPollingActive = false;

    private void incrementLoadTrigger() {
        Integer v = loadTrigger.getValue();
        loadTrigger.setValue(v == null ? 1 : v + 1);
    }

    private void startRefreshPolling() {
        if (refreshPollingActive) return; // already running
        // Disposes any leftover subscription before a new one is made.
        stopRefreshPolling();
        refreshPollingActive = true;
        // Ticks at 0 s, 3 s, 6 s and so on, on the main thread. Any stream error ends polling
        // through stopRefreshPolling.
        Disposable d = Observable.interval(0, 3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> refreshWorkingOrders(),
                        e -> stopRefreshPolling());
        refreshDisposable = d;
        // Kept in refreshDisposable so stopRefreshPolling can end this subscription alone, and
        // also registered with the inherited disposables.
        disposables.add(d);
    }

    private void onFetchError(Throwable error) {
        fetchInProgress = false;
        dismissLoading(RequestId.LOAD_ORDERS);
        setApiError(RequestId.LOAD_ORDERS, error);
        incrementLoadTrigger();
    }

    /**
     * A refresh replaces the list with the page; otherwise the page is appended.
     */
    private void onFetchSuccess(TradeRecord model, boolean isRefresh, int requestedSize) {
        fetchInProgress = false;
        dismissLoading(RequestId.LOAD_ORDERS);
        if (model != null && model.Entrusts != null && !model.Entrusts.isEmpty()) {
            // Copies into a new list so observers receive a new instance instead of a mutated one.
            List<EntrustModel> currentList = new ArrayList<>(
                    orders.getValue() != null ? orders.getValue() : new ArrayList<>());
            if (isRefresh) {
                currentList.clear();
            }
            currentList.addAll(model.Entrusts);
            Integer currentCount = pendingOrderCount.getValue();
            // Refetches the count whenever it is unknown or differs from the rows held, for
            // example 12 rows against a count of 10.
            if (currentCount == null || currentList.size() != currentCount) {
                requestPendingOrderCount();
            }
            // postValue delivers later, while pageOffset below is updated at once from the local
            // copy.
            orders.postValue(currentList);
            pageOffset = currentList.size();
            // A full page (10 of 10) means more may exist, and a short page of 7 ends paging. For
            // a refresh, requestedSize is the enlarged refresh size.
            hasMore.setValue(model.Entrusts.size() >= requestedSize);
        } else {
            // An empty result clears the list only on refresh; a load-more keeps the rows and just
            // stops paging.
            if (isRefresh) {
                orders.postValue(new ArrayList<>());
                pageOffset = 0;
            }
            hasMore.setValue(false);
        }
        Integer v = orderRefreshedSignal.getValue();
        orderRefreshedSignal.setValue(v == null ? 1 : v + 1);
        incrementLoadTrigger();
    }

    /**
     * Sends one request for the current symbol type, using pageOffset and size, and hands
     * isRefresh and size on to onFetchSuccess.
     */
    private void fetchOrders(boolean isRefresh, int size) {
        if (fetchInProgress) return;
        fetchInProgress = true;
        cleanApiError(RequestId.LOAD_ORDERS);
        incrementLoadTrigger();

        int offset = pageOffset;
        switch (symbolType) {
            case MULTI_LEG:
                // With a leg missing, no request is sent; the fetch ends at once with an empty
                // list and no more pages.
                if (multiLegFirstSymbol == null || multiLegSecondSymbol == null) {
                    fetchInProgress = false;
                    dismissLoading(RequestId.LOAD_ORDERS);
                    orders.postValue(new ArrayList<>());
                    hasMore.setValue(false);
                    incrementLoadTrigger();
                    return;
                }
                collect(TradeNetManager.getIns()
                        .getMultiPendingOrder(multiLegFirstSymbol, multiLegSecondSymbol,
                                String.valueOf(offset), String.valueOf(size))
                        .subscribe(model -> onFetchSuccess(model, isRefresh, size),
                                this::onFetchError));
                break;
            case OPTION:
                // The OPTION and default requests differ only in the fifth boolean argument.
                collect(TradeNetManager.getIns()
                        .getOrderBySymbol(symbol, String.valueOf(offset), String.valueOf(size), false, true, true)
                        .subscribe(model -> onFetchSuccess(model, isRefresh, size),
                                this::onFetchError));
                break;
            default:
                collect(TradeNetManager.getIns()
                        .getOrderBySymbol(symbol, String.valueOf(offset), String.valueOf(size), false, false, true)
                        .subscribe(model -> onFetchSuccess(model, isRefresh, size),
                                this::onFetchError));
                break;
        }
    }

    /**
     * Only sets the target; the list, offset and multi-leg legs are left as they are until the
     * next load.
     */
    public void setSymbol(String symbol, SymbolType type) {
        this.symbol = symbol;
        this.symbolType = type;
    }

    public void setMultiLegSymbol(String firstSymbol, String secondSymbol) {
        this.multiLegFirstSymbol = firstSymbol;
        this.multiLegSecondSymbol = secondSymbol;
        // The combined text keeps symbol non-null, so the null guards in the loaders pass for a
        // two-leg pair.
        this.symbol = firstSymbol + "/" + secondSymbol;
        this.symbolType = SymbolType.MULTI_LEG;
    }

    @NonNull
    public LiveData<List<EntrustModel>> getOrders() {
        return orders;
    }

    @NonNull
    public LiveData<Integer> getPendingOrderCount() {
        return pendingOrderCount;
    }

    @NonNull
    public LiveData<Boolean> getHasMore() {
        return hasMore;
    }

    @NonNull
    public LiveData<String> getCancelOrderSuccess() {
        return cancelOrderSuccess;
    }

    @NonNull
    public LiveData<Boolean> getLoading() {
        // Each call returns a new mapped LiveData. It is true while a load, a load-more or a cancel
        // is loading; the 3-second poll refresh does not set it.
        return Transformations.map(loadTrigger, input ->
                apiStateData.isLoading(RequestId.LOAD_ORDERS)
                        || apiStateData.isLoading(RequestId.CANCEL_ORDER));
    }

    /**
     * A load error takes precedence over a cancel error. Like getLoading, each call returns a new
     * mapped LiveData.
     */
    @NonNull
    public LiveData<Throwable> getError() {
        return Transformations.map(loadTrigger, input -> {
            Throwable error = apiStateData.getError(RequestId.LOAD_ORDERS);
            if (error != null) return error;
            return apiStateData.getError(RequestId.CANCEL_ORDER);
        });
    }

    /**
     * Re-reads the error for one key each time loadTrigger changes.
     */
    @NonNull
    public LiveData<Throwable> getError(@NonNull int key) {
        return Transformations.map(loadTrigger, input -> apiStateData.getError(key));
    }

    @NonNull
    public LiveData<Integer> getOrderRefreshedSignal() {
        return orderRefreshedSignal;
    }

    /**
     * Starts from offset 0 and shows loading. It is ignored while no symbol is set or a fetch is
     * running.
     */
    public void loadWorkingOrders() {
        if (symbol == null || fetchInProgress) return;
        pageOffset = 0;
        showLoading(RequestId.LOAD_ORDERS);
        fetchOrders(true, PAGE_SIZE);
    }

    /**
     * Continues from pageOffset, so the offset must reflect the rows already held.
     */
    public void loadMoreWorkingOrders() {
        if (symbol == null || fetchInProgress) return;
        showLoading(RequestId.LOAD_ORDERS);
        fetchOrders(false, PAGE_SIZE);
    }

    /**
     * Non-stock symbols always poll, while stocks poll only while the server reports working
     * orders. Errors are swallowed and leave polling as it was.
     */
    public void requestTradeExtraInfo() {
        if (symbol == null) return;
        if (symbolType != SymbolType.STOCK) {
            startRefreshPolling();
            return;
        }
        collect(TradeNetManager.getIns().getTradeExtraInfo(symbol)
                .subscribe(data -> {
                    if (data != null && data.hasWorkingOrders) {
                        startRefreshPolling();
                    } else {
                        stopRefreshPolling();
                    }
                }, e -> {}));
    }

    public void refreshWorkingOrders() {
        if (symbol == null) return;
        // Refetches everything already shown: with 23 rows loaded it asks for 23 at offset 0, so
        // paged rows are not lost.
        int refreshSize = Math.max(PAGE_SIZE, orders.getValue() != null ? orders.getValue().size() : 0);
        pageOffset = 0;
        fetchOrders(true, refreshSize);
    }

    /**
     * Safe to call repeatedly; the active flag is cleared even when nothing was left to dispose.
     */
    public void stopRefreshPolling() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
        refreshPollingActive = false;
    }

    public void requestPendingOrderCount() {
        if (symbol == null) return;
        if (symbolType == SymbolType.MULTI_LEG) {
            collect(TradeNetManager.getIns()
                    .getMultiPendingOrderCount(multiLegFirstSymbol, multiLegSecondSymbol)
                    .subscribe(model -> pendingOrderCount.setValue(model.workingNum),
                            e -> setApiError(RequestId.PENDING_ORDER_COUNT, e)));
        } else {
            // Passes 1 for a stock and 2 for any other non-multi-leg type.
            collect(TradeNetManager.getIns().getAllPendingOrderCount(symbol, symbolType == SymbolType.STOCK ? 1 : 2)
                    .subscribe(model -> pendingOrderCount.setValue(model.workingNum),
                            e -> setApiError(RequestId.PENDING_ORDER_COUNT, e)));
        }
    }

    public void cancelOrder(@NonNull EntrustModel entrust) {
        // Clears any earlier cancel error, and the bump lets observers see that cleared state.
        cleanErrorAndLoading(RequestId.CANCEL_ORDER);
        incrementLoadTrigger();

        UsTradeCancelRequestModel model = new UsTradeCancelRequestModel();
        model.entrustNumber = entrust.EntrustNo;
        model.stockType = entrust.StockType;

        Observable<Object> observable = entrust.option
                ? TradeNetManager.getIns().killOptionOrder(model)
                : TradeNetManager.getIns().killOrder(model);

        // On success the order is dropped from the local list, pageOffset shrinks to match, the
        // symbol is published and the pending count is refreshed.
        collect(observable.subscribe(res -> {
            dismissLoading(RequestId.CANCEL_ORDER);
            List<EntrustModel> currentList = new ArrayList<>(
                    orders.getValue() != null ? orders.getValue() : new ArrayList<>());
            // Removal relies on EntrustModel equality; if no element matches, the list stays the
            // same.
            currentList.remove(entrust);
            orders.setValue(currentList);
            pageOffset = currentList.size();
            cancelOrderSuccess.setValue(entrust.Symbol);
            incrementLoadTrigger();
            requestPendingOrderCount();
        }, e -> {
            dismissLoading(RequestId.CANCEL_ORDER);
            setApiError(RequestId.CANCEL_ORDER, e);
            incrementLoadTrigger();
        }));
    }

    /**
     * Clears the error for one key and bumps the trigger so mapped error views recompute.
     */
    public void clearError(@NonNull int key) {
        cleanApiError(key);
        incrementLoadTrigger();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Ends the poll when the view model is discarded.
        stopRefreshPolling();
    }
}
