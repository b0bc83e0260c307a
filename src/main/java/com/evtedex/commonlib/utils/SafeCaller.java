/*
 * Holds one value that may be null and hands it, cast to T, to a callback only when both value and
 * callback exist; otherwise nothing runs and callResult and cast give null.
 */
package com.evtedex.commonlib.utils;

import com.evtedex.commonlib.interfaces.BI;

public class SafeCaller<T> {
    /**
     * Kept as Object and cast back to T without a check; the constructor accepts only a T.
     */
    private final Object value;

    public SafeCaller(T value) {
        this.value = value;
    }

    public void call(BI.ICallback<T> iCallback) {
        if (value == null || iCallback == null) {
            return;
        }
        iCallback.call((T) value);
    }

    public <R> R callResult(BI.IResultCallback<T, R> iResultCallback) {
        if (value == null) {
            return null;
        }
        if (iResultCallback == null) {
            return null;
        }
        return iResultCallback.call((T) value);
    }

    public T cast() {
        if (value == null) {
            return null;
        }
        return (T) value;
    }
}
