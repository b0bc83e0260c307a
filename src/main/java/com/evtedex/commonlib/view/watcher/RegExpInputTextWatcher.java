/*
 * Filters an EditText as the user types. After each change it deletes every character the regex
 * matches, cuts the result to maxLength, and writes it back only if something changed. Each kind
 * of correction is reported to an optional listener as ERROR_INPUT or ERROR_LENGTH.
 */
package com.evtedex.commonlib.view.watcher;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class RegExpInputTextWatcher implements TextWatcher {
    /**
     * 纯字母
     */
    public static final String CHAR_REGEX = "[^a-zA-Z]";
    /**
     * 纯数字
     */
    public static final String NUMBER_REGEX = "[^0-9]";
    /**
     * 数字+字母
     */
    public static final String NUMBER_CHAR_REGEX = "[^A-Za-z0-9]";
    /**
     * 数字+字母+横线-+空格+逗号,
     */
    public static final String NUMBER_CHAR_SPACE_DOT_REGEX = "[^a-zA-Z0-9 \\,-]";
    /**
     * 纯中文
     */
    public static final String CHINA_REGEX = "[^\u4E00-\u9FA5]";
    /**
     * 数字+字母+空格+逗号,+横线-+.+#+/+&
     */
    public static final String ADDRESS_REGEX = "[^a-zA-Z0-9 \\,-.#/&]+";
    /**
     * 阿拉伯数字+英文+拼音
     */
    public static final String CHAR_NUMBER_REGEX_ENGLISH_PINYIN = "[^ -~]";

    /**
     * Unlike the pattern above, the trailing $ anchors the match, so replaceAll removes only a
     * matching run at the very end of the text.
     */
    public static final String CHAR_NUMBER_REGEX_ENGLISH_DIGIT = "[^ -~]+$";
    public static final int ERROR_INPUT = 1;
    public static final int ERROR_LENGTH = 2;
    private EditText editText;
    private String regex;
    // 默认没有长度约束
    private int maxLength = -1;
    private OnInputErrorListener errorListener;

    public RegExpInputTextWatcher(EditText editText) {
        this(editText, null);
    }

    public RegExpInputTextWatcher(EditText editText, String regex) {
        this(editText, regex, -1);
    }

    public RegExpInputTextWatcher(EditText editText, String regex, int maxLength) {
        this.editText = editText;
        this.regex = regex;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

        String text = editable.toString();
        String filter = filterInput(regex, text);

        // The watcher detaches before replacing the text, because replace would fire
        // afterTextChanged again and re-enter this method. It re-registers afterwards, so it must
        // be attached to the same editText it was built with.
        editText.removeTextChangedListener(this);
        if (!text.equals(filter)) {
            editable.replace(0, editable.length(), filter);
        }
        editText.addTextChangedListener(this);
    }

    /**
     * Each constant is a negated class, so replaceAll deletes the characters outside the allowed
     * set: NUMBER_REGEX turns "a1b2" into "12" and reports ERROR_INPUT. A null or empty regex
     * skips filtering. With maxLength 3, "12345" becomes "123" and reports ERROR_LENGTH, so one
     * pass can report both codes.
     */
    private String filterInput(String regex, String s) {
        // 截取正则
        int length = s.length();
        if (!TextUtils.isEmpty(regex)) {
            s = s.replaceAll(regex, "");
        }
        if (length != s.length() && errorListener != null) {
            errorListener.onError(ERROR_INPUT);
        }
        if (maxLength != -1 && s.length() > maxLength) {
            s = s.substring(0, maxLength);
            if (errorListener != null) {
                errorListener.onError(ERROR_LENGTH);
            }
        }
        return s;
    }

    public int getMaxLength() {
        return maxLength;
    }

    /**
     * A new limit applies from the next edit; the current text is not filtered again. The same
     * holds for setRegex.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getRegex() {
        return regex;
    }

    public void setRegex(String regex) {
        this.regex = regex;
    }

    public void setOnErrorListener(OnInputErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public interface OnInputErrorListener {

        /**
         * 错误原因包括
         * 1.输入的字符不符合规则
         * 2.输入的长度大于设置的长度
         *
         * @param code
         */
        void onError(int code);
    }
}
