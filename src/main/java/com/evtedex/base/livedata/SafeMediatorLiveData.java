/*
 * A MediatorLiveData whose addSource replaces, rather than rejects, an earlier registration of the
 * same source.
 */
package com.evtedex.base.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * 该类主要是为了实现 Source 数据源的唯一性
 *
 * @param <T> 数据类型
 */
public class SafeMediatorLiveData<T> extends MediatorLiveData<T> {
    public SafeMediatorLiveData() {
    }

    public SafeMediatorLiveData(T value) {
        super(value);
    }

    @Override
    public <S> void addSource(@NonNull LiveData<S> source, @NonNull Observer<? super S> onChanged) {
        // MediatorLiveData throws if a source is added again with a different observer, so
        // removing it first lets the new onChanged take over.
        super.removeSource(source);
        super.addSource(source, onChanged);
    }
}
