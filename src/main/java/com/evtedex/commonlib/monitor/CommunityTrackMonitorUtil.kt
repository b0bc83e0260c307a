/*
 * Builds analytics events for the feed page: sub-page views, order actions in the following and
 * community feeds, top-trader filters and page leave. Every event starts from a fresh map holding
 * only page_name. reportClickFeed then adds group, two tab names, stock and click name, each only
 * when non-blank, so callers pass null for fields that do not apply. The following flag picks the
 * group for the three order actions, and the other boolean flags choose between fixed click
 * labels. All sends go through reportEvent, which swallows exceptions from
 * TrackMonitorUtil.sendEvent.
 */
package com.evtedex.commonlib.monitor

/**
 * Community（动态页）页埋点工具类。
 *
 * 覆盖以下事件：
 * - ViewFeed          动态子分类页浏览（社区 / 关注 / 要闻 / 达人榜）
 * - ClickFeedFeature  点击特色功能（feed 订单、达人榜筛选条件）
 * - PageLeaveFeed     离开页面
 */
object CommunityTrackMonitorUtil {

    private const val PAGE_NAME = "动态页"

    private const val KEY_PAGE_NAME = "page_name"
    private const val KEY_GROUP_NAME = "group_name"
    private const val KEY_TAB_NAME_1 = "tab_name_1"
    private const val KEY_TAB_NAME_2 = "tab_name_2"
    private const val KEY_STOCK_NAME = "stock_name"
    private const val KEY_CLICK_NAME = "click_name"
    private const val KEY_VIEW_DURATION = "view_duration"

    private const val GROUP_COMMUNITY = "社区"
    private const val GROUP_FOLLOWING = "关注"
    private const val GROUP_HEADLINES = "要闻"
    private const val GROUP_TOP_TRADERS = "达人榜"

    private const val CLICK_ORDER = "跟单"
    private const val CLICK_ORDER_RELATED = "查看关联订单"
    private const val CLICK_ORDER_LIKE = "点赞"
    private const val CLICK_ORDER_UNLIKE = "取消点赞"
    private const val CLICK_ORDER_SHARE = "分享"

    private fun createBaseProperties(): MutableMap<String, Any> =
            mutableMapOf(KEY_PAGE_NAME to PAGE_NAME)

    /**
     * A null, empty or whitespace-only value leaves the key absent instead of writing it; for
     * example, a stockName of three spaces produces no stock_name entry.
     */
    private fun MutableMap<String, Any>.putIfNotBlank(key: String, value: String?) {
        if (!value.isNullOrBlank()) {
            this[key] = value
        }
    }

    /**
     * Exceptions thrown by sendEvent are caught and dropped so a reporting failure does not
     * propagate to UI code; the event is simply lost.
     */
    private fun reportEvent(event: String, properties: MutableMap<String, Any>) {
        try {
            TrackMonitorUtil.sendEvent(event, properties)
        } catch (e: Exception) {
        }
    }

    private fun reportFeedView(groupName: String?) {
        reportEvent(
                "ViewFeed",
                createBaseProperties().apply { putIfNotBlank(KEY_GROUP_NAME, groupName) }
        )
    }

    /**
     * Shared builder for every ClickFeedFeature event; each key is distinct, so the order of the
     * puts does not change the resulting map.
     */
    private fun reportClickFeed(
            groupName: String?,
            tabName1: String?,
            tabName2: String?,
            stockName: String?,
            clickName: String?
    ) {
        reportEvent(
                "ClickFeedFeature",
                createBaseProperties().apply {
                    putIfNotBlank(KEY_GROUP_NAME, groupName)
                    putIfNotBlank(KEY_TAB_NAME_1, tabName1)
                    putIfNotBlank(KEY_TAB_NAME_2, tabName2)
                    putIfNotBlank(KEY_STOCK_NAME, stockName)
                    putIfNotBlank(KEY_CLICK_NAME, clickName)
                }
        )
    }

    // ----- ViewFeed -----

    /** ViewFeed：进入「社区」子页面。 */
    @JvmStatic
    fun trackViewCommunity() = reportFeedView(GROUP_COMMUNITY)

