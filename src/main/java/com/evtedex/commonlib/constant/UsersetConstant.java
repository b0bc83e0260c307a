/*
 * Collects the string keys and values that the password, phone and email settings screens store
 * and look up, together with the integer request codes for those screens. The class holds only
 * constants and has no logic.
 */
package com.evtedex.commonlib.constant;

/**
 * 文件描述：修改、绑定、设置使用的SP.java的常量
 *
 */
public class UsersetConstant {
    // 修改交易密码，修改登录密码，绑定手机号，验证手机号需要取值的类
    public static final String USERSET_VERIFYTYPE = "userset_verifytype";
    /**
     * The two USERSET_UPDATETYPE_ values below are upper case, unlike the lower-case keys around
     * them, so any comparison against them must match that case.
     */
    public static final String USERSET_UPDATETYPE = "userset_updatetype";
    public static final String USERSET_USERNAME_TITLE = "userset_username_title";
    public static final String USERSET_UPDATETYPE_MOBILE = "MOBILE";
    public static final String USERSET_UPDATETYPE_EMAIL = "EMAIL";

    public static final String USERSET_PWD_INPUT_REGX_TIPS = "userset_pwd_input_regx_tips";
    /**
     * Unlike its neighbours, this key's value is upper case and equal to the constant's name.
     * USERSET_IS_LOGINED below follows the same pattern, so a lower-case lookup would miss either
     * key.
     */
    public static final String USERSET_IS_HARD_MATCH_PWD = "USERSET_IS_HARD_MATCH_PWD";
    public static final String USERSET_IS_IMAGECODE_FIRST = "userset_is_imagecode_first";
    // 是否记录当前注册/登录界面需要验证码
    public static final String SHOULD_RECORD_SIGNUP_VALIDATION_CODE = "should_record_signup_validation_code";
    public static final String USERSET_IS_SHOW_SMS_CODE = "userset_is_show_sms_code"; //图形验证码是否输入完成显示短信验证码输入框的标识

    //请求码
    public static final int VERIFY_MOBILE_ACTIVITY_FOR_RESULT_CODE = 10091;
    /**
     * The codes run from 10086 to 10096 with no value repeated. A new code should take an unused
     * number so that results from different screens are never confused.
     */
    public static final int AUTH_ACTIVITY_FOR_RESULT_CODE = 10086;//设置交易密码
    public static final int NEW_PWD_ACTIVITY_FOR_RESULT_CODE = 10087;//修改登录密码
    public static final int BIND_MOBILE_ACTIVITY_FOR_RESULT_CODE = 10088;// 绑定手机号
    public static final int BIND_EMALL_ACTIVITY_FOR_RESULT_CODE = 10089;//绑定邮箱
    public static final int RESULT_ACTIVITY_FOR_RESULT_CODE = 10090;//结果页
    public static final int VERIFY_EMALL_ACTIVITY_FOR_RESULT_CODE = 10092;//验证绑定邮箱
    public static final int FORGET_PWD_ACTIVITY_FOR_RESULT_CODE = 10093; //忘记密码
    public static final int WEAK_PWD_RESULT_CODE = 10094;//弱密码结果页
     public static final int THRID_PWD_RESULT_CODE = 10095;
    public static final int CHANGE_BACK_TO_ACCOUNT_SUCESS = 10096;

    /* 登陆成功之后的密码验证的设置*/
    public static final String USERSET_IS_SHOW_PWD = "userset_is_show_pwd";
    //初次默认区码的Id
    public static final String USERSET_INITIAL_AREA_CODE_ID = "userset_initial_area_code_id";
    //初次绑定的手机号
    public static final String USERSET_INITIAL_MOBILE = "userset_initial_mobile";
    //用户设置里绑定的手机号
    public static final String USER_SET_BIND_MOBILE_NUMBER = "user_set_bind_mobile_number";
    public static final String USER_SET_BIND_EMAIL_ADDRESS = "user_set_bind_email_address";

    //是否是登录状态
    public static final String USERSET_IS_LOGINED = "USERSET_IS_LOGINED";

}
