/*
 * MutableLiveData variant that drops the value an observer would get on registration and gives
 * each later setValue to each observer at most once. observe wraps every caller observer in a
 * wrapper, and the wrapper's identity hash keys a consumed flag. observe sets that flag to
 * consumed. setValue clears every flag before dispatching. A wrapper forwards only when it finds
 * its own flag cleared, then sets it again. removeObserver maps the caller observer back to its
 * wrapper and drops the wrapper's flag.
 */
package com.evtedex.commonlib.jetpack;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 不会把旧值重新分发给新注册 observer 的 LiveData。
 * <p>
 * 每个 observer 只会收到 setValue 之后的新消息，且每条消息只消费一次。
 *
 * @param <T>
 */
@SuppressWarnings("all")
public class NoStickyLiveData<T> extends MutableLiveData<T> {

    /**
     * 以 observer wrapper 的 identityHashCode 为 key，记录该 observer 是否已消费了当前值。
     */
    private final HashMap unconsumedFlags = new HashMap();

    /**
     * 记录调用方传入的 observer 与其 wrapper 的对应关系。
     */
    private final HashMap wrappers = new HashMap();

    /**
     * When false, setValue(null) is ignored and a null that reaches a wrapper is not forwarded.
     */
    protected boolean isAllowNullValue;

    /**
     * Calls LiveData.setValue directly, so no flags are reset. An observer sees this null only if
     * its flag was still pending and isAllowNullValue is true.
     */
    protected void clear() {
        super.setValue(null);
    }

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {

        Observer<T> wrapper = new Observer<T>() {
            @Override
            public void onChanged(T t) {
                Integer key = System.identityHashCode(this);
                Boolean it = (Boolean) unconsumedFlags.get(key);
                Boolean unConsumed = it;
                if (unConsumed != null && !it) {
                    unconsumedFlags.put(key, true);
                    //排除初始化时的null消息, 可以接收自己手动发送的null消息
                    if (t != null || isAllowNullValue) {
                        observer.onChanged(t);
                    }
                }
            }
        };

        Integer key = System.identityHashCode(wrapper);
        if (unconsumedFlags.get(key) == null) {
            // Starting as consumed makes the wrapper drop the value LiveData replays when the
            // owner becomes active. Example: A is set, then an observer attaches; A arrives with
            // the flag true and is swallowed; a later setValue(B) clears the flag and B is
            // forwarded.
            unconsumedFlags.put(key, true);
        }
        wrappers.put(observer, wrapper);
        super.observe(owner, wrapper);
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer wrapper = (Observer) wrappers.remove(observer);
        if (wrapper != null) {
            observer = wrapper;
        } else {
            // The argument may itself be a wrapper, as when LiveData removes it after its owner is
            // destroyed, so its caller mapping is dropped by value.
            wrappers.values().remove(observer);
        }
        super.removeObserver(observer);
        //remove observer wrapper
        Integer key = System.identityHashCode(observer);
        unconsumedFlags.remove(key);
    }

    @Override
    public void setValue(T value) {
        //不允许 null 时忽略空消息
        if (value == null && !isAllowNullValue) {
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) unconsumedFlags.entrySet()) {
            // An inactive observer keeps its cleared flag until it becomes active, then receives
            // only the latest value, once.
            entry.setValue(false);
        }
        super.setValue(value);
    }
}
