/*
 * Declares the Retrofit GET endpoints for the regional lists. Each returns an RxJava Observable of
 * a ResponseModel that wraps the same RegionalSelectResponse shape, whether it holds all
 * countries, birth countries or phone area codes.
 */
package com.evtedex.login.data.remote

import com.evtedex.commonlib.http.ResponseModel
import com.evtedex.login.data.remote.model.RegionalSelectResponse
import io.reactivex.Observable
import retrofit2.http.GET

interface LoginApi {

    @GET("api/v2/account/countryAllListNew")
    fun getAllCountries(): Observable<ResponseModel<RegionalSelectResponse>>

    @GET("api/v2/account/birthCountryListNew")
    fun getBirthCountries(): Observable<ResponseModel<RegionalSelectResponse>>

    @GET("api/v2/security/areaCodeNew")
    fun getAreaCodes(): Observable<ResponseModel<RegionalSelectResponse>>
}
