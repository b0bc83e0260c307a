/*
 * Throttle wrapper around a MediatorLiveData that passes source registration straight through; the
 * sources' onChanged callbacks run unthrottled, and only notifyChanged goes through the 33 ms
 * merging.
 */
package com.evtedex.base.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public class ThrottleMediatorLiveData<T> extends AbsThrottleLiveData<T, MediatorLiveData<T>> {
    public ThrottleMediatorLiveData(MediatorLiveData<T> data) {
        super(data);
    }

    /**
     * Acts on the inner liveData field, which is package-visible in AbsThrottleLiveData.
     */
    public <S> void addSource(@NonNull LiveData<S> source, @NonNull Observer<? super S> onChanged) {
        liveData.addSource(source, onChanged);
    }

    public <S> void removeSource(@NonNull LiveData<S> toRemove) {
        liveData.removeSource(toRemove);
    }
}
