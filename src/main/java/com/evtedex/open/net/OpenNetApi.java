/*
 * Retrofit description of the account-opening, protocol, upload and withdrawal HTTP endpoints.
 * Each method returns an RxJava Observable of a ResponseModel wrapper around the payload type, and
 * OpenNetManager unwraps it. Paths without a leading slash resolve against the base URL's path.
 * Paths starting with "/" resolve from the host root instead.
 */
package com.evtedex.open.net;

import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.model.SignAgreement;
import com.evtedex.commonlib.model.open.RiskStyleResult;
import com.evtedex.commonlib.model.open.RiskSurveyResultPost;
import com.evtedex.commonlib.model.transfer.SecurityWithdrawRequest;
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

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface OpenNetApi {

    /**
     * citizenship, location and isUsPermanent go into the URL as query parameters. Retrofit omits
     * a String query whose value is null.
     */
    @GET("api/v2/account/idDocs")
    Observable<ResponseModel<OpenTypeBean>> checkOpenAccountType(@Query("citizenship") String citizenship
            , @Query("location") String location, @Query("isUsPermanent") int isUsPermanent);

    /**
     * A POST with no body. All nine identity fields travel as URL query parameters, so they appear
     * in the request URL itself.
     */
    @POST("api/v2/account/checkIdCard")
    Observable<ResponseModel<Object>> checkIdCard(
                                @Query(value = "idNumber") String idNumber,//证件号码
                                @Query(value = "idType") int idType,//证件类型
                                @Query(value = "birthdate") String birthdate,//生日
                                @Query(value = "firstName") String firstName,
                                @Query(value = "lastName") String lastName,
                                @Query(value = "midName") String midName,
                                @Query(value = "birthPlace") String birthPlace,
                                @Query(value = "sex") String sex,
                                @Query(value = "taxIdNumber") String taxIdNumber);//税号

    /**
     * Returns flat LikeTestModel tests, unlike getSurveyQuestionsV3, which returns questions
     * grouped into SurveyModel categories.
     */
    @GET("api/v2/account/getSurveyQuestion")
    Observable<ResponseModel<ArrayList<LikeTestModel>>> getSurveyQuestions(@Query("idType") int idType,
                                                                           @Query("citizenship") String citizenship,
                                                                           @Query("operateType") String operateType);//操作类型

    //获取问题列表并进行了分组
    @GET("/api/v2/account/getSurveyQuestionV3")
    Observable<ResponseModel<SurveyOuterModel>> getSurveyQuestionsV3(@Query("idType") int idType,
                                                                     @Query("citizenship") String citizenship,
                                                                     @Query("margin") Boolean margin, // 是否开启margin
                                                                     @Query("questionScenarioType") String questionScenarioType);

    /**
     * The map is serialized as the JSON body; OpenNetManager fills it with a single externalUserId
     * entry.
     */
    @POST("api/v2/account/confirmApplication")
    Observable<ResponseModel<String>> confirmApplication(@Body Map<String, String> emptyParam);

    /**
     * The map built by the caller is serialized as the JSON body exactly as given.
     */
    @POST("api/v2/account/updateIdCard")
    Observable<ResponseModel<String>> updateIdCard(@Body Map<String, String> emptyParam);

    /**
     * The result type is Object, so Gson builds generic maps, lists or primitives from whatever
     * JSON arrives.
     */
    @GET("api/v2/account/calcTax")
    Observable<ResponseModel<Object>> getTax(@Query("optionId") int optionId);

    /**
     * Posts the risk answers and returns a RiskStyleResult. submitSurveyResultV2 below returns the
     * same type but takes a PersonalSurveyResultPost.
     */
    @POST("api/v2/account/submitRiskSurveyResultPreview")
    Observable<ResponseModel<RiskStyleResult>> updateInvestmentTypePreview(@Body RiskSurveyResultPost testAnswerKey);

    @POST("api/v2/account/submitSurveyResultV2")
    Observable<ResponseModel<RiskStyleResult>> submitSurveyResultV2(@Body PersonalSurveyResultPost testAnswerKey);

    /**
     * Sends the whole OpenAccountAllFilled as the JSON body and receives an InvestmentStyle.
     */
    @POST("api/v2/account/previewApplication")
    Observable<ResponseModel<InvestmentStyle>> previewApplication(@Body OpenAccountAllFilled allError);

    @GET("api/v2/protocol/detail")
    Observable<ResponseModel<SignAgreement>> getProtocolDetail(@Query("protocolName") String protocolName);

    /**
     * Same URL as getProtocolDetail with an extra role query. A null role is left out, so the
     * request then matches getProtocolDetail.
     */
    @GET("api/v2/protocol/detail")
    Observable<ResponseModel<SignAgreement>> getProtocolDetailRole(@Query("protocolName") String protocolName,
                                                                   @Query("role") Integer role);

    /**
     * Form-encoded body. signVersion and professional are flagged encoded, so Retrofit sends them
     * as given without percent-encoding them again, while signPath is percent-encoded normally.
     */
    @FormUrlEncoded
    @POST("api/v2/protocol/signature")
    Observable<ResponseModel<Boolean>> postSignature(@Field("signPath") String signPath,
                                                     @Field(value = "signVersion", encoded = true) String signVersion,
                                                     @Field(value = "professional", encoded = true) int professional);

    /**
     * Loads the stored application for one operateVersion. previewApplication posts this same
     * type.
     */
    @GET("api/v2/account/getAllField")
    Observable<ResponseModel<OpenAccountAllFilled>> getOpenAllFilled(@Query(value = "operateVersion") String operateVersion);

    /**
     * Takes no parameters and returns an untyped Object result.
     */
    @GET("api/v2/account/checkCanUpdateSurvey")
    Observable<ResponseModel<Object>> checkCanUpdateSurvey();

    /**
     * A POST with no parameters and no body.
     */
    @POST("api/v2/account/checkMailAddressUpdate")
    Observable<ResponseModel<Object>> checkMailAddressUpdate();

    /**
     * Sits under the trade path rather than account but shares this client and base URL.
     */
    @POST("api/v2/trade/applyWireWithdrawal")
    Observable<ResponseModel<Object>> applyWireWithdrawal(@Body SecurityWithdrawRequest info);

    /**
     * Posts the new mail address as a JSON ChangeInsideAddress.
     */
    @POST("api/v2/account/mailAddressUpdate")
    Observable<ResponseModel<Object>> mailAddressUpdate(@Body ChangeInsideAddress info);

    /**
     * Risk survey answers come back inside an OpenAccountAllFilled, which has a riskSurvey field.
     */
    @GET("api/v2/account/getRiskSurveyResult")
    Observable<ResponseModel<OpenAccountAllFilled>> getRiskSurveyResult();

    @GET("api/v2/account/getRiskSurveyQuestion")
    Observable<ResponseModel<ArrayList<LikeTestModel>>> getRiskSurveyQuestions(@Query("idType") int idType);

    /**
     * Same URL as getOpenCountryList; the two differ only in the element type Gson builds.
     */
    @GET("/api/v2/account/birthCountryList")
    Observable<ResponseModel<ArrayList<CountryModel>>> getBirthCountryList();

    /**
     * Both postCode and countryCode are query parameters; a null value drops that parameter.
     */
    @GET("/api/v2/account/suggestAddress")
    Observable<ResponseModel<ArrayList<AddressModel>>> getSuggestAddress(@Query("postCode") String postCode,
                                                           @Query("countryCode") String countryCode);

    /**
     * A multipart request whose single part is named uploadFiles. The RequestBody supplies the
     * content and its media type, and the reply is a string-to-string map.
     */
    @Multipart
    @POST("api/v2/file/upload")
    Observable<ResponseModel<Map<String, String>>> uploadPic(@Part("uploadFiles") RequestBody file);

    /**
     * Reuses the birthCountryList URL but maps each entry to the Serializable OpenSupportCountry.
     */
    @GET("/api/v2/account/birthCountryList")
    Observable<ResponseModel<ArrayList<OpenSupportCountry>>> getOpenCountryList();
}
