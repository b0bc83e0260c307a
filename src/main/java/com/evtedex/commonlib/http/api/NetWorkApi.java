/*
 * Retrofit endpoint contract for the app's backend, covering accounts and login, identity checks,
 * agreements, quotes and positions, option exercise, deposits, push and tracking. Retrofit builds
 * the implementation at runtime, and each method maps to one HTTP request. Most replies are parsed
 * into the shared ResponseModel wrapper around a typed payload. Methods that return Observable are
 * cold, so the request runs only when something subscribes and runs again for each new subscriber.
 * The few methods that return Call let the caller run the request synchronously or enqueue it.
 */
package com.evtedex.commonlib.http.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.http.dns.HttpDnsModel;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.OptionCapitalSymbol;
import com.evtedex.commonlib.model.OptionFeeModel;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.model.RegisterResponseModel;
import com.evtedex.commonlib.model.SignAgreement;
import com.evtedex.commonlib.model.SpreadRatioReqModel;
import com.evtedex.commonlib.model.SpreadRatioRspModel;
import com.evtedex.commonlib.model.SpreadTypeModel;
import com.evtedex.commonlib.model.StockPositionModel;
import com.evtedex.commonlib.model.SystemInfo;
import com.evtedex.commonlib.model.UserAgreement;
import com.evtedex.commonlib.model.account.LivenessCheckAlert;
import com.evtedex.commonlib.model.account.MobileCountryCode;
import com.evtedex.commonlib.model.account.ModifySetting;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.ad.DynamicAvd;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.model.barrage.BarrageConfig;
import com.evtedex.commonlib.model.common.SMSReqModel;
import com.evtedex.commonlib.model.exercise.ExerciseInfo;
import com.evtedex.commonlib.model.exercise.ExerciseParams;
import com.evtedex.commonlib.model.exercise.ExercisePreview;
import com.evtedex.commonlib.model.login.CheckIdentityReq;
import com.evtedex.commonlib.model.login.CheckSystemPwd;
import com.evtedex.commonlib.model.login.CheckUnBunding;
import com.evtedex.commonlib.model.login.IdentityOldPWDReq;
import com.evtedex.commonlib.model.login.IdentityReq;
import com.evtedex.commonlib.model.login.IdentityResp;
import com.evtedex.commonlib.model.login.LoginTicketReq;
import com.evtedex.commonlib.model.login.LoginTicketResp;
import com.evtedex.commonlib.model.login.ThirdPart;
import com.evtedex.commonlib.model.login.ValidateToken;
import com.evtedex.commonlib.model.monitor.AppflyerInfo;
import com.evtedex.commonlib.model.monitor.BBAEEventInfo;
import com.evtedex.commonlib.model.monitor.NotifyClickReq;
import com.evtedex.commonlib.model.trade.CheckBuyCard;
import com.evtedex.commonlib.model.trade.TradeCheckModel;
import com.evtedex.commonlib.model.open.Country;
import com.evtedex.commonlib.model.option.SpreadType;
import com.evtedex.commonlib.model.share.InfoAndMarket;
import com.evtedex.commonlib.model.share.NoticeInfo;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.model.third.BindingParam;
import com.evtedex.commonlib.model.trade.OrderCopyReuslt;
import com.evtedex.commonlib.model.trade.QuoteInfo;
import com.evtedex.commonlib.model.transfer.DepositGuideModel;
import com.evtedex.commonlib.model.transfer.DepositMethodModel;
import com.evtedex.commonlib.model.transfer.WithdrawalCharge;
import com.evtedex.commonlib.share.ShareImage;
import com.evtedex.commonlib.share.model.ShareOrderModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface NetWorkApi {
    @GET("api/v2/account/info")
    Observable<ResponseModel<UserInfo>> info();

    @GET("api/v2/system/activity/account")
    Observable<ResponseModel<ArrayList<DynamicAvd>>> getDynamicAvd();

    @GET("api/v2/system/tablePlaqueAd")
    Observable<ResponseModel<ArrayList<DynamicAvd>>> getTablePlaqueAd();

    /**
     * Unlike the two list endpoints above, this one yields a single DynamicAvd inside the wrapper.
     */
    @GET("api/v2/system/startAd")
    Observable<ResponseModel<DynamicAvd>> getStartAd();

    @GET("api/v2/system/inform")
    Observable<ResponseModel<SystemInfo>> getSystemInfo();

    /**
     * Returns the raw ResponseBody with no converter applied, so the caller must read the body and
     * close it itself.
     */
    @GET("api/v2/account/getSignature")
    Observable<ResponseBody> getSignature();

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment of the base URL, unlike the relative api/v2 paths elsewhere; countryAllList below
     * does the same.
     */
    @GET("/api/v2/account/birthCountryList")
    Observable<ResponseModel<List<Country>>> getOpenCountryList();

    @GET("/api/v2/account/countryAllList")
    Observable<ResponseModel<List<Country>>> countryAllList();

    /**
     * Multipart request with a single part named uploadFiles; the part's content type comes from
     * the RequestBody the caller builds, and the reply maps string keys to string values.
     */
    @Multipart
    @POST("api/v2/file/upload")
    Observable<ResponseModel<Map<String, String>>> uploadFiles(@Part("uploadFiles") RequestBody file);

    /**
     * With encoded = true, fields are sent verbatim, so signVersion must already be URL-encoded;
     * professional is written as its decimal text, and a null disagree is left out of the form
     * entirely.
     */
    @FormUrlEncoded
    @POST("api/v2/protocol/signature")
    Observable<ResponseModel<Boolean>> postSignature(@Field(value="signVersion", encoded = true) String signVersion,
                                                     @Field(value="professional", encoded = true) int professional,
                                                     @Field(value="disagree", encoded = true) Integer disagree);

    /**
     * Same body and result as checkIdentityRightUnlogin; the two differ only in the logged versus
     * nonLogin path, so the caller picks one by sign-in state.
     */
    @POST("api/v2/tools/logged/checkAccountIdentity")
    Observable<ResponseModel<IdentityResp>> checkIdentityRight(@Body IdentityReq req);

    @POST("api/v2/tools/nonLogin/checkAccountIdentity")
    Observable<ResponseModel<IdentityResp>> checkIdentityRightUnlogin(@Body IdentityReq req);

    //密码输入后需要校验
    @POST("api/v2/multipleFactors/password/identity")
    Observable<ResponseModel<IdentityResp>> checkOldPWD(@Body IdentityOldPWDReq req);

    @GET("api/v2/multipleFactors/checkSystemPwd")
    Observable<ResponseModel<CheckSystemPwd>> checkSystemPwd();


    /**
     * Because of encoded = true the symbol goes into the URL as given, so a symbol containing a
     * space or an ampersand must be encoded by the caller first; getOptionQuoteInfo sends its
     * argument under optionSymbol the same way.
     */
    @GET("api/v2/market/getQuoteInfo")
    Observable<ResponseModel<QuoteInfo>> getQuoteInfo(@Query(value = "symbol", encoded = true) String symbol);

    @GET("api/v2/market/option/getQuoteInfo")
    Observable<ResponseModel<QuoteInfo>> getOptionQuoteInfo(@Query(value = "optionSymbol", encoded = true) String symbol);

    /**
     * isFraction is sent as the text true or false and version as decimal text; for example X,
     * false and 2 produce symbol=X&fractions=false&version=2.
     */
    @GET("api/v2/trade/positionStock")
    Observable<ResponseModel<CapitalSymbol>> getOnePositionStock(@Query("symbol") String symbol, @Query("fractions") boolean isFraction,
                                                                 @Query("version") int version);

    @GET("api/v2/trade/newPositionStock")
    Observable<ResponseModel<StockPositionModel>> getOneNewPositionStock(@Query("symbol") String symbol, @Query("version") int version);

    /**
     * Marked deprecated; getNewOptionPosition queries the newPositionStock path with an extra
     * version and returns StockPositionModel instead of CapitalSymbol.
     */
    @Deprecated
    @GET("api/v2/option/trade/positionStock")
    Observable<ResponseModel<CapitalSymbol>> getOptionPosition(@Query("symbol") String symbol);

    @GET("api/v2/option/trade/newPositionStock")
    Observable<ResponseModel<StockPositionModel>> getNewOptionPosition(@Query("symbol") String symbol, @Query("version") int version);

    /**
     * Looks up a combined option position by spreadBizId rather than by symbol, using the same
     * version parameter as the newer position calls.
     */
    @GET("api/v2/multi/option/positionStock")
    Observable<ResponseModel<OptionCapitalSymbol>> getOptionCombinedPosition(@Query("spreadBizId") String spreadBizId, @Query("version") int version);

    /**
     * canModify and canModifyOption differ only in the option/ path prefix, and both send the
     * order number as a plain query parameter.
     */
    @GET("api/v2/trade/canModify")
    Observable<ResponseModel<Boolean>> canModify(@Query("orderNumber") String orderNumber);

    @GET("api/v2/option/trade/canModify")
    Observable<ResponseModel<Boolean>> canModifyOption(@Query("orderNumber") String orderNumber);

    @POST("api/v2/trade/modifySetting")
    Observable<ResponseModel<Boolean>> modifySetting(@Body ModifySetting setting);

    /**
     * The first argument, though named mail, is sent as the input query parameter; Retrofit omits
     * any null argument from the URL, so unused fields may be passed as null.
     */
    @GET("api/v2/tools/checkVerify")
    Observable<ResponseModel<String>> checkVerifyCode(@Query("input") String mail,
                                                      @Query("type") String type,
                                                      @Query("verifyType") String verifyType,
                                                      @Query("mobile") String mobile,
                                                      @Query("email") String email,
                                                      @Query("areaCodeId") String areaCodeId);

    /**
     * The value passed as password is sent in the form field named token; tokenLogin_Call posts
     * the identical form but returns a Call instead of an Observable.
     */
    @FormUrlEncoded
    @POST("api/v2/security/token")
    Observable<ResponseModel<RegisterResponseModel>> tokenLogin(@Field("username") String username,
                                                                @Field("token") String password,
                                                                @Field("device") String device,
                                                                @Field("appId") String appId);

    @GET("api/v2/account/assetByUser")
    Observable<ResponseModel<TotalAssets>> assetByUser();

    @GET("api/v2/security/areaCode")
    Observable<ResponseModel<List<MobileCountryCode>>> getMobileCountryCode();

    /**
     * 获取协议的内容
     */
    @GET("api/v2/protocol/listV3")
    Observable<ResponseModel<List<UserAgreement>>> getUserAgreements(@Query("scenario") @NonNull String scenario,
                                                                     @Query("role") @Nullable String role);

    /**
     * 查询时间段类最新的协议
     */
    @GET("api/v2/protocol/reSign")
    Observable<ResponseModel<SignAgreement>> getNeedReSign(@Query("protocolVersion") String protocolVersion);

    /**
     * 查询协议详情
     */
    @GET("api/v2/protocol/detail")
    Observable<ResponseModel<SignAgreement>> getProtocolDetail(@Query("protocolName") String protocolName);

    /**
     * Sends content and protocolVersion as query parameters; getNotice below sends the same pair
     * to the notice path.
     */
    @GET("api/v2/account/showInfoAndMarket")
    Observable<ResponseModel<InfoAndMarket>> showInfoAndMarket(@Query("content") String content, @Query("protocolVersion") String protocolVersion);

    @GET("api/v2/account/notice")
    Observable<ResponseModel<NoticeInfo>> getNotice(@Query("content") String content, @Query("protocolVersion") String protocolVersion);

    /**
     * Call counterpart of tokenLogin: execute() blocks the calling thread, which Android forbids
     * on the main thread for network work, while enqueue() delivers the result through a callback.
     */
    @FormUrlEncoded
    @POST("api/v2/security/token")
    Call<ResponseModel<RegisterResponseModel>> tokenLogin_Call(@Field("username") String username,
                                                               @Field("token") String password,
                                                               @Field("device") String device,
                                                               @Field("appId") String appId);

    /**
     * Posts a single authLogin form field, URL-encoded by Retrofit, to the same path that
     * extSessionIdLogin_Call uses with different fields; the payload is left untyped as Object.
     */
    @FormUrlEncoded
    @POST("api/v2/security/authLogin")
    Call<ResponseModel<Object>> authLogin(@Field("authLogin") String authLogin);

    /**
     * GET that exchanges a code query parameter for the same RegisterResponseModel that tokenLogin
     * returns.
     */
    @GET("api/v2/security/authCodeLogin")
    Observable<ResponseModel<RegisterResponseModel>> codeLogin(@Query("code") String code);

    /***
     * Warming: 这里的form表单必须加encoded = true，而且必须得先进行UrlEncode
     *
     * @param authCode
     * @param extSessionId
     */
    @FormUrlEncoded
    @POST("api/v2/security/authLogin")
    Call<ResponseModel<Object>> extSessionIdLogin_Call(@Field(value = "authCode", encoded = true) String authCode,
                                                       @Field(value = "extSessionId", encoded = true) String extSessionId);

    @GET("api/v2/appflyer/info")
    Observable<ResponseModel<List<AppflyerInfo>>> appflyerInfo();

    @POST("api/v2/tools/trackRecord")
    Observable<ResponseModel<Boolean>> trackRecord(@Body BBAEEventInfo requestBody);

    @GET("api/v2/trade/share/check")
    Observable<ResponseModel<OrderCopyReuslt>> checkCopyOrder(@Query("key") String key);

    /**
     * lastTime is sent as the given text, and a null value drops the parameter from the query.
     */
    @GET("api/v2/community/chatList")
    Observable<ResponseModel<BarrageConfig>> barrageChatList(@Query("lastTime") String lastTime);

    /**
     * 期权行权相关请求
     */
    @POST("api/v2/option/trade/exercise/info")
    Observable<ResponseModel<ExerciseInfo>> getExerciseInfo(@Body ExerciseInfo.Params params);

    /**
     * Takes the nested ExercisePreview.Params as its body, like getExerciseInfo; submitExercise
     * then posts a separate ExerciseParams and receives a String.
     */
    @POST("api/v2/option/trade/exercise/preview")
    Observable<ResponseModel<ExercisePreview>> getExercisePreview(@Body ExercisePreview.Params params);

    @POST("api/v2/option/trade/exercise/submit")
    Observable<ResponseModel<String>> submitExercise(@Body ExerciseParams requestBody);

    @POST("api/v2/report/shareImages")
    Observable<ResponseModel<ArrayList<ShareImage>>> getShareImage(@Body List<ShareImage> request);

    /**
     * Argument names differ from the wire names: taskId is sent as clientOrderId and shareType as
     * pnlType, so "A1" and 1 give clientOrderId=A1&pnlType=1.
     */
    @GET("api/v2/trade/close/trades/share")
    Observable<ResponseModel<ShareOrderModel>> shareOrder(@Query("clientOrderId") String taskId, @Query("pnlType") int shareType);


    /**
     * The map is serialised as the request body by the configured converter, not as query or form
     * fields.
     */
    @POST("api/v2/tools/page/click")
    Observable<ResponseModel<String>> pageClick(@Body Map<String, String> packageInfo);

    @GET("api/v2/account/depositGuide")
    Observable<ResponseModel<DepositGuideModel>> depositGuide();

    @GET("api/v2/account/depositMethod")
    Observable<ResponseModel<DepositMethodModel>> depositMethod();

    /**
     * Reuses DepositMethodModel as the reply type for withdrawal methods.
     */
    @GET("api/v2/account/withdrawalMethod")
    Observable<ResponseModel<DepositMethodModel>> withdrawalMethod();

    @GET("api/v2/account/getWireWithdrawalCharge")
    Observable<ResponseModel<WithdrawalCharge>> getWireWithdrawalCharge(@Query("countryCode") @NonNull String countryCode);

    /**
     * Fetches one portfolio's asset by portfolioBizId, while getSmartPosition returns the whole
     * list without a filter.
     */
    @GET("api/v2/adAccount/asset")
    Observable<ResponseModel<PortfolioPosition>> getSmartAsset(@Query("portfolioBizId") String portfolioBizId);

    @GET("api/v2/adAccount/position")
    Observable<ResponseModel<ArrayList<PortfolioPosition>>> getSmartPosition();

    @GET("api/v2/config/bizConfig")
    Observable<ResponseModel<SmartConfig>> getBizConfig(@Query("k") @NonNull String configKey);

    @GET("api/v2/option/feeInfo")
    Observable<ResponseModel<OptionFeeModel>> getOptionFee();

    /**
     * The logged and nonLogin SMS sends share SMSReqModel and sit under api/v3/app rather than
     * api/v2; the Object payload means the reply is not bound to a model.
     */
    @POST("api/v3/app/tools/logged/sms")
    Observable<ResponseModel<Object>> commonSendSMSLogined(@Body SMSReqModel reqModel);

    @POST("api/v3/app/tools/nonLogin/sms")
    Observable<ResponseModel<Object>> commonSendSMSUnLogin(@Body SMSReqModel reqModel);

    /**
     * Both arguments are sent as query keys under their own names, and a string-to-string map
     * comes back.
     */
    @GET("api/v2/config/dictionary")
    Observable<ResponseModel<Map<String, String>>> getUpDateInfo(@Query("d")String d, @Query("v")String v);

    //第三方登录
    @GET("api/v2/thirdParty/thirdPartyList")
    Observable<ResponseModel<List<ThirdPart>>> thirdPartyList();

    /**
     * All four third-party calls post a BindingParam body; isBound returns ValidateToken,
     * canUnBundlingThird returns CheckUnBunding, and the binding and unbinding calls return a
     * Boolean.
     */
    @POST("api/v2/thirdParty/isBound")
    Observable<ResponseModel<ValidateToken>> isBound(@Body BindingParam requestBody);

    @POST("api/v2/thirdParty/bindingThird")
    Observable<ResponseModel<Boolean>> bindingThird(@Body BindingParam requestBody);

    @POST("api/v2/thirdParty/checkUnbunding")
    Observable<ResponseModel<CheckUnBunding>> canUnBundlingThird(@Body BindingParam requestBody);

    @POST("api/v2/thirdParty/unbundlingThird")
    Observable<ResponseModel<Boolean>> unBundlingThird(@Body BindingParam requestBody);

    @POST("api/v2/message/recordPushId")
    Observable<ResponseModel<Object>> recordPushId(@Body NotifyClickReq requestBody);

    /**
     * The absolute URL replaces the base URL for this call only, host goes in the query string,
     * and the reply is parsed straight into HttpDnsModel with no ResponseModel wrapper.
     */
    @GET("https://203.107.1.1/HTTPDNS_ACCOUNT_ID/d")
    Observable<HttpDnsModel> httpdns(@Query("host") String host);

    //多因素校验是否仍需当前校验
    @POST("api/v2/multipleFactors/logged/check/identity")
    Observable<ResponseModel<Boolean>> checkNeedIdentity();

    //多因素校验是否仍需当前校验 for 登录之前
    @POST("api/v2/multipleFactors/nonLogin/check/identity")
    Observable<ResponseModel<Boolean>> checkNeedIdentityUnlogin(@Body CheckIdentityReq req);

    @GET("api/v2/message/getUnreadMessageCount")
    Observable<ResponseModel<Integer>> getUnreadMessageCount();

    @GET("api/v2/account/livenessCheckAlert")
    Observable<ResponseModel<LivenessCheckAlert>> livenessCheckAlert();

    @POST("api/v2/trade/checkBuyInLimit")
    Observable<ResponseModel<CheckBuyCard>> checkBuyInLimit(@Body TradeCheckModel model);

    /**
     * Body-less POST, as is checkNeedIdentity above: Retrofit sends an empty request body, and the
     * reply is a wrapped Boolean.
     */
    @POST("api/v2/trade/applyPennyStock")
    Observable<ResponseModel<Boolean>> applyPennyStock();

    @POST("api/v2/multi/option/getSpreadRatio")
    Observable<ResponseModel<SpreadRatioRspModel>> getSpreadRatio(@Body SpreadRatioReqModel requestBody);


    @POST("api/v2/multi/option/getSpreadType")
    Observable<ResponseModel<SpreadType>> getOptionSpreadType(@Body SpreadTypeModel model);

    /**
     * Posts the map as the request body, unlike postSignature, which sends form fields.
     */
    @POST("api/v2/protocol/signatureV3")
    Observable<ResponseModel<Boolean>> signatureV3(@Body Map<String, String> params);

    @POST("api/v3/app/security/authentication/generateLoginTicket")
    Observable<ResponseModel<LoginTicketResp>> loginOnApp(@Body LoginTicketReq request);
}
