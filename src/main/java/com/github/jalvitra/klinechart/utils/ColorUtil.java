package com.github.jalvitra.klinechart.utils;

public class ColorUtil {
    public static final String COLOR_TRANSPARENT = "#00000000";

    /**
     * Listed indicators map index to a ChartColors slot; other names, or index outside 0 to 3,
     * give transparent.
     */
    public static String getIndicatorColor(String indicator, int index) {
        indicator.getClass();
        switch (indicator) {
            case "MA":
            case "WR":
            case "CCI":
            case "EMA":
            case "OBV":
            case "ROC":
            case "RSI":
            case "TRIX":
                return getMAColor(index);
            default:
                return COLOR_TRANSPARENT;
        }
    }

    public static String getMAColor(int index) {
        return ChartColors.getInstance().getIndexColorString(index);
    }
}
