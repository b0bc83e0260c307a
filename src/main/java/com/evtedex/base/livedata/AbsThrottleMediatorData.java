/*
 * Keeps the single value from createValue() in a throttled mediator, so subclasses change that
 * object in place and call notifyChanged() to publish it again. Sources added here go to the inner
 * SafeMediatorLiveData, which replaces any earlier observer registered for the same source.
 */
package com.evtedex.base.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class AbsThrottleMediatorData<T> extends AbsReadonlyData<T> {
    /**
     * Field initializers run after the superclass has set readonlyValue, so the mediator starts
     * out holding that value and not null.
     */
    private final ThrottleMediatorLiveData<T> throttleLiveData = new ThrottleMediatorLiveData<>(new SafeMediatorLiveData<>(readonlyValue));

    public <S> void addSource(@NonNull LiveData<S> source, @NonNull Observer<? super S> onChanged) {
        throttleLiveData.addSource(source, onChanged);
    }

    @NonNull
    public LiveData<T> getLiveData() {
        return throttleLiveData.getLiveData();
    }

    protected void notifyChanged() {
        throttleLiveData.notifyChanged(readonlyValue);
    }

    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        throttleLiveData.observe(owner, observer);
    }

    public <S> void removeSource(@NonNull LiveData<S> toRemove) {
        throttleLiveData.removeSource(toRemove);
    }
}
