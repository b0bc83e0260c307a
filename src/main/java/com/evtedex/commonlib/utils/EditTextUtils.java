/*
 * Attaches TextWatchers that reformat an EditText while the user types. One inserts '-' at buffer
 * positions 3 and 6, one inserts a space after every four digits, and one splits a mobile number
 * starting with 1 into 3-4-4 groups. The first two share one flow: beforeTextChanged records the
 * old length and separator count, onTextChanged copies the new text and decides whether to format,
 * and afterTextChanged strips and reinserts separators, writes the text back and repositions the
 * cursor. Each watcher keeps its state in its own fields, so every EditText gets separate state.
 */
package com.evtedex.commonlib.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextUtils {

    /**
     * 输入时按 3-3-... 的位置自动插入分隔符"-"
     * @param editText
     */
    public static void bankCardNumAddSpace(final EditText editText) {
        TextWatcher textWatcher = new TextWatcher() {

            int lastLength = 0; // 上次长度
            int newLength = 0; // 新的长度
            boolean pendingFormat = false; //是否需要格式化
            int cursorPosition = 0; //光标位置
            private char[] charBuffer;
            private StringBuffer digits = new StringBuffer(); //用于存放变化的文本
            int separatorCount = 0;  //统计字符长度中的分隔符数量

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //记录旧的长度
                lastLength = s.length();
                // Clearing digits here means it holds only the text of the current edit once
                // onTextChanged appends to it.
                if (digits.length() > 0) {
                    digits.delete(0, digits.length());
                }
                // separatorCount counts the dashes in the text before the edit; afterTextChanged
                // compares it with the dashes it inserts to shift the cursor.
                separatorCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == '-')  {
                        separatorCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //校验新的长度
                newLength = s.length();
                digits.append(s.toString());
                // Formatting is requested only when the length changed and exceeds 3. The
                // !pendingFormat test matters on re-entry: setText in afterTextChanged fires these
                // callbacks again while pendingFormat is still true, so this branch clears it and
                // the nested afterTextChanged does nothing, which prevents endless recursion.
                if (newLength != lastLength) {
                    if (newLength > 3 && !pendingFormat) {
                        pendingFormat = true;
                    } else {
                        pendingFormat = false;
                    }
                } else {
                    pendingFormat = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (pendingFormat) {
                    //对edittext进行格式化
                    //记录光标的位置
                    cursorPosition = editText.getSelectionEnd();
                    // All existing dashes are removed first so separators are rebuilt from
                    // scratch; i advances only when nothing was deleted, so adjacent dashes are
                    // all removed.
                    for (int i = 0; i < digits.length();) {
                        if (digits.charAt(i) == '-') {
                            digits.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }
                    int spaceCount = 0;
                    // Positions are checked against the growing buffer, so a dash inserted at 3
                    // shifts later digits: "1234567" becomes "123-4567" and then, at index 6,
                    // "123-45-67". At most two dashes are inserted.
                    for (int i = 0; i < digits.length(); i++) {
                        if (i == 3 || i == 6) { //在3 6的位置添加分隔符
                            digits.insert(i, '-');
                            spaceCount++;
                        }
                    }
                    //格式化之后 多出了一部分分隔符，需要增加光标的位置
                    if (spaceCount > separatorCount) {
                        cursorPosition += (spaceCount - separatorCount);
                    }
                    charBuffer = new char[digits.length()];
                    digits.getChars(0, digits.length(), charBuffer, 0); //存放到charBuffer中，为了重新设置到edittext
                    editText.setText(digits.toString());
                    Editable etext = editText.getText();
                    // 修正光标位置
                    if (cursorPosition > etext.length()) { //防止异常情况
                        cursorPosition = etext.length();
                    } else if (cursorPosition < 0) {
                        cursorPosition = 0;
                    }
                    Selection.setSelection(etext, cursorPosition >= etext.length() ? etext.length() : cursorPosition);
                    pendingFormat = false;
                }

            }
        };
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Same flow as bankCardNumAddSpace, but the separator is a space placed so digits form groups
     * of four; a null EditText is ignored.
     */
    public static void bankCardTextWatcher(final EditText editText){
        if (editText == null) return;
        editText.addTextChangedListener(new TextWatcher() {

            int lastLength = 0; // 上次长度
            int newLength = 0; // 新的长度
            boolean pendingFormat = false; //是否需要格式化
            int cursorPosition = 0; //光标位置
            private char[] charBuffer;
            private StringBuffer digits = new StringBuffer(); //用于存放变化的文本
            int separatorCount = 0;  //统计字符长度中的空格数量

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //记录旧的长度
                lastLength = s.length();
                if (digits.length() > 0) {
                    digits.delete(0, digits.length());
                }
                separatorCount = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        separatorCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //校验新的长度
                newLength = s.length();
                digits.append(s.toString());
                if (newLength != lastLength) {
                    if (newLength > 3 && !pendingFormat) {
                        pendingFormat = true;
                    } else {
                        pendingFormat = false;
                    }
                } else {
                    pendingFormat = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (pendingFormat) {
                    //对edittext进行格式化
                    //记录光标的位置
                    cursorPosition = editText.getSelectionEnd();
                    for (int i = 0; i < digits.length();) {
                        if (digits.charAt(i) == ' ') {
                            digits.deleteCharAt(i);
                        } else {
                            i++;
                        }
                    }
                    int spaceCount = 0;
                    for (int i = 0; i < digits.length(); i++) {
                        // (i - 4) % 5 == 0 hits indexes 4, 9, 14 and so on of the growing buffer,
                        // that is, after each four digits plus the spaces already added. Example:
                        // "123456789" becomes "1234 56789" at i=4 and "1234 5678 9" at i=9.
                        if ((i - 4) % 5 == 0) { //每隔4个位置添加空格
                            digits.insert(i, ' ');
                            spaceCount++;
                        }
                    }
                    //格式化之后 多出了一部分空格，需要增加光标的位置
                    if (spaceCount > separatorCount) {
                        cursorPosition += (spaceCount - separatorCount);
                    }
                    charBuffer = new char[digits.length()];
                    digits.getChars(0, digits.length(), charBuffer, 0); //存放到charBuffer中，为了重新设置到edittext
                    editText.setText(digits.toString());
                    Editable etext = editText.getText();
                    // 修正光标位置
                    if (cursorPosition > etext.length()) { //防止异常情况
                        cursorPosition = etext.length();
                    } else if (cursorPosition < 0) {
                        cursorPosition = 0;
                    }
                    Selection.setSelection(etext,
                            cursorPosition >= etext.length() ? etext.length()
                                    : cursorPosition);
                    pendingFormat = false;
                }

            }
        });

    }

    /**
     * Returns the watcher without attaching it; the caller must add it to the EditText, as
     * setMobileTextWatcher does. All formatting happens in onTextChanged.
     */
    public static TextWatcher getMobileTextWatcher(final EditText editText){
        return new TextWatcher() {
            // setText会再次触发回调，跳过由自身引起的那一次
            boolean skipNextChange = false;
            private String separator = " ";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 输入前不需要做什么处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The setText calls below fire onTextChanged again on this same watcher; that
                // nested call sees the flag, clears it and returns, so each user edit is formatted
                // once.
                if (skipNextChange) {
                    skipNextChange = false;
                    return;
                }
                skipNextChange = true;
                String str = s.toString();
                String newStr = "";
                // Spaces are stripped before validation so an already formatted number is
                // regrouped from plain digits; separator is used as a one-space regex here.
                str = str.replaceAll(separator, "");
                // Only text of at most 11 characters that passes StringUtil.isNumeric and starts
                // with '1' is grouped; anything else is written back with its spaces removed.
                if (str.length() <= 11 && StringUtil.isNumeric(str) && str.startsWith("1")) {
                    // 按 3-4-4 分段
                    int index = 0;
                    if (str.length() > 3) {
                        newStr = str.substring(0, 3) + separator;
                        index = 3;
                    }
                    // Example: "13812345678" gives "138 ", then "1234 " for indexes 3 to 7; the
                    // loop stops because 7 + 4 is not below 11, and the tail "5678" yields "138
                    // 1234 5678". A string of three or fewer characters is copied unchanged.
                    while (index + 4 < str.length()) {
                        newStr += str.substring(index, index + 4) + separator;
                        index += 4;
                    }
                    newStr += str.substring(index, str.length());
                    editText.setText(newStr);
                    // The cursor is always placed at the end, so an edit in the middle of the
                    // number moves it there.
                    editText.setSelection(newStr.length());
                    return;
                }
                editText.setText(str);
                editText.setSelection(str.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 格式化已在onTextChanged中完成
            }
        };
    }

    /**
     * Attaches the mobile watcher from getMobileTextWatcher; a null EditText is ignored.
     */
    public static void setMobileTextWatcher(final EditText editText){
        if (editText == null) return;
        editText.addTextChangedListener(getMobileTextWatcher(editText));
    }
}
