package com.evtedex.commonlib.filters;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class FilterUtil {


    // Builds the text dest would hold with its [dstart, dend) range replaced by source.
    public static CharSequence buildFreshText(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        CharSequence head = dest.subSequence(0, dstart);
        CharSequence tail = dest.subSequence(dend, dest.length());

        // The whole source is appended; start and end are not applied. Example: dest "abc", dstart
        // 1, dend 2, source "X" gives "aXc".
        sb.append(head)
                .append(source)
                .append(tail);

        return sb;
    }

}
