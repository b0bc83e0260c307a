package com.evtedex.commonlib.utils;

/**
 * 常用字符串
 *
 */
public class Strings {

    /**
     * 空字符串
     */
    public static final String EMPTY = "";

    /**
     * 空格字符
     */
    public static final String BLANK = " ";

    /**
     * 负号字符
     */
    public static final String NEGATIVE = "-";

    /**
     * 横线隔开
     */
    public static final String NO_DATA = "--";

    /**
     * 冒号隔开
     */
    public static final String DATE_DEFAULT = "--:--";

    /**
     * 换行符
     */
    public static final String LINE_SEPARATOR = "\n";

    /**
     * tab * 4
     */
    public static final String TAB = "    ";

}
