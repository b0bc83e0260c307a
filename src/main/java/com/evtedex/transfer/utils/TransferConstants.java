/*
 * Shared keys, three-letter country codes, numeric channel and account-type ids, and bank account
 * type strings used across the transfer module.
 */
package com.evtedex.transfer.utils;

public class TransferConstants {
    public static final String INTENT_ACH_APEX_ID = "ACH_APEX_ID";
    public static final String INTENT_ACH_INFO_ID = "ACH_INFO_ID";
    public static final String INTENT_ACH_INFO = "ACH_INFO";
    public static final String INTENT_ACH_BANK_INFO = "ACH_BANK_INFO";
    public static final String USA_CODE = "USA";
    public static final String HANG_KANG_CODE = "HKG";
    public static final String CHINA_CODE = "CHN";
    public static final String HINT_PLACEHOLDER = "$";
    /**
     * Channel ids are distinct values from 1 to 5.
     */
    public static final int ACH = 1;
    public static final int WIRE = 2;
    public static final int TRANSFER = 3;
    public static final int RTP = 4;
    public static final int RAPYD = 5;

    /**
     * A separate id scheme, whose values overlap the channel ids above.
     */
    public static final int ACH_ACCOUNT_TYPE_7XJ = 1;
    public static final int ACH_ACCOUNT_TYPE_7XK = 2;

    public static final String ACH_RESULT_TYPE = "result";
    public static final int ACH_RESULT_TYPE_CONFIG = 5;

    public static final String ARG_SHOW_ACH_LINKED = "arg_show_ach_linked";
    /**
     * These strings match exactly, so their upper case must be kept.
     */
    public static final String BANK_ACCOUNT_TYPE_SAVINGS = "SAVINGS";
    public static final String BANK_ACCOUNT_TYPE_CHECKING = "CHECKING";
}
