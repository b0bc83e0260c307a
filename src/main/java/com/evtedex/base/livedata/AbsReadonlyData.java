package com.evtedex.base.livedata;

/**
 * 抽象的只读数据
 *
 * @param <T> 数据类型
 */
public abstract class AbsReadonlyData<T> {
    /**
     * 数据创建时机为父类构造初始化后,确保子类构造时,数据可以访问
     */
    protected final T readonlyValue = createValue();

    /**
     * 创建数据的具体实现方法
     */
    protected abstract T createValue();
}
