/*
 * Shared names and numbers for moving between screens: activity result codes, trade-type codes,
 * intent extra keys and string resource ids for ranking lists. The only logic is getDayType, which
 * turns a trade-type code into a day count.
 */
package com.evtedex.commonlib.constant;

import com.evtedex.commonlib.R;

public class ActivityConstant {
    public final static int ACTIVITY_FINISH = 333;
    /**
     * Four consecutive hex result codes, 0x9996 through 0x9999, one for each outcome.
     */
    public final static int RESULT_CODE_FAILED = 0x9996;
    public final static int RESULT_CODE_LOGIN = 0x9997;
    public final static int RESULT_CODE_REGISTER = 0x9998;
    public final static int RESULT_CODE_FINISH_PAGE = 0x9999;
    public final static String SYMBOL = "symbol";
    /**
     * Trade-type codes run from 0 to 5. getDayType switches on these values.
     */
    public final static int TRADE_BUY_IN = 1;
    public final static int TRADE_SELL_OUT = 0;
    public final static int TRADE_MARGIN_SHORT = 2;
    public final static int TRADE_MARGIN_COVER = 3;
    public final static int TRADE_OPTION = 4;
    public final static int SPAC_PURCHASE = 5;
    public final static String NEW_INTENT_TYPE = "NEW_INTENT_TYPE";
    public final static String NEW_INTENT_TYPE_BUY_RESULT = "NEW_INTENT_TYPE_BUY_RESULT";
    public final static String EXTRA_LAYOUT = "extra_trojan_layout";
    public final static String EXTRA_TITLE = "extra_trojan_title";
    public final static String EXTRA_TROJAN_KEY = "extra_trojan_trojan_key";
    public final static String DAY_TYPE = "day_type";
    /**
     * Maps a trade type to a day count: buy in gives 5, sell out and margin short give 1, margin
     * cover gives 7 and option gives 30. For example, getDayType(TRADE_OPTION) returns 30.
     */
    public static int getDayType(int type) {
        int dayType;
        switch (type) {
            case TRADE_BUY_IN:
                dayType = 5;
                break;
            // Sell out and margin short share one branch and both give 1.
            case TRADE_SELL_OUT:
            case TRADE_MARGIN_SHORT:
                dayType = 1;
                break;
            case TRADE_MARGIN_COVER:
                dayType = 7;
                break;
            case TRADE_OPTION:
                dayType = 30;
                break;
            // Any value not listed above gets 1. That includes SPAC_PURCHASE (5), negative numbers
            // and unknown codes.
            default:
                dayType = 1;
        }
        return dayType;
    }
    public final static String BUYBUTTONHIDE = "buyButtonHide";

    public final static String REGISTER_RCD = "register_rcd";
    public final static String TRADE_STOCK_INFO_DETAIL = "TRADE_STOCK_INFO_DETAIL";
    public final static String TRADE_STOCK_INFO = "TRADE_STOCK_INFO";
    public final static String TRADE_STOCK_CAN_SHARE_TO_COMMUNITY = "TRADE_STOCK_CAN_SHARE_TO_COMMUNITY";
    public final static String TRADE_NEW_ORDER_ID = "TRADE_STOCK_INFO_DETAIL";
    public final static String STOCK_SYMBOL_TITLE = "STOCK_SYMBOL_TITLE";
    public final static String LIST_TITLE1 = "list_title1";
    public final static String LIST_TITLE2 = "list_title2";
    public final static String LIST_TITLE3 = "list_title3";
    public final static String PLATE_NAME = "plate_name";
    /**
     * These fields are not final. They hold R.string ids read when the class loads, and they can
     * be reassigned at runtime.
     */
    public static int HKD_INCREASING_RANKING = R.string.HKD_INCREASING_RANKING;
    public static int HKD_DROPING_RANKING = R.string.HKD_DROPING_RANKING;
    public static int RMB_INCREASING__RANKING = R.string.RMB_INCREASING__RANKING;
    public static int RMB_DROPING_RANKING = R.string.RMB_DROPING_RANKING;
    public static int RMB_LEADING_PLATE = R.string.led_up_list;
    public static int RMB_HOT_PLATE = R.string.RMB_HOT_PLATE;
    public static int RMB_NEW_SYMBOL = R.string.RMB_NEW_SYMBOL;
    public static int RMB_NEW_SYMBOL_MARKET = R.string.RMB_NEW_SYMBOL_MARKET;
    public static int RMB_HKD_SH_HK_INCREASING = R.string.RMB_HKD_SH_HK_INCREASING;
    public static int RMB_HKD_SH_HK_DROPING = R.string.RMB_HKD_SH_HK_DROPING;
    public static final String POSITON_isSHOW = "positonIsShow";

    /**
     * Key names for passing a fragment class and its arguments as a pair of extras.
     */
    public final static String EXTRA_FRAGMENT_CLASS = "EXTRA_FRAGMENT_CLASS";
    public final static String EXTRA_FRAGMENT_ARGS = "EXTRA_FRAGMENT_ARGS";

}
