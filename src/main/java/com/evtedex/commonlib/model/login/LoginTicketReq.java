/*
 * Login request body with three constructors: password login, third-party type with a verification
 * code, and third-party type alone. Any field a constructor does not set stays null. No
 * constructor sets openId, so it must be assigned directly.
 */
package com.evtedex.commonlib.model.login;

public class LoginTicketReq {
    public String userName;//手机号邮箱 如果第三方登录则不需要带上mobile或者email
    public String password;
    public String areaCodeId; //地区代码
    public String smsInputText; //短信或谷歌验证码
    public String type; //短信验证码， 谷歌验证码，空
    public Integer thirdType;//第三方登录类型 1-微信 2-qq 3-sina
    public String openId; //第三方登录的openid


    /**
     * thirdType is boxed, so passing null leaves it absent rather than 0.
     */
    public LoginTicketReq(String userName, String password, String areaCodeId, String smsInputText, String type,Integer thirdType) {
        this.userName = userName;
        this.password = password;
        this.areaCodeId = areaCodeId;
        this.smsInputText = smsInputText;
        this.type = type;
        this.thirdType = thirdType;
    }

    public LoginTicketReq(Integer thirdType, String smsInputText, String type) {
        this.thirdType = thirdType;
        this.smsInputText = smsInputText;
        this.type = type;
    }

    /**
     * 第三方登录
     */
    public LoginTicketReq(Integer thirdType) {
        this.thirdType = thirdType;

    }
}
