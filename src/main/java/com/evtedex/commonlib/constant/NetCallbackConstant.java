/*
 * Holds activity result codes for registration, login, gesture creation and gesture checking, plus
 * a default operation timeout of 5.
 */
package com.evtedex.commonlib.constant;

public class NetCallbackConstant {
    public static final int DATA_REGISTER_ACTIVITY_RESULT_CODE = 1107;
    public static final int DATA_LOGIN_ACTIVITY_RESULT_CODE = 1101;
    public static final int DATA_GESTURE_CREATE_RESULT_CODE = 1201; //创建手势
    public static final int DATA_GESTURE_VERIFY_RESULT_CODE = 1202; //验证手势
    public static final int DEFAULT_OPERATION_TIME_OUT = 5;
}
