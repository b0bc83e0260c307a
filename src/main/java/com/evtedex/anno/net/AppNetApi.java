package com.evtedex.anno.net;

import androidx.annotation.NonNull;

import com.evtedex.anno.model.LuckyInfo;
import com.evtedex.anno.model.ShareImage;
import com.evtedex.anno.model.WelfareDetail;
import com.evtedex.anno.model.WelfareItem;
import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.commonlib.model.ad.DynamicAvd;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Welfare, coupon and start-ad requests of the app module.
 */
public interface AppNetApi {

    /**
     * 卡券列表
     */
    @GET(AppUrlConstant.WELFARE_LIST)
    Observable<ResponseModel<ArrayList<WelfareItem>>> getWelfareList(@Query("statusList") @NonNull List<Integer> status, @Query("skip") int skip, @Query("take") int take);

    /**
     * 卡券详情
     */
    @GET(AppUrlConstant.WELFARE_DETAIL_INFO)
    Observable<ResponseModel<WelfareDetail>> getWelfareDetailInfo(@Query("voucherId") int id);

    /**
     * 免佣金福利查询
     */
    @FormUrlEncoded
    @POST(AppUrlConstant.CHECKMIANYONGEDU)
    Observable<ResponseModel<Object>> checkCoupon(@Field("couponCode") String couponCode, @Field("validCode") String validCode);

    /**
     * 我的推荐码
     */
    @GET(AppUrlConstant.RECOMMEND_CODE)
    Observable<ResponseModel<Object>> getRecommendCode();

    /**
     * 兑换码提交
     */
    @GET(AppUrlConstant.GET_REDEEMCOUPON)
    Observable<ResponseModel<Object>> getRedeemCoupon(@Query("couponCode") String couponCode);

    /**
     * 活动红包发放
     */
    @GET(AppUrlConstant.GET_LUCKYMONEYINFO)
    Observable<ResponseModel<LuckyInfo>> getLuckyInfo();

    /**
     * 启动页广告
     */
    @GET("api/v2/system/startAd")
    Observable<ResponseModel<DynamicAvd>> getStartAd();

    /**
     * 分享图片
     */
    @POST("api/v2/report/shareImages")
    Observable<ResponseModel<ArrayList<ShareImage>>> getShareImage(@Body List<ShareImage> request);
}
