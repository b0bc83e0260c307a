/*
 * Keeps a money field in a plain decimal form by checking the text as it would look after each
 * edit. When the field already holds a dot past index 0, the whole result must match
 * acceptPattern. Otherwise targeted rules apply: a leading "." or "0" is rewritten to "0.", a
 * digit right after a leading "0" is blocked, and too many decimals are refused. Every outcome is
 * reported to an optional OnFilterResultListener.
 */
package com.evtedex.commonlib.filters;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.evtedex.commonlib.barrage.L;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * <p>
 * //Description: InputFilter for monetary input format.
 */
public class MoneyInputFilter implements InputFilter {


    private final int maxDecimals;

    // Expect pattern like "123.12" or "0.1231", and avoid things like "01.12"
    private Pattern acceptPattern;

    private OnFilterResultListener listener;

    // max decimals
    public MoneyInputFilter(int maxDecimals) {
        this.maxDecimals = maxDecimals;
        // With maxDecimals 2, "123.12" and "0.12" match, while "01.12" and "0" do not. A leading
        // 1-9 integer part allows at most maxDecimals decimals as well.
        this.acceptPattern = Pattern.compile(String.format(Locale.US, "^([1-9][0-9]{0,}(\\.[0-9]{0,%d})?)$|^(0\\.[0-9]{0,%d})$", maxDecimals, maxDecimals));
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // for debugging:
        L.ti("MoneyInputFilter", "source=" + source, start + "-" + end, "dest=" + dest, dstart + "-" + dend);

        String destStr = dest.toString();
        String sourseStr = source.toString();

        int dot = destStr.indexOf(".");
        // This is the dest range being replaced. Returning it puts that range back, so a rejected
        // replacement leaves the field unchanged and a rejected insertion inserts nothing.
        CharSequence whatWeGot = dest.subSequence(dstart, dend);

        CharSequence testResult = buildFreshText(source, start, end, dest, dstart, dend);

        String numStr = testResult.toString();

        int decimalDot = numStr.indexOf(".");
        String[] strings = numStr.split("\\.");

        // With maxDecimals 2 and dest "1.2", typing "3" gives "1.23", which matches. Typing "4"
        // then gives "1.234", which does not, so the edit is undone.
        if (dot > 0 && end > 0) {

            // check if we get an accepted string
            if (acceptPattern.matcher(numStr).matches()) {
                notifyAccept();
                return null; //  continue as input
            }

            notifyReject(source);
            return whatWeGot;

        } else {

            // illegal input starting with "." or "0"
            if (dstart == 0 && (sourseStr.startsWith(".") || sourseStr.startsWith("0"))) {

                notifyReject(source);
                int skip = sourseStr.startsWith("0.") ? 2 : 1;
                return "0" + "." + source.subSequence(skip, source.length());
            }

            // illegal input "0"
            if (destStr.startsWith("0") && dstart == 1 && !sourseStr.startsWith(".")) {

                notifyReject(source);

                return "";
            }

            // reject too many decimals
            if (strings.length > 1 && strings[1].length() > maxDecimals) {

                notifyReject(source);
                return "";
            }


            notifyAccept();
            return null; //  continue as input
        }

    }


    /**
     * A replacement pattern is consulted only in the branch where dest already holds a dot past
     * index 0.
     */
    public void setAcceptPattern(Pattern pattern) {
        this.acceptPattern = pattern;
    }

    private CharSequence buildFreshText(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        CharSequence head = dest.subSequence(0, dstart);
        CharSequence tail = dest.subSequence(dend, dest.length());

        sb.append(head)
                .append(source)
                .append(tail);

        return sb;


    }

    private void notifyReject(CharSequence sequence) {

        if (listener != null) {

            listener.onReject(sequence);

        }
    }

    private void notifyAccept() {
        if (listener != null) {

            listener.onAccept();

        }
    }

    public MoneyInputFilter setOnFilterResultListener(OnFilterResultListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * onAccept has a default no-op body, so a lambda can implement just onReject. onReject
     * receives the source of the rejected edit.
     */
    public interface OnFilterResultListener {

        default void onAccept() {

        }

        void onReject(CharSequence whatYouGot);
    }
}
