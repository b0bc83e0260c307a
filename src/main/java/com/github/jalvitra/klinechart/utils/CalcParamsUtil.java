/*
 * Reads the CCI period from the indicator settings in the ConfigController singleton and builds a
 * "name(params)" label. The period falls back to 14 when there is no map, no "CCI" entry, or an
 * empty parameter list.
 */
package com.github.jalvitra.klinechart.utils;

import com.github.jalvitra.klinechart.ConfigController;
import com.github.jalvitra.klinechart.entity.Indicators;

import java.util.Map;

/**
 * Indicator parameters from ConfigController, with the usual defaults.
 */
public class CalcParamsUtil {

    public static final int DEFAULT_CCI_PERIOD = 14;

    public static int getCCIPeriod() {
        Map<String, Indicators> map = ConfigController.getInstance().getIndicatorsMap();
        Indicators indicators = map == null ? null : map.get("CCI");
        if (indicators == null || KChartListUtils.isEmpty(indicators.getCalcParams())) {
            return DEFAULT_CCI_PERIOD;
        }
        // Only the first parameter is the period, so params [20, 5] give 20.
        return indicators.getCalcParams().get(0);
    }

    /**
     * For example "CCI" and "14" give "CCI(14)".
     */
    public static String getCalcParamsDisplayText(String name, String params) {
        return name + "(" + params + ")";
    }
}
