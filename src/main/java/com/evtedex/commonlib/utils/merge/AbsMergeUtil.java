/*
 * Base for strategies that merge a page of new items into an existing list. Items are matched with
 * the OnMerge test. Subclasses implement merge and may call the empty log2, beforeMerge and
 * afterMerge hooks, and ILogger turns items into text for log messages.
 */
package com.evtedex.commonlib.utils.merge;

import java.util.List;

/**
 * 新旧数据合并工具
 *
 */

public abstract class AbsMergeUtil<T> {
    protected final OnMerge<T> onDiff;
    protected ILogger<T> logger;

    public AbsMergeUtil(OnMerge<T> onDiff) {
        this.onDiff = onDiff;
    }

    public interface OnMerge<T> {
        boolean isSame(T t1, T t2);
    }

    public interface ILogger<T> {
        void log(String msg);
        String readable(T t);
    }

    public void setLogger(ILogger<T> logger) {
        this.logger = logger;
    }

    public abstract List<T> merge(List<T> oldData, List<T> newData, int offset);

    /**
     * 合并过程的日志钩子，默认不做处理
     */
    void log2(String msg) {
    }

    void beforeMerge(List<T> oldData, List<T> newData, int offset) {
    }

    void afterMerge(List<T> mergeResult) {
    }
}
