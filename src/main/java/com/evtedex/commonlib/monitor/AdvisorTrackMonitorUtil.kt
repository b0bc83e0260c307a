/*
 * Builds analytics property maps for the advisor page and hands them to
 * TrackMonitorUtil.sendEvent. Each public entry point starts from a fresh map holding only
 * page_name, adds its own fields, then sends through reportEvent. Optional string fields are added
 * only when non-blank, so a null or blank value leaves the key out rather than sending an empty
 * one. The three click entry points share one event name and differ only in click_name.
 */
package com.evtedex.commonlib.monitor

/**
 * Advisor（投顾）页埋点工具类。
 *
 * 覆盖以下事件：
 * - ViewAdvisor        投顾页浏览
 * - ClickAdvisorFeature 点击特色功能（盈亏 / 投资风格 / 投顾组合）
 * - PageLeaveAdvisor    离开页面
 */
object AdvisorTrackMonitorUtil {

    private const val PAGE_NAME = "投顾页"

    private const val KEY_PAGE_NAME = "page_name"
    private const val KEY_REC_PORTFOLIO = "rec_portfolio"
    private const val KEY_CLICK_NAME = "click_name"
    private const val KEY_VIEW_DURATION = "view_duration"

    private const val CLICK_INCOME_DETAILS = "每日盈亏"
    private const val CLICK_INVESTMENT_STYLE = "投资风格"

    /**
     * A new map is made on every call, so fields added for one event never carry over into the
     * next.
     */
    private fun createBaseProperties(): MutableMap<String, Any> =
            mutableMapOf(KEY_PAGE_NAME to PAGE_NAME)

    private fun MutableMap<String, Any>.putIfNotBlank(key: String, value: String?) {
        if (!value.isNullOrBlank()) {
            this[key] = value
        }
    }

    /**
     * Any Exception from sendEvent is caught and discarded, so a tracking failure never reaches
     * the calling screen.
     */
    private fun reportEvent(event: String, properties: MutableMap<String, Any>) {
        try {
            TrackMonitorUtil.sendEvent(event, properties)
        } catch (e: Exception) {
        }
    }

    private fun reportClick(clickName: String?) {
        reportEvent(
                "ClickAdvisorFeature",
                createBaseProperties().apply { putIfNotBlank(KEY_CLICK_NAME, clickName) }
        )
    }

    /**
     * ViewAdvisor：进入投顾页时上报。
     *
     * @param recPortfolio 推荐投资组合，为 null 或空白时不上报该字段。
     */
    @JvmStatic
    fun trackViewAdvisor(recPortfolio: String?) {
        reportEvent(
                "ViewAdvisor",
                createBaseProperties().apply { putIfNotBlank(KEY_REC_PORTFOLIO, recPortfolio) }
        )
    }

    /** ClickAdvisorFeature：点击【盈亏】特色功能。 */
    @JvmStatic
    fun trackClickIncomeDetails() = reportClick(CLICK_INCOME_DETAILS)

    /** ClickAdvisorFeature：点击【投资风格】特色功能。 */
    @JvmStatic
    fun trackClickInvestmentStyle() = reportClick(CLICK_INVESTMENT_STYLE)

    /** ClickAdvisorFeature：点击某个【投顾组合】，clickName 传组合名称。 */
    @JvmStatic
    fun trackClickPortfolio(portfolioName: String?) = reportClick(portfolioName)

    /** PageLeaveAdvisor：离开页面时上报，duration 为本次停留时长。 */
    @JvmStatic
    fun trackPageLeaveAdvisor(duration: Long) {
        // duration is stored as a Long as given, with no unit conversion or range check here; zero
        // or negative values go out unchanged.
        reportEvent(
                "PageLeaveAdvisor",
                createBaseProperties().apply { this[KEY_VIEW_DURATION] = duration }
        )
    }
}
