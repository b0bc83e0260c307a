/*
 * Declares the account and security endpoints as a Retrofit service, where each method returns an
 * RxJava Observable that sends the request when subscribed. Most paths come from
 * UserSetUrlConstant and resolve against the base host that UserSetNetManager configures.
 * @FormUrlEncoded methods send their @Field values as a form body, while @Body methods are
 * serialized by the converter factory the manager supplies. Almost every response is wrapped in
 * ResponseModel; getSignature returns the raw body so the manager can decode it as an image.
 */
package com.telbenex.userset.net;

import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.model.login.ChangeEmailMobileReq;
import com.evtedex.commonlib.model.login.IdentityResp;
import com.evtedex.commonlib.model.login.ResetPWDReq;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserSetNetApi {
    /**
     * The map becomes the request body as is; UserSetNetManager passes a single "email" entry.
     */
    @POST(UserSetUrlConstant.MODIFY_EMAIL)
    Observable<ResponseModel<String>> modifyEmail(@Body Map<String, String> params);

    /**
     * This returns an unwrapped ResponseBody because the bytes are decoded as a bitmap rather than
     * parsed as JSON.
     */
    @GET(UserSetUrlConstant.GET_SIGNATURE)
    Observable<ResponseBody> getSignature();

    @FormUrlEncoded
    @POST(UserSetUrlConstant.LOGIN)
    Observable<ResponseModel<RegisterResponseModel>> login(@Field("ticket") String ticket);

    /**
     * This and sendMobileCodeRegister send the same two fields and differ only in endpoint path.
     */
    @FormUrlEncoded
    @POST(UserSetUrlConstant.SEND_MOBILECODE)
    Observable<ResponseModel<Object>> sendMobileCode(@Field("mobile") String mobile, @Field("areaCodeId") String areaCodeId);

    @FormUrlEncoded
    @POST(UserSetUrlConstant.SEND_MOBILECODE_REGISTER)
    Observable<ResponseModel<Object>> sendMobileCodeRegister(@Field("mobile") String mobile, @Field("areaCodeId") String areaCodeId);

    @POST(UserSetUrlConstant.FAST_REGISTER)
    Observable<ResponseModel<RegisterResponseModel>> register(@Body Map<String, String> parameter);

    @POST(UserSetUrlConstant.EN_REGISTER)
    Observable<ResponseModel<RegisterResponseModel>> enRegister(@Body Map<String, String> parameter);

    @GET(UserSetUrlConstant.LOGIN_MAGICCODE)
    Observable<ResponseModel<Object>> getMagicCode();

    @FormUrlEncoded
    @POST(UserSetUrlConstant.SEND_EMAIL_REGISTER)
    Observable<ResponseModel<Object>> sendMailRegister(@Field("email") String email);

    @FormUrlEncoded
    @POST(UserSetUrlConstant.FORGOTPWD_CONFIRM)
    Observable<ResponseModel<Object>> forgotPwdResetConfirm(@Field("captcha") String code, @Field("new") String pwd,
                                                      @Field("resetType") String type);

    @POST(UserSetUrlConstant.RESET_PWD)
    Observable<ResponseModel<Object>> resetPWD(@Body ResetPWDReq resetPWDReq);

    @POST(UserSetUrlConstant.RESET_PWD_LOGIN)
    Observable<ResponseModel<Object>> resetPWDLogin(@Body ResetPWDReq resetPWDReq);

    /**
     * This takes no arguments, so the request carries no mobile number or email from the client.
     */
    @POST(UserSetUrlConstant.SEND_MOBILECODE_OLD)
    Observable<ResponseModel<Object>> sendOldMobileCode();

    @POST(UserSetUrlConstant.SEND_OLD_MAILCODE)
    Observable<ResponseModel<Object>> sendOldMailCode();

    @FormUrlEncoded
    @POST(UserSetUrlConstant.CHECK_MAILCOD_ENEW)
    Observable<ResponseModel<Object>> checkMailNEWCode(@Field("captcha") String code);

    @FormUrlEncoded
    @POST(UserSetUrlConstant.CHECK_MAILCODEOLD)
    Observable<ResponseModel<Object>> checkMailOLDCode(@Field("captcha") String code);

    @FormUrlEncoded
    @POST(UserSetUrlConstant.CHECK_MOBILECODE_OLD)
    Observable<ResponseModel<Object>> checkOldMobileCode(@Field("captcha") String code);

    @FormUrlEncoded
    @POST(UserSetUrlConstant.SEND_NEW_MAILCODE)
    Observable<ResponseModel<Object>> sendNEWMailCode(@Field("email") String email);

    @POST(UserSetUrlConstant.CHANGE_EMAIL_MOBILE)
    Observable<ResponseModel<IdentityResp>> changeEmailMobile(@Body ChangeEmailMobileReq loginReq);

    /**
     * The only field sent is the captcha; no mobile number is sent.
     */
    @FormUrlEncoded
    @POST(UserSetUrlConstant.BIND_MOBILE)
    Observable<ResponseModel<Object>> bindMobile(@Field("mobileCaptcha") String mobileCaptcha);

    @FormUrlEncoded
    @POST(UserSetUrlConstant.EDIT_PWD)
    Observable<ResponseModel<RegisterResponseModel>> editPwd(@Field("old") String old, @Field("new") String pwd);

    /**
     * This path is written inline rather than taken from UserSetUrlConstant, but it resolves
     * against the same base host.
     */
    @GET("api/v2/security/areaCode")
    Observable<ResponseModel<ArrayList<MobileCountryCode>>> getMobileCountryCode();

    /**
     * The Param object is serialized whole as the JSON body.
     */
    @POST(UserSetUrlConstant.BINDING_MOBILE_OR_EMAIL)
    Observable<ResponseModel<RegisterResponseModel>> bindingMobileOrEmail(@Body RegisterResponseModel.Param param);
}
