/*
 * Singleton gateway for the account-opening calls declared in OpenNetApi. getIns creates the
 * manager once, and the manager registers itself with DomainHelper and builds a Retrofit proxy.
 * Each public method fetches that proxy through getNetApi, calls the matching endpoint, and
 * composes ApiWrapper's scheduler transformer, returning Observables of the unwrapped payload.
 * clean and clearData drop the proxy, and the next request rebuilds it. The proxy is the only
 * mutable state besides the singleton itself.
 */
package com.evtedex.open.net;

import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.IApiManager;
import com.evtedex.commonlib.model.SignAgreement;
import com.evtedex.commonlib.model.open.RiskStyleResult;
import com.evtedex.commonlib.model.open.RiskSurveyResultPost;
import com.evtedex.commonlib.netstatus.DomainHelper;
import com.evtedex.commonlib.utils.MapUtils;
import com.evtedex.liberation.model.style.InvestmentStyle;
import com.evtedex.open.model.AddressModel;
import com.evtedex.open.model.ChangeInsideAddress;
import com.evtedex.open.model.CountryModel;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.model.OpenAccountAllFilled;
import com.evtedex.open.model.OpenSupportCountry;
import com.evtedex.open.model.OpenTypeBean;
import com.evtedex.open.model.PersonalSurveyResultPost;
import com.evtedex.open.model.SurveyOuterModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 负责开户的网络请求管理器
 */
public class OpenNetManager implements IApiManager {

    /**
     * Built lazily and kept until clearData sets it to null; the next getNetApi call then rebuilds
     * it.
     */
    private OpenNetApi netApi;
    /**
     * volatile makes double-checked locking work, so no thread can see a reference to a partly
     * constructed manager.
     */
    private static volatile OpenNetManager instance;

    /**
     * Registers this manager with DomainHelper first, then builds the proxy eagerly.
     */
    private OpenNetManager() {
        DomainHelper.registerApiManager(this);//进行域名切换
        getNetApi();
    }

    /**
     * Builds the proxy with the OkHttp client that ApiWrapper returns for 15L, the base URL
     * DeURLConstant.JMSHost holds at that moment, and the Gson and RxJava factories. Later calls
     * reuse it until clearData.
     */
    private OpenNetApi getNetApi() {
        if (null == netApi) {
            netApi = NetWorkService.getNetAPIService(OpenNetApi.class
                    , ApiWrapper.getInstance().getOkHttpClient(15L)
                    , DeURLConstant.JMSHost
                    , NetWorkService.getGsonConverterFactory()
                    , NetWorkService.getRxCallAdaptorFactory());
        }
        return netApi;
    }

    /**
     * The IApiManager hook; it delegates to clearData.
     */
    @Override
    public void clean() {
        clearData();
    }

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each building a manager.
     */
    public static OpenNetManager getIns() {
        if (null == instance) {
            synchronized (OpenNetManager.class) {
                if (null == instance) {
                    instance = new OpenNetManager();
                }
            }
        }
        return instance;
    }

    public void clearData() {
        netApi = null;
    }

