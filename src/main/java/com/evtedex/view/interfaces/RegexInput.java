package com.evtedex.view.interfaces;

import android.text.InputFilter;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Input view checked against two patterns: setInputRegex holds the pattern for the whole text,
 * checked by validateInputRegex, and setInputCharRegex holds the pattern that controls typed
 * characters.
 */
public interface RegexInput {
    /**
     * 设置输入框的正则表达式，
     *
     * @param regex 正则表达式
     */
    void setInputRegex(String regex);

    /**
     * 设置输入控制的正则表达式，
     *
     * @param regex 正则表达式
     */
    void setInputCharRegex(String regex);

    InputFilter[] getFilters();

    void setFilters(InputFilter[] filters);

    void addInputFilter(@NonNull InputFilter filter);

    /**
     * 验证输入框的正则表达式
     *
     * @param showError 验证不通过 时是否显示错误
     * @return verify result
     */
    boolean validateInputRegex(boolean showError);

    CharSequence getText();
    void addOnFocusChangeListener(View.OnFocusChangeListener l);

    /**
     * 输入字符被正则验证通过后进行一次处理，例如：图标角标显示等
     * <p>
     * the view will call this function If the input is passed.
     */
    void onCharRegexRepass();

    /**
     * 验证输入框的正则表达式不通过
     */
    void onRegexReject();

    /**
     * 重置验证不通过的状态
     */
    void onRegexReset();

    /**
     * Receives the characters that failed the character pattern.
     */
    interface OnCharRegexRejectListener {
        /**
         * 验证输入框的正则表达式不通过
         *
         * @param rejectCharSequence 不匹配字符集
         */
        void onReject(CharSequence rejectCharSequence);
    }

}
