/*
 * A LiveData of per-type loading flags backed by one shared SparseBooleanArray. setLoading updates
 * a flag and republishes the same array, and isLoading reads it. A type that was never set reads
 * as false.
 */
package com.telbenex.ustrade.viewmodel.trade;

import android.os.Looper;
import android.util.SparseBooleanArray;

import androidx.lifecycle.MutableLiveData;

public class LoadingStatus extends MutableLiveData<SparseBooleanArray> {
    private final SparseBooleanArray loadingStates;

    public LoadingStatus() {
        this(new SparseBooleanArray());
    }

    public LoadingStatus(SparseBooleanArray sparseBooleanArray) {
        super(sparseBooleanArray);
        loadingStates = sparseBooleanArray;
    }

    public boolean isLoading(int type) {
        return loadingStates.get(type);
    }

    public void setLoading(int type, boolean isLoading) {
        loadingStates.put(type, isLoading);
        // setValue is allowed only on the main thread, so background callers go through postValue.
        // In both cases observers receive the same mutable array instance.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(loadingStates);
        } else {
            postValue(loadingStates);
        }
    }
}