    /**
     * Each public method below follows this pattern. applySchedulers turns
     * Observable<ResponseModel<T>> into Observable<T>, so callers receive the payload directly.
     */
    public Observable<OpenTypeBean> checkOpenAccountType(String citizenship, String location, int isUsPermanent) {
        return getNetApi().checkOpenAccountType(citizenship, location, isUsPermanent).compose(
                ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> checkIdCard(String idNumber,
                                          int idType,
                                          String birthdate,
                                          String firstName,
                                          String lastName,
                                          String midName,
                                          String birthPlace,
                                          String sex,
                                          String taxIdNumber) {
        // Passes the nine identity values through in the same order the API declares them.
        return getNetApi().checkIdCard(idNumber, idType, birthdate, firstName, lastName, midName, birthPlace, sex, taxIdNumber)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<LikeTestModel>> getSurveyQuestions(int idType, String citizenship, String operateType) {
        return getNetApi().getSurveyQuestions(idType, citizenship, operateType).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The primitive boolean margin is boxed when passed on, so this wrapper always sends the
     * margin parameter, never null.
     */
    public Observable<SurveyOuterModel> getSurveyQuestionsV3(int idType,
                                                             String citizenship,
                                                             boolean margin, // 是否开启margin
                                                             String questionScenarioType) {
        return getNetApi().getSurveyQuestionsV3(idType, citizenship, margin, questionScenarioType).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Overload for callers without an external user id; it delegates with null.
     */
    public Observable<String> confirmApplication() {
        return confirmApplication(null);
    }

    /**
     * Wraps externalUserId in a one-entry map built by MapUtils.of and posts it as the JSON body.
     */
    public Observable<String> confirmApplication(String externalUserId) {
        return getNetApi().confirmApplication(MapUtils.of(
                        "externalUserId", externalUserId))
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Hands the caller's map to the endpoint without any change.
     */
    public Observable<String> updateIdCard(Map<String, String> params) {
        return getNetApi().updateIdCard(params)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> getTax(int optionId) {
        return getNetApi().getTax(optionId).compose(
                ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<RiskStyleResult> updateInvestmentTypePreview(RiskSurveyResultPost answer) {
        return getNetApi().updateInvestmentTypePreview(answer)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<RiskStyleResult> submitSurveyResultV2(PersonalSurveyResultPost answer) {
        return getNetApi().submitSurveyResultV2(answer)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Sends the full application object and returns the InvestmentStyle payload.
     */
    public Observable<InvestmentStyle> previewApplication(OpenAccountAllFilled allError) {
        return getNetApi().previewApplication(allError)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<SignAgreement> getProtocolDetail(String protocolName) {
        return getNetApi().getProtocolDetail(protocolName)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<SignAgreement> getProtocolDetailRole(String protocolName,
                                                           Integer role) {
        // role is a boxed Integer, so passing null omits it from the query.
        return getNetApi().getProtocolDetailRole(protocolName, role)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }


    /**
     * signVersion and professional reach the form already marked encoded, so they must be given in
     * their final encoded form.
     */
    public Observable<Boolean> postSignature(String signPath, String signVersion, int professional) {
        return getNetApi().postSignature(signPath, signVersion, professional).compose(
                ApiWrapper.getInstance().applySchedulers());
    }


    /**
     * Returns the application stored for operateVersion.
     */
    public Observable<OpenAccountAllFilled> getOpenAllFilled(String operateVersion) {
        return getNetApi().getOpenAllFilled(operateVersion).compose(
                ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> checkCanUpdateSurvey() {
        return getNetApi().checkCanUpdateSurvey().compose(
                ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> checkMailAddressUpdate() {
        return getNetApi().checkMailAddressUpdate().compose(
                ApiWrapper.getInstance().applySchedulers());
    }


    /**
     * Returns the risk survey answers wrapped in an OpenAccountAllFilled.
     */
    public Observable<OpenAccountAllFilled> getRiskSurveyResult() {
        return getNetApi().getRiskSurveyResult()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<LikeTestModel>> getRiskSurveyQuestions(int idType) {
        return getNetApi().getRiskSurveyQuestions(idType)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }


    /**
     * Same URL as getOpenCountryList but yields CountryModel entries.
     */
    public Observable<ArrayList<CountryModel>> getBirthCountryList() {
        return getNetApi().getBirthCountryList().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<AddressModel>> getSuggestAddress(String postCode, String countryCode) {
        return getNetApi().getSuggestAddress(postCode, countryCode).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The caller builds the RequestBody, including its media type.
     */
    public Observable<Map<String, String>> uploadPic(RequestBody file) {
        return getNetApi().uploadPic(file)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Posts the ChangeInsideAddress as the body and returns an untyped result.
     */
    public Observable<Object> mailAddressUpdate(ChangeInsideAddress info) {
        return getNetApi().mailAddressUpdate(info)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }
    /**
     * Yields OpenSupportCountry entries from the birth country list URL.
     */
    public Observable<ArrayList<OpenSupportCountry>> getOpenCountryList() {
        return getNetApi().getOpenCountryList().compose(ApiWrapper.getInstance().applySchedulers());
    }
}
