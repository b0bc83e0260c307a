/*
 * Wraps the Retrofit TransferNetApi in a lazily created, process-wide singleton so callers reach
 * the transfer endpoints through one object. Each endpoint method gets the service from getApi(),
 * calls the matching interface method and composes ApiWrapper's scheduler transformer, which the
 * types show turns Observable<ResponseModel<T>> into Observable<T>. Some methods assemble the
 * request body from loose arguments (applyRtpTransaction, applyWireWithdrawal, successLinkToken).
 * Others reduce the reply to a single value (depositBalance, generateLinkToken, getRelationship).
 * Apart from the singleton reference, the service is the only state: clean() drops it and the next
 * call rebuilds it.
 */
package com.evtedex.transfer.net;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.IApiManager;
import com.evtedex.commonlib.model.transfer.BindBankCard;
import com.evtedex.commonlib.model.transfer.SecurityWithdrawRequest;
import com.evtedex.commonlib.model.transfer.WithDrawBank;
import com.evtedex.commonlib.model.transfer.WithDrawCountry;
import com.evtedex.commonlib.model.transfer.WithdrawBranch;
import com.evtedex.commonlib.netstatus.DomainHelper;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.MapUtils;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IApiManager and hands itself to DomainHelper in the constructor, so it can be reached
 * through that interface. clean() is the interface member overridden here.
 */
public class TransferNetManager implements IApiManager {
    /**
     * volatile makes the double-checked locking in getIns() hold. Without it, another thread could
     * see a non-null reference before the constructor's writes were visible.
     */
    private static volatile TransferNetManager instance;
    /**
     * getApi() sets this on first use and clearData() sets it back to null. Endpoint methods
     * always go through getApi() and never read the field directly, so a cleared value is rebuilt
     * on the next call.
     */
    private TransferNetApi api;

    /**
     * Runs once, under the lock in getIns(). It registers with DomainHelper first and then builds
     * the service eagerly, rather than waiting for the first endpoint call.
     */
    private TransferNetManager() {
        DomainHelper.registerApiManager(this);
        getApi();
    }

    /**
     * Builds the service from an OkHttpClient supplied by ApiWrapper, Gson for bodies and an
     * RxJava call adapter, which is what lets interface methods return Observable. Retrofit fixes
     * the base URL when the service is built, so the value of DeURLConstant.JMSHost at that moment
     * stays in use until clearData() drops the service.
     */
    private TransferNetApi getApi() {
        if (api == null) {
            api = NetWorkService.getNetAPIService(TransferNetApi.class,
                    ApiWrapper.getInstance()
                            .getOkHttpClient(15L),
                    DeURLConstant.JMSHost,
                    NetWorkService.getGsonConverterFactory(),
                    NetWorkService.getRxCallAdaptorFactory());
        }
        return api;
    }

