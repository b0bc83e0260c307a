/*
 * Static helpers that run code while swallowing one exception type (NullPointerException unless
 * another class is given), run code only when values are non-null, pick the first value that
 * passes a test, and feed a value through a chain of transforms that falls back to a default.
 */
package com.evtedex.commonlib.interfaces;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * 避免 NullPointerException
 */
public class NullPointerHandler {


    public static void call(Runnable runnable) {
        call(NullPointerException.class, runnable);
    }

    /**
     * Any throwable assignable to the given class is swallowed, subclasses included, and anything
     * else is rethrown unchanged. Example: passing IllegalStateException.class hides that
     * exception but lets a NullPointerException through.
     */
    @SuppressWarnings("unchecked")
    public static <E> void call(Class<E> instance, Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable throwable) {
            //不是目标异常，则直接抛出
            if (!instance.isAssignableFrom(throwable.getClass())) {
                throw throwable;
            }
        }
    }


    /**
     * Runs only when every extra argument is non-null; with no extra arguments it always runs.
     */
    public static void doOnNonNull(Runnable runnable, Object... ts) {
        if (runnable == null) {
            return;
        }
        for (Object t : ts) {
            if (t == null) {
                return;
            }
        }
        runnable.run();
    }

    /**
     * 问号表达式
     *
     * @param defaultValue 默认值
     */
    public static <T> T get(BI.IResult<T> result, T defaultValue) {
        if (result != null) {
            try {
                return result.call();
            } catch (NullPointerException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static <T, R> R safeGet(@Nullable T t, @NotNull BI.IResultCallback<T, R> resultCallback, R defaultValue) {
        return t == null ? defaultValue : resultCallback.call(t);
    }

    public static <T, R> T when(R target, BI.IResultCallback<R, T> resultCallback, T defaultValue) {
        if (target == null) {
            return defaultValue;
        }
        return resultCallback.call(target);
    }

    /**
     * 拿到第一个满足条件的值，最多20个
     */
    @SafeVarargs
    public static <T> T get(BI.IResultCallback<T, Boolean> match, T... ts) {
        if (ts.length > 20) {
            throw new IllegalArgumentException("more Not Allow bigger than 20");
        }
        for (T t : ts) {
            if (match != null) {
                if (match.call(t)) {
                    return t;
                }
            }
        }
        return null;
    }

    @SafeVarargs
    public static <T> T get(T... ts) {
        // Returns the first non-null argument, so a = null, b = "x" gives "x"; all null gives
        // null.
        return get(it -> it != null, ts);
    }

    /**
     * 参数依次往后传递并返回最后的结果
     * <p>
     * 如果出现中间为null的回调，则返回上一个结果
     *
     * @param clazz 要拦截的类型
     * @param t     目标对象
     * @param e     默认值
     * @param fL    第一个转换
     * @param fLs   后续转换
     * @param <T>   传入参数
     * @param <F>   获取的结果
     * @return 最终结果
     */
    @SuppressWarnings({"rawtypeS", "unchecked"})
    @SafeVarargs
    public static <T, F, E> F get(Class<E> clazz, T t, F e, BI.IResultCallback<T, F> fL, BI.IResultCallback<F, F>... fLs) {
        if (t == null) {
            return e;
        }
        if (fLs.length > 12) {
            throw new IllegalArgumentException("onNextQueue Not Allow bigger than 12");
        }
        try {
            F f = fL.call(t);
            for (BI.IResultCallback<F, F> fF : fLs) {
                if (fF == null) {
                    return f;
                }
                f = fF.call(f);
            }
            return f;
        } catch (Throwable throwable) {
            //不是目标异常，则直接抛出
            if (!clazz.isAssignableFrom(throwable.getClass())) {
                throw throwable;
            }
            return e;
        }
    }

    /**
     * 参数依次往后传递并返回最后的结果
     * <p>
     * 如果出现中间为null的回调，则返回上一个结果
     *
     * @param t      目标对象
     * @param e      默认值
     * @param fL     第一个转换
     * @param onNext 后续转换
     * @param <T>    传入参数
     * @param <F>    获取的结果
     * @return 最终结果
     */
    @SafeVarargs
    public static <T, F> F get(T t, F e, BI.IResultCallback<T, F> fL, BI.IResultCallback<F, F>... onNext) {
        return get(NullPointerException.class, t, e, fL, onNext);
    }

    public static <T> void doOnNonNull(@NotNull BI.ICallback<T> action, @Nullable T t) {
        if (t != null) {
            action.call(t);
        }
    }
}
