/*
 * Base view model that keeps per-request state keyed by an int code: loading and error flags in
 * ApiStateData, and an auto-refresh pause flag in a SparseBooleanArray. One-off signals to the
 * view go through ViewModelEvent, and RxJava subscriptions are gathered in a CompositeDisposable
 * that is cleared in onCleared. Each code is independent, so several requests can load or fail at
 * once.
 */
package com.evtedex.base.viewmodel;

import android.util.SparseBooleanArray;

import androidx.annotation.CallSuper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class AbsStateViewModel extends ViewModel {
    /**
     * Per-code loading and error state; each setter here triggers its change notification.
     */
    protected final ApiStateData apiStateData = new ApiStateData();
    /**
     * Only codes already present are affected by pauseAllAutoRefresh and resumeAllAutoRefresh.
     */
    protected final SparseBooleanArray autoRefreshPaused = new SparseBooleanArray();
    protected final CompositeDisposable disposables = new CompositeDisposable();
    private final ViewModelEvent viewModelEvent = new ViewModelEvent();


    public LiveData<ViewModelEvent.EventData> getEventLiveData() {
        return viewModelEvent.getLiveData();
    }

    public void cleanErrorAndLoading(int code) {
        // Two separate updates: the error is cleared first, then loading is set.
        cleanApiError(code);
        showLoading(code);
    }

    public void cleanApiError(int code) {
        apiStateData.setError(code, null);
    }

    public void showLoading(int code) {
        apiStateData.setLoading(code, true);
    }

    public void dismissLoading(int code) {
        apiStateData.setLoading(code, false);
    }

    public void collect(Disposable disposable) {
        disposables.add(disposable);
    }

    @CallSuper
    @Override
    protected void onCleared() {
        // clear disposes the current subscriptions but leaves the container usable.
        disposables.clear();
        super.onCleared();
    }

    public void sendEvent(int eventId) {
        viewModelEvent.sendEvent(eventId);
    }

    public void sendEvent(int eventId, Runnable runnable) {
        viewModelEvent.sendEvent(eventId, runnable);
    }

    public void setApiError(int code, Throwable throwable) {
        apiStateData.setError(code, throwable);
    }

    public void pauseAllAutoRefresh() {
        // Keys are changed in place; put on an existing key does not add entries, so iterating by
        // index stays valid.
        for (int i = 0; i < autoRefreshPaused.size(); i++) {
            autoRefreshPaused.put(autoRefreshPaused.keyAt(i), true);
        }
    }

    public void resumeAllAutoRefresh() {
        for (int i = 0; i < autoRefreshPaused.size(); i++) {
            autoRefreshPaused.put(autoRefreshPaused.keyAt(i), false);
        }
    }

    public void initAutoRefreshPaused(int code) {
        autoRefreshPaused.put(code, false);
    }

    public boolean isAutoRefreshPaused(int code) {
        // Reading an unknown code registers it as not paused, so a later pauseAllAutoRefresh
        // includes it. For example, checking code 5 for the first time adds 5 as false and returns
        // false.
        int index = autoRefreshPaused.indexOfKey(code);
        if (index < 0) {
            // 还没有此code，就先创建一个false的项
            initAutoRefreshPaused(code);
        }
        return autoRefreshPaused.get(code, false);
    }

}