    /**
     * The first check runs without the lock, so the common path after creation never blocks. The
     * second check inside the lock stops two threads that both saw null from creating two
     * managers.
     */
    public static TransferNetManager getIns() {
        if (instance == null) {
            synchronized (TransferNetManager.class) {
                if (instance == null) {
                    instance = new TransferNetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Endpoint wrappers share this shape. They call getApi() rather than reading the field, so a
     * service dropped by clean() is rebuilt, and they compose applySchedulers() to unwrap the
     * ResponseModel.
     */
    public Observable<Object> achCheckFullName(String fullName) {
        return getApi().achCheckFullName(fullName).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<RoutingInfo> achGetBankInfo(String routingNumber) {
        return getApi().achGetBankInfo(routingNumber).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The amount string is sent in the JSON body under the key amount. No parsing or validation
     * happens here.
     */
    public Observable<Boolean> achPlanDeposit(String transfer) {
        return getApi().achPlanDeposit(MapUtils.of("amount", transfer)).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> addWireIn(WireInModel model) {
        return getApi().addWireIn(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ApexBankInfo> apexBankInfo() {
        return getApi().apexBankInfo().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Boolean> applyAchTrans(AchTransferModel model) {
        return getApi().applyAchTrans(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> applyCancelAchInfo(AchCancleModel model) {
        return getApi().applyCancelAchInfo(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * A Map<String, Object> lets type go out as a JSON number while amount stays a string, and the
     * argument named bankID is what fills type. For example, bankID 2 with "50.00" sends type 2
     * and amount "50.00".
     */
    public Observable<Boolean> applyRtpTransaction(int bankID, String transAmount) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", bankID);
        params.put("amount", transAmount);

        return getApi().applyRtpTransaction(params).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Copies positional arguments into SecurityWithdrawRequest fields that are named differently:
     * bankCode comes from beneficiaryAccount, signatureUrl from bindWithdrawalBankID, flag from
     * feeType and province from beneficiaryBankAddress. Nine of the ten parameters are Strings, so
     * swapping two arguments still compiles.
     */
    public Observable<String> applyWireWithdrawal(String beneficiaryAccountId, String acswiftbicNumber,
                                                  String beneficiaryAccount,
                                                  String amount, String bindWithdrawalBankID,
                                                  int feeType, String withdrawalBank,
                                                  String beneficiaryBankAddress, String city, String countryCode) {
        SecurityWithdrawRequest params = new SecurityWithdrawRequest();
        params.usAccountID = beneficiaryAccountId;
        params.swiftCode = acswiftbicNumber;
        params.bankCode = beneficiaryAccount;
        // The amount becomes a BigDecimal here via BBEnvHelper.toBigDecimal, so the request
        // carries a number rather than the caller's text.
        params.amount = BBEnvHelper.toBigDecimal(amount);
        params.signatureUrl = bindWithdrawalBankID;
        params.flag = feeType;
        params.bankName = withdrawalBank;
        params.province = beneficiaryBankAddress;
        params.city = city;
        params.countryCode = countryCode;

        return getApi().applyWireWithdrawal(params).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> cancelFund(CanclePortfolio canclePortfolioson) {
        return getApi().cancelFund(canclePortfolioson).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> changeAchInfo(ACHInfo achInfo) {
        return getApi().changeAchInfo(achInfo).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Comes from IApiManager and only delegates to clearData(), so both reset the same state.
     */
    @Override
    public void clean() {
        clearData();
    }

    public void clearData() {
        // Only the service is dropped and the singleton stays. The next getApi() call builds a
        // fresh service with the client and base URL current at that moment.
        api = null;
    }

    public Observable<Object> createAchInfo(ACHInfo achInfo) {
        return getApi().createAchInfo(achInfo).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<BigDecimal> depositBalance() {
        // Reduces the reply map to its available entry parsed as a BigDecimal; for example,
        // {"available":"1250.75"} emits 1250.75. A missing key makes new BigDecimal(null) throw,
        // and a non-numeric value throws NumberFormatException. Either exception is thrown inside
        // map and reaches the subscriber as onError.
        return getApi().depositBalance().compose(ApiWrapper.getInstance().applySchedulers()).map(map-> new BigDecimal(map.get("available")));
    }

    /**
     * Sends the package name under androidPackageName and emits only the linkToken value from the
     * reply. RxJava 2 does not allow map to return null, so a reply without that key ends in
     * onError instead of emitting null.
     */
    public Observable<String> generateLinkToken(String pkgName) {
        Map<String, String> params = new HashMap<>();
        params.put("androidPackageName", pkgName);

        return getApi().generateLinkToken(params).compose(ApiWrapper.getInstance().applySchedulers()).map(map-> map.get("linkToken"));
    }

    public Observable<ArrayList<BankInfo>> getAchInfo(String apexId, int type) {
        return getApi().getAchInfo(apexId, type).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * The keyword argument is sent as the bankName query parameter. The nested reply passes
     * through unchanged.
     */
    public Observable<Map<String, ArrayList<Map<String, ArrayList<WithdrawBranch>>>>> getAddressAndBranch(String keyword, String countryCode) {
        return getApi().getAddressAndBranch(keyword, countryCode).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<WithDrawBank>> getApexWireBankByCountry(String countryId) {
        return getApi().getApexWireBankByCountry(countryId).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<BindBankCard>> getBindUSBank() {
        return getApi().getBindUSBank().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<FundDetailModel>> getFundDetailList(FundDetailAsk fundDetailAsk) {
        return getApi().getFundDetailList(fundDetailAsk).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Keeps only the first relationship, so [A, B] emits A and later entries are ignored. When
     * CollectionUtils.isEmpty reports the list empty, it emits a freshly constructed
     * AchRelationship instead, so an empty list still yields an object whose fields hold the
     * constructor defaults.
     */
    public Observable<AchRelationship> getRelationship() {
        return getApi().getRelationship().compose(ApiWrapper.getInstance().applySchedulers()).map(achRelationships -> {
            if (CollectionUtils.isEmpty(achRelationships)) {
                return new AchRelationship();
            }
            return achRelationships.get(0);
        });
    }

    public Observable<RrpBankRule> getRtpBankRule() {
        return getApi().getRtpBankRule().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<ApexPdfModel>> getUserPdfList(String type, int skip, int take) {
        return getApi().getUserPdfList(type, skip, take).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<VeloStatusModel> getVeloStatus() {
        return getApi().getVeloStatus().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<List<WireBankNote>> getWireBankNoteList() {
        return getApi().getWireBankNoteList().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ArrayList<WithDrawCountry>> getWithDrawSupportCountries() {
        return getApi().getWithDrawSupportCountries().compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * netParam is sent as the type query parameter.
     */
    public Observable<WithDrawModel> getWithdrawParam(int netParam, String countryCode) {
        return getApi().getWithdrawParam(netParam, countryCode).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Argument order here is amount, type, countryCode. withdrawalCheck takes the same three kinds
     * of value in a different order, so check positions when switching between them.
     */
    public Observable<SettleModel> getUnSettleShort(String amount, int type, String countryCode) {
        return getApi().getUnSettleShort(amount, type, countryCode).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * bankId is sent as the bankCard form field.
     */
    public Observable<Boolean> needSignature(String bankId) {
        return getApi().needSignature(bankId).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> reissueAchInfo(BankInfo reissueAchInfo) {
        return getApi().reissueAchInfo(reissueAchInfo).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Boolean> rtpCheck(int type) {
        return getApi().rtpCheck(type).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> sendWireBankEmail(WireSendEmail canclePortfolioson) {
        return getApi().sendWireBankEmail(canclePortfolioson).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * bankID goes under metadata and pulictoken under publicToken. Only the status value is
     * emitted, and as in generateLinkToken, a reply without that key ends in onError.
     */
    public Observable<String> successLinkToken(String pulictoken, String bankID) {
        Map<String, String> params = new HashMap<>();

        params.put("metadata", bankID);
        params.put("publicToken", pulictoken);
        return getApi().successLinkToken(params).compose(ApiWrapper.getInstance().applySchedulers()).map(map-> map.get("status"));
    }

    /**
     * Wraps the amount in a one-entry body map under amount. Unlike achPlanDeposit, the reply
     * payload is a String.
     */
    public Observable<String> transaction(String transAmount) {
        Map<String, String> params = new HashMap<>();
        params.put("amount", transAmount);
        return getApi().transaction(params).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<VerifyMicroResult> verifyMicroDeposit(CheckAchModel model) {
        return getApi().verifyMicroDeposit(model).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Arguments are forwarded in order to the type, countryCode and amount query parameters. The
     * bankCode argument is therefore what the server receives as countryCode, and withdrawalPrice
     * becomes amount.
     */
    public Observable<String> withdrawalCheck(int typeId, String bankCode, String withdrawalPrice) {
        return getApi().withdrawalCheck(typeId, bankCode, withdrawalPrice).compose(ApiWrapper.getInstance().applySchedulers());
    }
}
