/*
 * Collects the relative endpoint paths that MarketNetApi puts in its Retrofit GET and POST
 * annotations. Retrofit resolves each path against its configured base URL. Watchlist paths sit
 * under api/v2/watchlist, except the mini chart path, which is under api/v3/market. Community
 * paths sit under api/v2/community.
 */
package com.evtedex.newstyle.market.net;

public class BBAEUrl {

    // 获取自选分组基本信息
    public static final String GET_GROUP_LIST_BASIC = "api/v2/watchlist/getGroupListBasic";
    // 获取分组标的
    public static final String GET_GROUP_LIST_DETAIL = "api/v2/watchlist/getGroupListDetail";
    // 刷新迷你图
    public static final String GET_TINY_TIME_TREND = "api/v3/market/getTinyTimeTrend";
    // 刷新行情数据
    public static final String REFRESH_SYMBOL_LIST = "api/v2/watchlist/refreshSymbolList";
    // 创建自选分组
    public static final String CREATE_GROUP = "api/v2/watchlist/createGroup";
    // 更新自选分组名称
    public static final String UPDATE_GROUP_NAME = "api/v2/watchlist/updateGroupName";
    // 更新分组排序
    public static final String UPDATE_GROUP_SORT = "api/v2/watchlist/updateGroupSort";
    // 向分组添加标的
    public static final String ADD_SYMBOL_TO_GROUP = "api/v2/watchlist/addSymbolToGroup";
    // 删除分组
    public static final String DELETE_GROUP = "api/v2/watchlist/deleteGroup";
    // 将标的从原分组移到新分组（多个）
    public static final String MOVE_SYMBOL_FROM_GROUP = "api/v2/watchlist/moveSymbolFromGroup";
    // 从分组删除标的
    public static final String DELETE_SYMBOL_FROM_GROUP = "api/v2/watchlist/deleteSymbolFromGroup";
    // 组内排序（编辑分组）
    public static final String UPDATE_GROUP_SYMBOL_SORT = "api/v2/watchlist/updateGroupSymbolSort";


    // 社区相关
    //查询未读消息数量
    public static final String COMMUNITY_MESSAGE_COUNT = "api/v2/community/message/getUnreadMessageCount";
    //交易员排行
    public static final String COMMUNITY_RANKING = "api/v2/community/ranking";
    //交易员榜单
    public static final String COMMUNITY_RANKING_DETAIL = "api/v2/community/ranking/detail";
    //交易员交易列表
    public static final String COMMUNITY_ORDER_FEED_LIST = "api/v2/community/order/feedList";
    //交易员跟踪列表点赞
    public static final String COMMUNITY_ORDER_LIKES = "api/v2/community/order/likes";
    //判断是否可以跟单
    public static final String COMMUNITY_ORDER_CAN_COPY = "api/v2/community/order/canCopyOrder";

}
