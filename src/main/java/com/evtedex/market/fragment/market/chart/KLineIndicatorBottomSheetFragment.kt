/*
 * Shows a bottom sheet of chart indicator options and passes each tap to the parent fragment,
 * which must implement Callback for anything to happen. After every tap the sheet asks the parent
 * for a fresh KLineIndicatorSheetState and re-renders from it. The sheet keeps no selection of its
 * own and only mirrors what the parent reports. Rendering picks between the candle and time-series
 * option groups, then marks the active main indicator and each enabled sub indicator.
 */
package com.evtedex.market.fragment.market.chart

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import com.evtedex.commonlib.dialog.SnapBottomSheetFragment
import com.evtedex.market.R
import com.evtedex.market.databinding.ViewKlineIndicatorSheetBinding

class KLineIndicatorBottomSheetFragment : SnapBottomSheetFragment<ViewKlineIndicatorSheetBinding>() {
    /**
     * Implemented by the parent fragment: the three click methods change its state and
     * currentIndicatorSheetState reports it back. Returning null from currentIndicatorSheetState
     * leaves the sheet as it was last drawn.
     */
    interface Callback {
        fun onMainIndicatorClicked(type: Int)
        fun onVwapClicked()
        fun onSubIndicatorClicked(indicator: SubIndicator)
        fun currentIndicatorSheetState(): KLineIndicatorSheetState?
    }

    enum class SubIndicator {
        VOL,
        MACD,
        RSI,
    }

    override fun inflateBinding(inflater: LayoutInflater): ViewKlineIndicatorSheetBinding =
        ViewKlineIndicatorSheetBinding.inflate(inflater)

    @DrawableRes
    override fun sheetBackgroundRes(): Int = R.drawable.bg_kline_indicator_sheet

    override fun onSheetCreated() {
        bindOptionClicks()
        refreshFromCallback()
    }

    private fun bindOptionClicks() {
        getBinding().optionVwap.setOnClickListener {
            getCallback()?.onVwapClicked()
            // Redraws from the parent's updated state; the same call follows the callback in every
            // click handler below.
            refreshFromCallback()
        }
        // Main indicator types: 0 = MA, 1 = EMA, 2 = BOLL
        getBinding().optionMa.setOnClickListener {
            getCallback()?.onMainIndicatorClicked(0)
            refreshFromCallback()
        }
        getBinding().optionEma.setOnClickListener {
            getCallback()?.onMainIndicatorClicked(1)
            refreshFromCallback()
        }
        getBinding().optionBoll.setOnClickListener {
            getCallback()?.onMainIndicatorClicked(2)
            refreshFromCallback()
        }
        getBinding().optionVol.setOnClickListener {
            getCallback()?.onSubIndicatorClicked(SubIndicator.VOL)
            refreshFromCallback()
        }
        getBinding().optionMacd.setOnClickListener {
            getCallback()?.onSubIndicatorClicked(SubIndicator.MACD)
            refreshFromCallback()
        }
        getBinding().optionRsi.setOnClickListener {
            getCallback()?.onSubIndicatorClicked(SubIndicator.RSI)
            refreshFromCallback()
        }
    }

    private fun getCallback(): Callback? {
        // If the parent is missing or is not a Callback, this is null, so taps are ignored and
        // nothing is rendered.
        return parentFragment as? Callback
    }

    private fun refreshFromCallback() {
        getCallback()?.currentIndicatorSheetState()?.let { state ->
            render(state)
        }
    }

    fun render(state: KLineIndicatorSheetState) {
        // Returns without drawing once the view binding is gone, so a call arriving after the view
        // is destroyed does nothing.
        val binding = getBindingOrNull() ?: return
        binding.mainCandleOptions.setVisibility(if (state.isTimeSeries) View.GONE else View.VISIBLE)
        binding.mainTimeOptions.setVisibility(if (state.isTimeSeries) View.VISIBLE else View.GONE)
        setOptionState(binding.optionVwap, state.showVwap)
        // Exactly one main option is marked when mainIndicator is 0, 1 or 2; any other value marks
        // none of them.
        setOptionState(binding.optionMa, state.mainIndicator == 0)
        setOptionState(binding.optionEma, state.mainIndicator == 1)
        setOptionState(binding.optionBoll, state.mainIndicator == 2)
        // Sub indicators can be on together, and each one also shows or hides its own check mark,
        // which VWAP and the main options lack.
        setOptionState(binding.optionVol, state.showVol, binding.checkVol)
        setOptionState(binding.optionMacd, state.showMacd, binding.checkMacd)
        setOptionState(binding.optionRsi, state.showRsi, binding.checkRsi)
    }

    private fun setOptionState(optionView: View, selected: Boolean, checkView: View? = null) {
        optionView.setBackgroundResource(
            if (selected) R.drawable.bg_kline_indicator_option_selected
            else R.drawable.bg_kline_indicator_option
        )
        optionView.isSelected = selected
        checkView?.visibility = if (selected) View.VISIBLE else View.GONE
    }

    companion object {
        const val TAG = "KLineIndicatorBottomSheet"
    }
}
