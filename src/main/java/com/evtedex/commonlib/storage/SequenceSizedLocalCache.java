/*
 * Persists key/value strings in SharedPreferences with a cap on the number of keys. Each value is
 * stored under its own key, while a JSON list under "key_primary_sequence_list" records the order
 * the keys were added. When the list is full, the oldest key and its value are removed. All writes
 * from one add are batched into one editor and applied once.
 */
package com.evtedex.commonlib.storage;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.utils.SharePreferenceUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SequenceSizedLocalCache<T extends SequenceSizedLocalCache.Value> {
    private final int maxSize;
    private final SharedPreferences prefs;
    private final Gson gson;
    private final Type listType;
    private SharedPreferences.Editor pendingEditor;

    public SequenceSizedLocalCache(String fileName, int maxSize) {
        if (StringUtil.isEmpty(fileName)) {
            throw new IllegalArgumentException("fileName should notnull.");
        }
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize should >0");
        }

        this.maxSize = maxSize;
        this.prefs = SharePreferenceUtils.getSharedPreferences(fileName, BbEnv.getApplication());
        this.gson = new Gson();
        this.listType = new TypeToken<List<String>>() {}.getType();
    }

    /**
     * Applies and drops the batched editor, so the next add starts a fresh edit.
     */
    private void commitPending() {
        if (pendingEditor != null) {
            pendingEditor.apply();
            pendingEditor = null;
        }
    }

    private SharedPreferences.Editor getEditor() {
        if (pendingEditor == null) {
            pendingEditor = prefs.edit();
        }
        return pendingEditor;
    }

    public void add(T value) {
        String json = prefs.getString("key_primary_sequence_list", null);
        List<String> list;
        if (StringUtil.isEmpty(json)) {
            list = new ArrayList<>();
        } else {
            list = gson.fromJson(json, listType);
        }
        String key = value.getKey();
        String val = value.getValue();
        // Re-adding an existing key moves it to the end of the list, so eviction order follows the
        // last add rather than the first. Its value is rewritten only when it changed.
        if (list.remove(key)) {
            if (StringUtil.isNotEquals(prefs.getString(key, null), val)) {
                getEditor().putString(key, val);
            }
        } else {
            // With maxSize 2 and list [a, b], adding c evicts a and leaves [b, c].
            if (list.size() >= maxSize) {
                // evict the oldest key
                String removeKey = list.remove(0);
                getEditor().remove(removeKey).putString(key, val);
            } else {
                getEditor().putString(key, val);
            }
        }
        list.add(key);
        getEditor().putString("key_primary_sequence_list", gson.toJson(list));
        commitPending();
    }

    public boolean contains(T value) {
        // True only when the key exists and its stored value equals the given value, so an older
        // value under the same key counts as absent.
        return prefs.contains(value.getKey()) && TextUtils.equals(prefs.getString(value.getKey(), null), value.getValue());
    }


    public static class Value {
        private final String key, value;

        public Value(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
