/*
 * Keeps lists of CapitalSymbol in an in-memory LruCache and also stores them as Gson JSON through
 * SPUtility. Reads try memory first and fall back to the stored JSON under the same key; the list
 * read from storage is not put back into memory. The add and remove helpers fetch the "portfolio"
 * list, change it, re-cache it and save it, so memory and storage match after each successful
 * call. The single instance is created the first time getInstance is called.
 */
package com.evtedex.commonlib.utils;

import android.text.TextUtils;
import android.util.LruCache;

import com.evtedex.commonlib.model.CapitalSymbol;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StockCacheManager {

    private LruCache memoryCache;
    private static StockCacheManager instance;

    private StockCacheManager() {
        // The cache capacity is one tenth of the figure returned by Runtime.maxMemory.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 10);
        memoryCache = new LruCache<String, List<CapitalSymbol>>(maxMemory) {
        };
    }
    public static StockCacheManager getInstance() {
        if (instance == null) {
            instance = new StockCacheManager();
        }
        return instance;
    }

    /**
     * 移除
     *
     * @param key
     */
    public List<CapitalSymbol> removeCache(String key) {
        return (List<CapitalSymbol>) memoryCache.remove(key);
    }

    /**
     * 添加到缓存
     *
     * @param key
     * @param value
     */
    public void addToMemoryCache(String key, List<CapitalSymbol> value) {
        if (key != null && value != null && memoryCache != null) {
            if (!value.isEmpty()){
                // Null entries are removed before caching, and empty lists are never put. A list
                // that becomes empty is therefore not re-put, and readers see size 0 and fall back
                // to storage.
                value.removeAll(Collections.singleton(null));
                memoryCache.put(key, value);
            }
        }
    }

    /**
     * 从缓存中获取
     *
     * @param key
     * @return
     */
    public List<CapitalSymbol> getPortilioFromCache(String key) {
        List<CapitalSymbol> list = (List<CapitalSymbol>) memoryCache.get(key);
        // An empty cached list counts as a miss. A portfolio emptied by remonveOneSymbolFromCache
        // is then read again from the saved empty JSON array.
        if (list != null && list.size() != 0) {
            return list;
        } else {
            return readList(key, new TypeToken<List<CapitalSymbol>>(){}.getType());

        }
    }


    public boolean isCareStock(CapitalSymbol capitalSymbol){
        List<CapitalSymbol> symbolList = getPortfolioFromMemory();
        if (symbolList == null){
            symbolList = readPortfolioFromStorage();
        }
        // Membership is decided by CapitalSymbol's equals.
        if (symbolList != null && capitalSymbol != null){
            if (symbolList.contains(capitalSymbol)){
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * 从内存中获取投资组合数据，内存中没有时从存储中读取
     * @return
     */
    private List getPortfolioFromMemory() {
        return getPortilioFromCache("portfolio");
    }

    /**
     * 从内存中获取
     * @param key
     * @return
     */
    public List<CapitalSymbol> getFromMemoryCache(String key) {
        List<CapitalSymbol> result = (List<CapitalSymbol>) memoryCache.get(key);
        // Unlike getPortilioFromCache, this never reads storage; a miss returns a new empty list
        // that is not cached.
        if (result == null) {
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * 从存储中读取portfolio 数据
     * @return
     */
    private List readPortfolioFromStorage(){
        return readList("portfolio", new TypeToken<List<CapitalSymbol>>(){}.getType());
    }

    /**
     * 移除
     *
     * @param symbol
     * @return
     */
    public boolean remonveOneSymbolFromCache(CapitalSymbol symbol) {
        try {
            List<CapitalSymbol> result = getPortfolioFromMemory();
            if (result != null) {
                // The list may be the cached instance itself, so this removal already changes the
                // memory copy before it is re-cached and saved.
                result.remove(symbol);
            }
            addToMemoryCache("portfolio", result);
            saveObject(result, "portfolio");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 添加
     *
     * @param symbol
     * @return
     */
    public boolean addOneSymbolFromCache(CapitalSymbol symbol) {
        try {
            List<CapitalSymbol> result = getPortfolioFromMemory();
            if (result == null) {
                result = new ArrayList<>();
            }
            // New symbols are inserted at the front, so the list is newest-first; duplicates are
            // not checked.
            result.add(0, symbol);
            addToMemoryCache("portfolio", result);
            saveObject(result, "portfolio");
            return true;
        } catch (Exception e) {
            return false;
        }
    }





    /**
     * 保存一个对象到本地
     *
     * @return
     */
    public static void saveObject(List value, String key) {
        // value must be non-null, because synchronizing on null throws NullPointerException before
        // the try is reached; Gson and storage failures inside the try are only printed.
        synchronized (value) {
            Gson gson = new Gson();
            try {
                String jsonStr = gson.toJson(value);
                SPUtility.add2SP(key, jsonStr, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 从磁盘中读取
     *
     * @return
     */

    public static <T> T readObject(String value, Type typeToken) {
        String valueJSON = SPUtility.getString2SP(value, false);
        // Missing or empty stored text returns null, not an empty object.
        if (TextUtils.isEmpty(valueJSON)) {
            return null;
        }
        Gson gson = new Gson();
        T data = gson.fromJson(valueJSON, typeToken);
        if (data == null) {
            return null;
        } else {
            return data;
        }
    }

    public void deleteObject(String value) {
        SPUtility.removeFromSP_unSecure(value);
    }

    public static <T> List<T> readList(String value, Type typeToken) {
        String valueJSON = SPUtility.getString2SP(value, false);
        List<T> data;
        // Empty stored text gives an empty list, and nulls parsed from the JSON, such as from
        // [null], are removed.
        if (TextUtils.isEmpty(valueJSON)) {
            data = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            data = gson.fromJson(valueJSON, typeToken);
        }
        data.removeAll(Collections.singleton(null));
        return data;
    }

}
