/*
 * Rejects keystrokes that would turn a price field into an invalid decimal. It builds the would-be
 * text and matches it against one of two patterns whose decimal-place limits come from the
 * environment's price-step strategy.
 */
package com.telbenex.ustrade.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.lib.transform.decimal.IStockPriceStep;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class TradePriceFilter implements InputFilter {

    private final boolean smallPriceMode;
    private final Pattern normalPattern;
    private final Pattern smallPattern;

    public TradePriceFilter(boolean smallPriceMode) {
        this.smallPriceMode = smallPriceMode;
        IStockPriceStep priceStep = BBEnvHelper.decimalStrategy().stockPriceStep();
        // Accepts a number with no leading zero, an optional separator and up to normalSize
        // decimals, a lone 0, or 0 followed by the separator and up to normalSize decimals; with
        // normalSize 2 and separator '.', 12.34 passes and 12.345 fails.
        normalPattern = Pattern.compile("(^[1-9]\\d*" + "(" + BBEnvHelper.getDecimalSeparator() + ")?\\d{0," + priceStep.normalSize() + "}$)|(^0" + BBEnvHelper.getDecimalSeparator() + "\\d{0," + priceStep.normalSize() + "}$|(^0$))");
        smallPattern = Pattern.compile("(^[1-9]\\d*" + "(" + BBEnvHelper.getDecimalSeparator() + ")?\\d{0," + priceStep.smallSize() + "}$)|(^0" + BBEnvHelper.getDecimalSeparator() + "\\d{0," + priceStep.smallSize() + "}$|(^0$))");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String destString = "" + dest.subSequence(0, dstart) + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        final BigDecimal d1;
        try {
            d1 = BigDecimalUtility.parse(dest.toString());
        } catch (Exception e) {
            return "";
        }
        // && binds tighter than ||, so the normal pattern applies in small-price mode, or when the
        // current text is at least 1 and already contains the separator; every other case uses the
        // small pattern.
        if (smallPriceMode || d1.compareTo(BigDecimal.ONE) >= 0 && dest.toString().contains(String.valueOf(BBEnvHelper.getDecimalSeparator()))) {
            final boolean match = normalPattern.matcher(destString).matches();
            // Returning null keeps the edit as typed; returning an empty string drops it.
            return match ? null : "";
        } else {
            final boolean match = smallPattern.matcher(destString).matches();
            return match ? null : "";
        }
    }


}
