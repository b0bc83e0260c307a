package com.evtedex.market.chart

import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.evtedex.commonlib.R
import com.evtedex.commonlib.manager.LanguageManager
import com.evtedex.commonlib.model.CapitalSymbol
import com.evtedex.commonlib.model.GlobalQuote
import com.evtedex.commonlib.model.account.EntrustModel
import com.evtedex.commonlib.utils.SPUtility
import com.evtedex.commonlib.utils.date.DateManager
import com.evtedex.market.view.chart.KLineEventPopupWindow
import com.github.jalvitra.klinechart.KLineChartView
import com.github.jalvitra.klinechart.KLineOrderDataHelper
import com.github.jalvitra.klinechart.draw.CircleEventMarkRenderer
import com.github.jalvitra.klinechart.entity.KLineMarkEntity
import com.github.jalvitra.klinechart.entity.KLineOrderEntity
import com.github.mikephil.chartings.data.SymbolChangePoint
import java.math.BigDecimal
import java.util.Date
import java.util.TimeZone

/**
 * Keeps a chart view's overlays in step with incoming data: event marks from quote symbol changes,
 * order markers from entrust records, and a cost line. The chart reads marks and orders through
 * callbacks that return this class's own lists, so changing those lists and then invalidating the
 * view is how new data reaches the screen. Call initialize first; until then the helper and popup
 * are null, so their calls are skipped.
 */
