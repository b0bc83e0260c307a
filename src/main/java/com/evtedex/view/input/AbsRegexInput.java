/*
 * Base input layout with two regex layers. A per-character CharRegexFilter blocks typed characters
 * and reports onReject or onRepass back here. A whole-text Pattern is checked when focus is lost
 * or when validateInputRegex is called. Text access, filter storage, focus-listener registration
 * and the visual reactions are left to subclasses such as RoundInput.
 */
package com.evtedex.view.input;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.filters.CharRegexFilter;
import com.evtedex.view.interfaces.RegexInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public abstract class AbsRegexInput extends FrameLayout implements RegexInput, CharRegexFilter.CharRegexHandler {

    /** 输入限制 */
    protected CharRegexFilter charRegexFilter;
    /** 规则验证 */
    protected Pattern pattern;
    /** 规则错误回调 */
    protected OnCharRegexRejectListener onCharRegexRejectListener;
    /**
     * Assigned at most once, so repeated setInputRegex calls don't register more focus listeners.
     */
    private View.OnFocusChangeListener focusListener;

    public AbsRegexInput(@NonNull Context context) {
        this(context, null);
    }

    public AbsRegexInput(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsRegexInput(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addInputFilter(@NonNull InputFilter newFilter) {
        InputFilter[] filters = getFilters();
        // With no filters yet, the new filter becomes a one-element array.
        if (filters == null || filters.length == 0) {
            setFilters(new InputFilter[]{newFilter});
        } else {
            List<InputFilter> newFilters = new ArrayList<>();
            for (InputFilter filter : filters) {
                // Uses equals, and returning inside the loop leaves the filters untouched on a
                // duplicate. For example, [A, B] plus B stays [A, B], while [A, B] plus C becomes
                // [A, B, C].
                if (Objects.equals(newFilter, filter)) {
                    // 已存在过滤器，不重复添加
                    return;
                }
                newFilters.add(filter);
            }
            newFilters.add(newFilter);

            InputFilter[] array = new InputFilter[newFilters.size()];
            setFilters(newFilters.toArray(array));
        }
    }

    /**
     * 规则是否非法监听获取
     *
     * @param limit 非法后限制输入字符
     */
    @Override
    public void onReject(CharSequence limit) {
        if (onCharRegexRejectListener != null) {
            onCharRegexRejectListener.onReject(limit);
        }
    }

    /** 规则合法监听获取 */
    @Override
    public void onRepass() {
        onCharRegexRepass();
    }

    /** 设置输入内容限制规则 */
    @Override
    public void setInputCharRegex(String regex) {
        // Compiled before any state changes, so an invalid regex throws PatternSyntaxException and
        // leaves the input as it was.
        Pattern pattern = Pattern.compile(regex);
        if (charRegexFilter == null) {
            // The first call creates the filter and installs it. Later calls only swap the
            // pattern, so the filter is never added twice.
            charRegexFilter = new CharRegexFilter(pattern, this);

            // This listener is only registered when no whole-text pattern exists yet; it also
            // checks pattern again at event time.
            if (this.pattern == null) {
                addOnFocusChangeListener(new InputCharOnFocusChangeListener());
            }

            addInputFilter(charRegexFilter);

        } else {
            charRegexFilter.setPattern(pattern);
        }
    }

    /** 输入验证规则 */
    @Override
    public void setInputRegex(String regex) {
        // Replaces any earlier pattern; the focus listener is registered only once.
        this.pattern = Pattern.compile(regex);

        if (focusListener == null) {
            addOnFocusChangeListener(focusListener = new RegexFocusListener());
        }
    }

    /** 设置输入非法字符限制监听 */
    public void setOnCharRegexRejectListener(OnCharRegexRejectListener onCharRegexRejectListener) {
        this.onCharRegexRejectListener = onCharRegexRejectListener;
    }

    /** 验证是否满规则 */
    @Override
    public boolean validateInputRegex(boolean warning) {
        // With no pattern, or with null text, the input counts as valid.
        if (pattern == null) {
            return true;
        }
        CharSequence text = getText();
        if (text == null) {
            return true;
        }
        // matches needs the whole text to match, not just part of it. With pattern \d{6}, the text
        // 12345a fails and 123456 passes.
        boolean matches = pattern.matcher(text).matches();
        if (matches) {
            return true;
        }
        // With warning false, the caller can check the input without showing an error.
        if (warning) onRegexReject();
        return false;
    }

    public class InputCharOnFocusChangeListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Clears a character error on any focus change, but only while no whole-text pattern
            // is set; otherwise RegexFocusListener handles focus.
            if (pattern == null) {
                onCharRegexRepass();
            }
        }
    }

    final class RegexFocusListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus clears the error, and losing focus validates with a warning.
            if (hasFocus) {
                onRegexReset();
            } else {
                validateInputRegex(true);
            }
        }
    }
}
