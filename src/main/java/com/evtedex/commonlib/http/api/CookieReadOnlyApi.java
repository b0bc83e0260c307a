/*
 * Retrofit contract with one POST that sends a PushModel body to register the push token and
 * returns a wrapped Boolean.
 */
package com.evtedex.commonlib.http.api;

import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.model.push.PushModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CookieReadOnlyApi {
    //上传PUSH状态
    @POST("api/v2/message/setPushToken")
    Observable<ResponseModel<Boolean>> setPushToken(@Body PushModel requestBody);
}
