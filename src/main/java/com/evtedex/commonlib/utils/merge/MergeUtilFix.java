/*
 * Merges new items into a copy of the old list by position, like the matching strategy with
 * replace-or-move. The difference is that a new item with no equal old element is inserted at its
 * target immediately, during the same loop. Later new items are therefore scanned and positioned
 * against a list that already holds the earlier unmatched items. Empty inputs return the other
 * list unchanged.
 */
package com.evtedex.commonlib.utils.merge;

import com.evtedex.commonlib.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 快速增量合并新数据和当前数据，算法：<br>
 * 创建一个工作集X<br>
 * 数据为新数据<br>
 * 对新数据编号（从offset开始）<br>
 * 遍历工作集X<br><p>
 *    {@code for }从X中取一条， 假设新数据M<br>
 *    {@code }在旧数据中，与M相同的第一条的编号K<br><p>
 *    {@code }如果K的编号和M编号相同 将旧数据该index替换为新数据 <br>
 *    {@code else if }找到K，将M插入到M的编号处，并删除与M相同的旧数据，打印当前列表<br>
 *    {@code else }NO same matched。直接插入该位置<br>
 *    {@code }M从当前工作集X删除<br>
 * ==============<br>
 * 遍历结束后，工作集X中剩下的数据，直接插入指定位置（越界则插入尾部）。<br>
 * </p>
 */
public class MergeUtilFix<T> extends AbsMergeUtil<T> {

    public MergeUtilFix(OnMerge<T> onDiff) {
        super(onDiff);
    }

    @Override
    public List<T> merge(List<T> oldData, List<T> newData, int offset) {
        // Either input list is handed back as-is rather than copied when the other one is empty.
        if (CollectionUtils.isEmpty(oldData)) {
            return newData;
        }
        if (CollectionUtils.isEmpty(newData)) {
            return oldData;
        }

        beforeMerge(oldData, newData, offset);

        // All edits go to this copy, which leaves oldData untouched.
        ArrayList<T> merge = new ArrayList<>(oldData);
        ArrayList<MergeWrap<T>> workSet = new ArrayList<>(newData.size());
        for (int i = 0; i < newData.size(); i++) {
            // Each item's target index is offset + i, for example offset 10 gives 10, 11, ...
            workSet.add(new MergeWrap<>(newData.get(i), offset + i));
        }

        boolean isG;
        int i = 1;

        for (Iterator<MergeWrap<T>> iterator = workSet.iterator(); iterator.hasNext(); ) {
            MergeWrap<T> newDataWrap = iterator.next();
            //声明有没有相同的
            isG = false;
            // j is kept outside the scan so that afterwards it shows whether the scan ran to the
            // end of the list.
            int j = 0;
            for (; j < merge.size(); j++) {
                T oldNoticeData = merge.get(j);
                // Only the first equal element is used, and any later duplicates in the list stay.
                if (onDiff.isSame(oldNoticeData, newDataWrap.source)) {
                    log2("=========" + i + "=========");
                    // 序号只在匹配到时递增
                    i++;
                    //比较index
                    if (j == newDataWrap.index) {
                        //匹配的index和当前新的index相同，增量对象覆盖当前对象
                        if (logger != null) {
                            log2("same index " + j + ". replace " + logger.readable(newDataWrap.source) + " > " + logger.readable(oldNoticeData));
                        }
                        merge.set(j, newDataWrap.source);
                    } else {
                        //不同则插入到新的index，并删掉比较的旧对象
                        if (logger != null) {
                            log2("add " + logger.readable(newDataWrap.source) + " to " + newDataWrap.index);
                        }
                        // If the target is beyond the current size, the item is appended to avoid
                        // an out-of-bounds insert.
                        if (newDataWrap.index < merge.size()) {
                            merge.add(newDataWrap.index, newDataWrap.source);
                        } else {
                            merge.add(newDataWrap.source);
                        }

                        int removeIndex;

                        // With old [A,B,C] and B' targeting 0, the match is at j=1; inserting
                        // gives [B',A,B,C], so the old B moves to j+1. With A' targeting 2 and the
                        // match at j=0, the old A stays at j and [B,A',C] results.
                        if (newDataWrap.index < j) {
                            //删除插入后和与它同的的
                            removeIndex = j + 1;
                        } else {
                            //删除插入前的那个
                            removeIndex = j;
                        }
                        if (removeIndex < merge.size()) {
                            T remove = merge.remove(removeIndex);
                            if (logger != null) {
                                log2("remove " + logger.readable(remove) + " from " + removeIndex +
                                        (removeIndex == j ? "" : " [fix by " + j));
                            }
                        }
                        //打印下处理后的当前merger列表
                        if (logger != null) {
                            log2("current list: " + CollectionUtils.toString(merge, logger::readable));
                        }
                    }
                    //记录匹配到了，并结束对旧数据遍历，根据匹配的index处理新旧数据
                    isG = true;
                    break;
                }
            }

            // The matched item is finished, so it leaves the work set through the iterator.
            if (isG) {
                //如果isG，从增量集合删除
                iterator.remove();
            } else if (j == merge.size()) {
                if (logger != null) {
                    log2("NO same matched. add fresh " + newDataWrap.source + " to " + newDataWrap.index);
                }
                // Targets past the end are appended.
                if (newDataWrap.index < merge.size()) {
                    merge.add(newDataWrap.index, newDataWrap.source);
                } else {
                    merge.add(newDataWrap.source);
                }
                iterator.remove();
            }
        }

        /**
         * 解释下，因为修改了merger数据后，有些数据被挤占了位置，
         * 比如 2 和 1，已经都被挤占没有了，index已经超过当前范围了，
         * 此时再插入，避免越界，需要走下面逻辑代码直接从集合尾部插入
         */
        if (!workSet.isEmpty()) {
            for (MergeWrap<T> mergeWrap : workSet) {
                if (mergeWrap.index < merge.size()) {
                    if (logger != null) {
                        log2("insert newData: " + logger.readable(mergeWrap.source) + " to " + mergeWrap.index);
                    }
                    merge.add(mergeWrap.index, mergeWrap.source);
                } else {
                    merge.add(mergeWrap.source);
                    if (logger != null) {
                        log2("insert newData: " + logger.readable(mergeWrap.source) + " to end (" + mergeWrap.index);
                    }
                }
            }
        }

        afterMerge(merge);
        return merge;
    }
}
