/*
 * Pairs a new item with the list index it should end up at during a merge.
 */
package com.evtedex.commonlib.utils.merge;

/**
 * 增量合并使用
 *
 */
public class MergeWrap<T> {
    public T source;
    public int index;

    public MergeWrap(T source, int index) {
        this.source = source;
        this.index = index;
    }
}
