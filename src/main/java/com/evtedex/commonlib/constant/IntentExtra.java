/*
 * Holds string keys grouped by flow: passwords, request codes, registration, page tracking,
 * third-party account binding and Plaid results.
 */
package com.evtedex.commonlib.constant;

public interface IntentExtra  {

    String COMMON_PASSWD = "COMMON_PASSWD";
    String LOGOUT_WARNING = "extra_logout_warning";
    /**
     * The value is "IS_REGISTER_TO_OPEN", not the constant's name, so code matching on raw text
     * must use that value.
     */
    String OPEN_BACK_TARGET = "IS_REGISTER_TO_OPEN";

    //请求码
    String REQUEST_CODE = "REQUEST_CODE";
    String CHECK_SYSTEM_PWD = "EXTRA_CHECK_SYSTEM_PWD";
    String FROM_REGISTER_FLOW = "extra_from_register_flow";

    String WAF_ACTION = "waf_action";

    String TRACK_PAGE_SOURCE = "x_track_page_source";

    String THIRD_PART_BEAN = "THIRD_PART_BEAN";
    String THIRD_TYPE = "THIRD_TYPE";

    String THIRD_BIND_MOBILE_OR_EMAIL = "THIRD_BIND_MOBILE_OR_EMAIL";
    String THIRD_BIND_EXIST_TYPE = "THIRD_BIND_EXIST_TYPE";
    /**
     * These two are values stored under THIRD_BIND_EXIST_TYPE, not keys of their own.
     */
    String THIRD_BIND_EXIST_TYPE_MOBILE = "MOBILE";
    String THIRD_BIND_EXIST_TYPE_EMAIL = "EMAIL";
    String THIRD_BIND_MOBILE_CODE = "THIRD_BIND_MOBILE_CODE";


    String PLAID_RESULT_STATUS = "extra_plaid_result_status";
    /**
     * Unlike most keys here, these carry no prefix.
     */
    String PLAID_PUBLIC_TOKEN = "public_token";
    String PLAID_METADATA = "metadata";
}
