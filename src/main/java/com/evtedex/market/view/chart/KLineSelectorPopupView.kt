/*
 * Renders a floating detail card for a selected chart candle or timeline point, with a blurred
 * snapshot of the host view behind its content. bind is the entry point: it chooses timeline or
 * K-line layout from the period, fills the date, price, change, volume and amount rows, sums the
 * selected orders into buy and sell rows, and then shows the card. The blur layer is a
 * BlurBackgroundView kept as the first child and sized to the card in onMeasure and onLayout. It
 * is refreshed either through the debounced updateBlurredBackground → refreshBlur path or through
 * applyCachedBlur, which reuses bitmaps keyed by side, order-row state and height. Both paths
 * share capturing and skipDraw, and setContentSizeForChartHeightLevel and syncSizeToMeasuredBounds
 * change the size that the next capture uses.
 */
package com.evtedex.market.view.chart

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Outline
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.evtedex.commonlib.BBEnvHelper
import com.evtedex.commonlib.R as CommonR
import com.evtedex.commonlib.extensions.getReadableWeek
import com.evtedex.commonlib.model.CapitalSymbol
import com.evtedex.commonlib.model.account.EntrustModel
import com.evtedex.commonlib.utils.BigDecimalUtility
import com.evtedex.commonlib.utils.PairSpannableFormatter
import com.evtedex.commonlib.utils.date.DateManager
import com.evtedex.commonlib.view.ThemeCompat
import com.evtedex.market.R
import com.evtedex.market.chart.KLineDisplayTimeFormatter
import com.evtedex.newstyle.weight.blur.BlurBackgroundView
import com.evtedex.newstyle.weight.blur.ViewBackgroundBlur
import com.github.jalvitra.klinechart.KLineEntity
import com.github.jalvitra.klinechart.entity.KLineSelectorEntity
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Calendar
import java.util.TimeZone

/**
 * K 线选择弹层视图
 *
 * 负责：
 * 1. 渲染弹层内容
 * 2. 按图表高度等级切换文字与行高
 * 3. 内部承接毛玻璃背景层
 */
