/*
 * String keys and int codes grouped by prefix: one intent-type key with its four codes, keys for
 * risk re-survey data, a conflict-info key, three held-position keys, and keys for account opening
 * and signing.
 */
package com.evtedex.liberation.constant;

public class CommonConstant {
    /**
     * This key's string equals its constant name, and the four int codes below are distinct values
     * stored under it, so each can pick its own branch.
     */
    public static final String INTENT_TYPE = "INTENT_TYPE";
    public static final int INTENT_TYPE_PERSONAL_CHANGE = 1;
    public static final int INTENT_TYPE_PERSONAL_CHANGE_STYLE = 2;
    public static final int INTENT_TYPE_CHANGE_REQUEST = 1001;
    public static final int INTENT_TYPE_CHANGE_SUCCESS = 33;

    public static final String INTENT_RISK_RESURVEY_RISKCODE = "INTENT_RISK_RESURVEY_RISKCODE";
    /**
     * The string here is INTENT_RISK_RESURVEY_NAME, not the constant's name, so any code that
     * writes this key as a literal must use the value.
     */
    public static final String INTENT_RISK_RESURVEY_RISKNAME = "INTENT_RISK_RESURVEY_NAME";
    public static final String INTENT_RISK_RESURVEY_TYPE = "INTENT_RISK_RESURVEY_TYPE";
    public static final String INTENT_RISK_RESURVEY_BEHAVIORDESC = "INTENT_RISK_RESURVEY_BEHAVIORDESC";
    public static final String INTENT_RISK_RESURVEY_LIST_POST = "INTENT_RISK_RESURVEY_LIST_POST";
    public static final String INTENT_RISK_RESURVEY_RESULT_RISK_CODE = "INTENT_RISK_RESURVEY_RESULT_RISK_CODE";
    public static final String INTENT_RISK_RESURVEY_RESULT_INFO = "INTENT_RISK_RESURVEY_RESULT_INFO";
    public static final String INTENT_RISK_RESURVEY_RESULT_INFO_ITEM = "INTENT_RISK_RESURVEY_RESULT_INFO_ITEM";
    public static final String INTENT_RISK_RESURVEY_INVESTMENT_TYPE = "INTENT_RISK_RESURVEY_INVESTMENT_TYPE";
    public static final String INTENT_CONFLICT_INFO = "INTENT_CONFLICT_INFO";
    public static final String HAS_POSITION_SYMBOL = "HAS_POSITION_SYMBOL";
    public static final String HAS_POSITION_PORTFOLIO = "HAS_POSITION_PORTFOLIO";
    public static final String HAS_POSITION_OPTION = "HAS_POSITION_OPTION";

    /**
     * The three deprecated keys use lower-case strings, unlike the other keys in this class.
     */
    @Deprecated
    public static final String OPEN_SIGN_PROTOCL_NAME = "open_sign_protoclName";
    @Deprecated
    public static final String OPEN_SIGN_OPENAGREEMENT = "open_sign_openagreement";
    /**
     * The string here is OPEN_CURRENT_TYPE rather than the constant's name, so a literal match
     * must use the value.
     */
    public static final String OPEN_IDENTITY_TYPE = "OPEN_CURRENT_TYPE";
    @Deprecated
    public static final String OPEN_SIGN_AGREEMENT_TYPE = "open_sign_agreement_type";
}
