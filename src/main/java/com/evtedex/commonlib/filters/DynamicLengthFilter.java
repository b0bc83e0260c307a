/*
 * Drops any edit whose resulting text would be longer than max. It builds the text as it would
 * look after the edit and returns "" to insert nothing, or null to keep the edit.
 */
package com.evtedex.commonlib.filters;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * <p>
 * //Description: The InputFilter instance to limit the dynamic length of source.
 */
public class DynamicLengthFilter implements InputFilter {

    private int max;

    public DynamicLengthFilter(int max) {
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {


        CharSequence testResult = FilterUtil.buildFreshText(source, start, end, dest, dstart, dend);


        int len = testResult.length();

        // With max 5 and dest "abcd", typing "ef" at the end gives length 6, so nothing is
        // inserted. A value set by setMax applies from the next edit.
        if (len > max) {
            return "";
        } else {
            return null;
        }
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
