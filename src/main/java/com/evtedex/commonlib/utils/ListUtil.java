/*
 * Trims from nextList's end each item that isDuplicate matches against preList's first item,
 * stopping at a non-match or null parse, and returns a subList view. Example: next [X,A,A] with
 * pre starting A returns [X]; all-matching gives empty. A null nextList returns null, and an empty
 * preList returns nextList.
 */
package com.evtedex.commonlib.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 重复对比 解析器 重复内容移除
 */
public class ListUtil {

    public static <T, CMP> List<T> duplicateRemovalSequence(List<T> preList, List<T> nextList, @NonNull IDuplicateRemoval<T, CMP> parse) {
        if (nextList == null) {
            return null;
        }
        if (preList == null || preList.size() == 0 || nextList.size() == 0) {
            return nextList;
        }
        int i = 1;
        CMP next, pre;
        next = parse.parse(nextList.get(nextList.size() - i));
        pre = parse.parse(preList.get(0));
        while (next != null && pre != null && parse.isDuplicate(pre, next)) {
            int nextIndex = i + 1;
            if (nextIndex > nextList.size()) {
                i = nextIndex;
                break;
            }
            next = parse.parse(nextList.get(nextList.size() - nextIndex));
            i = nextIndex;
        }
        return nextList.subList(0, nextList.size() - i + 1);
    }

    public interface IDuplicateRemoval<T, CMP> {
        @Nullable CMP parse(T t);

        boolean isDuplicate(@NonNull CMP pre, @NonNull CMP next);
    }

}
