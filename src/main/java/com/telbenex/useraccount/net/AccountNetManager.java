/*
 * Lazily created singleton that builds the Retrofit AccountNetApi and exposes each endpoint as an
 * Observable. ApiWrapper's shared transformer is applied to every call, turning
 * Observable<ResponseModel<T>> into Observable<T>. The constructor registers the instance with
 * DomainHelper, and clean drops the cached api so the next call rebuilds it from
 * DeURLConstant.JMSHost. A few wrappers also shape the request: uploadCoi puts filePath into a
 * map, and submitCancel wraps a symbol in a new UnitParamsModel.
 */
package com.telbenex.useraccount.net;

import android.util.ArrayMap;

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
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.interfaces.IApiManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.assets.IndustryAndProfitLoss;
import com.evtedex.commonlib.model.assets.TotalAssets;
import com.evtedex.commonlib.netstatus.DomainHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccountNetManager implements IApiManager {
    /**
     * Cached Retrofit implementation: null until getApi first runs, and null again after
     * clearData.
     */
    private AccountNetApi api;

    /**
     * Marked volatile so the double-checked locking in getIns publishes a fully constructed
     * instance.
     */
    private static volatile AccountNetManager instance;

    /**
     * Private, so the only way to get an instance is getIns. Registration with DomainHelper
     * happens before the api is built, and the api is then built eagerly.
     */
    private AccountNetManager() {
        DomainHelper.registerApiManager(this);
        getApi();
    }

    /**
     * Builds the implementation once and reuses it until clearData. It passes 15L to ApiWrapper's
     * getOkHttpClient, the JMSHost base URL, Gson conversion and the RxJava call adapter factory.
     */
    private AccountNetApi getApi() {
        if (api == null) {
            api = NetWorkService.getNetAPIService(AccountNetApi.class,
                    ApiWrapper.getInstance().getOkHttpClient(15L),
                    DeURLConstant.JMSHost,
                    NetWorkService.getGsonConverterFactory(),
                    NetWorkService.getRxCallAdaptorFactory());
        }
        return api;
    }

    /**
     * Double-checked locking: the outer check skips the lock once an instance exists, and the
     * inner check inside the lock stops two racing threads from both constructing one.
     */
    public static AccountNetManager getIns() {
        if (instance == null) {
            synchronized (AccountNetManager.class) {
                if (instance == null) {
                    instance = new AccountNetManager();
                }
            }
        }

        return instance;
    }

    /**
     * Every wrapper calls getApi rather than reading the field, so an api dropped by clearData is
     * rebuilt on the next request.
     */
    public Observable<TotalAssets> asset() {
        return getApi().assetByUser().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<IndustryAndProfitLoss> industryAndProfitLoss() {
        return getApi().industryAndProfitLoss().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<W8InfoModel> getW8Info() {
        return getApi().getW8Info().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<String> previewW8Info() {
        return getApi().previewW8().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<String> confirmW8() {
        return getApi().confirmW8().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<DayTradeModel> dayTrading() {
        return getApi().dayTrading().compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Arguments pass straight through in skip, take order.
     */
    public Observable<List<DayTradeHistoryModel>> dayTradingHistory(int skip, int take) {
        return getApi().dayTradingHistory(skip, take).compose(ApiWrapper.getInstance().applySchedulers());
    }


    public Observable<List<ContactDesc>> contactTypeList() {
        return getApi().contactTypeList().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<List<ContactDesc>> phoneTypeList() {
        return getApi().phoneTypeList().compose(ApiWrapper.getInstance().applySchedulers());
    }


    public Observable<Boolean> saveTrustedContactPerson(TrustedContactPerson tcp) {
        return getApi().saveTrustedContactPerson(tcp)
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<TrustedContactPerson> getTrustedContactPerson() {
        return getApi().getTrustedContactPerson()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Boolean> cancelTrustedContactPerson() {
        return getApi().cancelTrustedContactPerson()
                .compose(ApiWrapper.getInstance().applySchedulers());
    }


    public Observable<Object> sendOldMobileCode() {
        return getApi().sendOldMobileCode().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<SendOldEmail> sendOldEmailCode() {
        return getApi().sendOldEmailCode().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<ResponseError> changeOptionLevel(OptionLevelModel tradeDetailBean) {
        return getApi().changeOptionLevel(tradeDetailBean).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<UnitDetailModel> getUnitDetail(String symbol, int unitType) {
        return getApi().getUnitDetail(symbol,unitType).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Boolean> submitUnit(UnitParamsModel tradeDetailBean) {
        return getApi().submitUnit(tradeDetailBean).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Only a symbol is accepted and wrapped into a new UnitParamsModel, whereas submitUnit takes a
     * caller-built model.
     */
    public Observable<Boolean> submitCancel(String symbol) {
        return getApi().submitCancel(new UnitParamsModel(symbol)).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<UnitTypeResultModel> getUnitTypeList(String optSymbol) {
        return getApi().getUnitTypeList(optSymbol).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<CoiInfo> coiInfo() {
        return getApi().coiInfo().compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Wraps filePath in a one-entry map that is sent as the JSON body under the key filePath.
     */
    public Observable<String> uploadCoi(String filePath) {

        Map<String, String> param = new ArrayMap<>();
        param.put("filePath", filePath);

        return getApi().uploadCoi(param).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * check is sent as the checkOnly query parameter.
     */
    public Observable<Object> upgradeMargin(int check) {
        return getApi().upgradeMargin(check).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> verifyLivenessRequired() {
        return getApi().verifyLivenessRequired().compose(ApiWrapper.getInstance().applySchedulers());
    }
    public Observable<ArrayList<Quanshang>> getQuanShang() {
         return  getApi().getquanshang().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<List<AccountTransferHistory>> getTransList() {
        return getApi().gettranslist().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> transAccount(String accountId, String accountNumber) {
        return getApi().transAccount(accountId,accountNumber).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<List<MessageCategory>> categoryList() {
        return getApi().categoryList().compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * Arguments follow the API declaration's categoryId, take, skip order.
     */
    public Observable<List<MessageItem>> getMessages(int categoryId, int take, int skip) {
        return getApi().getMessages(categoryId, take, skip).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<MessageDetail> getMessageDetails(String mId) {
        return getApi().getMessageDetails(mId).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<MessageSet> getMessageSet() {
        return getApi().getMessageSet().compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> markMessageAsRead(String mId) {
        return getApi().markMessageAsRead(mId).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> markAllMessagesAsRead(int categoryId) {
        return getApi().markAllMessagesAsRead(categoryId).compose(ApiWrapper.getInstance().applySchedulers());
    }

    public Observable<Object> updateMessageSet(MessageSet messageSet) {
        return getApi().updateMessageSet(messageSet).compose(ApiWrapper.getInstance().applySchedulers());
    }

    /**
     * IApiManager hook that delegates to clearData.
     */
    @Override
    public void clean() {
        clearData();
    }

    /**
     * Drops only the api; the singleton and its DomainHelper registration stay, and the next
     * request rebuilds the api through getApi.
     */
    public void clearData() {
        api = null;
    }
}
