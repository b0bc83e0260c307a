package com.evtedex.commonlib.http.api;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.model.PassPortLoginModel;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 网络访问的单个接口统一进行封装
 */
public interface NetWorkApi_PassPort {

    /**
     * 主动登录
     *
     * @return
     */
    @Deprecated
    @FormUrlEncoded
    @POST("authentication/loginOnApp")
    Observable<PassPortLoginModel> passportLogin(@Field("magic_code") String magicCode,
                                                 @Field("userName") String userName,
                                                 @Field("password") String password,
                                                 @Field("number") int number,
                                                 @Field("CaptchaInputText") @NonNull String captchaInputText,
                                                 @Field("areaCodeId") @NonNull String areaCodeId);

    /**
     * 下载验证码图片
     *
     * @return
     */
    @Deprecated
    @GET("captchaImage/gen?w=90&h=40&forApp=true")
    Observable<ResponseBody> downloadPassportImageCode();
}
