/*
 * Keeps up to ten recent search strings as a JSON list in shared preferences under one key. add
 * reads the current list through get, drops entries equal to the new one ignoring case, puts the
 * new one first, trims the tail and writes the result back. get always returns a new mutable list,
 * which is empty when nothing is stored or parsing fails.
 */
package com.evtedex.market.utils;

import android.text.TextUtils;

import com.evtedex.commonlib.utils.SPUtility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 搜索历史持久化
 */
public final class SearchHistoryRepository {

    private final static Gson gson = new Gson();

    public static void add(String item) {
        if (TextUtils.isEmpty(item)) return;
        item = item.trim();
        if (item.length() == 0) return;
        final List<String> list = get();
        // Walks backward so that removing by index skips no element; stored entries are trimmed
        // and both sides are lowercased with Locale.ROOT, so "AAPL " and "aapl" match.
        for (int i = list.size() - 1; i >= 0; --i) {
            final String temp = list.get(i);
            if (temp != null && temp.trim().toLowerCase(Locale.ROOT).equals(item.toLowerCase(Locale.ROOT))) {
                list.remove(i);
            }
        }
        list.add(0, item);
        // After the insert at the front, the oldest entries at the end are dropped until ten
        // remain.
        while (list.size() > 10) {
            list.remove(list.size() - 1);
        }
        SPUtility.add2SP("market_search_history", gson.toJson(list));
    }

    public static void clear() {
        SPUtility.removeFromSP("market_search_history");
    }

    public static List<String> get() {
        String s = SPUtility.getString2SP("market_search_history");
        if (TextUtils.isEmpty(s)) {
            return new ArrayList<>();
        }
        List<String> list;
        try {
            list = gson.fromJson(s, new TypeToken<List<String>>() {
            }.getType());
        } catch (Throwable e) {
            list = new ArrayList<>();
        }
        if (list == null) {
            return new ArrayList<>();
        }
        // Copied so callers can change the list freely.
        return new ArrayList<>(list);
    }
}
