/*
 * Lazily built singleton that exposes the welfare, coupon, referral, lucky-money, start-ad and
 * share-image requests as RxJava observables. The API interface is created by NetWorkService from
 * an ApiWrapper OkHttp client, the JMS host and the Gson and Rx adapter factories, and is then
 * cached in a field. Each public method goes through getApi and then composes an ApiWrapper
 * scheduler transformer, so a cache cleared by clearData is rebuilt on the next request.
 */
package com.evtedex.anno.net;

import com.evtedex.anno.model.LuckyInfo;
import com.evtedex.anno.model.ShareImage;
import com.evtedex.anno.model.WelfareDetail;
import com.evtedex.anno.model.WelfareItem;
import com.evtedex.commonlib.constant.DeURLConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.http.NetWorkService;
import com.evtedex.commonlib.model.ad.DynamicAvd;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class AppNetManager {
    /**
     * volatile, so a thread that sees a non-null instance in the unlocked check also sees it fully
     * constructed.
     */
    private static volatile AppNetManager instance;
    private AppNetApi api;

    private AppNetManager() {
        getApi();
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads that both
     * saw null from each creating a manager.
     */
    public static AppNetManager getIns() {
        if (instance == null) {
            synchronized (AppNetManager.class) {
                if (instance == null) {
                    instance = new AppNetManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the API only when the field is null, which covers first use and any request made
     * after clearData.
     */
    private AppNetApi getApi() {
        if (api == null) {
            api = NetWorkService.getNetAPIService(AppNetApi.class,
                    ApiWrapper.getInstance().getOkHttpClient(15),
                    DeURLConstant.JMSHost,
                    NetWorkService.getGsonConverterFactory(),
                    NetWorkService.getRxCallAdaptorFactory());
        }
        return api;
    }

    public Observable<ArrayList<WelfareItem>> getWelfareList(List<Integer> type,int page,int pageSize){
        return getApi().getWelfareList(type,page,pageSize)
                .compose(ApiWrapper.getInstance()
                        .applySchedulers());
    }
    public Observable<WelfareDetail> getWelfareDetailInfo(int id){
        return getApi().getWelfareDetailInfo(id)
                .compose(ApiWrapper.getInstance()
                        .applySchedulers());
    }

    public Observable<Object> checkCoupon(String endOrderId,String tag){
        return getApi().checkCoupon(endOrderId,tag)
                .compose(ApiWrapper.getInstance()
                        .applySchedulers());
    }

    public Observable<Object> getRecommendCode(){
        return getApi().getRecommendCode()
                .compose(ApiWrapper.getInstance()
                        .applySchedulers());
    }

    /**
     * Unlike the other requests, this one composes applySchedulers_Response, so ApiWrapper's
     * response variant of the transformer shapes this observable.
     */
    public Observable<Object> getRedeemCoupon(String code){
        return getApi().getRedeemCoupon(code)
                .compose(ApiWrapper.getInstance()
                        .applySchedulers_Response());
    }
    public Observable<LuckyInfo> getLuckyInfo(){
        return getApi().getLuckyInfo()
                .compose(ApiWrapper.getInstance()
                        .applySchedulers());
    }

    public Observable<DynamicAvd> getStartAd() {
        return getApi().getStartAd()
                .compose(ApiWrapper.getInstance()
                        .applySchedulers());
    }

    public Observable<ArrayList<ShareImage>> getShareImage(List<ShareImage> images) {
        return getApi().getShareImage(images)
                .compose(ApiWrapper.getInstance()
                        .applySchedulers());
    }

    /**
     * Drops only the cached API; the singleton stays, and the next request builds a new API
     * through getApi.
     */
    public void clearData() {
        api = null;
    }
}
