/*
 * Holds the key names under which settings and user state are saved: login and session data,
 * colour, theme and text-size preferences, K-line chart options, guide and red-dot flags, and
 * watchlist and asset display choices.
 */
package com.evtedex.commonlib.constant;

/**
 * Saved data is looked up by the string value, not the constant name, so renaming a constant is
 * harmless while changing a value orphans whatever was saved under the old string.
 */
public class SPConstant {
    public static final String USE_BIOMETRIC = "BIOMETRIC";
    public static final String SP_USERNAME = "username";
    public static final String SP_INTERNATIONALIZATIO = "internationalization";
    /**
     * These keys share their text with the HTTP header names "Accept-Language" and "Host", though
     * here they only name saved entries.
     */
    public static final String SP_LOCAL_CODE = "Accept-Language";
    public static final String SP_Host = "Host";
    public static final String SP_AUTH_CODE = "authCode";
    public static final String SP_TOKEN = "token";
    @Deprecated
    public static final String SP_USERID = "userId";
    public static final String SP_SDK_SESSION_ID = "sdkSessionId";
    public static final String SP_ICON_updateTime = "updateTime";
    public static final String SP_GESTURE = "gesture";
    public static final String SP_COLOR = "isRed";
    /**
     * The value repeats the constant's own name, unlike the lowercase keys around it.
     */
    public static final String SP_COLOR_INIT = "SP_COLOR_INIT";
    public static final String SP_PUSH = "isOpen";
    public static final String SP_THEME_WHITE = "isWhiteStyle";
    public static final String SP_TEXTSIZE_NORMAL = "normalSize";
    public static final String SP_TEXTSIZE_STATUS = "textSizeStatus";
    public static final String SP_KLINE_CHART_STYLE = "klineChartStyle";
    public static final String SP_SAVE_MONEY_SHARE = "sp_save_money_share";
    public static final String SP_LOGOINERROR_SHOWCODE_TIME = "loginerror_time";
    public static final String SP_USER_INFO = "user_info";
    /**
     * K线
     */
    public static final String K_MAIN_INDICATOR = "k_main_indicator";
    public static final String K_CHART_LINE_BLUE = "k_chart_line_blue";
    public static final String K_SHOW_COST_LINE = "k_show_cost_line";
    public static final String K_SHOW_VWAP = "k_show_vwap";
    public static final String K_SHOW_MACD = "k_show_macd";
    public static final String K_SHOW_KDJ = "k_show_kdj";
    public static final String K_SHOW_RSI = "k_show_rsi";
    public static final String K_SHOW_VOL = "k_show_vol";
    public static final String K_SHOW_IV = "k_show_iv";
    public static final String K_SHOW_TRADE_POINT = "k_show_trade_point";
    public static final String K_SHOW_TIME_SERIES_MACD = "k_show_time_series_macd";
    public static final String K_SHOW_TIME_SERIES_RSI = "k_show_time_series_rsi";
    public static final String K_SHOW_TIME_SERIES_VOL = "k_show_time_series_vol";
    public static final String K_NEW_KLINE_PERIOD = "k_new_kline_period";
    public static final String K_LINE_TYPE = "k_line_type";
    public static final String K_NEW_SYMBOL_FLAG = "k_new_symbol_flag";
    /**
     * K_NEW_SYMBOL_FLAG and K_SYMBOL_FLAG use distinct strings, so they keep separate saved
     * values.
     */
    public static final String K_SYMBOL_FLAG = "k_symbol_flag";
    public static final String K_CHART_HEIGHT_LEVEL = "k_chart_height_level";
    /**
     * This is a level number (2), not a key, and sits beside K_CHART_HEIGHT_LEVEL.
     */
    public static final int K_CHART_HEIGHT_DEFAULT_LEVEL = 2;
    public static final String SP_V_K_LINE_GUIDE = "sp_v_k_line_guide";
    /**
     * The capital H is part of the key; keys are matched case-sensitively, so "sp_h_k_line_guide"
     * would name a different entry.
     */
    public static final String SP_H_K_LINE_GUIDE = "sp_H_k_line_guide";
    public static final String SP_HALF_YEAR_SHARE_GUIDE = "sp_half_year_share_guide";
    public static final String SP_KLINE_INDICATOR_DOT_CLICKED = "sp_kline_indicator_dot_clicked";
    public static final String SP_WATCHLIST_VIEW_MODE_DOT_CLICKED = "sp_watchlist_view_mode_dot_clicked";
    /**
     * 自选股
     */
    public static final String SP_WATCHLIST_VIEW_MODE = "sp_watchlist_view_mode";
    public static final String SP_WATCHLIST_NEED_MERGE = "sp_watchlist_need_merge";
    /**
     * The value ends in an underscore, the form of a prefix rather than a complete key.
     */
    public static final String SP_REDPACKET_OPEN = "redpacket_open_";

    public static final String SP_START_AD = "start_ad";

    /**
     * 锁类型
     */
    public static final String SP_LOCK_TYPE = "lock_type";

    /**
     * 关闭资产注意事项提示
     */
    public static final String SP_CLOSE_ASSETS_HINT = "SP_CLOSE_ASSETS_HINT";
    public static final String SP_MAIN_SINGLE_CLOSE = "sp_main_single_close";
    /**
     * 小数显示格式样式
     */
    public static final String SP_DECIMAL_FORMAT_STYLE = "sp_decimal_format_style";

    /**
     * Lowercase with no "sp_" prefix, like several older keys here, so follow the existing string
     * exactly when reading it.
     */
    public static final String SP_REPORT_NATIVE_ERROR = "report_native_error";

    /**
     * 半年报分享
     */
    public static final String SP_HALF_YEAR_SHARE = "sp_half_year_share";

    /**
     * 是否忽略零碎资产
     */
    public static final String SP_TRADE_FRACTIONAL_IGNORE = "sp_trade_fractional_ignore";


    /**
     * 当前持仓分类
     */
    public static final String SP_MAIN_POSITION_TYPE = "sp_main_position_type";
}
