/*
 * Sends analytics events for the market page: entering a sub-category, leaving one together with
 * its stay time, and leaving the page. Sub-categories arrive as the Group enum and are turned into
 * labels by groupLabel. Because of this, group_name is always present and never blank, unlike the
 * string-based fields of the other trackers. Each call builds a fresh map seeded with page_name
 * and sends it through reportEvent, which discards exceptions.
 */
package com.evtedex.commonlib.monitor

/**
 * Market（市场页）页埋点工具类。
 *
 * 覆盖以下事件：
 * - ViewMarket          市场子分类页浏览（期权 / 股票 / Pre-IPO / IPO）
 * - GroupLeaveMarket    离开某个子分类时上报其停留时长
 * - PageLeaveMarket     离开市场页时上报
 */
object MarketTrackMonitorUtil {

    private const val PAGE_NAME = "市场页"

    private const val KEY_PAGE_NAME = "page_name"
    private const val KEY_GROUP_NAME = "group_name"
    private const val KEY_VIEW_DURATION = "view_duration"

    /** 市场页子分类，对应 `group_name` 取值。 */
    enum class Group {
        OPTIONS,
        STOCKS,
        PRE_IPO,
        IPO
    }

    private fun createBaseProperties(): MutableMap<String, Any> =
            mutableMapOf(KEY_PAGE_NAME to PAGE_NAME)

    /**
     * The when is exhaustive over Group, so adding an enum constant without a label here fails to
     * compile.
     */
    private fun groupLabel(group: Group): String = when (group) {
        Group.OPTIONS -> "期权"
        Group.STOCKS -> "股票"
        Group.PRE_IPO -> "Pre-IPO"
        Group.IPO -> "IPO"
    }

    /**
     * Exceptions from sendEvent are swallowed, so a failed send is lost without notice to the
     * caller.
     */
    private fun reportEvent(event: String, properties: MutableMap<String, Any>) {
        try {
            TrackMonitorUtil.sendEvent(event, properties)
        } catch (e: Exception) {
        }
    }

    /** ViewMarket：进入市场页某个子分类时上报。 */
    @JvmStatic
    fun trackViewMarket(group: Group) {
        reportEvent(
                "ViewMarket",
                createBaseProperties().apply { this[KEY_GROUP_NAME] = groupLabel(group) }
        )
    }

    /**
     * GroupLeaveMarket：离开市场页某个子分类时上报。
     *
     * @param group    离开的子分类
     * @param duration 停留时长
     */
    @JvmStatic
    fun trackGroupLeaveMarket(group: Group, duration: Long) {
        // Example: trackGroupLeaveMarket(Group.IPO, 1200) sends page_name, group_name "IPO" and
        // view_duration 1200.
        reportEvent(
                "GroupLeaveMarket",
                createBaseProperties().apply {
                    this[KEY_GROUP_NAME] = groupLabel(group)
                    this[KEY_VIEW_DURATION] = duration
                }
        )
    }

    /** PageLeaveMarket：离开市场页时上报，duration 为本次停留时长。 */
    @JvmStatic
    fun trackPageLeaveMarket(duration: Long) {
        reportEvent(
                "PageLeaveMarket",
                createBaseProperties().apply { this[KEY_VIEW_DURATION] = duration }
        )
    }
}
