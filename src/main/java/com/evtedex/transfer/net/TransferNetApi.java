/*
 * Declares the funding and withdrawal HTTP calls as a Retrofit service interface. Each method
 * binds one path constant from TransferUrlConstant to a GET or POST. Inputs travel as query
 * parameters, form fields or a JSON body, and every method returns an RxJava Observable of a
 * ResponseModel that wraps the typed payload. TransferNetManager obtains an instance from
 * NetWorkService.getNetAPIService and exposes each call with that envelope unwrapped. No state
 * lives here, so calls can be made in any order.
 */
package com.evtedex.transfer.net;

import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.model.transfer.BindBankCard;
import com.evtedex.commonlib.model.transfer.SecurityWithdrawRequest;
import com.evtedex.commonlib.model.transfer.WithDrawBank;
import com.evtedex.commonlib.model.transfer.WithDrawCountry;
import com.evtedex.commonlib.model.transfer.WithdrawBranch;
import com.evtedex.liberation.model.CanclePortfolio;
import com.evtedex.transfer.model.ACHInfo;
import com.evtedex.transfer.model.AchCancleModel;
import com.evtedex.transfer.model.AchRelationship;
import com.evtedex.transfer.model.AchTransferModel;
import com.evtedex.transfer.model.ApexBankInfo;
import com.evtedex.transfer.model.ApexPdfModel;
import com.evtedex.transfer.model.BankInfo;
import com.evtedex.transfer.model.CheckAchModel;
import com.evtedex.transfer.model.FundDetailAsk;
import com.evtedex.transfer.model.FundDetailModel;
import com.evtedex.transfer.model.RoutingInfo;
import com.evtedex.transfer.model.RrpBankRule;
import com.evtedex.transfer.model.VeloStatusModel;
import com.evtedex.transfer.model.VerifyMicroResult;
import com.evtedex.transfer.model.WireBankNote;
import com.evtedex.transfer.model.WireInModel;
import com.evtedex.transfer.model.WireSendEmail;
import com.evtedex.transfer.model.SettleModel;
import com.evtedex.transfer.model.WithDrawModel;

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
 * Annotation values must be compile-time constants, which is why every path comes from a static
 * final String in TransferUrlConstant. A new endpoint needs a constant there and a method here,
 * plus a wrapper in TransferNetManager if callers should reach it the way they reach the others.
 */
public interface TransferNetApi {
    //checkFullName
    @GET(TransferUrlConstant.ACH_CHECK_FULL_NAME)
    Observable<ResponseModel<Object>> achCheckFullName(@Query("fullName") String fullName);

    //getBankInfo
    @GET(TransferUrlConstant.ACH_GET_BANK_INFO)
    Observable<ResponseModel<RoutingInfo>> achGetBankInfo(@Query("routingNumber") String routingNumber);

    //achPlanDeposit
    @POST(TransferUrlConstant.ACH_PLAN_DEPOSIT)
    Observable<ResponseModel<Boolean>> achPlanDeposit(@Body Map<String, String> params);

    /**
     * The WireInModel is serialized as the JSON body by the Gson converter factory that
     * TransferNetManager installs. The payload type is Object, so nothing in the reply is read as
     * typed fields.
     */
    @POST(TransferUrlConstant.WIREIN)
    Observable<ResponseModel<Object>> addWireIn(@Body WireInModel model);

    //apexBankInfo
    @GET(TransferUrlConstant.APEX_BANK_INFO)
    Observable<ResponseModel<ApexBankInfo>> apexBankInfo();

    /**
     * The whole AchTransferModel goes as the body, and TransferNetManager passes the Boolean
     * payload on unchanged.
     */
    @POST(TransferUrlConstant.APPLY_ACH_TRANSACTION)
    Observable<ResponseModel<Boolean>> applyAchTrans(@Body AchTransferModel model);

    /**
     * The body is an AchCancleModel, posted to an ACH path. Keep it apart from cancelFund, which
     * posts a CanclePortfolio to a fund-detail path.
     */
    @POST(TransferUrlConstant.APPLY_CANCEL_ACH_INFO)
    Observable<ResponseModel<Object>> applyCancelAchInfo(@Body AchCancleModel model);

    //applyRtpTransaction
    @POST(TransferUrlConstant.APPLY_RTP_TRANSACTION)
    Observable<ResponseModel<Boolean>> applyRtpTransaction(@Body Map<String, Object> params);

    /**
     * TransferNetManager.applyWireWithdrawal fills this request object field by field, and several
     * of its arguments land in fields with different names. The reply payload is a String.
     */
    @POST(TransferUrlConstant.APPLY_WireWithdrawal)
    Observable<ResponseModel<String>> applyWireWithdrawal(@Body SecurityWithdrawRequest params);

    //cancelFund
    @POST(TransferUrlConstant.CANCEL_FUNDDETAIL)
    Observable<ResponseModel<Object>> cancelFund(@Body CanclePortfolio canclePortfolio);

    //changeAchInfo
    @POST(TransferUrlConstant.CHANGE_ACH_INFO)
    Observable<ResponseModel<Object>> changeAchInfo(@Body ACHInfo achInfo);

    //createAchInfo
    @POST(TransferUrlConstant.CREATE_ACH_INFO)
    Observable<ResponseModel<Object>> createAchInfo(@Body ACHInfo achInfo);

    //depositBalance
    @GET(TransferUrlConstant.DEPOSIT_BALANCE)
    Observable<ResponseModel<Map<String, String>>> depositBalance();

    //generateLinkToken
    @POST(TransferUrlConstant.GENERATE_LINK_TOKEN)
    Observable<ResponseModel<Map<String, String>>> generateLinkToken(@Body Map<String, String> params);

