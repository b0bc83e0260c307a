/*
 * Concrete throttle over a plain MutableLiveData that adds nothing beyond the base class's
 * notifyChanged, getLiveData and observe.
 */
package com.evtedex.base.livedata;

import androidx.lifecycle.MutableLiveData;

public class ThrottleMutableLiveData<T> extends AbsThrottleLiveData<T, MutableLiveData<T>>{
    public ThrottleMutableLiveData(MutableLiveData<T> data) {
        super(data);
    }
}
