/*
 * Displays a trading session's high, low and volume from a TimeTrendSummary in a vertical layout,
 * inflated through its view binding and attached to itself. bind formats each value and logs the
 * raw and rendered forms, while showLoading puts the placeholder in all three fields. Prices go
 * through the shared decimal formatter. Volume is built from a compact number followed by a
 * divider and a shares text, and only that suffix is tinted.
 */
package com.evtedex.market.view.market

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.evtedex.commonlib.BBEnvHelper
import com.evtedex.commonlib.log.BLog
import com.evtedex.commonlib.utils.BigDecimalUtility
import com.evtedex.market.R
import com.evtedex.market.chart.TimeTrendSummary
import com.evtedex.market.databinding.ViewKlineTimeSessionSummaryBinding
import java.math.BigDecimal

class KLineTimeSessionSummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val binding: ViewKlineTimeSessionSummaryBinding =
        ViewKlineTimeSessionSummaryBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    init {
        orientation = VERTICAL
    }

    /**
     * Each field is checked for null separately, so a summary with only some values missing shows
     * the placeholder just for those.
     */
    fun bind(summary: TimeTrendSummary) {
        val renderedHigh = formatPrice(summary.high)
        val renderedLow = formatPrice(summary.low)
        val renderedVolume = formatVolume(summary.volume)
        BLog.d(
            "KLineSummaryTrace",
            "summary view bind: rawHigh=" + summary.high +
                    ", rawLow=" + summary.low +
                    ", rawVolume=" + summary.volume +
                    ", renderedHigh=" + renderedHigh +
                    ", renderedLow=" + renderedLow +
                    ", renderedVolume=" + renderedVolume
        )
        binding.tvSessionHigh.text = renderedHigh
        binding.tvSessionLow.text = renderedLow
        binding.tvSessionVolume.text = renderedVolume
    }

    fun showLoading() {
        BLog.d("KLineSummaryTrace", "summary view loading: no cached summary")
        binding.tvSessionHigh.text = NO_DATA
        binding.tvSessionLow.text = NO_DATA
        binding.tvSessionVolume.text = NO_DATA
    }

    private fun formatPrice(value: BigDecimal?): String {
        if (value == null) {
            return NO_DATA
        }
        // Passes the price through the shared decimal formatter and uses the result string of its
        // split() call.
        return BBEnvHelper.decimalFormatter(value).split().result
    }

    private fun formatVolume(value: BigDecimal?): CharSequence {
        if (value == null) {
            return NO_DATA
        }
        val compactNumber = BigDecimalUtility.getSuitedUnitInteger(value)
        val rawShares = BigDecimalUtility.getEnglishDivier() + BigDecimalUtility.getShares(getContext(), value)
        // Joining the two parts first lets the span offsets be taken from the length of the
        // compact number.
        val spannable: Spannable = SpannableString(compactNumber + rawShares)
        // The span runs from the end of the compact number to the end of the text, so only the
        // divider and shares part take the theme text colour.
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.bbae_new_theme_text_3)),
            compactNumber.length,
            spannable.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    private companion object {
        /**
         * Shown for null values and while loading.
         */
        const val NO_DATA: String = "--"
    }
}
