/*
 * Holds the relative endpoint paths used as Retrofit annotation values in UserSetNetApi.
 * Annotation values must be compile-time constants, which is why these are static final string
 * literals. Each path has no leading slash, so Retrofit resolves it against the path of the base
 * URL that UserSetNetManager configures rather than replacing that path. Paths under
 * "api/v2/us/update_email" and "update_mobile" serve the change-email and change-mobile steps, and
 * the rest cover login, registration, codes and passwords.
 */
package com.telbenex.userset.net;

/**
 * Changing a value here changes the request path for every interface method that references it,
 * and it takes effect only after recompiling.
 */
public class UserSetUrlConstant {

  // 发送验证码给手机
  public static final String SEND_MOBILECODE
      = "api/v2/security/mobileCaptcha";

  // 发送验证码给邮箱(注册)
  public static final String SEND_EMAIL_REGISTER
      = "api/v2/security/register/sendEmailCaptcha";

  // 检查新邮箱验证码是否正确(修改邮箱时使用)
  public static final String CHECK_MAILCOD_ENEW
      = "api/v2/us/update_email/checkNewCaptcha";

  // 检查旧邮箱验证码是否正确(修改邮箱时使用)
  public static final String CHECK_MAILCODEOLD
      = "api/v2/us/update_email/checkOldCaptcha";
  // 发送旧手机验证码(修改手机号)
  public static final String SEND_MOBILECODE_OLD
      = "api/v2/us/update_mobile/sendOldCaptcha";
  // 检查旧手机验证码(修改手机号)
  public static final String CHECK_MOBILECODE_OLD
      = "api/v2/us/update_mobile/checkOldCaptcha";
  // 发送验证码到新邮箱(修改邮箱)
  public static final String SEND_NEW_MAILCODE
      = "api/v2/us/update_email/sendNewCaptcha";
  // 发送验证码到旧邮箱(修改邮箱)
  public static final String SEND_OLD_MAILCODE
      = "api/v2/us/update_email/sendOldCaptcha";

  // 修改邮箱
  public static final String MODIFY_EMAIL = "api/v2/modify/modifyEmail";

  //获取签名
  public static final String GET_SIGNATURE
      = "api/v2/account/getSignature";

  // 修改用户邮箱或手机
  public static final String CHANGE_EMAIL_MOBILE
    = "api/v2/modify/modifyAccountInfo";
  // 绑定手机
  public static final String BIND_MOBILE
      = "api/v2/security/bindMobile";

  // 登入
  public static final String LOGIN
      = "api/v2/security/login";

  // 注册
  public static final String FAST_REGISTER
      = "api/v3/app/security/register";

  // 注册
  public static final String EN_REGISTER
      = "api/v3/app/security/enRegister";

  // 注册 发送手机验证码
  public static final String SEND_MOBILECODE_REGISTER
      = "api/v2/security/register/sendMobileCaptcha";

  // 获取 magic code
  public static final String LOGIN_MAGICCODE
      = "api/v2/security/magicCode";

  // 修改密码
  public static final String EDIT_PWD
      = "api/v2/security/password/change";

  //检查系统密码
  public static final String CHECK_SYSTEM_PWD
          = "api/v3/security/checkSystemPwd";

  // 重置密码
  public static final String RESET_PWD
      = "api/v2/multipleFactors/reset";

  // 修改密码
  public static final String RESET_PWD_LOGIN
      = "api/v2/multipleFactors/modifyPassword";

  //忘记密码  重置密码
  public static final String FORGOTPWD_CONFIRM
      = "api/v2/security/password/reset";

  // 第三方账号绑定手机或邮箱
  public static final String BINDING_MOBILE_OR_EMAIL
      = "api/v2/thirdParty/bindingMobileOrEmail";
}
