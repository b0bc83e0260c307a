/*
 * Key listener for money input that accepts an edit only if the whole resulting text matches a
 * regex. The regex is built from the configurator's money pattern and the given integer and
 * decimal limits. filter splices the proposed change into the current text and tests it with
 * isValidated. It then either keeps the old text or lets the change through, and tells an optional
 * listener which happened.
 */
package com.evtedex.commonlib.key_listener;

import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.BbEnv;

import java.util.Locale;
import java.util.regex.Pattern;

public class MoneyKeyListener extends NumberKeyListener {

    private final Pattern pattern;

    public MoneyKeyListener(int maxInteger, int maxDecimal) {
        // A limit of zero or less is passed to the format as an empty argument rather than a
        // number.
        String patternStr = String.format(Locale.US, BbEnv.getIns()
                .getDecimalFormatSymbolsConfigurator().getMoneyPattern(), maxInteger > 0 ? maxInteger : "", maxDecimal > 0 ? maxDecimal : "");
        pattern = Pattern.compile(patternStr);
    }

    @NonNull
    @Override
    protected char[] getAcceptedChars() {
        String moneyAcceptedChars = BbEnv.getIns()
                .getDecimalFormatSymbolsConfigurator().getMoneyAcceptedChars();
        return moneyAcceptedChars.toCharArray();
    }

    @Override
    public int getInputType() {
        // Requests a numeric soft keyboard that also allows a decimal separator.
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }

    @Override
    public CharSequence filter(CharSequence source,
                               int start, int end,
                               Spanned dest,
                               int dstart, int dend) {

        SpannableStringBuilder result = new SpannableStringBuilder();
        // The candidate text is dest before the replaced range, then the inserted source, then
        // dest after the range. Example: with dest "12.3", typing "4" at the end gives dstart =
        // dend = 4 and the candidate "12.34".
        result.append(dest.subSequence(0, dstart));
        result.append(source, start, end);
        result.append(dest.subSequence(dend, dest.length()));

        if (!isValidated(result)) {
            CharSequence moneyAcceptedResult = dest.subSequence(dstart, dend);
            notifyReject(result, source, moneyAcceptedResult, start, end, dest, dstart, dend);
            // Returning the replaced range of dest unchanged cancels the edit; in the example that
            // range is empty, so nothing is inserted. super.filter is not called, so only the
            // pattern decides here.
            return moneyAcceptedResult;
        }

        notifyAccept();
        // Null tells the framework to keep the source as typed.
        return null;
    }

    /**
     * 检查字符串是否合法
     */
    public boolean isValidated(CharSequence input) {
        return pattern.matcher(input).matches();
    }

    public interface OnFilterResultListener {
        default void onAccept() {
        }

        void onReject(CharSequence fromSource, CharSequence result, CharSequence to,
                      int start, int end, Spanned dest, int dstart, int dend);
    }

    private OnFilterResultListener filterListener;

    public void setOnFilterResultListener(OnFilterResultListener listener) {
        this.filterListener = listener;
    }

    private void notifyAccept() {
        if (filterListener != null) {
            filterListener.onAccept();
        }
    }

    private void notifyReject(CharSequence result, CharSequence fromSource, CharSequence to,
                              int start, int end, Spanned dest, int dstart, int dend) {
        if (filterListener != null) {
            // The arguments are reordered: the listener gets the source first, then the rejected
            // candidate, then the text that was kept.
            filterListener.onReject(fromSource, result, to, start, end, dest, dstart, dend);
        }
    }
}
