/*
 * Keeps an edit only when the whole resulting text matches the pattern. Otherwise it returns "" so
 * the typed text is dropped.
 */
package com.evtedex.commonlib.filters;

import android.text.InputFilter;
import android.text.Spanned;

import com.evtedex.commonlib.utils.AppPatterns;

import java.util.regex.Pattern;

public class RegexFilter implements InputFilter {


    /**
     * These preset instances are shared. The filter holds no mutable state beyond its final
     * pattern, so one instance can serve several fields.
     */
    public static final RegexFilter ASCII = new RegexFilter("^[\\u0020-\\u007E]+");
    public static final RegexFilter EMAIL=new RegexFilter("[a-zA-Z0-9._%+\\-@]+");
    public static final RegexFilter NUMBER_CHAR_SPACE_DOT_REGEX = new RegexFilter("[a-zA-Z0-9 \\,-]+");
    public static final RegexFilter ADDRESS_REGEX_FILTER = new RegexFilter("[a-zA-Z0-9 \\,-.#/&]+");
    private final Pattern pattern;

    public RegexFilter(Pattern pattern) {
        this.pattern = pattern;
    }

    public RegexFilter(String regex) {
        // The pattern for a string regex is obtained through AppPatterns.findRegex.
        pattern = AppPatterns.findRegex(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        CharSequence freshText = FilterUtil.buildFreshText(source, start, end, dest, dstart, dend);

        // matches() needs the entire text to match, so one bad character anywhere rejects the
        // edit.
        boolean accept = pattern.matcher(freshText).matches();

        if (accept) {
            return null;
        } else {
            return "";
        }
    }
}
