package com.evtedex.commonlib.extensions;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe list access.
 */
public class ListExt {

    /**
     * The item at index, or null when the list is null or the index is out of range.
     */
    @Nullable
    public static <T> T getSafety(@Nullable List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * The last item, or null for a null or empty list.
     */
    @Nullable
    public static <T> T last(@Nullable List<T> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(list.size() - 1);
    }

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
