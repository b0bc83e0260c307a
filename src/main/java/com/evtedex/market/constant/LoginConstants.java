/*
 * Holds one mutable static flag that any code in the process can read or change.
 */
package com.evtedex.market.constant;

public class LoginConstants {

    /**
     * 是否点击找回密码的关闭按钮后，弹出登录弹框
     */
    public static boolean isCloseFindLoginPop = false;

}