    /**
     * Both apexAccountId and the numeric type go as query parameters. The reply is a list of
     * BankInfo, the same type that reissueAchInfo takes as its body.
     */
    @GET(TransferUrlConstant.GET_ACHINFO)
    Observable<ResponseModel<ArrayList<BankInfo>>> getAchInfo(@Query("apexAccountId") String apexAccountId, @Query("type") int type);

    /**
     * The reply nests three levels: a map from String keys to lists of maps, each of which maps a
     * String key to a list of WithdrawBranch. The manager passes this through untouched, so
     * callers must walk the nesting themselves.
     */
    @GET(TransferUrlConstant.GET_AddressAndBranch)
    Observable<ResponseModel<Map<String, ArrayList<Map<String, ArrayList<WithdrawBranch>>>>>> getAddressAndBranch(@Query("bankName") String bankName, @Query("countryCode") String countryCode);

    @FormUrlEncoded
    @POST(TransferUrlConstant.GET_APEX_WIRE_BANK_COUNTRY)
    Observable<ResponseModel<ArrayList<WithDrawBank>>> getApexWireBankByCountry(@Field("country") String countryId);

    //getBindUSBank
    @GET(TransferUrlConstant.GET_BoundUsBank)
    Observable<ResponseModel<ArrayList<BindBankCard>>> getBindUSBank();

    //getFundDetailList
    @POST(TransferUrlConstant.GET_FUNDDETAIL_LIST)
    Observable<ResponseModel<ArrayList<FundDetailModel>>> getFundDetailList(@Body FundDetailAsk fundDetailAsk);

    /**
     * The reply is a List, but TransferNetManager.getRelationship reduces it to the first element,
     * or to a new empty AchRelationship when the list is empty.
     */
    @GET(TransferUrlConstant.GET_RELATIONSHIP)
    Observable<ResponseModel<List<AchRelationship>>> getRelationship();

    @GET(TransferUrlConstant.GET_RTP_BANK_RULE)
    Observable<ResponseModel<RrpBankRule>> getRtpBankRule();

    /**
     * All three arguments are sent as query parameters, type as a String and skip and take as
     * ints. No defaults or bounds are applied here.
     */
    @GET(TransferUrlConstant.GET_STATEMENT_PDF)
    Observable<ResponseModel<ArrayList<ApexPdfModel>>> getUserPdfList(@Query("type") String type, @Query("skip") int skip, @Query("take") int take);

    //getVeloStatus
    @GET(TransferUrlConstant.GET_VELO_STATUS)
    Observable<ResponseModel<VeloStatusModel>> getVeloStatus();

    @GET(TransferUrlConstant.FUND_TRANSFER_NOTE_URL)
    Observable<ResponseModel<List<WireBankNote>>> getWireBankNoteList();

    //getWithDrawSupportCountries
    @GET(TransferUrlConstant.GET_SUPPORT_COUNTRIES)
    Observable<ResponseModel<ArrayList<WithDrawCountry>>> getWithDrawSupportCountries();

    //getWithdrawParam
    @GET(TransferUrlConstant.GET_WITHDRAW_PARAM)
    Observable<ResponseModel<WithDrawModel>> getWithdrawParam(@Query("type") int type, @Query("countryCode") String countryCode);

    /**
     * Unsettled short positions limiting a withdrawal; type 0 is a wire, 1 an ACH transfer.
     */
    @GET(TransferUrlConstant.UN_SETTLE_SHORT)
    Observable<ResponseModel<SettleModel>> getUnSettleShort(@Query("amount") String amount, @Query("type") int type, @Query("countryCode") String countryCode);

    /**
     * This call is form-encoded like getApexWireBankByCountry. The value goes as the field
     * bankCard, which TransferNetManager.needSignature fills from its bankId argument.
     */
    @FormUrlEncoded
    @POST(TransferUrlConstant.TRADE_NEEDSIGNATURE)
    Observable<ResponseModel<Boolean>> needSignature(@Field("bankCard") String bankCard);

    //reissueAchInfo
    @POST(TransferUrlConstant.REISSUE_ACH_INFO)
    Observable<ResponseModel<Object>> reissueAchInfo(@Body BankInfo reissueAchInfo);

    //rtpCheck
    @GET(TransferUrlConstant.RTP_CHECK)
    Observable<ResponseModel<Boolean>> rtpCheck(@Query("type") int type);

    /**
     * Posts a WireSendEmail as the JSON body. As with the other Object payloads, the reply is not
     * read as typed data.
     */
    @POST(TransferUrlConstant.FUND_SEND_EMAIL)
    Observable<ResponseModel<Object>> sendWireBankEmail(@Body WireSendEmail canclePortfolioson);

    //successLinkToken
    @POST(TransferUrlConstant.SUCCESS_LINK_TOKEN)
    Observable<ResponseModel<Map<String, String>>> successLinkToken(@Body Map<String, String> params);

    //transaction
    @POST(TransferUrlConstant.TRANSACTION)
    Observable<ResponseModel<String>> transaction(@Body Map<String, String> params);

    //verifyMicroDeposit
    @POST(TransferUrlConstant.VERIFY_MICRO_DEPOSIT)
    Observable<ResponseModel<VerifyMicroResult>> verifyMicroDeposit(@Body CheckAchModel model);

    //withdrawalCheck
    @GET(TransferUrlConstant.WITHDRAWAL_CHECK)
    Observable<ResponseModel<String>> withdrawalCheck(@Query("type") int type, @Query("countryCode") String countryCode, @Query("amount") String amount);
}
