/*
 * Fetches region lists for a selection mode from the login API and turns each response into a pair
 * of item lists. The mode picks one of three endpoints, and each stream gets the shared scheduler
 * transformer before its response is mapped. Unless a LoginApi is passed in, every construction
 * builds its own through the companion's single factory.
 */
package com.evtedex.login.data.repository

import com.evtedex.commonlib.constant.DeURLConstant
import com.evtedex.commonlib.http.ApiWrapper
import com.evtedex.commonlib.http.NetWorkService
import com.evtedex.commonlib.model.RegionalSelectItem
import com.evtedex.commonlib.model.RegionalSelectMode
import com.evtedex.login.data.remote.LoginApi
import com.evtedex.login.data.remote.model.RegionalSelectResponse
import io.reactivex.Observable

/**
 * Regional Select Repository
 */
class RegionalSelectRepository(private val api: LoginApi = factory.createLoginApi()) {

    companion object {
        private val factory: LoginApiFactory = LoginApiFactory()
    }

    /**
     * The when is used as an expression with no else branch, so it compiles only while it covers
     * every mode. The map step comes after applySchedulers, so toItems runs on whatever thread
     * that transformer delivers results on.
     */
    fun getRegions(mode: RegionalSelectMode): Observable<Pair<List<RegionalSelectItem>, List<RegionalSelectItem>>> {
        val observable = when(mode) {
            RegionalSelectMode.ALL_COUNTRIES -> api.getAllCountries().compose(ApiWrapper.getInstance().applySchedulers())
            RegionalSelectMode.BIRTH_COUNTRIES -> api.getBirthCountries().compose(ApiWrapper.getInstance().applySchedulers())
            RegionalSelectMode.PHONE_AREA_CODES -> api.getAreaCodes().compose(ApiWrapper.getInstance().applySchedulers())
        }
        return observable.map { response -> response.toItems(mode) }
    }

    private class LoginApiFactory {

        fun createLoginApi(): LoginApi {
            // A new API service is built on each call, using the client returned for 15L, the
            // JMSHost base URL, the Gson converter and the Rx call adapter.
            return NetWorkService.getNetAPIService(
                LoginApi::class.java,
                ApiWrapper.getInstance().getOkHttpClient(15L),
                DeURLConstant.JMSHost,
                NetWorkService.getGsonConverterFactory(),
                NetWorkService.getRxCallAdaptorFactory()
            )
        }
    }
}
