/*
 * Relative endpoint paths for the unit requests: listing types, submitting, cancelling and
 * fetching detail.
 */
package com.telbenex.useraccount.spac;

public class Api {
    public static final String GET_UNIT_TYPE_LIST = "api/v2/unit/getUnitTypeList";
    //申请转换
    public static final String UNIT_SUBMIT = "api/v2/unit/submit";
    //取消申请
    public static final String UNIT_CANCEL = "api/v2/unit/cancel";
    public static final String GET_UNIT_DETAIL = "api/v2/unit/detail";
}
