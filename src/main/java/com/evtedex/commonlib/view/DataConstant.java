/*
 * Shared constants: currency codes and symbols, string type codes that pair with each currency,
 * quote type numbers, list header kinds, a page size, and regular expressions that check phone
 * numbers, user names and passwords.
 */
package com.evtedex.commonlib.view;

public class DataConstant {

    /**
     * 数据中APPID
     */
    public static final String APPID = "BBAE_STOCK";

    public static final String STOCK_TYPE_NUMBER_USD = "1";

    public static final String STOCK_TYPE_NUMBER_HK = "3";

    public static final String STOCK_TYPE_NUMBER_RMB = "2";

    public static final String CurrencyUnit_China = "¥";

    public static final String CurrencyUnit_HongKong = "HK$";

    public static final String CurrencyUnit_USA = "$";

    public final static String CURRENCY_USD = "USD";

    public final static String CURRENCY_RMB = "RMB";

    public final static String CURRENCY_HK = "HKD";

    public static final String MOBILE_NUMBER_MACHTERS = "[0-9]*";

    /**
     * Exactly eleven digits, the first of them 1, anchored at both ends.
     */
    public static final String MOBILE_MACHTERS= "^[1][0-9]{10}$";

    /**
     * 6 to 25 letters, digits, underscores or hyphens; the lookahead rejects names that start with
     * a digit and hold only letters and digits, so "1abcdef" fails while "1abc_de" passes.
     */
    public static final String USERNAME_MACHERS = "(?!^\\d[A-Za-z0-9]*$)^[A-Za-z0-9_-]{6,25}$";

    /**
     * 8 to 32 printable ASCII characters, space through tilde.
     */
    public static final String PWD_MACHTERS_NEW_ONE = "^[ -~]{8,32}$";

    public static final String PWD_MACHTERS_NEW_TWO = "[A-Z]+";

    /**
     * Matches runs of printable ASCII characters that are not letters: space to @ (digits and
     * punctuation), [ to `, and backslash plus { to ~.
     */
    public static final String PWD_MACHTERS_NEW_THREE = "[ -@]+|[\\[-`]+|[\\\\{-~]+";


    public static final int DATA_PROJECT_PAGE_SIZE = 20;


    /**
     * 6 to 32 characters taken only from letters, digits and the symbols listed inside the class.
     */
    public static final String PWD_MACHTERS= "^[A-Za-z0-9\\\\^\\\\$\\\\.\\\\+\\\\*_@!#%&~=-]{6,32}$";


    public static final String HEADER_TYPE_NEW_SYMBOL = "new_symbol";
    public static final String HEADER_TYPE_NEW_SYMBOL_MARKET = "new_symbol_market";
    public static final String HEADER_TYPE_LEADING = "leading";
    public static final String HEADER_TYPE_DOWN = "down";
    public static final String HEADER_TYPE_UP = "up";
    public static final String HEADER_TYPE_HOT_PLATE = "plate";
    public static final int TYPE_INDEX = 1;
    public static final int TYPE_STOCK = 2;
    public static final int TYPE_ETF = 4;
    public static final int TYPE_OPTION = 5;

}
