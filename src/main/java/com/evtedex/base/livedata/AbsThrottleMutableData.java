/*
 * Publishes one mutable object, created once by createValue(), through a throttled
 * MutableLiveData; callers change the object in place and then call notifyChanged().
 */
package com.evtedex.base.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * 该类是对{@link AbsReadonlyData} 所作的防抖封装, 防止UI刷新过于频繁
 *
 * @param <T> 数据类型
 */
public abstract class AbsThrottleMutableData<T> extends AbsReadonlyData<T> {
    private final ThrottleMutableLiveData<T> throttleLiveData = new ThrottleMutableLiveData<>(new MutableLiveData<T>(readonlyValue));

    @NonNull
    public LiveData<T> getLiveData() {
        return throttleLiveData.getLiveData();
    }

    /**
     * Always passes the same instance, so each dispatch sets it again and observers see that
     * object's current state.
     */
    public void notifyChanged() {
        throttleLiveData.notifyChanged(readonlyValue);
    }

    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        throttleLiveData.observe(owner, observer);
    }
}
