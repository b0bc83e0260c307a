/*
 * Turns color resources and the theme's up and down colors into "#AARRGGBB" strings and writes
 * them into the chart library's shared ChartColors singleton. It also builds the colored
 * Indicators lists for MA, EMA, BOLL and RSI. applyColors sets the whole palette;
 * applyGridVisibility and applyExtendedHoursBackground then change single entries, so a later
 * applyColors call makes the grid line visible again. The first bgNight value read from
 * ChartColors is kept in a process-wide field so the extended-hours switch can restore it. Because
 * ChartColors is one instance, every chart that reads it sees these values.
 */
package com.evtedex.market.chart

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.evtedex.commonlib.view.ThemeCompat
import com.evtedex.market.R
import com.github.jalvitra.klinechart.entity.Indicators
import com.github.jalvitra.klinechart.entity.MAIndicator
import com.github.jalvitra.klinechart.utils.ChartColors
import java.util.Locale

/**
 * 将行情侧颜色语义映射到第三方 K 线组件的 `ChartColors`。
 */
object KLineChartColorConfig {

    /**
     * Holds bgNight as first read, before this object overwrites it. Whichever of applyColors or
     * applyExtendedHoursBackground runs first fills it, and it is never refreshed after that.
     */
    private var cachedBgNightColor: String? = null

