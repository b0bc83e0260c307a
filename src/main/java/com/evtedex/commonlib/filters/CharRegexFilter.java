/*
 * Filters typed or pasted text one character at a time against a pattern and tells an optional
 * handler when input is rejected and when it passes again. The rejected flag links the two
 * callbacks.
 */
package com.evtedex.commonlib.filters;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * <p>
 * //Description: InputFilter instance to limit the char source. NOTE: Only BMP supported.
 */
public class CharRegexFilter implements InputFilter {

    private final CharRegexHandler handler;
    private Pattern pattern;

    /**
     * This is set on every rejection and cleared by notifyRepass, so onRepass fires once after a
     * run of rejections, not on every accepted edit.
     */
    private boolean rejected = false;

    public interface CharRegexHandler {
        void onReject(CharSequence last);

        void onRepass();
    }

    public CharRegexFilter(Pattern regex, CharRegexHandler handler) {
        this.handler = handler;
        this.pattern = regex;
    }

    private void notifyRepass() {
        if (rejected) {
            rejected = false;
            if (handler != null) {
                handler.onRepass();
            }
        }
    }

    private void notifyReject(CharSequence last) {

        rejected = true;

        if (handler != null) { handler.onReject(last); }

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // An empty source, such as a deletion, is always kept and counts as passing.
        if (source.length() == 0) {
            notifyRepass();
            return null; // keep original
        }

        CharSequence out = "";

        // Each character is matched on its own. For example, with pattern [a-z], start 0 and
        // source "ab1c", "a" and "b" pass and out becomes "ab". Then "1" fails, onReject("1")
        // fires and "ab" is inserted in place of the source.
        for (int i = start; start < end && i < end; i++) {

            int index = i + 1;

            CharSequence last = source.subSequence(i, index);

            if (pattern.matcher(last).matches()) {

                out = source.subSequence(0, index);

            } else {
                notifyReject(last);
                return out;

            }

        }

        notifyRepass();

        return null;
    }

    public void setPattern(Pattern pattern) {
        this.pattern = pattern;
    }
}