class KLineSelectorPopupView(
    context: Context
) : FrameLayout(context) {
    /**
     * Both arrays are indexed by the same level 0..3, so they must stay the same length: the level
     * is clamped against textSizeLevels and then also used to index lineHeightLevels.
     */
    companion object {
        // 弹层文字 / 主体行高按图表高度等级同步切换。
        private val textSizeLevels = intArrayOf(
            R.dimen.kline_selector_popup_text_size_low,
            R.dimen.kline_selector_popup_text_size,
            R.dimen.kline_selector_popup_text_size_medium,
            R.dimen.kline_selector_popup_text_size_high
        )
        private val lineHeightLevels = intArrayOf(
            R.dimen.kline_selector_popup_line_height_low,
            R.dimen.kline_selector_popup_line_height,
            R.dimen.kline_selector_popup_line_height_medium,
            R.dimen.kline_selector_popup_line_height_high
        )
    }

    /**
     * Index into the level arrays; it starts at 1, so the first level change looks for rows whose
     * pixel height equals kline_selector_popup_line_height.
     */
    private var heightLevel = 1
    // capture 进行中标志,避免重入 capture。
    private var capturing = false
    // 防抖:标记 postOnAnimation 是否已挂起,避免重复排队。
    private var blurPending = false
    // capture 期间屏蔽自身 dispatchDraw。
    private var skipDraw = false
    // 内容尺寸版本号：每次 syncSizeToMeasuredBounds 真正改变尺寸时递增，blur 延迟任务检测到版本与
    // 开始时快照不一致时排队下一帧重抓。
    private var sizeVersion = 0
    // 底层毛玻璃层，高度/锚点变化时重新 capture。
    private val blurView = BlurBackgroundView(context)
    // 缓存宿主引用，blur 任务触发时取出使用。
    private var blurHost: View? = null
    // 防抖任务：合并当帧多次 post，避免重复 capture。
    private val blurRefreshTask = Runnable {
        blurPending = false
        // Uses the host from the latest updateBlurredBackground call; after detach the host is
        // null and nothing is captured.
        refreshBlur(blurHost ?: return@Runnable)
    }
    // capture 结果缓存：key 由 (isLeft, ordersState, 高度) 编成一个 Long;onDetachedFromWindow 时清空。
    private val blurCache = HashMap<Long, Bitmap>()
    private val dateText: TextView
    private val weekText: TextView
    private val openRow: View
    private val closeRow: View
    private val highRow: View
    private val lowRow: View
    private val openLabel: TextView
    private val closeLabel: TextView
    private val openValue: TextView
    private val closeValue: TextView
    private val highValue: TextView
    private val lowValue: TextView
    private val changeView: TextView
    private val volumeView: TextView
    private val amountRow: View
    private val amountView: TextView
    private val tradeDivider: View
    private val tradeContainer: View
    private val buyRow: View
    private val buyActionView: TextView
    private val buyValueView: TextView
    private val sellRow: View
    private val sellActionView: TextView
    private val sellValueView: TextView

    init {
        // 圆角轮廓
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // 定义轮廓路径
                outline.setRoundRect(0, 0, view.width, view.height, resources.getDimension(R.dimen.kline_selector_popup_radius))
            }
        }
        // Clipping to the rounded outline also clips the blur child, so the blur follows the
        // card's corners.
        clipToOutline = true
        // 底层毛玻璃:尺寸由 onMeasure/onLayout 同步为整个 popup。
        addView(blurView, LayoutParams(0, 0))
        // The blur view was added first, so it sits at child index 0 and is drawn beneath the
        // inflated content.
        LayoutInflater.from(context).inflate(R.layout.view_kline_selector_popup, this, true)
        dateText = findViewById(R.id.tv_selector_date)
        weekText = findViewById(R.id.tv_selector_week)
        openRow = findViewById(R.id.row_selector_open)
        closeRow = findViewById(R.id.row_selector_close)
        highRow = findViewById(R.id.row_selector_high)
        lowRow = findViewById(R.id.row_selector_low)
        openLabel = findViewById(R.id.tv_selector_open_label)
        closeLabel = findViewById(R.id.tv_selector_close_label)
        openValue = findViewById(R.id.tv_selector_open)
        closeValue = findViewById(R.id.tv_selector_close)
        highValue = findViewById(R.id.tv_selector_high)
        lowValue = findViewById(R.id.tv_selector_low)
        changeView = findViewById(R.id.tv_selector_change)
        volumeView = findViewById(R.id.tv_selector_volume)
        amountRow = findViewById(R.id.row_selector_amount)
        amountView = findViewById(R.id.tv_selector_amount)
        tradeDivider = findViewById(R.id.selector_trade_divider)
        tradeContainer = findViewById(R.id.selector_trade_container)
        buyRow = findViewById(R.id.row_selector_buy)
        buyActionView = findViewById(R.id.tv_selector_buy_action)
        buyValueView = findViewById(R.id.tv_selector_buy_value)
        sellRow = findViewById(R.id.row_selector_sell)
        sellActionView = findViewById(R.id.tv_selector_sell_action)
        sellValueView = findViewById(R.id.tv_selector_sell_value)
        // The card stays hidden until bind receives a non-null selector and point.
        isVisible = false
    }

    /**
     * K 线和分时都走同一块主体内容区，只是字段不同。
     * 这里保持“同一套视觉结构，不同数据口径”的统一实现。
     */
    private fun bindKLineValues(
        selector: KLineSelectorEntity,
        point: KLineEntity,
        previousClose: BigDecimal?,
        symbolType: Int
    ) {
        // Labels are reset on every bind because bindTimelineValues reuses the open and close rows
        // for price and average price.
        openLabel.setText(CommonR.string.kpj)
        closeLabel.setText(CommonR.string.spj)
        openRow.isVisible = true
        closeRow.isVisible = true
        highRow.isVisible = true
        lowRow.isVisible = true

        // Null or unparseable strings become null, which formats as "--" and takes the unchanged
        // colour.
        val open = parseDecimal(point.Open)
        val close = parseDecimal(point.Close)
        val high = parseDecimal(point.High)
        val low = parseDecimal(point.Low)

        openValue.text = formatPrice(open, symbolType)
        closeValue.text = formatPrice(close, symbolType)
        highValue.text = formatPrice(high, symbolType)
        lowValue.text = formatPrice(low, symbolType)
        changeView.text = selector.changeRate
        volumeView.text = formatVolume(parseDecimal(point.Volume), symbolType)

        // Only the row's visibility depends on type 5; the amount text is written either way.
        amountRow.isVisible = symbolType != 5
        amountView.text = formatAmount(parseDecimal(point.Amount))

        // Each price is coloured against the previous close, not the candle's open. For example, a
        // high of 10.5 against a previous close of 10 gets the up colour.
        colorByComparison(openValue, open, previousClose)
        colorByComparison(closeValue, close, previousClose)
        colorByComparison(highValue, high, previousClose)
        colorByComparison(lowValue, low, previousClose)
        colorByDirection(changeView, selector.isUp)
    }

    /**
     * 分时模式：第一行显示价格，第二行显示均价（无均价时隐藏），不显示高低与成交额。
     */
    private fun bindTimelineValues(
        selector: KLineSelectorEntity,
        point: KLineEntity,
        previousClose: BigDecimal?,
        symbolType: Int
    ) {
        // The open row shows the point's close as the price, and the close row shows the
        // selector's vwap as the average price.
        openLabel.setText(CommonR.string.detail_jg)
        closeLabel.setText(CommonR.string.detail_jj)
        openRow.isVisible = true
        highRow.isVisible = false
        lowRow.isVisible = false

        val price = parseDecimal(point.Close)
        val averagePrice = parseDecimal(selector.vwap)

        openValue.text = formatTimelinePrice(price, symbolType)
        // A missing vwap hides the average row; its text is still set to "--", so no stale value
        // remains.
        closeRow.isVisible = averagePrice != null
        closeValue.text = formatTimelinePrice(averagePrice, symbolType)
        changeView.text = selector.changeRate
        volumeView.text = formatVolume(parseDecimal(point.Volume), symbolType)
        amountRow.isVisible = false

        colorByComparison(openValue, price, previousClose)
        colorByComparison(closeValue, averagePrice, previousClose)
        colorByDirection(changeView, selector.isUp)
    }

    private fun bindDateTime(
        selector: KLineSelectorEntity,
        selectedSymbolTimeZone: TimeZone,
        currentLangTimeZone: TimeZone,
        isTimelineMode: Boolean
    ) {
        // Timeline mode shows date and time in the display time zone with no weekday; K-line mode
        // builds a calendar in the trading time zone, so both the date and the weekday follow that
        // zone.
        if (isTimelineMode) {
            dateText.text = KLineDisplayTimeFormatter.formatDateTime(
                selector.timeStamp,
                currentLangTimeZone
            )
            weekText.isVisible = false
        } else {
            val klineCalendar = Calendar.getInstance(selectedSymbolTimeZone)
            klineCalendar.timeInMillis = selector.timeStamp
            dateText.text = DateManager.getIns().parseYMD(klineCalendar)
            weekText.text = klineCalendar.getReadableWeek(context)
            weekText.isVisible = true
        }
    }

    /**
     * buy / sell 是两条独立行。
     * 这里负责把聚合结果映射到真正的文本和颜色。
     */
    private fun bindTradeRow(
        row: View,
        actionView: TextView,
        valueView: TextView,
        summary: OrderSummary?,
        isBuy: Boolean,
        type: Int
    ) {
        // A side with no qualifying orders hides only its own row; bindTradeOrders controls the
        // divider and the container.
        if (summary == null) {
            row.isVisible = false
            return
        }

        val action = context.getString(
            if (isBuy) R.string.k_line_trade_markings_buy else R.string.k_line_trade_markings_sell
        )
        // Total shares go through the shared decimal formatter, while the average price goes
        // through formatAveragePrice, which depends on the symbol type.
        val shares = BBEnvHelper.decimalFormatter(summary.totalShares).split().getResult()
        val avgPrice = formatAveragePrice(summary.averagePrice, type)
        val value = PairSpannableFormatter.formatPairTwo(
            context,
            R.string.k_line_trade_markings_value,
            R.string.arg_k_line_trade_markings_value_total_shares,
            shares,
            R.string.arg_k_line_trade_markings_value_avg_price,
            avgPrice
        )
        val color = if (isBuy) {
            ThemeCompat.upColor(context)
        } else {
            ThemeCompat.downColor(context)
        }

        actionView.text = action
        actionView.setTextColor(color)
        valueView.text = value
        row.isVisible = true
    }

    private fun bindTradeOrders(selectedOrders: List<EntrustModel>?, type: Int) {
        val buySummary = summarizeOrders(selectedOrders, true)
        val sellSummary = summarizeOrders(selectedOrders, false)
        // The trade section shows if either side produced a summary.
        val hasTradeSection = buySummary != null || sellSummary != null

        tradeDivider.isVisible = hasTradeSection
        tradeContainer.isVisible = hasTradeSection
        bindTradeRow(buyRow, buyActionView, buyValueView, buySummary, true, type)
        bindTradeRow(sellRow, sellActionView, sellValueView, sellSummary, false, type)
    }

    /**
     * Packs the key into bits: bit 0 holds isLeft, bits 1–2 hold the ordinal (four states fit),
     * and the higher bits hold the height. applyCachedBlur passes a pixel height here; for
     * example, 120, BUY_ONLY and left give 960 or 2 or 1 = 963.
     */
    private fun packBlurKey(isLeft: Boolean, ordersState: OrdersRowState, heightLevel: Int): Long =
        (heightLevel.toLong() shl 3) or (ordersState.ordinal.toLong() shl 1) or (if (isLeft) 1L else 0L)

    /**
     * 真正刷新路径：capture host → blurView。
     * capture 期间屏蔽自身绘制；若期间尺寸版本发生变化，则排队下一帧重新 capture。
     */
    private fun refreshBlur(host: View) {
        // A capture already running on either blur path makes this call a no-op.
        if (capturing) return
        // The version is saved so that a resize during the capture can be detected afterwards.
        val originalSizeVersion = sizeVersion
        val drawWidth = measuredWidth
        val drawHeight = measuredHeight
        // If the card or host is not laid out, the refresh is dropped until the next
        // updateBlurredBackground call.
        if (drawWidth <= 0 || drawHeight <= 0 || host.width <= 0 || host.height <= 0) return

        capturing = true
        skipDraw = true
        try {
            // The card's own x and y are the offset into the host, and the measured size is used,
            // so a size synced but not yet drawn is already reflected.
            blurView.capture(host, x, y, drawWidth, drawHeight, 2f)
        } finally {
            skipDraw = false
            capturing = false
        }
        // sizeVersion 已变 → capture 期间尺寸又被同步过,重新排队到下一帧 capture 新尺寸。
        // 共享 blurPending 防抖,连发不重复 post。
        if (originalSizeVersion != sizeVersion && !blurPending) {
            blurPending = true
            postOnAnimation(blurRefreshTask)
        }
    }

    /**
     * Null gives null, and a non-numeric string is caught and also gives null, so bind does not
     * crash on bad data.
     */
    private fun parseDecimal(value: String?): BigDecimal? {
        return try {
            value?.let { BigDecimal(it) }
        } catch (e: NumberFormatException) {
            null
        }
    }

    private fun firstNonNull(vararg values: BigDecimal?): BigDecimal? {
        values.forEach { value ->
            if (value != null) return value
        }
        return null
    }

    private fun formatAmount(value: BigDecimal?): String {
        // A null amount shows "--"; otherwise "$" is prefixed to the unit-scaled integer.
        return value?.let { "$" + BigDecimalUtility.getSuitedUnitInteger(it) } ?: "--"
    }

    private fun formatAveragePrice(value: BigDecimal?, type: Int): String {
        if (value == null) return "--"
        return when (type) {
            // Type 5 uses a fixed two-decimal format and other types use the stock price strategy;
            // neither branch applies currency(), unlike formatPrice.
            5 -> {
                BBEnvHelper.decimalFormatter(value).decimal(2).split().getResult()
            }
            else -> BBEnvHelper.decimalStrategy().displayStockPrice(value).split().getResult()
        }
    }

    private fun formatPrice(value: BigDecimal?, type: Int): String {
        if (value == null) return "--"
        return when (type) {
            // Type 1 uses two decimals with HALF_UP rounding and split, type 5 uses two decimals
            // with currency, and other types use the stock price strategy with currency.
            1 -> {
                BBEnvHelper.decimalFormatter(value)
                    .decimal(2)
                    .roundingMode(RoundingMode.HALF_UP)
                    .split()
                    .getResult()
            }
            5 -> {
                BBEnvHelper.decimalFormatter(value).decimal(2).currency().getResult()
            }
            else -> BBEnvHelper.decimalStrategy().displayStockPrice(value).currency().getResult()
        }
    }

    private fun formatTimelinePrice(value: BigDecimal?, type: Int): String {
        if (value == null) return "--"
        // The type 1 branch matches formatPrice; all other types, including 5, use the default
        // formatter with currency and split.
        return when (type) {
            1 -> {
                BBEnvHelper.decimalFormatter(value)
                    .decimal(2)
                    .roundingMode(RoundingMode.HALF_UP)
                    .split()
                    .getResult()
            }
            else -> BBEnvHelper.decimalFormatter(value).currency().split().getResult()
        }
    }

    private fun formatVolume(value: BigDecimal?, type: Int): String {
        if (value == null) return "--"
        // Only the unit word depends on the type; the number is scaled by getSuitedUnitInteger and
        // joined to the unit with getEnglishDivier.
        val unit = if (type == 5) {
            BigDecimalUtility.getOptionUnit(context, value)
        } else {
            BigDecimalUtility.getShares(context, value)
        }
        return BigDecimalUtility.getSuitedUnitInteger(value) +
            BigDecimalUtility.getEnglishDivier() + unit
    }

    /**
     * 弹层内部会有多处需要按涨跌关系染色，这里统一成一套简单的 helper。
     */
    private fun colorByComparison(view: TextView, value: BigDecimal?, reference: BigDecimal?) {
        view.setTextColor(
            when {
                // A missing value, a missing reference and equal values all fall back to the
                // unchanged colour.
                value == null || reference == null -> ContextCompat.getColor(context, R.color.kline_unchanged_color)
                value > reference -> ThemeCompat.upColor(context)
                value < reference -> ThemeCompat.downColor(context)
                else -> ContextCompat.getColor(context, R.color.kline_unchanged_color)
            }
        )
    }

    private fun colorByDirection(view: TextView, direction: Int) {
        view.setTextColor(
            when {
                // Only the sign of direction matters; zero gives the unchanged colour.
                direction > 0 -> ThemeCompat.upColor(context)
                direction < 0 -> ThemeCompat.downColor(context)
                else -> ContextCompat.getColor(context, R.color.kline_unchanged_color)
            }
        )
    }

    private fun resolveOrderSide(order: EntrustModel?): Boolean? {
        if (order == null) return null
        // EntrustBs codes 1, 4, 5, 8 and 9 count as buy, and 2, 3, 6, 7 and 10 count as sell. Any
        // other code returns null, which equals neither true nor false, so such orders are left
        // out of both summaries.
        return when (order.EntrustBs) {
            "1",
            "4",
            "5",
            "8",
            "9" -> true
            "2",
            "3",
            "6",
            "7",
            "10" -> false
            else -> null
        }
    }

    /**
     * 按买/卖方向聚合选中订单的总数量与成交均价。
     */
    private fun summarizeOrders(selectedOrders: List<EntrustModel>?, isBuy: Boolean): OrderSummary? {
        // A null or empty list gives no summary, which hides both trade rows.
        if (selectedOrders.isNullOrEmpty()) return null

        var totalShares = BigDecimal.ZERO
        var totalAmount = BigDecimal.ZERO

        selectedOrders.forEach { order ->
            if (resolveOrderSide(order) != isBuy) return@forEach
            // Quantity prefers BusinessAmount, then OccurAmount, then EntrustAmount; price prefers
            // BusinessPrice, then EntrustPrice. An order missing either value, or with zero or
            // negative quantity, is skipped.
            val amount = firstNonNull(order.BusinessAmount, order.OccurAmount, order.EntrustAmount)
                ?: return@forEach
            val price = firstNonNull(order.BusinessPrice, order.EntrustPrice)
                ?: return@forEach
            if (amount.signum() <= 0) return@forEach

            // This builds a volume-weighted average. For example, buys of 100 at 10 and 50 at 13
            // give 150 shares and a total of 1650, so the average is 11.00000000.
            totalShares = totalShares.add(amount)
            totalAmount = totalAmount.add(amount.multiply(price))
        }

        // Zero shares means no order on this side qualified; returning null here also avoids
        // dividing by zero below.
        if (totalShares.signum() == 0) return null

        return OrderSummary(
            totalShares = totalShares,
            averagePrice = totalAmount.divide(totalShares, 8, RoundingMode.HALF_UP)
        )
    }

    /**
     * 按视图绑定不同时间周期对应的内容样式。
     * 分时显示价格与均价，K 线显示开收高低。
     */
    fun bind(
        period: Int,
        selector: KLineSelectorEntity?,
        point: KLineEntity?,
        symbol: CapitalSymbol?,
        tradingTimeZone: TimeZone,
        displayTimeZone: TimeZone,
        selectedOrders: List<EntrustModel>?
    ) {
        // Without a selector or point the call returns early, and the card keeps its previous
        // content and visibility.
        if (selector == null || point == null) return

        // Periods 0 and 1 use the timeline layout; every other period uses the open/close/high/low
        // layout.
        val isTimelineMode = period == 0 || period == 1
        val previousClose = point.previousClose
        // A missing symbol falls back to type 0, which takes the default branch of every
        // formatter.
        val type = symbol?.Type ?: 0

        bindDateTime(selector, tradingTimeZone, displayTimeZone, isTimelineMode)

        if (isTimelineMode) {
            bindTimelineValues(selector, point, previousClose, type)
        } else {
            bindKLineValues(selector, point, previousClose, type)
        }

        // Orders are bound last, and the row visibility they set is what ordersRowState later
        // reads.
        bindTradeOrders(selectedOrders, type)
        isVisible = true
    }

    // 递归把行高等于旧行高的子 View 改为新行高，并统一设置 TextView 字号（px）。
    private fun applyLineMetrics(view: View, oldHeight: Int, newHeight: Int, newTextSize: Float) {
        // Any descendant whose layout height equals the old row height gets the new one, and the
        // card itself is skipped; rows with other heights keep theirs. Every TextView gets the new
        // size in pixels.
        if (view !== this && view.layoutParams.height == oldHeight) {
            view.layoutParams.height = newHeight
        }
        if (view is TextView) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                applyLineMetrics(view.getChildAt(i), oldHeight, newHeight, newTextSize)
            }
        }
    }

    /**
     * 命中缓存时直接把位图交给 BlurBackgroundView；否则重新 capture，并缓存非空结果。
     */
    fun applyCachedBlur(
        host: View,
        offsetX: Float, offsetY: Float,
        width: Int, height: Int,
        isLeft: Boolean, state: OrdersRowState
    ) {
        // This path shares the capturing guard with refreshBlur, so it never starts while another
        // capture runs.
        if (capturing) return
        val cacheKey = packBlurKey(isLeft, state, height)
        val cached = blurCache[cacheKey]
        // A recycled bitmap cannot be shown, so it is removed and captured again as on a miss.
        if (cached != null && !cached.isRecycled) {
            blurView.setImageBitmap(cached)
            return
        }
        blurCache.remove(cacheKey)
        capturing = true
        skipDraw = true
        val outputs = try {
            // Captures with the caller's offset and size rather than the card's position; a null
            // result is not cached, so the next call tries again.
            ViewBackgroundBlur.capture(host, blurView, offsetX, offsetY, width, height, 2f, null)
        } finally {
            skipDraw = false
            capturing = false
        }
        if (outputs != null) {
            blurCache[cacheKey] = outputs
        }
    }

    /** 清空 capture 结果缓存。 */
    fun clearBlurCache() {
        // The key covers only side, order-row state and height, so a stored bitmap stays in use
        // until this runs or the view is detached.
        blurCache.clear()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // While a capture runs, none of the card's children are drawn, including the blur layer.
        if (skipDraw) return
        super.dispatchDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        // Resetting blurPending lets updateBlurredBackground post again after reattach, and
        // clearing blurHost drops the host reference.
        removeCallbacks(blurRefreshTask)
        blurPending = false
        blurHost = null
        blurView.clearBlur()
        clearBlurCache()
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The blur layer always spans the whole card, starting at its own origin.
        blurView.layout(0, 0, right - left, bottom - top)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The blur view was added with 0×0 params, so it is measured here to exactly the card's
        // measured size.
        val w = MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY)
        val h = MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        blurView.measure(w, h)
    }

    /**
     * Reads the row visibility set by the last bindTradeOrders, so it gives the current state only
     * after bind.
     */
    fun ordersRowState(): OrdersRowState {
        return when {
            buyRow.isVisible && sellRow.isVisible -> OrdersRowState.BOTH
            buyRow.isVisible -> OrdersRowState.BUY_ONLY
            sellRow.isVisible -> OrdersRowState.SELL_ONLY
            else -> OrdersRowState.NONE
        }
    }

    /**
     * 高度档切换:按新档位同步行高与字号,并 forceLayout 让尺寸重算。
     */
    fun setContentSizeForChartHeightLevel(level: Int) {
        // Out-of-range levels are clamped, so 7 becomes 3 and -1 becomes 0; an unchanged level
        // returns without work.
        val safeLevel = level.coerceIn(0, textSizeLevels.lastIndex)
        if (safeLevel == heightLevel) return
        // Heights are in pixels because applyLineMetrics compares them with layoutParams.height.
        val fromHeight = resources.getDimensionPixelSize(lineHeightLevels[heightLevel])
        val toHeight = resources.getDimensionPixelSize(lineHeightLevels[safeLevel])
        applyLineMetrics(this, fromHeight, toHeight, resources.getDimension(textSizeLevels[safeLevel]))
        heightLevel = safeLevel
        // forceLayout flags this view to be remeasured on the next layout pass without requesting
        // that pass itself.
        forceLayout()
    }

    /**
     * 把自身尺寸直接同步为已测量尺寸；尺寸真正变化时递增 sizeVersion 并刷新轮廓。
     */
    fun syncSizeToMeasuredBounds() {
        val measureWidth = measuredWidth
        val measuredHeight = measuredHeight
        // Does nothing before the first measure, or when the bounds already match.
        if (measureWidth <= 0 || measuredHeight <= 0) return
        if (width == measureWidth && height == measuredHeight) return
        // The version is bumped before layout, so a refreshBlur holding the old version queues
        // another capture.
        sizeVersion++
        layout(left, top, left + measureWidth, top + measuredHeight)
        // The rounded outline is built from width and height, so it must be rebuilt after this
        // direct layout call.
        invalidateOutline()
    }

    /**
     * 防抖:multiple post 合并到一次 capture。把 host 缓存给 refreshBlur 取用即可。
     */
    fun updateBlurredBackground(host: View) {
        // The newest host is always stored, even while a refresh is pending, so the task uses the
        // last host passed in.
        blurHost = host
        if (blurPending) return  // 当帧已挂起任务,不重复排队
        blurPending = true
        // Posting on the animation timeline runs one capture on the next frame, however many calls
        // arrived in the same frame.
        postOnAnimation(blurRefreshTask)
    }

    /**
     * 买卖订单行的可见状态，参与 blur 缓存 key 的计算。
     */
    enum class OrdersRowState { NONE, BUY_ONLY, SELL_ONLY, BOTH }

    /** buy/sell 单行的已聚合结果。totalShares=总数量,averagePrice=成交均价。 */
    private class OrderSummary(val totalShares: BigDecimal, val averagePrice: BigDecimal)

}
