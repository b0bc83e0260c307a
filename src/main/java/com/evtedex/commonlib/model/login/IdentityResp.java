/*
 * Identity check response. Only code 1 passes, and a null code fails instead of throwing on
 * unboxing.
 */
package com.evtedex.commonlib.model.login;

public class IdentityResp {
    public Integer code;
    public String message;

    /**
     * 该用户满足安全性设定的密码要求
     */
    public boolean isValidated() {
        return (code != null && code == 1);
    }
}