class KLineOverlayController(
    private val chartView: KLineChartView,
    private val capitalSymbol: CapitalSymbol,
    private val tradingTimeZone: TimeZone
) {
    /**
     * The chart's event-mark callback returns this exact list instance, so it is changed in place
     * (clear and addAll) and never reassigned; a new list would leave the chart reading the old
     * one.
     */
    private val eventMarks = mutableListOf<KLineMarkEntity>()
    /**
     * Maps each mark's eventKey to the symbol change it came from, so a tapped mark can be traced
     * back for its popup text. toMarkEntity fills it and only replaceEventMarkState clears it, so
     * appended events build up here.
     */
    private val symbolChangeEvents = mutableMapOf<String, SymbolChangePoint>()
    /**
     * The history-order callback hands this same instance to the helper, so syncOrders refills it
     * in place.
     */
    private val orderEntities = mutableListOf<KLineOrderEntity>()
    /**
     * Rebuilt on every syncOrders call and read by findOrders to turn selected chart points back
     * into the entrust records they came from.
     */
    private val orderByTradePointId = mutableMapOf<String, EntrustModel>()
    private var orderDataHelper: KLineOrderDataHelper? = null
    private var eventPopup: KLineEventPopupWindow? = null

    /**
     * Evaluated on each log call and placed first in every diagnostic line; code in the same
     * module can swap it to add more context.
     */
    internal var diagnosticContext: () -> String = { "symbol=${capitalSymbol.Symbol}" }

    /**
     * Every live-order callback returns null, so order markers come only from orderEntities
     * through the history callback. Tapping a mark opens the popup at the mark's centre.
     */
    fun initialize() {
        orderDataHelper = KLineOrderDataHelper(tradingTimeZone, object : KLineOrderDataHelper.OrderDataCallback {
            override fun getPositionOrderList(symbol: String?): MutableList<KLineOrderEntity>? = null
            override fun getPlanOrderList(symbol: String?): MutableList<KLineOrderEntity>? = null
            override fun getStopLimitOrderList(symbol: String?): MutableList<KLineOrderEntity>? = null
            override fun getOpenOrderList(symbol: String?): MutableList<KLineOrderEntity>? = null
        }).apply {
            updateSymbol(capitalSymbol.Symbol)
            historyOrderCallback = object : KLineOrderDataHelper.HistoryOrderCallback {
                override fun getHistoryOrderList(symbol: String?): MutableList<KLineOrderEntity> = orderEntities
                override fun getLiquidationOrderList(symbol: String?): MutableList<KLineOrderEntity>? = null
            }
        }
        chartView.showHistoryOrderPoint = false
        chartView.orderDataHelper = orderDataHelper
        chartView.eventMarkCallback = object : KLineOrderDataHelper.EventMarkCallback {
            override fun getEventMarkList(symbol: String?): MutableList<KLineMarkEntity> = eventMarks
        }
        chartView.eventMarkRenderer = CircleEventMarkRenderer(chartView.context).apply {
            // The text drawn on each circle is the mark's title, which is the short label from
            // labelForChange.
            setFormatter { event -> event.title }
        }
        eventPopup = KLineEventPopupWindow(chartView)
        chartView.onEventMarkClickListener = { info ->
            showEventDetail(info.event, info.centerX, info.centerY)
        }
    }

    /**
     * A null list clears every mark. The popup is closed because the mark it describes may no
     * longer exist.
     */
    fun replaceEvents(quotes: List<GlobalQuote>?) {
        replaceEventMarkState(quotes, eventMarks, symbolChangeEvents) { sourceQuotes ->
            convertEventMarks(sourceQuotes)
        }
        refreshOverlays(dismissEvent = true)
        logOverlayEvent("overlay.events.applied", "count=${eventMarks.size}, sourceQuotes=${quotes?.size ?: 0}")
    }

    /**
     * An empty conversion returns early with no redraw. Otherwise the new marks are merged with
     * the existing ones and the popup is closed.
     */
    fun appendEvents(quotes: List<GlobalQuote>) {
        val appendedEvents = convertEventMarks(quotes)
        if (appendedEvents.isEmpty()) return
        eventMarks.addAll(appendedEvents)
        // After the merge, a new mark with the same eventKey as an existing one takes that mark's
        // place in the list, because associateBy keeps the last value at the first key's position.
        val dedupedEvents = dedupeMarks(eventMarks)
        eventMarks.clear()
        eventMarks.addAll(dedupedEvents)
        refreshOverlays(dismissEvent = true)
    }

    /**
     * Time-series periods hide event marks and close any open popup; other periods show the marks
     * again. The time zone is assigned again on each call.
     */
    fun applyPeriod(period: Int) {
        val timeSeries = KLineConst.isTimeSeries(period)
        orderDataHelper?.tradingTimeZone = tradingTimeZone
        chartView.showEventMarks = !timeSeries
        if (timeSeries) {
            dismissEventDetail()
        }
    }

    /**
     * A null cost sets the line to zero and hides it. A non-null cost shows the line unless the
     * "k_show_cost_line" preference is false, and that preference defaults to true.
     */
    fun applyPositionCost(cost: BigDecimal?) {
        chartView.costLine = cost ?: BigDecimal.ZERO
        val showCostLine = cost != null && SPUtility.getBooleanWithDefault("k_show_cost_line", true)
        chartView.showCostLine = showCostLine
        // Needed so the new cost and visibility are drawn; the setters alone are not relied on to
        // redraw.
        chartView.invalidate()
        logOverlayEvent(
            "overlay.cost.applied",
            "hasCost=${cost != null}, enabled=${cost != null && SPUtility.getBooleanWithDefault("k_show_cost_line", true)}, preference=${SPUtility.getBooleanWithDefault("k_show_cost_line", true)}"
        )
    }

    /**
     * The id map is cleared before converting because toOrderEntity adds each entry as a side
     * effect. The popup stays open because event marks are not touched.
     */
    fun syncOrders(orders: List<EntrustModel>) {
        orderByTradePointId.clear()
        val displayedOrders = toOrderEntities(orders)
        orderEntities.clear()
        orderEntities.addAll(displayedOrders)
        refreshOverlays(dismissEvent = false)
        // filteredOrDeduplicated counts orders dropped for missing side, price, volume or time,
        // plus those that share a trade-point id with a later order.
        logOverlayEvent(
            "overlay.orders.applied",
            "count=${displayedOrders.size}, received=${orders.size}, " +
                "filteredOrDeduplicated=${orders.size - displayedOrders.size}, " +
                "enabled=${SPUtility.getBooleanWithDefault("k_show_trade_point", true)}"
        )
    }

    fun dismissEventDetail() {
        eventPopup?.dismiss()
    }

    /**
     * Uses a half-open range: with start 1000 and end 2000, an order at 1000 is returned and one
     * at 2000 is not. Ids missing from the map are skipped, and a null range gives an empty list.
     */
    fun findOrders(selectionRange: SelectionRange?): List<EntrustModel> {
        if (selectionRange == null) return emptyList()
        return orderEntities
            .filter { it.createTime >= selectionRange.startTime && it.createTime < selectionRange.endTimeExclusive }
            .mapNotNull { orderByTradePointId[it.tradePointId] }
    }

    /**
     * Price uses the executed price and falls back to the entrust price. Volume tries business,
     * then occur, then entrust amount. An unknown side, missing price or volume, or a time that
     * parses to 0 drops the order.
     */
    private fun toOrderEntity(entrust: EntrustModel, index: Int): KLineOrderEntity? {
        val price = entrust.BusinessPrice ?: entrust.EntrustPrice
        val volume = entrust.BusinessAmount ?: entrust.OccurAmount ?: entrust.EntrustAmount
        val createTime = orderTimestamp(entrust)
        val isBuy = isBuySide(entrust) ?: return null
        if (price == null || volume == null || createTime <= 0) return null

        val tradePointId = orderTradePointId(entrust, index)
        return KLineOrderEntity().apply {
            symbol = capitalSymbol.Symbol
            orderType = 3
            this.price = price.toPlainString()
            vol = volume.toPlainString()
            side = if (isBuy) 1 else 3
            this.createTime = createTime
            this.tradePointId = tradePointId
            titlePrefix = chartView.context.getString(if (isBuy) R.string.buy else R.string.sell)
            // Only the price and volume pair for the order's side is filled in; the other pair is
            // left as the entity's default.
            if (isBuy) {
                buyPrice = price.toPlainString()
                buyVol = volume.toPlainString()
            } else {
                sellPrice = price.toPlainString()
                sellVol = volume.toPlainString()
            }
        }.also { orderByTradePointId[tradePointId] = entrust }
    }

    /**
     * When trade-point ids repeat, the later order's entity is kept, at the position where that id
     * first appeared.
     */
    private fun toOrderEntities(orders: List<EntrustModel>): List<KLineOrderEntity> {
        return orders.mapIndexedNotNull { index, order -> toOrderEntity(order, index) }
            .associateBy { it.tradePointId ?: "" }.values.toList()
    }

    /**
     * Quotes with a null symbolChangeList add nothing. Marks repeated across quotes are collapsed
     * by eventKey.
     */
    private fun convertEventMarks(quotes: List<GlobalQuote>): List<KLineMarkEntity> {
        return quotes.flatMap { quote -> quote.symbolChangeList.orEmpty() }
            .mapNotNull { toMarkEntity(it) }
            .let(::dedupeMarks)
    }

    /**
     * Only types 4 to 7 become marks. A null event, empty effDate, other type, or an effDate that
     * cannot be parsed gives null. A successful mark also records its source event under its
     * eventKey.
     */
    private fun toMarkEntity(event: SymbolChangePoint?): KLineMarkEntity? {
        if (event == null || event.effDate.isNullOrEmpty()) {
            return null
        }

        val markType: String
        val priority: Int
        when (event.type) {
            4 -> {
                markType = "SPLIT"
                priority = 10
            }
            5 -> {
                markType = "REVERSE_SPLIT"
                priority = 20
            }
            6 -> {
                markType = "DIVIDEND"
                priority = 40
            }
            7 -> {
                markType = "EARNINGS"
                priority = 30
            }
            else -> return null
        }

        // The effective date is read as a trading day in the controller's trading time zone, so
        // the mark lands on that zone's day.
        val timestamp = KLineDataConverter.parseTradingDay(event.effDate, tradingTimeZone)
            ?: return null
        return KLineMarkEntity(
            markType,
            timestamp.time,
            labelForChange(event),
            formatEventDate(event),
            colorForChange(event),
            priority
        ).also { mark ->
            symbolChangeEvents[eventKey(mark)] = event
        }
    }

    /**
     * Types other than 4 to 7 fall back to the type-4 label.
     */
    private fun labelForChange(event: SymbolChangePoint): String {
        return when (event.type) {
            4 -> chartView.context.getString(R.string.comm_k_line_chai)
            5 -> chartView.context.getString(R.string.comm_k_line_he)
            6 -> chartView.context.getString(R.string.comm_k_line_hong)
            7 -> chartView.context.getString(R.string.comm_k_line_cai)
            else -> chartView.context.getString(R.string.comm_k_line_chai)
        }
    }

    private fun colorForChange(event: SymbolChangePoint): Int {
        return when (event.type) {
            4 -> ContextCompat.getColor(chartView.context, R.color.SC10)
            5 -> ContextCompat.getColor(chartView.context, R.color.SC25)
            6 -> ContextCompat.getColor(chartView.context, R.color.SC8)
            7 -> ContextCompat.getColor(chartView.context, R.color.SC13)
            else -> ContextCompat.getColor(chartView.context, R.color.SC10)
        }
    }

    /**
     * For types 4 and 5, rate is split at ":" and the two parts fill the template; Latin-script
     * languages swap them. For rate "2:1", Latin passes "1","2" and others pass "2","1". Without a
     * colon, the plain effDate is returned.
     */
    private fun formatEventDate(event: SymbolChangePoint): String {
        val context = chartView.context
        return when (event.type) {
            4, 5 -> {
                if (event.rate.isNullOrEmpty() || !event.rate.contains(":")) {
                    return event.effDate
                }
                val parts = event.rate.split(":")
                if (parts.size < 2) {
                    return event.effDate
                }
                val templateId = when (event.type) {
                    4 -> R.string.comm_k_line_share_split
                    5 -> R.string.comm_k_line_reversesplit
                    else -> return event.effDate
                }
                if (LanguageManager.getIns().isSpCodeLatin) {
                    context.getString(templateId, parts[1], parts[0], event.effDate)
                } else {
                    context.getString(templateId, parts[0], parts[1], event.effDate)
                }
            }
            // Latin-script languages put the date first; other languages put it last, after the
            // amount and currency.
            6 -> {
                if (LanguageManager.getIns().isSpCodeLatin) {
                    context.getString(
                        R.string.comm_k_line_dividend,
                        event.effDate,
                        event.dividend,
                        event.currencyId
                    )
                } else {
                    context.getString(
                        R.string.comm_k_line_dividend,
                        event.dividend,
                        event.currencyId,
                        event.effDate
                    )
                }
            }
            // Earnings time 1 or 2 adds a different attention string after the date text; any
            // other value leaves the date text alone.
            7 -> {
                val normalText = context.getString(R.string.comm_k_line_earnings, event.effDate)
                when (event.time) {
                    1 -> "$normalText ${context.getString(R.string.detail_plate_pq_attention)}"
                    2 -> "$normalText ${context.getString(R.string.detail_plate_ph_attention)}"
                    else -> normalText
                }
            }
            else -> event.effDate
        }
    }

    /**
     * Marks with the same type, timestamp and title collapse to one, keeping the last mark at the
     * first one's position.
     */
    private fun dedupeMarks(marks: List<KLineMarkEntity>): List<KLineMarkEntity> {
        return marks.associateBy { eventKey(it) }.values.toList()
    }

    /**
     * This key also indexes symbolChangeEvents, so any change to it must keep marks and their
     * stored source events matching.
     */
    private fun eventKey(event: KLineMarkEntity): String {
        return "${event.markType}:${event.timestamp}:${event.title}"
    }

    private fun refreshOverlays(dismissEvent: Boolean) {
        if (dismissEvent) {
            dismissEventDetail()
        }
        // Calling updateSymbol again makes the helper pick up the refilled order list before the
        // redraw.
        orderDataHelper?.updateSymbol(capitalSymbol.Symbol)
        chartView.invalidate()
    }

    // Maps the entrust direction code to buy (true), sell (false) or unknown (null).
    private fun isBuySide(entrust: EntrustModel): Boolean? {
        return when (entrust.EntrustBs ?: return null) {
            "1", "4", "5", "8", "9" -> true
            "2", "3", "6", "7", "10" -> false
            else -> null
        }
    }

    /**
     * BusinessTime is used when it is non-empty, otherwise EntrustTime. A parse failure returns 0,
     * and toOrderEntity treats 0 as invalid.
     */
    private fun orderTimestamp(entrust: EntrustModel): Long {
        val eventTime = if (TextUtils.isEmpty(entrust.BusinessTime)) entrust.EntrustTime else entrust.BusinessTime
        return DateManager.getIns().parse(eventTime, true)?.time ?: 0L
    }

    /**
     * The base is the first non-empty of ClientOrderId, oriClientOrderId or SerialNo, else the
     * list index. Time, side, price and amount are appended so fills of one order stay apart: base
     * "A1", null time, side "1", price 10, amount 5 gives "A1::1:10:5". Null price or amount
     * appears as "null".
     */
    private fun orderTradePointId(entrust: EntrustModel, index: Int): String {
        val base = when {
            !TextUtils.isEmpty(entrust.ClientOrderId) -> entrust.ClientOrderId
            !TextUtils.isEmpty(entrust.oriClientOrderId) -> entrust.oriClientOrderId
            !TextUtils.isEmpty(entrust.SerialNo) -> entrust.SerialNo
            else -> index.toString()
        }
        return "$base:${entrust.BusinessTime ?: ""}:${entrust.EntrustBs ?: ""}:" +
            "${entrust.BusinessPrice}:${entrust.BusinessAmount}"
    }

    /**
     * If no source event is stored for the key, or its formatted text is empty, the popup shows
     * the mark's date from parseYMD. The title is always empty.
     */
    private fun showEventDetail(event: KLineMarkEntity, x: Float, y: Float) {
        val symbolChangeEvent = symbolChangeEvents[eventKey(event)]
        val desc = symbolChangeEvent?.let { formatEventDate(it) }?.takeUnless { it.isEmpty() }
            ?: DateManager.getIns().parseYMD(Date(event.timestamp))
        eventPopup?.show("", desc, x, y)
    }

    private fun logOverlayEvent(event: String, detail: String) {
        KLineDiagnosticLog.log(
            event,
            "${diagnosticContext()}, view=${KLineDiagnosticLog.identity(chartView)}, $detail"
        )
    }
}

/**
 * Both collections are cleared before convert runs, because convert repopulates symbolChangeEvents
 * as a side effect; clearing after it would erase the entries just added.
 */
internal fun replaceEventMarkState(
    quotes: List<GlobalQuote>?,
    eventMarks: MutableList<KLineMarkEntity>,
    symbolChangeEvents: MutableMap<String, SymbolChangePoint>,
    convert: (List<GlobalQuote>) -> List<KLineMarkEntity>
) {
    eventMarks.clear()
    symbolChangeEvents.clear()
    if (quotes != null) {
        eventMarks.addAll(convert(quotes))
    }
}
