/*
 * Remembers which mover news items were closed, keyed by symbol and news type. Entries go into a
 * SequenceSizedLocalCache capped at 3000 keys. Empty or null arguments are ignored on add and
 * count as not closed.
 */
package com.evtedex.commonlib.storage;

import com.evtedex.commonlib.utils.StringUtil;

public class MoverNewsCache {
    public static MoverNewsCache get() {
        return Singleton.SINGLETON.getCache();
    }

    private enum Singleton {
        SINGLETON;
        private final MoverNewsCache cache;

        Singleton() {
            cache = new MoverNewsCache();
        }

        MoverNewsCache getCache() {
            return cache;
        }
    }

    private final SequenceSizedLocalCache<NewsKey> newsCache;

    MoverNewsCache() {
        newsCache = new SequenceSizedLocalCache<>("mover_news_id", 3000);
    }

    public void addClosedMoverNewsId(String symbol, String newsType, String newsId) {
        if (StringUtil.isEmptyOr(symbol, newsType, newsId)) return;
        newsCache.add(new NewsKey(symbol, newsType, newsId));
    }

    public boolean isMoverNewsClosed(String symbol, String newsType, String newsId) {
        if (StringUtil.isEmptyOr(symbol, newsType, newsId)) return false;
        return newsCache.contains(new NewsKey(symbol, newsType, newsId));
    }


    /**
     * The key is "symbol_newsType" and the value is newsId, so only the latest closed id is kept
     * per symbol and type. With symbol S and type T, closing id 1 and then id 2 makes
     * isMoverNewsClosed(S, T, 1) return false.
     */
    static class NewsKey extends SequenceSizedLocalCache.Value {
        public NewsKey(String symbol, String newsType, String newsId) {
            // symbol,newsType,newsId => key,value
            super(String.format("%s_%s", symbol, newsType), newsId);
        }
    }
}
