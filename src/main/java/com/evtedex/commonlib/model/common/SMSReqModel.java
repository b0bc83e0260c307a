/*
 * Request body for a verification-code send: type chooses mobile or email, verifyType names the
 * flow, and the other fields carry the captcha text, user name, area-code id and update type. The
 * constants are the accepted values for type and verifyType. They travel as plain strings, so a
 * misspelled value is not caught here.
 */
package com.evtedex.commonlib.model.common;

/**
 * 获取短信的请求参数
 */
public class SMSReqModel {

    /**
     * type MOBILE是手机号、 EMAIL是邮箱
     * <p>
     * verifyType 验证Type
     * <p>
     * captchaInputText 验证码输入内容
     * <p>
     * userName 用户名
     * <p>
     * areaCodeId 手机号前缀id
     */

    /**
     * 手机号注册
     */
    public static final String TYPE_MOBILE = "MOBILE";

    /**
     * 邮箱注册
     */
    public static final String TYPE_EMAIL = "EMAIL";

    /**
     * 注册页面时
     */
    public static final String VERIFY_TYPE_REGISTER = "REGISTER";

    /**
     * 重置密码页面
     */
    public static final String VERIFY_TYPE_RESET_PASSWORD = "RESET_PASSWORD";

    public static final String VERIFY_TYPE_UPDATE_MAIL = "UPDATE_MAIL";//新旧邮箱都可以用这个字段

    /**
     * 登录页面
     */
    public static final String VERIFY_TYPE_LOGIN = "LOGIN";

    /**
     * 修改密码页面
     */
    public static final String VERIFY_TYPE_UPDATE_PASSWORD = "UPDATE_PASSWORD";

    /**
     * 未绑定邮箱
     */
    @Deprecated
    public static final String VERIFY_TYPE_BIND_EMAIL = "BIND_EMAIL";
    public static final String VERIFY_TYPE_NEW_BIND_EMAIL = "NEW_BIND_EMAIL";

    public static final String VERIFY_TYPE_BIND_MOBILE = "BIND_MOBILE";//login模块绑定手机号用这个

    /**
     * 0 表示：邮箱验证码
     */
    public static final String VERIFY_TYPE_UPDATE_PERSONAL_INFO = "UPDATE_PERSONAL_INFO";

    /**
     * 个人中心 修改手机号
     * 1 表示：旧手机验证码
     */
    public static final String VERIFY_TYPE_UPDATE_MOBILE_EMAIL_OLD = "UPDATE_MOBILE_EMAIL_OLD";

    /**
     * 个人中心 修改手机号
     * 2 表示：新手机号验证码
     */
    public static final String VERIFY_TYPE_UPDATE_MOBILE_EMAIL_NEW = "UPDATE_MOBILE_EMAIL_NEW";

    /**
     * 提现界面获取验证码的type
     */
    public static final String VERIFY_TYPE_WITHDRAW_VERIFICATION = "WITHDRAW_VERIFICATION";

    /**
     * These are the third-party variants; note that the UN_BIND constants hold values spelled
     * UNBOUND, not UN_BIND.
     */
    public static final String THIRD_VERIFY_TYPE_BIND_EMAIL = "THIRD_PARTY_BIND_EMAIL";
    public static final String THIRD_VERIFY_TYPE_UN_BIND_EMAIL = "THIRD_PARTY_UNBOUND_EMAIL";
    public static final String THIRD_VERIFY_TYPE_BIND_MOBILE = "THIRD_PARTY_BIND_MOBILE";
    public static final String THIRD_VERIFY_TYPE_UN_BIND_MOBILE = "THIRD_PARTY_UNBOUND_MOBILE";

    /**
     * Expected to be TYPE_MOBILE or TYPE_EMAIL, and null by default.
     */
    public String type;

    /**
     * Expected to be one of the VERIFY_TYPE or THIRD_VERIFY_TYPE constants above.
     */
    public String verifyType;

    public String captchaInputText;

    public String userName;

    public String areaCodeId;

    /**
     * Unlike type and verifyType, this field has no set of constants defined in this class.
     */
    public String updateType;

}
