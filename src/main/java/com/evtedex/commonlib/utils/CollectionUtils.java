/*
 * Static helpers that run a caller's callback over lists and collections to iterate, test, map,
 * filter, search, remove in place and join, plus null-tolerant emptiness checks. Predicate
 * callbacks return Boolean, which is unboxed, so a callback that returns null throws
 * NullPointerException. map and mapIndex presize their result through expandedCapacity.
 */
package com.evtedex.commonlib.utils;

import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.interfaces.BI;
import com.google.common.collect.Lists;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CollectionUtils {
    public interface Func<I, O> {
        O invoke(I t);
    }

    public interface IConvert<I, O> {
        O invoke(I t);
    }

    public static <T> List<T> newArrayList(int minCapacity) {
        return new ArrayList<>(expandedCapacity(minCapacity));
    }

    /**
     * Adds 5 plus a tenth to the requested size, computed in long and saturated to int so that
     * huge inputs clamp to Integer.MAX_VALUE instead of overflowing; e.g. 100 gives 100 + 5 + 10 =
     * 115. A negative input is returned unchanged, so the ArrayList constructor throws its own
     * IllegalArgumentException.
     */
    static int expandedCapacity(int oldCapacity) {
        if (oldCapacity < 0) return oldCapacity; // let ArrayList itself deal with the error

        return Ints.saturatedCast(oldCapacity + 5L + oldCapacity / 10);
    }

    /**
     * The callback's true means stop: iteration ends at the first item for which it returns true.
     */
    public static <T> void forEach(final Collection<T> list, final BI.IResultCallback<T, Boolean> call) {
        for (T item : list) {
            if (call.call(item)) break;
        }
    }

    public static <T> void forEachIndex(final Collection<T> list, final BI.IResultCallback2<T, Integer, Boolean> call) {
        int index = 0;
        for (T item : list) {
            if (call.call(item, index++)) break;
        }
    }

    /**
     * Stops at the first match; an empty list gives false.
     */
    public static <T> boolean any(final @NonNull List<T> list, final BI.IResultCallback<T, Boolean> call) {
        for (T item : list) {
            if (call.call(item)) return true;
        }
        return false;
    }

    /**
     * Stops at the first failing item; an empty list gives true.
     */
    public static <T> boolean all(final @NonNull List<T> list, final BI.IResultCallback<T, Boolean> call) {
        for (T item : list) {
            if (!call.call(item)) return false;
        }
        return true;
    }

    @NonNull
    public static <F, T> List<T> map(final @NonNull Collection<F> list, final @NonNull BI.IResultCallback<F, T> call) {
        List<T> result = new ArrayList<>(expandedCapacity(list.size()));
        for (F item : list) {
            result.add(call.call(item));
        }
        return result;
    }

    @NonNull
    public static <F, T> List<T> mapIndex(final @NonNull List<F> list, final @NonNull BI.IResultCallback2<F, Integer, T> call) {
        List<T> result = new ArrayList<>(expandedCapacity(list.size()));
        for (int i = 0; i < list.size(); i++) {
            result.add(call.call(list.get(i), i));
        }
        return result;
    }

    @NonNull
    public static <T> List<T> filter(final @NonNull List<T> list, final @NonNull Func<T, Boolean> callback) {
        List<T> result = new ArrayList<>();
        for (T item : list) {
            if (callback.invoke(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static <T> int findFirstIndex(final @NonNull List<T> list, final BI.IResultCallback<T, Boolean> call) {
        return findFirstIndex(list, 0, list.size(), call);
    }

    /**
     * Searches from start inclusive to end exclusive and returns the first matching index or -1; a
     * start at or past end returns -1 at once. Bounds are not checked, so list.get throws
     * IndexOutOfBoundsException on an out-of-range index it reaches.
     */
    public static <T> int findFirstIndex(final @NonNull List<T> list, int start, int end, final BI.IResultCallback<T, Boolean> call) {
        for (int i = start; i < end; i++) {
            if (call.call(list.get(i))) return i;
        }
        return -1;
    }

    /**
     * Returns null both when nothing matches and when the matching element is itself null;
     * findFirstIndex tells these apart.
     */
    public static <T> @Nullable
    T findFirst(final @NonNull List<T> list, final BI.IResultCallback<T, Boolean> call) {
        for (T item : list) {
            if (call.call(item)) return item;
        }
        return null;
    }

    public static <T> @NonNull
    List<T> findAll(final @NonNull List<T> list, final BI.IResultCallback<T, Boolean> call) {
        List<T> results = Lists.newArrayList();
        for (T item : list) {
            if (call.call(item)) results.add(item);
        }
        return results;
    }

    /**
     * Removes through the iterator, so the list must support Iterator.remove; e.g. removing evens
     * from [1, 2, 3, 4] leaves [1, 3] and returns 2.
     */
    public static <T> int removeAll(final @NonNull List<T> list, final @NonNull Func<T, Boolean> callback) {
        Iterator<T> iterator = list.iterator();
        int count = 0;
        while (iterator.hasNext()) {
            if (callback.invoke(iterator.next())) {
                iterator.remove();
                count++;
            }
        }
        return count;
    }

    /**
     * Appends into a SpannableStringBuilder so spans on the converted parts survive; the separator
     * goes only between items, e.g. [a, b, c] with ", " gives "a, b, c", and an empty list gives
     * an empty builder.
     */
    public static <T> CharSequence join(final @NonNull List<T> list, final @NonNull CharSequence separator, final @NonNull Func<T, CharSequence> func) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(func.invoke(list.get(i)));
            if (i < list.size() - 1) {
                sb.append(separator);
            }
        }
        return sb;
    }

    /**
     * Null and empty input both give null.
     */
    public static String lastOrNull(List<String> list){
        if (list == null || list.isEmpty()){
            return null;
        }
        return list.get(list.size()-1);
    }

    /**
     * Concatenates with no separator; a null element makes Object::toString throw
     * NullPointerException.
     */
    public static <T> String toString(final List<T> list) {
        return toString(list, Object::toString);
    }

    public static <T> String toString(final List<T> list, IConvert<T, String> convert) {
        StringBuilder stringBuilder = new StringBuilder();
        for (T item : list) {
            stringBuilder.append(convert.invoke(item));
        }
        return stringBuilder.toString();
    }

    /**
     * Null counts as empty.
     */
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }
}
