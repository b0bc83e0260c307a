/*
 * Retrofit interface declaring the account module's HTTP endpoints, each returning an RxJava
 * Observable of ResponseModel around a typed payload. GET calls send their parameters as query
 * strings. POST calls send either a body through @Body, form fields through @FormUrlEncoded and
 * @Field, a query parameter, or nothing at all. Relative paths resolve against the base URL
 * supplied when AccountNetManager builds the implementation with the Gson converter.
 */
package com.telbenex.useraccount.net;

import com.telbenex.useraccount.model.AccountTransferHistory;
import com.telbenex.useraccount.model.CoiInfo;
import com.telbenex.useraccount.model.ContactDesc;
import com.telbenex.useraccount.model.DayTradeHistoryModel;
import com.telbenex.useraccount.model.DayTradeModel;
import com.telbenex.useraccount.model.MessageCategory;
import com.telbenex.useraccount.model.MessageDetail;
import com.telbenex.useraccount.model.MessageItem;
import com.telbenex.useraccount.model.MessageSet;
import com.telbenex.useraccount.model.OptionLevelModel;
import com.telbenex.useraccount.model.Quanshang;
import com.telbenex.useraccount.model.SendOldEmail;
import com.telbenex.useraccount.model.TrustedContactPerson;
import com.telbenex.useraccount.model.W8InfoModel;
import com.telbenex.useraccount.spac.UnitDetailModel;
import com.telbenex.useraccount.spac.UnitParamsModel;
import com.telbenex.useraccount.spac.UnitTypeResultModel;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.assets.IndustryAndProfitLoss;
import com.evtedex.commonlib.model.assets.TotalAssets;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The interface holds no state; AccountNetManager is the only place shown that calls it, applying
 * the shared scheduler transformer to each call.
 */
public interface AccountNetApi {

    //账户资产
    @GET("api/v2/account/assetByUser")
    Observable<ResponseModel<TotalAssets>> assetByUser();

    //行业板块/盈亏比例
    @GET("api/v2/account/industryAndProfitLoss")
    Observable<ResponseModel<IndustryAndProfitLoss>> industryAndProfitLoss();

    //查询w8认证信息
    @GET("api/v2/account/w8Info")
    Observable<ResponseModel<W8InfoModel>> getW8Info();

    //日内交易
    @GET("api/v2/trade/dayTrading")
    Observable<ResponseModel<DayTradeModel>> dayTrading();

    //日内交易历史
    @GET("api/v2/trade/dayTradingHistory")
    Observable<ResponseModel<List<DayTradeHistoryModel>>> dayTradingHistory(
            @Query("skip") int skip,
            @Query("take") int take);

    //确认 w8认证
    @POST("api/v2/account/confirmW8")
    Observable<ResponseModel<String>> confirmW8();

    //预览 w8认证
    @GET("api/v2/account/reviewW8")
    Observable<ResponseModel<String>> previewW8();

    /**
     * 联系人类型列表
     */
    @GET("api/v2/account/contactTypeList")
    Observable<ResponseModel<List<ContactDesc>>> contactTypeList();

    /**
     * 电话类型列表
     */
    @GET("api/v2/account/phoneTypeList")
    Observable<ResponseModel<List<ContactDesc>>> phoneTypeList();

    /**
     * 保存联系人信息
     */
    @POST("api/v2/account/saveTrustedContactPerson")
    Observable<ResponseModel<Boolean>> saveTrustedContactPerson(@Body TrustedContactPerson trustedContactPerson);

    /**
     * 获取联系人信息
     */
    @GET("api/v2/account/getTrustedContactPerson")
    Observable<ResponseModel<TrustedContactPerson>> getTrustedContactPerson();

    /**
     * 删除信赖联系人
     */
    @POST("api/v2/account/cancelTrustedContactPerson")
    Observable<ResponseModel<Boolean>> cancelTrustedContactPerson();


    /**
     * 更换手机验证码
     */
    @POST("api/v2/us/update_mobile/sendOldCaptcha")
    Observable<ResponseModel<Object>> sendOldMobileCode();

    /**
     * 更换邮箱验证码
     */
    @POST("api/v2/us/update_email/sendOldCaptcha")
    Observable<ResponseModel<SendOldEmail>> sendOldEmailCode();

    /**
     * 调整期权等级
     */
    @POST("api/v2/account/option/downgrade")
    Observable<ResponseModel<ResponseError>> changeOptionLevel(@Body OptionLevelModel tradeDetailBean);

