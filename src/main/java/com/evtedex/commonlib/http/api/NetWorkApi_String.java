package com.evtedex.commonlib.http.api;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
* @Description: API类是一个接口文件,所有的接口访问需要在接口文件中声明
*               接口也按文件夹进行分类
*/
public interface NetWorkApi_String {

    /**
     * GET 验证码下载
     *
     * @return
     */
    @GET("api/v2/security/captcha")
    Observable<ResponseBody> downloadImageCode();

    /**
     * POST 登出
     *
     * @return
     */
    @POST("api/v2/security/logout")
    Observable<ResponseBody> logOut();

    /**
     * 获取注入脚本
     *
     * @return
     */
    @GET("m/inject.js")
    Call<ResponseBody> inject(@Query("key") String Key);

    /**
     * 通过新接口下载验证码
     *
     * @return
     */
    @GET("api/v2/captchaImage/gen?w=90&h=40&forApp=true")
    Observable<ResponseBody> downloadNewImageCode();
}
