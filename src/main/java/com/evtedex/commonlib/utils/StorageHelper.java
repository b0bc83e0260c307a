/*
 * Reads and writes the BigDecimal format style as an int under a single SPUtility key, which both
 * methods must share; a missing value reads back as style 0.
 */
package com.evtedex.commonlib.utils;

import com.evtedex.lib.config.IDecimalFormatStyleConfigurator;

/**
 * 存储帮助类
 *
 */
public class StorageHelper {

    /**
     * 从SP中获取保存的BigDecimal类型的格式化样式
     */
    public static @IDecimalFormatStyleConfigurator.Style
    int getBigDecimalFormatStyle() {
        return SPUtility.getInt2SP("sp_decimal_format_style", 0);
    }

    /**
     * 保存BigDecimal类型的格式化样式
     *
     * @param style
     */
    public static void saveBigDecimalFormatStyle(@IDecimalFormatStyleConfigurator.Style int style) {
        SPUtility.add2SP("sp_decimal_format_style", style);
    }

}
