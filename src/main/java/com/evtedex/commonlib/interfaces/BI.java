/*
 * Groups small functional interfaces and helper classes for passing callbacks and computations.
 * Several interfaces carry static callSafe helpers that do nothing when the callback is null, so
 * callers need no null check of their own. ConditionCall, NonNullCall and NonNullResultCall run
 * their supplied code at most once, inside the constructor and only when their condition holds,
 * then keep what it returned for later reads.
 */
package com.evtedex.commonlib.interfaces;

import androidx.annotation.Nullable;

import java.math.BigDecimal;

/**
 * 通用回调
 */
public interface BI {



    interface IResultCallback<T, R> {
        R call(T t);
    }

    interface IResultCallback2<T1, T2, R> {
        R call(T1 t1, T2 t2);
    }

    interface BigDecimalToStringFunc {
        String run(BigDecimal bigDecimal);
    }

    interface TransformFunc<T, R> {
        R run(T t);
    }

    interface IAction<T> {
        void run(T t);
    }

    interface Consumer<T> {

        /**
         * Gives success and failure one entry point: the value and the throwable both go to
         * acceptOr, and the shorter overloads pass null for whichever one is missing.
         */
        static <TT> void callSafe(Consumer<TT> consumer, TT t, Throwable throwable) {
            if (consumer != null) {
                consumer.acceptOr(t, throwable);
            }
        }

        static <TT> void callSafe(Consumer<TT> consumer, Throwable throwable) {
            callSafe(consumer, null, throwable);
        }

        static <TT> void callSafe(Consumer<TT> consumer, TT t) {
            callSafe(consumer, t, null);
        }

        void acceptOr(T t, Throwable throwable);
    }

    interface Checker<T> {
        boolean check(T value);
    }

    interface IComparator<T> {
        boolean equals(T a, T b);
    }

    interface IResult<R> {
        R call();
    }

    /**
     * 多状态回调
     *
     * @param <T> 值类型
     */
    interface IMultiCallback<T> {

        static <TT> void callSafe(@Nullable IMultiCallback<TT> iMultiCallback, @Nullable TT t, boolean result) {
            if (iMultiCallback != null) {
                iMultiCallback.call(t, result);
            }
        }

        /**
         * @param value  值
         * @param result 结果
         */
        void call(T value, boolean result);
    }


    interface ICallback<T> {
        static <TT> void callSafe(ICallback<TT> iCallback, TT t) {
            if (iCallback != null) iCallback.call(t);
        }

        /**
         * Invokes the callback with a null value.
         */
        static <TT> void callSafe(ICallback<TT> iCallback) {
            callSafe(iCallback, null);
        }

        void call(T t);
    }

    /**
     * 回调3参数
     *
     * @param <T1> 第一个参数
     * @param <T2> 第二个参数
     * @param <T3> 第三个参数
     */
    interface ICallback3<T1, T2, T3> {
        static <TT1, TT2, TT3> void callSafe(ICallback3<TT1, TT2, TT3> iCallback3, TT1 t1, TT2 t2, TT3 t3) {
            if (iCallback3 != null) iCallback3.call(t1, t2, t3);
        }

        void call(T1 t1, T2 t2, T3 t3);
    }

    /**
     * 回调两个参数
     *
     * @param <T1> 第一个参数
     * @param <T2> 第二个参数
     */
    interface ICallback2<T1, T2> {
        static <TT1, TT2> void callSafe(ICallback2<TT1, TT2> iCallback2, TT1 t1, TT2 t2) {
            if (iCallback2 != null) iCallback2.call(t1, t2);
        }

        void call(T1 t1, T2 t2);
    }


    interface ICallback2Result<T1, T2, R> {
        R call(T1 t1, T2 t2);
    }

    /**
     * 条件回调
     * 在满足条件之前不会执行
     */
    class ConditionCall {
        private Object result = null;

        /**
         * The caller runs at most once, here in the constructor; when the condition is false the
         * result stays null, the same as when the caller itself returns null.
         */
        public ConditionCall(boolean condition, VoidResultCaller voidResultCaller) {
            if (condition) {
                result = voidResultCaller.invoke();
            }
        }

        public Object getResult() {
            return result;
        }
    }

    interface ResultCaller<T> {
        Object invoke(T t);
    }

    interface VoidResultCaller {
        Object invoke();
    }

    /**
     * 非空回调
     * 在非空之前不会执行
     */
    class NonNullCall<T> {
        private Object result = null;

        public NonNullCall(T t, ResultCaller<T> caller) {
            if (t != null) {
                result = caller.invoke(t);
            }
        }

        /**
         * Returns the stored result, or the first default when the result is null; with no
         * defaults it returns null. The cast is unchecked, so a type mismatch shows up as a
         * ClassCastException where the caller uses the value. Example: t was null, so
         * caseResult("x") gives "x".
         */
        @SafeVarargs
        public final <R> R caseResult(R... defaultValue) throws ClassCastException {
            //noinspection unchecked
            return (R) (result == null && defaultValue.length > 0 ? defaultValue[0] : result);
        }

        public Object getResult() {
            return result;
        }
    }

    /**
     * 非空回调
     * 在非空之前不会执行
     */
    class NonNullResultCall<T, R> {
        private Object result = null;
        private Object defaultResult = null;

        public NonNullResultCall(T t, Caller<T, R> caller) {
            if (t != null) {
                result = caller.invoke(t);
            }
        }

        /**
         * The default is read at call time, so setDefaultResult may be called after the
         * constructor; a null returned by the caller also yields the default.
         */
        @SuppressWarnings("unchecked")
        public R getResult() {
            return (R) (result == null ? defaultResult : result);
        }

        public NonNullResultCall<T, R> setDefaultResult(R result) {
            this.defaultResult = result;
            return this;
        }

        public interface Caller<T, R> {
            R invoke(T t);
        }
    }
}
