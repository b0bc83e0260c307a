/*
 * Holds one lazily created, process-wide map from indicator name to its Indicators settings, which
 * DataHelper reads through getInstance when it calculates. The map is handed out and replaced as
 * is, so callers edit the shared object directly.
 */
package com.github.jalvitra.klinechart;

import com.github.jalvitra.klinechart.entity.Indicators;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide indicator settings, keyed by indicator name ("MA", "EMA", "BOLL", "MACD", "KDJ",
 * "RSI", "CCI").
 */
public class ConfigController {
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ConfigController instance;

    private Map<String, Indicators> indicatorsMap = new HashMap<>();

    public static ConfigController getInstance() {
        if (instance == null) {
            synchronized (ConfigController.class) {
                if (instance == null) {
                    instance = new ConfigController();
                }
            }
        }
        return instance;
    }

    public Map<String, Indicators> getIndicatorsMap() {
        return indicatorsMap;
    }

    public void setIndicatorsMap(Map<String, Indicators> indicatorsMap) {
        this.indicatorsMap = indicatorsMap;
    }
}
