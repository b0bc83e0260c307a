/*
 * Default transformer behind CommonApiWrapper.applySchedulers: subscribes on io, wraps with
 * retryTokenWrap, observes on the UI scheduler, then unwraps Data through the wrapper's
 * flatResponse.
 */
package com.evtedex.commonlib.http;

import com.evtedex.commonlib.task.schedulers.SchedulerProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

class FlatResponseTransformer implements ObservableTransformer {

    final CommonApiWrapper wrapper;

    FlatResponseTransformer(CommonApiWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public ObservableSource apply(Observable upstream) {
        // Each upstream item must be a ResponseModel.
        return TokenHandler.getInstance().retryTokenWrap(upstream
                .subscribeOn(SchedulerProvider.getInstance().io()))
                .observeOn(SchedulerProvider.getInstance().ui())
                .flatMap((o) -> wrapper.flatResponse((ResponseModel<?>) o));
    }

}
