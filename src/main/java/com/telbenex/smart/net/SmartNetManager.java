/*
 * Lazily created singleton that owns the Retrofit SmartNetApi service and exposes one method per
 * endpoint. Each method obtains the service through getNetApi, which builds it again after
 * clearData, then composes the call with an ApiWrapper transformer. All methods but
 * getSmartAccount use applySchedulers, which turns the ResponseModel envelope into its payload
 * type, while getSmartAccount keeps the envelope through applySchedulers_Response. The constructor
 * registers the manager with DomainHelper, and clean, the IApiManager hook, drops the cached
 * service so the next request builds a new one using DeURLConstant.JMSHost as the base URL.
 */
package com.telbenex.smart.net;

import com.telbenex.smart.model.AdIncome;
import com.telbenex.smart.model.ConfirmPortfolioUpdate;
import com.telbenex.smart.model.FundDetailAsk;
import com.telbenex.smart.model.FundDetailModel;
import com.telbenex.smart.model.GetPortfolioIncome;
import com.telbenex.smart.model.InvestmentStyle;
import com.telbenex.smart.model.PortfolioAll;
import com.telbenex.smart.model.PortfolioDetail;
import com.telbenex.smart.model.PortfolioHolding;
import com.telbenex.smart.model.PortfolioRecommend;
import com.telbenex.smart.model.PortfolioRedeemFee;
import com.telbenex.smart.model.PortfolioSign;
import com.telbenex.smart.model.PortfolioUpdateAsset;
import com.telbenex.smart.model.SmartAccount;
import com.telbenex.smart.model.SmartAccountHistory;
import com.telbenex.smart.model.SmartBuy;
import com.telbenex.smart.model.SmartCanBuy;
import com.telbenex.smart.model.SmartCanSell;
import com.telbenex.smart.model.SmartNotice;
import com.telbenex.smart.model.SmartSell;
import com.telbenex.smart.model.SmartTransfer;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.interfaces.IApiManager;
import com.evtedex.commonlib.model.open.RiskSurveyResultPost;
import com.evtedex.commonlib.netstatus.DomainHelper;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Description:Smart相关网络请求.
 *
 */

public class SmartNetManager implements IApiManager{
    /**
     * volatile lets getIns test instance outside the lock: a thread that reads a non-null value
     * also sees the fully constructed manager.
     */
    private static volatile SmartNetManager instance;
    /**
     * Cached service; null after clearData until the next getNetApi call builds it again.
     */
    private SmartNetApi netApi;

    private SmartNetManager() {
        // Registration comes first, so the manager is known to DomainHelper by the time getIns
        // hands it out.
        DomainHelper.registerApiManager(this);
        // Builds the service eagerly; methods still go through getNetApi so that a field cleared
        // later gets rebuilt.
        getNetApi();
    }

    private SmartNetApi getNetApi() {
        // The field is read once into a local, so a clearData on another thread between the check
        // and the return cannot make this method return null.
        SmartNetApi api = netApi;
        if (api == null){
            // Combines ApiWrapper's OkHttp client, the JMSHost base URL, the Gson converter and
            // the Rx call adapter that lets SmartNetApi methods return Observable.
            api = NetWorkService.getNetAPIService(SmartNetApi.class,
                    ApiWrapper.getInstance().getOkHttpClient(15),
                    DeURLConstant.JMSHost,
                    NetWorkService.getGsonConverterFactory(),
                    NetWorkService.getRxCallAdaptorFactory());
            // Stores the new service so later calls reuse it until clearData.
            netApi = api;
        }

        return api;
    }

