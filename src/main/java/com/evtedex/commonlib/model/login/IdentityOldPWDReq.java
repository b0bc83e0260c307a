/*
 * Request body holding only the old password, set through the constructor.
 */
package com.evtedex.commonlib.model.login;

public class IdentityOldPWDReq {
    public  IdentityOldPWDReq(String oldPassword) {
        oldPass = oldPassword;
    }
    public String oldPass;
}
