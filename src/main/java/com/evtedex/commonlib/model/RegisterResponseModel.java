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
     * Body of the request that binds a mobile number or an email to the account.
     */
    public static class Param {
        public int loginType;
        public String userName;
        public String captcha;
        public String areaCodeId;
        public String mobile;
        public int registerType;
        public String channel;
        public String recommendCode;

        public Param(int loginType, String userName, String captcha, String areaCodeId, String mobile,
                     int registerType, String channel, String recommendCode) {
            this.loginType = loginType;
            this.userName = userName;
            this.captcha = captcha;
            this.areaCodeId = areaCodeId;
            this.mobile = mobile;
            this.registerType = registerType;
            this.channel = channel;
            this.recommendCode = recommendCode;
        }
    }
}
