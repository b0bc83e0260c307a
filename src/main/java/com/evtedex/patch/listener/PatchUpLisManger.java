/*
 * Holds listeners grouped by patch version and passes download events to them. Success and failure
 * end a version: after all its listeners are notified, the whole list is dropped, so a later event
 * for that version reaches only listeners registered afterward. Progress events leave the list in
 * place.
 */
package com.evtedex.patch.listener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatchUpLisManger {
    private static PatchUpLisManger instance;

    private PatchUpLisManger() {
    }

    public static PatchUpLisManger getIns() {
        if (instance == null) {
            synchronized (PatchUpLisManger.class) {
                if (instance == null) {
                    instance = new PatchUpLisManger();
                }
            }
        }
        return instance;
    }

    /**
     * Maps a patch version to its listeners in registration order; a version's entry exists only
     * between its first registration and its first success or failure.
     */
    private Map<Integer, List<PatchUpgradeListener>> map = new HashMap<>();

    public boolean registerListener(int patchVersion, PatchUpgradeListener listener) {
        boolean result = false;
        List<PatchUpgradeListener> listOfListener;
        // Rejects negative versions and null listeners by returning false. A listener registered
        // twice is stored twice and called twice.
        if (patchVersion >= 0 && listener!=null) {
            if (map.containsKey(patchVersion)) {
                listOfListener = map.get(patchVersion);
            } else {
                listOfListener = new ArrayList<>();
            }
            listOfListener.add(listener);
            map.put(patchVersion, listOfListener);
            result = true;
        }
        return result;
    }

    public void onUpgradeFail(int patchVersion, int errorType, Exception e) {
        List<PatchUpgradeListener> list = map.get(patchVersion);
        // A version with no entry, or an empty list, is ignored, and nothing is removed.
        if (list != null && list.size() > 0) {
            for (PatchUpgradeListener listener : list) {
                listener.onUpgradeFail(errorType, e);
            }
            // Removal happens after the loop, so every listener registered for the version gets
            // this one call.
            map.remove(patchVersion);
        }
    }

    public void onUpgradeSuccess(int patchVersion) {
        List<PatchUpgradeListener> list = map.get(patchVersion);
        if (list != null && list.size() > 0) {
            for (PatchUpgradeListener listener : list) {
                listener.onUpgradeSuccess();
            }
            map.remove(patchVersion);
        }
    }

    public void onDownLoadProgress(int patchVersion, long current, long total) {
        List<PatchUpgradeListener> list = map.get(patchVersion);
        if (list != null && list.size() > 0) {
            for (PatchUpgradeListener listener : list) {
                listener.onDownLoadProgress(current, total);
            }
        }
    }
}
