/*
 * Holds string constants used for network callbacks, here a registration agreement key.
 */
package com.telbenex.userset.constant;

/**
 * 网络回调的静态常量
 */

public class NetCallbackConstant {

    public static final String USERSET_REGISTER_AGREEMENT = "registration_agreement";//注册协议



}
