/*
 * Extends the Robust patch with per-download bookkeeping: an index, a start timestamp, a cache
 * flag and the MD5 of the decrypted temp file. The static match helpers run a callback only when a
 * plain Patch is really a CryptPatch, so shared processors can add steps for this type and leave
 * other patches alone. The throwing variant returns whether the callback ran; the handler variant
 * sends any exception to the handler instead.
 */
package com.evtedex.patch.robust.model;

import androidx.annotation.AnyThread;

import com.meituan.robust.Patch;

public class CryptPatch extends Patch {
    private int index;

    private long startTimestamp;

    /**
     * Filled by CachePatchProcessor after decryption, and only when useCache is true; otherwise it
     * stays null.
     */
    private String tempMD5;

    private boolean useCache;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getTempMD5() {
        return tempMD5;
    }

    public void setTempMD5(String tempMD5) {
        this.tempMD5 = tempMD5;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    // 匹配特定类型，没有则不做处理
    public static boolean match(Patch patch, OnMatched matched) throws Exception {
        // A null patch fails instanceof, so it returns false without calling the callback.
        if ((patch instanceof CryptPatch)) {
            CryptPatch cPatch = (CryptPatch) patch;
            matched.call(cPatch);
            return true;
        }
        return false;
    }

    // 匹配特定类型
    public static boolean match(Patch patch, OnMatched matched, ExceptionHandler handler) {
        try {
            return match(patch, matched);
        } catch (Exception e) {
            if (null != handler) {
                handler.onException(e);
            }
            // Returns true because the inner match only throws from the callback, and the callback
            // only runs after the type matched.
            return true;
        }
    }

    public interface OnMatched {
        void call(CryptPatch patch) throws Exception;
    }

    public interface ExceptionHandler {
        @AnyThread void onException(Exception e);
    }
}
