/*
 * Emptiness check that treats a null collection as empty.
 */
package com.github.jalvitra.klinechart.utils;

import java.util.Collection;

public class KChartListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
