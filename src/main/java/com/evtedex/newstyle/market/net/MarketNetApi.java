/*
 * Declares the Retrofit service for watchlist groups, their symbols, quote and mini chart data,
 * and the trading community. Every call returns an RxJava Observable of a ResponseModel wrapping
 * its payload. GET calls send their parameters as query strings, while POST calls serialize a
 * request model or a string map as the body. createGroup and updateGroupName return a String
 * payload, and most other writes declare Object, so their data is not mapped to a model. Nothing
 * is sent until the returned Observable is subscribed, because Retrofit's RxJava adapter runs the
 * request on subscription.
 */
package com.evtedex.newstyle.market.net;

import com.evtedex.commonlib.http.ResponseModel;
import com.evtedex.newstyle.market.community.CommunityFeedResponse;
import com.evtedex.newstyle.market.community.CommunityRankingModel;
import com.evtedex.newstyle.market.community.CommunityTopTraderModel;
import com.evtedex.newstyle.market.model.GroupDeleteRequestModel;
import com.evtedex.newstyle.market.model.GroupModelBasic;
import com.evtedex.newstyle.market.model.GroupRenameRequestModel;
import com.evtedex.newstyle.market.model.GroupSymbolBarsModel;
import com.evtedex.newstyle.market.model.GroupSymbolModel;
import com.evtedex.newstyle.market.model.GroupSymbolMoveRequestModel;
import com.evtedex.newstyle.market.model.SymbolAddRequestModel;
import com.evtedex.newstyle.market.model.SymbolDeleteRequestModel;
import com.evtedex.newstyle.market.model.SymbolSortRequestModel;
import com.evtedex.newstyle.market.model.TinyTimeTrendModel;
import com.evtedex.newstyle.market.model.UpdateGroupSortRequest;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MarketNetApi {


    /**
     * Returns GroupModelBasic items, which carry symbolTotal but no symbol list; the symbols
     * themselves come from getGroupListDetail.
     */
    @GET(BBAEUrl.GET_GROUP_LIST_BASIC)
    Observable<ResponseModel<List<GroupModelBasic>>> getGroupListBasic();

    /**
     * Takes one group id, but the response still holds a list of GroupModel, each with its own
     * symbolList.
     */
    @GET(BBAEUrl.GET_GROUP_LIST_DETAIL)
    Observable<ResponseModel<GroupSymbolModel>> getGroupListDetail(@Query("groupId") String groupId);

    /**
     * 刷新行情数据
     */
    @GET(BBAEUrl.REFRESH_SYMBOL_LIST)
    Observable<ResponseModel<GroupSymbolBarsModel>> getRefreshSymbolList(@Query("symbols") String symbols);

    /**
     * 自选迷你图数据
     */
    @GET(BBAEUrl.GET_TINY_TIME_TREND)
    Observable<ResponseModel<TinyTimeTrendModel>> getTinyTimeTrend(@Query("symbolList") String symbolList);

    /**
     * 创建自选分组
     */
    @POST(BBAEUrl.CREATE_GROUP)
    Observable<ResponseModel<String>> createGroup(@Body Map<String, String> params);

    /**
     * 自选分组排序
     */
    @POST(BBAEUrl.UPDATE_GROUP_SORT)
    Observable<ResponseModel<Object>> updateGroupSort(@Body UpdateGroupSortRequest model);

    /**
     * 编辑分组标的排序
     */
    @POST(BBAEUrl.UPDATE_GROUP_SYMBOL_SORT)
    Observable<ResponseModel<Object>> editPortfolioSort(@Body SymbolSortRequestModel model);

    /**
     * 自选分组重命名
     */
    @POST(BBAEUrl.UPDATE_GROUP_NAME)
    Observable<ResponseModel<String>> updateGroupName(@Body GroupRenameRequestModel model);

    /**
     * 删除自选分组
     */
    @POST(BBAEUrl.DELETE_GROUP)
    Observable<ResponseModel<Object>> deleteGroup(@Body GroupDeleteRequestModel model);

    /**
     * 向自选添加标的
     */
    @POST(BBAEUrl.ADD_SYMBOL_TO_GROUP)
    Observable<ResponseModel<Object>> addSymbolToGroup(@Body SymbolAddRequestModel model);

    /**
     * 将标的从原分组移到新分组（多个）
     */
    @POST(BBAEUrl.MOVE_SYMBOL_FROM_GROUP)
    Observable<ResponseModel<Object>> moveSymbolFromGroup(@Body GroupSymbolMoveRequestModel model);

    /**
     * 从分组删除标的
     */
    @POST(BBAEUrl.DELETE_SYMBOL_FROM_GROUP)
    Observable<ResponseModel<Object>> deleteSymbolFromGroup(@Body SymbolDeleteRequestModel model);


    // 社区相关接口

    /**
     * 查询社区消息未读数量
     */
    @GET(BBAEUrl.COMMUNITY_MESSAGE_COUNT)
    Observable<ResponseModel<Integer>> communityMessageCount();

    /**
     * 交易员排行
     */
    @GET(BBAEUrl.COMMUNITY_RANKING)
    Observable<ResponseModel<List<CommunityRankingModel>>> getCommunityRanking();

    /**
     * 交易员榜单
     */
    @GET(BBAEUrl.COMMUNITY_RANKING_DETAIL)
    Observable<ResponseModel<List<CommunityTopTraderModel>>> getCommunityRankingDetail(@Query("uniqId") String uniqId, @Query("type") String type);

    /**
     * 交易员交易列表
     */
    @POST(BBAEUrl.COMMUNITY_ORDER_FEED_LIST)
    Observable<ResponseModel<CommunityFeedResponse>> getCommunityOrderFeedList(@Body Map<String, String> requestParams);

    /**
     * 交易员跟踪列表点赞
     */
    @POST(BBAEUrl.COMMUNITY_ORDER_LIKES)
    Observable<ResponseModel<Object>> likeCommunityOrder(@Body Map<String, String> requestParams);

    /**
     * 判断是否可以跟单
     */
    @POST(BBAEUrl.COMMUNITY_ORDER_CAN_COPY)
    Observable<ResponseModel<Object>> canCopyCommunityOrder(@Body Map<String, String> requestParams);
}
