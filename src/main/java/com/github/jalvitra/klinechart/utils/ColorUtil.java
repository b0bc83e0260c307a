package com.github.jalvitra.klinechart.utils;

public class ColorUtil {
    public static final String COLOR_TRANSPARENT = "#00000000";

    /**
     * Listed indicators map i to a ChartColors slot; other names, or i outside 0 to 3, give
     * transparent.
     */
    public static String getIndicatorColor(String str, int i) {
        str.getClass();
        switch (str) {
            case "MA":
            case "WR":
            case "CCI":
            case "EMA":
            case "OBV":
            case "ROC":
            case "RSI":
            case "TRIX":
                return getMAColor(i);
            default:
                return COLOR_TRANSPARENT;
        }
    }

    public static String getMAColor(int i) {
        return ChartColors.getInstance().getIndexColorString(i);
    }
}
