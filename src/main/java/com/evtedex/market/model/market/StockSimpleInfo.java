/*
 * Turns a column-oriented reply, with meta holding column names and data holding rows of string
 * cells, into typed objects. buildRowMaps zips meta with each row into a name-to-cell map, and
 * convertToInfo sends each map through Gson into the caller's TypeToken type. The two public
 * getters build either a list or a map keyed by symbol. Each getter caches its result in its
 * public field, so later calls return that object whatever TypeToken is passed.
 */
package com.evtedex.market.model.market;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.model.StockSimpleDetaiInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockSimpleInfo<T> {

    public List<String> meta;

    public List<List<String>> data;

    public String DataTime;

    public int refresh = 1;

    public List<T> simpleDetaiInfos;

    public Map<String, T> stockSimpleDetaiInfoMap;

    /**
     * Pairs key i with value i. If either list is null or the sizes differ, the result is an empty
     * map, never a partial one, and a duplicate key keeps the later value.
     */
    private Map zipToMap(List key, List value) {
        Map map = new HashMap();
        if (key != null && value != null && key.size() == value.size()) {
            String keyStr = "";
            String valueStr = "";
            for (int i = 0; i < key.size(); i++) {
                keyStr = (String) key.get(i);
                valueStr = (String) value.get(i);
                map.put(keyStr, valueStr);
            }
        }
        return map;
    }


    /**
     * Needs at least one column and one row, and compares only the first row's width with meta, so
     * later rows go unchecked.
     */
    public boolean isCorrect() {
        return meta != null && data != null && meta.size() > 0
                && data.size() > 0 && meta.size() == data.get(0).size();
    }

    /**
     * Skips null or empty rows. A row whose width differs from meta yields an empty map, which
     * both getters then skip.
     */
    private List buildRowMaps() {
        List rowMaps = new ArrayList();

        if (data != null) {
            List<String> list = null;
            for (int i = 0; i < data.size(); i++) {
                list = data.get(i);
                if (list != null && list.size() > 0) {
                    rowMaps.add(zipToMap(meta, list));
                }
            }
        }
        return rowMaps;
    }

    /**
     * Writes the map as JSON and parses it back, so Gson maps column names onto fields of the
     * target type. An empty map gives null.
     */
    private T convertToInfo(Map map, TypeToken typeToken) {
        if (map == null || map.size() == 0) {
            return null;
        }
        T info;

        String s = new Gson().toJson(map);
        info = new Gson().fromJson(s, typeToken.getType());
        return info;
    }

    /**
     * For example, meta [Symbol, X] and the row [A, 1] become the JSON {Symbol:A, X:1} before
     * parsing, and DataTime is copied on only when the result is a StockSimpleDetaiInfo.
     */
    public List<T> getStockSimpleDetaiInfos(@NonNull TypeToken typeToken) {
        if (simpleDetaiInfos != null) {
            return simpleDetaiInfos;
        }
        List<T> stockSimpleDetaiInfos = new ArrayList<>();

        List list = buildRowMaps();
        if (list == null || list.size() == 0) {
            return stockSimpleDetaiInfos;
        }

        Map map1 = null;

        T info1;

        for (int i = 0; i < list.size(); i++) {
            map1 = (Map) list.get(i);
            if (map1 != null && map1.size() > 0) {
                info1 = convertToInfo(map1, typeToken);
                if (info1 instanceof StockSimpleDetaiInfo) {
                    ((StockSimpleDetaiInfo) info1).DataTime = DataTime;
                }
                stockSimpleDetaiInfos.add(info1);
            }
        }

        this.simpleDetaiInfos = stockSimpleDetaiInfos;
        return stockSimpleDetaiInfos;
    }

    /**
     * Keeps only results that are StockSimpleDetaiInfo, keyed by Symbol, so a later row with the
     * same symbol replaces an earlier one. Any other type leaves the map empty.
     */
    public Map<String, T> getStockSimpleDetaiInfosMap(@NonNull TypeToken typeToken) {
        if (stockSimpleDetaiInfoMap != null) {
            return stockSimpleDetaiInfoMap;
        }
        Map<String, T> stockSimpleDetaiInfos = new HashMap<>();

        List list = buildRowMaps();
        if (list == null || list.size() == 0) {
            return stockSimpleDetaiInfos;
        }

        Map map1 = null;

        T info1;

        for (int i = 0; i < list.size(); i++) {
            map1 = (Map) list.get(i);
            if (map1 != null && map1.size() > 0) {
                info1 = convertToInfo(map1, typeToken);
                if (info1 instanceof StockSimpleDetaiInfo) {
                    ((StockSimpleDetaiInfo) info1).DataTime = DataTime;
                    stockSimpleDetaiInfos.put(((StockSimpleDetaiInfo) info1).Symbol, info1);
                }
            }
        }
        this.stockSimpleDetaiInfoMap = stockSimpleDetaiInfos;
        return stockSimpleDetaiInfos;
    }
}
