/*
 * Keeps the last five latency samples per line id, saved as one JSON map in shared preferences and
 * loaded once when the singleton is built. Mutators are synchronized and rewrite the whole map
 * after each change, and readers return copies. It also holds the time of the last automatic
 * switch, which lives only in memory and is not saved.
 */
package com.evtedex.commonlib.netstatus;

import android.text.TextUtils;

import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.utils.SharePreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SpeedTestHistoryManager {

    private static volatile SpeedTestHistoryManager instance;

    private final Gson gson = new Gson();
    /**
     * Never null after loading. An empty or unreadable cache leaves an empty map.
     */
    private Map<String, LinkedList<Long>> history;
    /**
     * Volatile rather than guarded by the lock, since it is a single independent value. It is zero
     * until the first switch is recorded in this process.
     */
    private volatile long lastAutoSwitchTime = 0;

    private SpeedTestHistoryManager() {
        loadFromCache();
    }

    private void loadFromCache() {
        history = new HashMap<>();
        try {
            String historyJson = SharePreferenceUtils.getString("domain_speed_test_history", "", BbEnv.getApplication());
            if (!TextUtils.isEmpty(historyJson)) {
                // The TypeToken keeps the generic types, so values come back as LinkedList<Long>
                // rather than untyped lists.
                Map<String, LinkedList<Long>> cached = gson.fromJson(historyJson, new TypeToken<HashMap<String, LinkedList<Long>>>(){}.getType());
                if (cached != null) {
                    history = cached;
                }
            }
        } catch (Exception e) {
            L.td("DomainConfig", "SpeedTestHistory loadFromCache error: " + e.getMessage());
        }
    }

    private void saveToCache() {
        try {
            SharePreferenceUtils.setString("domain_speed_test_history", gson.toJson(history), BbEnv.getApplication());
        } catch (Exception e) {
            L.td("DomainConfig", "SpeedTestHistory saveToCache error: " + e.getMessage());
        }
    }

    public static SpeedTestHistoryManager getInstance() {
        if (instance == null) {
            synchronized (SpeedTestHistoryManager.class) {
                if (instance == null) {
                    instance = new SpeedTestHistoryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Empty ids are ignored. Oldest samples are dropped past five: with [10,20,30,40,50],
     * recording 60 gives [20,30,40,50,60]. Each call writes the whole map to storage.
     */
    public synchronized void record(String lineId, long latencyMs) {
        if (TextUtils.isEmpty(lineId)) {
            return;
        }

        LinkedList<Long> lineHistory = history.get(lineId);
        if (lineHistory == null) {
            lineHistory = new LinkedList<>();
            history.put(lineId, lineHistory);
        }

        lineHistory.addLast(latencyMs);
        
        while (lineHistory.size() > 5) {
            lineHistory.removeFirst();
        }
        
        saveToCache();
    }

    /**
     * An unknown line yields an empty list rather than null, and the returned list does not affect
     * stored history.
     */
    public synchronized List<Long> getHistory(String lineId) {
        LinkedList<Long> lineHistory = history.get(lineId);
        if (lineHistory != null) {
            return new ArrayList<>(lineHistory);
        }
        return new ArrayList<>();
    }

    public synchronized Map<String, List<Long>> getAllHistory() {
        Map<String, List<Long>> allHistory = new HashMap<>();
        for (Map.Entry<String, LinkedList<Long>> entry : history.entrySet()) {
            allHistory.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return allHistory;
    }

    public synchronized void clearLine(String lineId) {
        // Storage is rewritten only when something was actually removed.
        if (history.remove(lineId) != null) {
            saveToCache();
        }
    }

    public synchronized void clearAll() {
        history.clear();
        saveToCache();
    }

    public long getLastAutoSwitchTime() {
        return lastAutoSwitchTime;
    }

    public void recordAutoSwitch() {
        this.lastAutoSwitchTime = System.currentTimeMillis();
    }
}
