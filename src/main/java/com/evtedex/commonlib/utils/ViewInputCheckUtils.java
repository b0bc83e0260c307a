/*
 * Checks amount-entry fields and trims typed decimal strings. The HintEditText checks fail when
 * the text is empty or, once converted through BBEnvHelper, is not above zero, and set an error on
 * the field; the select and clear checks show a toast on empty input instead. checkNum2 and
 * checkNum3 cap the digits after the dot at two and three, and cut a leading zero not followed by
 * a dot down to a lone "0".
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.commonlib.view.weight.ClearEditText;

import java.math.BigDecimal;

public class ViewInputCheckUtils {
    public static final String OPEN_PLACEHOLDER = "$";

    public static boolean checkHintInput(HintEditText editText, Context context) {
        // A converted value of zero or below fails just like empty text.
        if (TextUtils.isEmpty(editText.getText()) || BBEnvHelper.toBigDecimalBeforeCalculation(editText.getText()).compareTo(BigDecimal.ZERO) <= 0) {
            editText.setErrorMessage(SpannableFormatter
                    .formatOne(R.string.check_input_error, context, editText.getHinText()).toString());
            return false;
        }
        return true;
    }

    public static boolean checkHintInput(HintEditText editText, Context context, String defaultTips) {
        // Even with empty defaultTips the text still goes through the conversion, and a value not
        // above zero fails with defaultTips in the message.
        if (((TextUtils.isEmpty(editText.getText())) && (!TextUtils.isEmpty(defaultTips)))
                || BBEnvHelper.toBigDecimalBeforeCalculation(editText.getText()).compareTo(BigDecimal.ZERO) <= 0) {
            editText.setErrorMessage(SpannableFormatter
                    .formatOne(R.string.check_input_error, context, defaultTips).toString());
            return false;
        }
        return true;
    }

    public static boolean checkSelectInput(SelectView selectView, Context context) {
        if (TextUtils.isEmpty(selectView.getSelectedText())) {
            ToastUtils.showToast(context, SpannableFormatter
                    .formatOne(R.string.select_error, context, selectView.getHintText()).toString());
            return false;
        }
        return true;
    }

    public static boolean checkClearInput(ClearEditText editText, Context context, String title) {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.showToast(context, SpannableFormatter
                    .formatOne(R.string.select_error, context, title).toString());
            return false;
        }
        return true;
    }

    /**
     * 检查小数字符--2位
     */
    public static String checkNum2(String payments) {
        // Null, empty or a lone dot with optional spaces around it becomes "", so the steps below
        // never see null.
        if (TextUtils.isEmpty(payments) || payments.trim().equals(".")) {
            payments = "";
        }

        // Example: "12.3456" has 4 digits after the dot at index 2, more than 2, so it is cut to
        // "12.34".
        if (payments.contains(".") && (payments.length() - 1 - payments.indexOf(".") > 2)) {
            payments = payments.subSequence(0, payments.indexOf(".") + 3).toString();
        }
        // Example: "05" returns "0", while "0.5" is kept because its second character is the dot.
        if (payments.startsWith("0") && payments.trim().length() > 1) {             //首位0
            if (!payments.substring(1, 2).equals(".")) {
                return payments.subSequence(0, 1).toString();
            }
        }
        return payments;
    }

    /**
     * 检查小数字符--3位
     */
    public static String checkNum3(String payments) {
        if (TextUtils.isEmpty(payments) || payments.trim().equals(".")) {
            payments = "";
        }

        // Same as checkNum2 with a cap of 3: "1.23456" becomes "1.234".
        if (payments.contains(".") && (payments.length() - 1 - payments.indexOf(".") > 3)) {
            payments = payments.subSequence(0, payments.indexOf(".") + 4).toString();
        }
        if (payments.startsWith("0") && payments.trim().length() > 1) {             //首位0
            if (!payments.substring(1, 2).equals(".")) {
                return payments.subSequence(0, 1).toString();
            }
        }
        return payments;
    }
}
