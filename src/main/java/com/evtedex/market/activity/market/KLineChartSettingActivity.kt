/*
 * Settings page for the K-line chart, with no save step: each control writes its preference as
 * soon as it changes. onCreate applies the chart colors, inflates the layout, then runs each init.
 * Each init reads the stored value, shows it and then attaches a listener. Line color and height
 * changes also redraw the preview chart on the page. The two switches only store their value.
 */
package com.evtedex.market.activity.market

import android.os.Bundle
import com.evtedex.commonlib.BaseActivity
import com.evtedex.commonlib.utils.SPUtility
import com.evtedex.market.R
import com.evtedex.market.chart.KLineChartColorConfig
import com.evtedex.market.chart.KLineConst
import com.evtedex.market.databinding.ActivityKlineChartSettingBinding
import com.evtedex.newstyle.widget.DiscreteSlider

/**
 * K 线图设置页面
 *
 * 复权方式、线条颜色、主图高度、成本线与成交点开关写入本地偏好；
 * K 线页面在 onResume 时重新读取（syncAdjustmentPreference / refreshChartSettings）。
 */
class KLineChartSettingActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any init method reads it.
     */
    private lateinit var viewBinding: ActivityKlineChartSettingBinding

    companion object {
        /**
         * Stores one of the KLineConst adjustment tags under this key name.
         */
        private const val KEY_ADJUSTMENT = "k_new_symbol_flag"
        private const val KEY_LINE_BLUE = "k_chart_line_blue"
        /**
         * Stores an index into HEIGHT_RES_IDS, from 0 to 3.
         */
        private const val KEY_HEIGHT_LEVEL = "k_chart_height_level"
        private const val KEY_SHOW_COST_LINE = "k_show_cost_line"
        private const val KEY_SHOW_TRADE_POINT = "k_show_trade_point"

        /**
         * Same order as the heights KLineChartHelper applies for a stored level.
         */
        private val HEIGHT_RES_IDS = intArrayOf(
            R.dimen.kline_chart_main_height_low,
            R.dimen.kline_chart_main_height_standard,
            R.dimen.kline_chart_main_height_medium,
            R.dimen.kline_chart_main_height_high
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Colors are applied before the layout is inflated, so the preview chart is created after
        // the color config is set.
        KLineChartColorConfig.applyColors(this)
        viewBinding = ActivityKlineChartSettingBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        supportActionBar?.hide()
        viewBinding.navbar.setTitle(getString(R.string.kline_chart_setting_title))
        viewBinding.navbar.setOnBackClickListener { finish() }

        initAdjustment()
        initLineColor()
        initChartHeight()
        initSwitches()
    }

    private fun initAdjustment() {
        // Forward adjustment is the default when nothing is stored. updateAdjustment writes the
        // value back, so the key exists after the first visit.
        updateAdjustment(SPUtility.getInt2SP(KEY_ADJUSTMENT, KLineConst.TAG_FORWARD))
        viewBinding.btnAdjustForward.setOnClickListener { updateAdjustment(KLineConst.TAG_FORWARD) }
        viewBinding.btnAdjustNone.setOnClickListener { updateAdjustment(KLineConst.TAG_NOT_ADJUSTED) }
    }

    private fun updateAdjustment(adjustment: Int) {
        SPUtility.add2SP(KEY_ADJUSTMENT, adjustment)
        // Every value other than not-adjusted selects the forward button, including any unknown
        // stored tag.
        viewBinding.btnAdjustForward.isSelected = adjustment != KLineConst.TAG_NOT_ADJUSTED
        viewBinding.btnAdjustNone.isSelected = adjustment == KLineConst.TAG_NOT_ADJUSTED
    }

    private fun initLineColor() {
        updateLineColor(SPUtility.getBooleanWithDefault(KEY_LINE_BLUE, false))
        viewBinding.btnLineBlue.setOnClickListener { updateLineColor(true) }
        viewBinding.btnLineChange.setOnClickListener { updateLineColor(false) }
    }

    private fun updateLineColor(blue: Boolean) {
        // The preference is written before the buttons and the preview are updated.
        SPUtility.add2SP(KEY_LINE_BLUE, blue)
        viewBinding.btnLineBlue.isSelected = blue
        viewBinding.btnLineChange.isSelected = !blue
        viewBinding.chartPreview.setChartLineColor(blue)
        viewBinding.chartPreview.invalidate()
    }

    private fun initChartHeight() {
        // The default level is 2, the medium height. A stored value outside 0 to 3 is clamped, so
        // 7 becomes 3 and -1 becomes 0, and the array index stays valid.
        val level = SPUtility.getInt2SP(KEY_HEIGHT_LEVEL, 2).coerceIn(0, HEIGHT_RES_IDS.lastIndex)
        // Four heights give slider positions 0 to 3, which map one to one onto HEIGHT_RES_IDS.
        viewBinding.sliderChartHeight.setStepCount(HEIGHT_RES_IDS.size)
        // setValue does not notify the listener, so the next line applies the height by hand.
        viewBinding.sliderChartHeight.setValue(level)
        updateChartHeight(level)
        viewBinding.sliderChartHeight.setOnValueChangeListener(DiscreteSlider.OnValueChangeListener { value ->
            updateChartHeight(value.coerceIn(0, HEIGHT_RES_IDS.lastIndex))
        })
    }

    private fun updateChartHeight(level: Int) {
        SPUtility.add2SP(KEY_HEIGHT_LEVEL, level)
        // The dimension resource is turned into whole pixels before it is passed to the preview.
        viewBinding.chartPreview.setMainChartHeight(resources.getDimensionPixelSize(HEIGHT_RES_IDS[level]))
    }

    private fun initSwitches() {
        // Both switches default to on, and each toggle is stored at once; the preview chart is not
        // changed.
        viewBinding.switchShowCostLine.setIsToggleOn(SPUtility.getBooleanWithDefault(KEY_SHOW_COST_LINE, true))
        viewBinding.switchShowCostLine.setOnToggleChanged { on -> SPUtility.add2SP(KEY_SHOW_COST_LINE, on) }
        viewBinding.switchShowTradePoint.setIsToggleOn(SPUtility.getBooleanWithDefault(KEY_SHOW_TRADE_POINT, true))
        viewBinding.switchShowTradePoint.setOnToggleChanged { on -> SPUtility.add2SP(KEY_SHOW_TRADE_POINT, on) }
    }
}
