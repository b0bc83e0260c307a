/*
 * Holds the single shared BaseLocalCache instance, created lazily when get is first called.
 */
package com.evtedex.commonlib.storage;

public class LocalCache extends BaseLocalCache {
    private static class Holder {
        public static LocalCache INSTANCE = new LocalCache();
    }

    public static LocalCache get() {
        return LocalCache.Holder.INSTANCE;
    }

    private LocalCache() {
        super();
    }
}
