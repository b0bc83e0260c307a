/*
 * Numeric outcomes of an authentication step, from 2 for success to 6 for timeout.
 */
package com.evtedex.commonlib.constant;

public class AuthResultCode {
    public static int AUTH_SUCESS = 2;
    public static int AUTH_FAIL = 3;
    public static int AUTH_BACKPRESSED = 4;
    public static int CHANGE_PWD = 5;
    public static int AUTH_TIMEOUT = 6;
}
