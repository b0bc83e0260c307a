/*
 * Builds a new list from three parts in order: old items before offset, then all new items, then
 * old items from offset on. Any old item that OnMerge finds in newData is dropped. For example,
 * old [A,B,C,D], new [C',E] and offset 2 give [A,B,C',E,D].
 */
package com.evtedex.commonlib.utils.merge;

import com.evtedex.commonlib.utils.CollectionUtils;

import java.util.List;

/**
 * 合并分页数据：新数据插入到offset处，旧数据中与新数据相同的被剔除
 */
public class MergeUtilV2<T> extends AbsMergeUtil<T> {

    public MergeUtilV2(OnMerge<T> onDiff) {
        super(onDiff);
    }

    /**
     * Copies list[start, end) except items that match something in search. It runs in O(range ×
     * search size) because it scans search for every element.
     */
    private List<T> filterUnmatched(int start, int end, List<T> list, List<T> search) {
        List<T> clone = CollectionUtils.newArrayList(end - start);
        for (; start < end; start++) {
            T t = list.get(start);
            if (CollectionUtils.findFirstIndex(search, searchT->onDiff.isSame(searchT, t)) == -1) {
                clone.add(t);
            }
        }
        return clone;
    }

    @Override
    public List<T> merge(List<T> oldData, List<T> newData, int offset) {
        if (CollectionUtils.isEmpty(oldData)) {
            return newData;
        }
        if (CollectionUtils.isEmpty(newData)) {
            return oldData;
        }

        beforeMerge(oldData, newData, offset);

        List<T> merge = CollectionUtils.newArrayList(oldData.size());
        // offset must be between 0 and oldData.size(); a larger offset makes list.get throw here.
        merge.addAll(filterUnmatched(0, offset, oldData, newData));

        merge.addAll(newData);

        // 切割右侧数据
        merge.addAll(
                filterUnmatched(offset, oldData.size(), oldData, newData));

        return merge;
    }

}
