/*
 * Login response carrying the ticket, contact details and flags that decide the next login step.
 */
package com.evtedex.commonlib.model.login;

public class LoginTicketResp {
    public String ticket;
    public String message;
    public String mobile;
    public String email;
    public String mobileMask; //带掩码的信息

    public String areaCodeId;
    public boolean isLock;//是否锁定
    public boolean pwdErrorAlert; //是否显示密码错误提示
    /**
     * Boxed, so it can be null, unlike the primitive flags.
     */
    public Boolean needCaptchaCode;//是否需要滑动验证
    public boolean needSmsVerifyCode; //是否需要谷歌验证码或短信验证码
    public boolean passwordNotSafe; //密码安全系数
}