    /**
     * SPAC 查询SPAC单位详情
     */
    @GET("api/v2/unit/detail")
    Observable<ResponseModel<UnitDetailModel>> getUnitDetail(@Query("symbol") String symbol, @Query("unitType") int unitType);

    /**
     * SPAC 申购SPAC单位
     */
    @POST("api/v2/unit/submit")
    Observable<ResponseModel<Boolean>> submitUnit(@Body UnitParamsModel tradeDetailBean);

    /**
     * SPAC 撤销SPAC单位
     */
    @POST("api/v2/unit/cancel")
    Observable<ResponseModel<Boolean>> submitCancel(@Body UnitParamsModel tradeDetailBean);

    /**
     * SPAC 获取可申购的Unit类型列表
     */
    @GET("api/v2/unit/getUnitTypeList")
    Observable<ResponseModel<UnitTypeResultModel>> getUnitTypeList(@Query("symbol") String optSymbol);

    //COI
    @GET("api/v2/account/coi/info")
    Observable<ResponseModel<CoiInfo>> coiInfo();

    /**
     * The map body is serialized by Gson as a JSON object; AccountNetManager sends a single
     * filePath entry.
     */
    @POST("api/v2/account/update/coi")
    Observable<ResponseModel<String>> uploadCoi(@Body Map<String, String> param);

    /**
     * checkOnly travels as an int query parameter even though this is a POST, so the request
     * carries no body.
     */
    @POST("api/v2/account/upgradeMargin")
    Observable<ResponseModel<Object>> upgradeMargin(@Query("checkOnly")int check);

    /**
     * POST with no body or parameters, whose payload type is left as Object.
     */
    @POST("api/v2/account/verifyLivenessRequired")
    Observable<ResponseModel<Object>> verifyLivenessRequired();

    /**
     * Declared with ArrayList rather than List, and AccountNetManager exposes the same type.
     */
    @GET("api/v2/account/otherTradeAccount")
    Observable<ResponseModel<ArrayList<Quanshang>>> getquanshang();

    /**
     * Returns transfer history entries, each read into an AccountTransferHistory.
     */
    @GET("api/v2/account/transferAccountList")
    Observable<ResponseModel<List<AccountTransferHistory>>> gettranslist();


    @FormUrlEncoded
    @POST("api/v2/account/transferAccount")
    Observable<ResponseModel<Object>> transAccount(@Field("accountId") String accountId,
                                                   @Field("accountNumber") String accountNumber);

    /**
     * Returns the message categories, each with its unread count.
     */
    @GET("api/v2/message/categoryList")
    Observable<ResponseModel<List<MessageCategory>>> categoryList();

    /**
     * Parameter order is categoryId, take, skip, the reverse of dayTradingHistory's skip, take, so
     * positional callers must follow this order.
     */
    @GET("api/v2/message/getMessages")
    Observable<ResponseModel<List<MessageItem>>> getMessages(@Query("categoryId") int categoryId,
                                                             @Query("take") int take,
                                                             @Query("skip") int skip);

    /**
     * With encoded = true, Retrofit sends mId without URL-encoding it, so the value must already
     * be URL-safe.
     */
    @GET("api/v2/message/getMessageDetails")
    Observable<ResponseModel<MessageDetail>> getMessageDetails(@Query(value = "mId", encoded = true) String mid);

    /**
     * Reads the current notification settings into a MessageSet.
     */
    @GET("api/v2/message/getUserNoticeSetting")
    Observable<ResponseModel<MessageSet>> getMessageSet();

    /**
     * Sends the whole MessageSet as the body. Gson reads fields directly, so the quiet-period
     * times go out as stored, not as the getters format them.
     */
    @POST("api/v2/message/setUserNoticeSetting")
    Observable<ResponseModel<Object>> updateMessageSet(@Body MessageSet messageSet);

    /**
     * Marks a single message as read, with its id sent as a form field.
     */
    @FormUrlEncoded
    @POST("api/v2/message/markMessageAsRead")
    Observable<ResponseModel<Object>> markMessageAsRead(@Field("mId") String mId);

    /**
     * Marks every message in one category as read, with the category id sent as a form field.
     */
    @FormUrlEncoded
    @POST("api/v2/message/markAllMessagesAsRead")
    Observable<ResponseModel<Object>> markAllMessagesAsRead(@Field("categoryId") int categoryId);
}