    /** ViewFeed：进入「关注」子页面。 */
    @JvmStatic
    fun trackViewFollowing() = reportFeedView(GROUP_FOLLOWING)

    /** ViewFeed：进入「要闻」子页面。 */
    @JvmStatic
    fun trackViewHeadlines() = reportFeedView(GROUP_HEADLINES)

    /** ViewFeed：进入「达人榜」子页面。 */
    @JvmStatic
    fun trackViewTopTraders() = reportFeedView(GROUP_TOP_TRADERS)

    // ----- ClickFeedFeature：通用 Feed 订单动作 (群组=关注/社区) -----

    /**
     * ClickFeedFeature：在「关注」/「社区」feed 中对某只股票点击订单相关动作。
     *
     * @param following 是否为「关注」tab，否则为「社区」。
     * @param stockName 股票名称（stock_name）。
     * @param related   true → 「查看关联订单」；false → 「跟单」。
     */
    @JvmStatic
    fun trackClickOrderAction(following: Boolean, stockName: String?, related: Boolean) {
        // Example: following=true with related=false sends page_name, group_name GROUP_FOLLOWING,
        // stock_name if non-blank and click_name CLICK_ORDER, with no tab keys.
        reportClickFeed(
                groupName = if (following) GROUP_FOLLOWING else GROUP_COMMUNITY,
                tabName1 = null,
                tabName2 = null,
                stockName = stockName,
                clickName = if (related) CLICK_ORDER_RELATED else CLICK_ORDER
        )
    }

    /**
     * ClickFeedFeature：订单点赞/取消点赞。
     *
     * @param hasLiked true=取消点赞，false=点赞。
     */
    @JvmStatic
    fun trackClickOrderLike(following: Boolean, stockName: String?, hasLiked: Boolean) {
        // hasLiked reflects the state before the click: true means the user is undoing an existing
        // like, so the unlike label is sent.
        reportClickFeed(
                groupName = if (following) GROUP_FOLLOWING else GROUP_COMMUNITY,
                tabName1 = null,
                tabName2 = null,
                stockName = stockName,
                clickName = if (hasLiked) CLICK_ORDER_UNLIKE else CLICK_ORDER_LIKE
        )
    }

    /** ClickFeedFeature：订单分享。 */
    @JvmStatic
    fun trackClickOrderShare(following: Boolean, stockName: String?) {
        reportClickFeed(
                groupName = if (following) GROUP_FOLLOWING else GROUP_COMMUNITY,
                tabName1 = null,
                tabName2 = null,
                stockName = stockName,
                clickName = CLICK_ORDER_SHARE
        )
    }

    // ----- ClickFeedFeature：达人榜筛选条件 (群组 = 达人榜) -----

    /**
     * ClickFeedFeature：达人榜分类点击，categoryName 同时作为 tab_name_1 与 click_name。
     */
    @JvmStatic
    fun trackClickTopTraderCategory(categoryName: String?) {
        // With a null or blank categoryName both tab_name_1 and click_name are omitted, leaving
        // only page_name and group_name in the event.
        reportClickFeed(
                groupName = GROUP_TOP_TRADERS,
                tabName1 = categoryName,
                tabName2 = null,
                stockName = null,
                clickName = categoryName
        )
    }

    /**
     * ClickFeedFeature：达人榜二级筛选项。
     */
    @JvmStatic
    fun trackClickTopTraderFilter(tabName1: String?, tabName2: String?, clickName: String?) {
        // stockName is fixed to null, so top-trader filter events never carry stock_name; any of
        // the three caller strings may be blank and is then dropped.
        reportClickFeed(
                groupName = GROUP_TOP_TRADERS,
                tabName1 = tabName1,
                tabName2 = tabName2,
                stockName = null,
                clickName = clickName
        )
    }

    // ----- PageLeaveFeed -----

    /** PageLeaveFeed：离开动态页时上报，duration 为停留时长。 */
    @JvmStatic
    fun trackPageLeaveFeed(duration: Long) {
        // duration is sent as a Long exactly as passed; no unit conversion or check happens here.
        reportEvent(
                "PageLeaveFeed",
                createBaseProperties().apply { this[KEY_VIEW_DURATION] = duration }
        )
    }
}