    /**
     * Resolves every color through the given context, so the result follows that context's
     * configuration, such as night mode. Each setter receives a formatted hex string, never a raw
     * int.
     */
    fun applyColors(context: Context) {
        // The position in this list becomes the setIndexColor index, so palette_1 is index 0, up
        // to palette_3 at index 2.
        val indicatorColors = intArrayOf(
            R.color.kline_indicator_palette_1,
            R.color.kline_indicator_palette_2,
            R.color.kline_indicator_palette_3,
        ).map { resolveHexColor(context, it) }
        // Read by fixed positions 0, 1 and 2 for the ma5, ma10 and ma30 slots below, so the list
        // must keep at least three entries.
        val subIndicatorTextColors = intArrayOf(
            R.color.kline_sub_indicator_text_1,
            R.color.kline_sub_indicator_text_2,
            R.color.kline_sub_indicator_text_3,
        ).map { resolveHexColor(context, it) }
        val chartColors = ChartColors.getInstance()
        // Captured before any extended-hours background is written, so the value restored later is
        // the library's own bgNight and not an override.
        if (cachedBgNightColor == null) {
            cachedBgNightColor = formatHexColor(chartColors.bgNight)
        }
        // The same color is used for both ends of the main and volume gradients, so both
        // backgrounds are drawn flat.
        val chartBackgroundColor = resolveHexColor(context, R.color.kline_chart_background)
        chartColors.setChart_main_background_start_color(chartBackgroundColor)
        chartColors.setChart_main_background_end_color(chartBackgroundColor)
        chartColors.setChart_vol_background_start_color(chartBackgroundColor)
        chartColors.setChart_vol_background_end_color(chartBackgroundColor)
        // Up and down come from the theme as color ints rather than resources, so they go through
        // formatHexColor directly.
        chartColors.setUpColor(formatHexColor(ThemeCompat.upColor(context)))
        chartColors.setDownColor(formatHexColor(ThemeCompat.downColor(context)))
        chartColors.setNormalColor(resolveHexColor(context, R.color.kline_unchanged_color))
        chartColors.setChartXAxisText(resolveHexColor(context, R.color.kline_x_axis_text))
        chartColors.setChartYAxisText(resolveHexColor(context, R.color.kline_y_axis_text))
        chartColors.setMainIndicatorTitleColor(
            resolveHexColor(context, R.color.kline_main_indicator_title)
        )
        chartColors.setSelectLine(resolveHexColor(context, R.color.kline_crosshair_line))
        chartColors.setChart_selector_price_text_color(
            resolveHexColor(context, R.color.kline_crosshair_label_text)
        )
        chartColors.setChart_selector_price_bg_color(
            resolveHexColor(context, R.color.kline_crosshair_label_bg)
        )
        chartColors.setChart_selector_price_border_color(
            resolveHexColor(context, R.color.kline_crosshair_label_border)
        )
        // getDimension returns pixels as a float, already scaled for the screen density.
        chartColors.setSelectorPriceCornerRadiusPx(
            context.resources.getDimension(R.dimen.kline_crosshair_label_corner_radius)
        )
        chartColors.setCost(resolveHexColor(context, R.color.kline_cost_line))
        chartColors.setCostPriceBackgroundColor(
            resolveHexColor(context, R.color.kline_cost_background)
        )
        chartColors.setCostPriceBorderColor(resolveHexColor(context, R.color.kline_cost_border))
        chartColors.setCostTextColor(resolveHexColor(context, R.color.kline_cost_text))
        // Restores the visible grid color on every call, which undoes an earlier
        // applyGridVisibility(false).
        chartColors.setChart_grid_line(resolveHexColor(context, R.color.kline_grid_line))
        chartColors.setChart_line(resolveHexColor(context, R.color.kline_time_line_blue))
        chartColors.setVWAPColor(resolveHexColor(context, R.color.kline_vwap))
        chartColors.setDIF(resolveHexColor(context, R.color.kline_macd_dif))
        chartColors.setDEA(resolveHexColor(context, R.color.kline_macd_dea))
        indicatorColors.forEachIndexed { index, color -> chartColors.setIndexColor(index, color) }
        chartColors.setChart_ma5(subIndicatorTextColors[0])
        chartColors.setChart_ma10(subIndicatorTextColors[1])
        chartColors.setChart_ma30(subIndicatorTextColors[2])
        val lastPriceBg = resolveHexColor(context, R.color.kline_last_price_background)
        // One color serves the general background and the up, down and neutral last-price labels,
        // so the label background does not change with price direction.
        chartColors.setBg(lastPriceBg)
        chartColors.setLastPriceBgUpColor(lastPriceBg)
        chartColors.setLastPriceBgDownColor(lastPriceBg)
        chartColors.setLastPriceBgColor(lastPriceBg)
        chartColors.setEventMarkDividendColor(
            resolveHexColor(context, R.color.kline_event_dividend)
        )
        chartColors.setEventMarkSplitColor(resolveHexColor(context, R.color.kline_event_split))
        chartColors.setEventMarkEarningsColor(
            resolveHexColor(context, R.color.kline_event_earnings)
        )
        chartColors.setEventMarkExRightsColor(
            resolveHexColor(context, R.color.kline_event_ex_rights)
        )
        chartColors.setEventMarkIpoColor(resolveHexColor(context, R.color.kline_event_ipo))
        chartColors.setEventMarkDefaultColor(resolveHexColor(context, R.color.kline_event_default))
        chartColors.setEventMarkConnectorColor(
            resolveHexColor(context, R.color.kline_event_connector)
        )
        chartColors.setEventMarkBorderColor(resolveHexColor(context, R.color.kline_event_border))
        chartColors.setEventMarkContentColor(
            resolveHexColor(context, R.color.kline_event_content_text)
        )
        // Buy and sell markers reuse the theme's up and down colors, so order markers match the
        // candle colors.
        chartColors.setOrderSignBuyColor(formatHexColor(ThemeCompat.upColor(context)))
        chartColors.setOrderSignSellColor(formatHexColor(ThemeCompat.downColor(context)))
        chartColors.setOrderSignTradeColor(
            resolveHexColor(context, R.color.kline_order_trade)
        )
        chartColors.setOrderSignConnectorColor(
            resolveHexColor(context, R.color.kline_order_connector)
        )
        chartColors.setMaxMinValue(resolveHexColor(context, R.color.kline_max_min_value))
    }

    /**
     * The grid is hidden by setting a fully transparent color rather than by turning drawing off.
     * Showing it reads the resource again.
     */
    fun applyGridVisibility(context: Context, isShowGrid: Boolean) {
        val chartColors = ChartColors.getInstance()
        if (isShowGrid) {
            chartColors.setChart_grid_line(resolveHexColor(context, R.color.kline_grid_line))
        } else {
            // Alpha is zero, so grid lines are drawn but cannot be seen.
            chartColors.setChart_grid_line("#00000000")
        }
    }

