/*
 * Plain request body for binding an email or mobile, with verification code text and a bind flag.
 */
package com.evtedex.commonlib.model.login;

/**
 * <p>功能描述:绑定邮箱</p>
 */
public class ChangeEmailMobileReq {
    public String type;
    public String areaCodeId;
    public String email;
    public String mobile;
    public String smsInputText;
    public boolean bind;
}