    public static SmartNetManager getIns() {
        // The outer check skips the lock once the instance exists; the inner one, under the lock,
        // stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (SmartNetManager.class) {
                if (instance == null) {
                    instance = new SmartNetManager();
                }
            }
        }

        return instance;
    }

    public Observable<ResponseModel<SmartAccount>> getSmartAccount(){
        // Keeps the result as ResponseModel<SmartAccount>, so callers get the envelope instead of
        // the bare payload the other methods return.
        return getNetApi().getSmartAccount().compose(ApiWrapper.<SmartAccount>getInstance().applySchedulers_Response());
    }

    public Observable<ArrayList<SmartAccountHistory>> getSmartAccountTrends(String portfolioBizId,int skip,int take){
        // The arguments pass straight through; this class adds no paging defaults or checks.
        return getNetApi().getSmartAccountTrends(portfolioBizId,skip,take).compose(ApiWrapper.<ArrayList<SmartAccountHistory>>
                getInstance().applySchedulers());
    }

    public Observable<InvestmentStyle> investmentStyle(){
        return getNetApi().investmentStyle().compose(ApiWrapper.<InvestmentStyle>getInstance().applySchedulers());
    }

    public Observable<ArrayList<PortfolioRecommend>> getSmartRecommend(){
        return getNetApi().getSmartRecommend().compose(ApiWrapper.<ArrayList<PortfolioRecommend>>getInstance().applySchedulers());
    }

    public Observable<PortfolioSign> checkPortfolioSign(String portfolioBizId){
        return getNetApi().checkPortfolioSign(portfolioBizId).compose(ApiWrapper.<PortfolioSign>getInstance().applySchedulers());
    }

    public Observable<String> checkCanUpdateRiskSurvey(){
        return getNetApi().checkCanUpdateRiskSurvey().compose(ApiWrapper.<String>getInstance().applySchedulers());
    }

    public Observable<Object> smartBuy(SmartBuy smartBuy){
        // Each call builds a new Observable, and nothing is sent until it is subscribed.
        return getNetApi().smartBuy(smartBuy).compose(ApiWrapper.<Object>getInstance().applySchedulers());
    }

    public Observable<Object> smartSell(SmartSell smartSell){
        return getNetApi().smartSell(smartSell).compose(ApiWrapper.<Object>getInstance().applySchedulers());
    }

    public Observable<ArrayList<PortfolioAll>> getAllPortfolio(){
        return getNetApi().getAllPortfolio().compose(ApiWrapper.<ArrayList<PortfolioAll>>getInstance().applySchedulers());
    }

    public Observable<PortfolioDetail> getPortfolioDetail(String portfolioBizId,boolean needModel){
        return getNetApi().getPortfolioDetail(portfolioBizId,needModel).compose(ApiWrapper.<PortfolioDetail>getInstance().applySchedulers());
    }

    public Observable<PortfolioRedeemFee> getPortfolioRedeemFee(SmartSell smartSell){
        // Uses the same SmartSell object type as smartSell, so one instance can serve both the fee
        // request and the sell.
        return getNetApi().getPortfolioRedeemFee(smartSell).compose(ApiWrapper.<PortfolioRedeemFee>getInstance().applySchedulers());
    }

    public Observable<Object> submitRiskSurveyResultConfirm(RiskSurveyResultPost surveyResultPost){
        return getNetApi().submitRiskSurveyResultConfirm(surveyResultPost).compose(ApiWrapper.<Object>getInstance().applySchedulers());
    }

    public Observable<Object> submitSurveyResultV2Confirm(RiskSurveyResultPost surveyResultPost){
        return getNetApi().submitSurveyResultV2Confirm(surveyResultPost).compose(ApiWrapper.<Object>getInstance().applySchedulers());
    }

    public Observable<AdIncome> getPortfolioIncomeList(GetPortfolioIncome GetPortfolioIncome){
        return getNetApi().getPortfolioIncomeList(GetPortfolioIncome).compose(ApiWrapper.<AdIncome>getInstance().applySchedulers());
    }

    public Observable<Object> smartCanBuy(SmartCanBuy smartCanBuy){
        // smartCanBuy and smartCanChange take the same body type and differ only in the endpoint
        // they reach.
        return getNetApi().smartCanBuy(smartCanBuy).compose(ApiWrapper.<Object>getInstance().applySchedulers());
    }

    public Observable<Object> smartCanChange(SmartCanBuy smartCanBuy){
        return getNetApi().smartCanChange(smartCanBuy).compose(ApiWrapper.<Object>getInstance().applySchedulers());
    }

    public Observable<Object> smartCanSell(SmartCanSell smartCanSell){
        return getNetApi().smartCanSell(smartCanSell).compose(ApiWrapper.<Object>getInstance().applySchedulers());
    }

    public Observable<ArrayList<SmartNotice>> getSmartNotice(String portfolioBizId){
        return getNetApi().getSmartNotice(portfolioBizId).compose(ApiWrapper.<ArrayList<SmartNotice>>getInstance().applySchedulers());
    }

    public Observable<PortfolioHolding> getPortfolioHolding(String portfolioBizId, String investmentType){
        return getNetApi().getPortfolioHolding(portfolioBizId, investmentType).compose(ApiWrapper.<PortfolioHolding>getInstance().applySchedulers());
    }

    public Observable<PortfolioUpdateAsset> getPortfolioUpdate(String portfolioBizId){
        return getNetApi().getPortfolioUpdate(portfolioBizId).compose(ApiWrapper.<PortfolioUpdateAsset>getInstance().applySchedulers());
    }

    public Observable<Object> confirmPortfolioUpdate(ConfirmPortfolioUpdate confirmPortfolioUpdate){
        return getNetApi().confirmPortfolioUpdate(confirmPortfolioUpdate).compose(ApiWrapper.<Object>getInstance().applySchedulers());
    }

    public Observable<ArrayList<SmartTransfer>> getAdjustHistory(String portfolioBizId, int pageNo, int pageSize){
        // pageNo and pageSize are forwarded unchanged, unlike the skip/take paging of
        // getSmartAccountTrends.
        return getNetApi().getAdjustHistory(portfolioBizId, pageNo, pageSize).compose(ApiWrapper.<ArrayList<SmartTransfer>>getInstance().applySchedulers());
    }

    public Observable<ArrayList<FundDetailModel>> getFundDetailList(FundDetailAsk fundDetailAsk){
        return getNetApi().getFundDetailList(fundDetailAsk).compose(ApiWrapper.<ArrayList<FundDetailModel>>getInstance().applySchedulers());
    }

    public void clearData() {
        // Only drops the service reference; the singleton and its DomainHelper registration
        // remain, and Observables created earlier keep the service they were built from.
        netApi = null;
    }

    @Override
    public void clean() {
        // Delegates to clearData, so clean and clearData have the same effect.
        clearData();
    }
}