    /**
     * Switches bgNight between the extended-hours resource color and the cached original.
     */
    fun applyExtendedHoursBackground(context: Context, isExtendedHoursEnabled: Boolean) {
        val chartColors = ChartColors.getInstance()
        // Falls back to the current bgNight, and caches it, if applyColors has not run yet. This
        // keeps the restore value from being null.
        val defaultBgColor = cachedBgNightColor ?: formatHexColor(chartColors.bgNight).also {
            cachedBgNightColor = it
        }
        chartColors.setBgNight(if (isExtendedHoursEnabled) {
            resolveHexColor(context, R.color.kline_allday_extended_hours_bg)
        } else {
            defaultBgColor
        })
    }

    /**
     * Produces four lines named "5", "10", "20" and "30". No calcParams are passed, so Indicators
     * keeps its own default.
     */
    fun buildMaIndicators(context: Context): Indicators {
        return buildIndicators(
            context = context,
            periods = intArrayOf(5, 10, 20, 30),
            colorResources = intArrayOf(
                R.color.kline_ma_5,
                R.color.kline_ma_10,
                R.color.kline_ma_20,
                R.color.kline_ma_30,
            ),
        )
    }

    fun buildEmaIndicators(context: Context): Indicators {
        return buildIndicators(
            context = context,
            periods = intArrayOf(5, 10, 20),
            colorResources = intArrayOf(
                R.color.kline_ema_5,
                R.color.kline_ema_10,
                R.color.kline_ema_20,
            ),
        )
    }

    /**
     * All three lines are named "20"; the band settings come only from calcParams [20, 2]. The
     * colors follow the order middle, upper, lower.
     */
    fun buildBollIndicators(context: Context): Indicators {
        return buildIndicators(
            context = context,
            periods = intArrayOf(20, 20, 20),
            colorResources = intArrayOf(
                R.color.kline_boll_mb,
                R.color.kline_boll_up,
                R.color.kline_boll_dn,
            ),
            calcParams = intArrayOf(20, 2),
        )
    }

    /**
     * Line names and calcParams both use 6, 12 and 24.
     */
    fun buildRsiIndicators(context: Context): Indicators {
        return buildIndicators(
            context = context,
            periods = intArrayOf(6, 12, 24),
            colorResources = intArrayOf(
                R.color.kline_rsi_6,
                R.color.kline_rsi_12,
                R.color.kline_rsi_24,
            ),
            calcParams = intArrayOf(6, 12, 24),
        )
    }

    /**
     * Creates one checked MAIndicator in the "normal" style for each period, named by the period's
     * decimal text and colored from the matching resource. calcParams is only replaced when it is
     * given.
     */
    private fun buildIndicators(
        context: Context,
        periods: IntArray,
        colorResources: IntArray,
        calcParams: IntArray? = null,
    ): Indicators {
        // Throws IllegalArgumentException when a period has no color resource, or the reverse.
        require(periods.size == colorResources.size)
        val indicators = Indicators().apply {
            items = ArrayList(
                periods.mapIndexed { index, period ->
                    MAIndicator(
                        isChecked = true,
                        name = period.toString(),
                        style = "normal",
                        color = resolveHexColor(context, colorResources[index]),
                    )
                }
            )
            // Copies the values into a new ArrayList, so later changes to the caller's array do
            // not reach the indicator.
            calcParams?.let { this.calcParams = ArrayList(it.toList()) }
        }
        return indicators
    }

    /**
     * ContextCompat.getColor resolves the resource against the context's theme and configuration.
     */
    private fun resolveHexColor(context: Context, @ColorRes colorRes: Int): String {
        return formatHexColor(ContextCompat.getColor(context, colorRes))
    }

    private fun formatHexColor(@ColorInt color: Int): String {
        // %08X prints the int as unsigned two's-complement hex padded to eight digits. Opaque red,
        // 0xFFFF0000 (-65536), becomes "#FFFF0000", and transparent 0 becomes "#00000000".
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "#%08X", color)
    }
}
