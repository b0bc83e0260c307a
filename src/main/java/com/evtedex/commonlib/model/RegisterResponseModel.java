package com.evtedex.commonlib.model;

import java.io.Serializable;

/**
 * Result of login, register and binding: the session token, the invitation link and its QR code,
 * and whether a password still has to be set.
 */
public class RegisterResponseModel implements Serializable {
    public String token;
    public String linkUrl;
    public String qrCodeUrl;
    public boolean needPwd;

    /**
     * Body of the request that binds a mobile number or an email to a third-party sign-in
     * (loginType is its third-party type, registerType 1 mobile or 2 email), as
     * BindRegisterActivity gives it.
     */
    public static class Param {
        public int loginType;
        public String mobile;
        public String email;
        public String captcha;
        public String deviceId;
        public int registerType;
        public String areaCodeId;
        public String channel;

        public Param(int loginType, String mobile, String email, String captcha, String deviceId,
                     int registerType, String areaCodeId, String channel) {
            this.loginType = loginType;
            this.mobile = mobile;
            this.email = email;
            this.captcha = captcha;
            this.deviceId = deviceId;
            this.registerType = registerType;
            this.areaCodeId = areaCodeId;
            this.channel = channel;
        }
    }
}
