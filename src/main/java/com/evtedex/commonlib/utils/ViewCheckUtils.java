/*
 * Checks form fields before submission: each check method returns true when its field holds text,
 * and otherwise shows an error and returns false. Errors go onto the field itself for
 * HintEditText, RoundInput and HintInputHolder, and into a toast for SelectView and ClearEditText.
 * The error text comes from a string resource formatted with the field's hint or a caller-given
 * label. checkNum separately cleans a typed decimal string.
 */
package com.evtedex.commonlib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.view.openaccount.HintEditText;
import com.evtedex.commonlib.view.openaccount.SelectView;
import com.evtedex.commonlib.view.weight.ClearEditText;
import com.evtedex.view.input.RoundInput;

public class ViewCheckUtils {
    public static boolean checkHintInput(HintEditText editText, Context context) {
        if (TextUtils.isEmpty(editText.getText())) {
            editText.setErrorMessage(SpannableFormatter
                    .formatOne(R.string.check_input_error, context, editText.getHinText()).toString());
            return false;
        }
        return true;
    }

    public static boolean checkHintInput(RoundInput roundInput, Context context) {
        if (TextUtils.isEmpty(roundInput.getText())) {
            roundInput.setError(SpannableFormatter
                    .formatOne(R.string.check_input_error, context, roundInput.getHint()).toString());
            return false;
        }
        return true;
    }

    /**
     * Fails only when the text is empty and defaultTips is non-empty, so an empty defaultTips lets
     * an empty field pass.
     */
    public static boolean checkHintInput(HintInputHolder holder, Context context, String defaultTips) {
        if (TextUtils.isEmpty(holder.getText()) && (!TextUtils.isEmpty(defaultTips))) {
            holder.setErrorMessage(SpannableFormatter.formatOne(R.string.check_input_error, context, defaultTips).toString());
            return false;
        }
        return true;
    }

    /**
     * Lets any input that can return its text and show an error use the generic checkHintInput
     * overload.
     */
    public interface HintInputHolder {
        CharSequence getText();

        void setErrorMessage(CharSequence errorMessage);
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
     * 检查小数字符
     */
    public static String checkNum(String payments) {
        // Null or empty input, and input starting with a dot, give an empty string.
        if (StringUtil.isEmpty(payments)) {
            return "";
        }
        if (payments.startsWith(".")) {
            return "";
        }
        // Example: "12..5" becomes "12.5".
        String result = payments.contains("..") ? payments.replace("..", ".") : payments;

        // A trailing dot after an earlier dot is removed. This works from result.
        if (result.endsWith(".") && result.indexOf(".") != result.length() - 1) {
            result = result.substring(0, result.length() - 1);
        }

        // This branch returns from result, so the ".." replacement above is applied
        // here.
        if (result.contains(".") && result.indexOf(".") < result.length() - 2) {
            // Keeps at most one digit after the first dot: "1.23" has its dot at 1 < 4 - 2, so it
            // becomes "1.2"; "5." has its dot at 1, not below 0, and is returned unchanged.
            return result.substring(0, result.indexOf(".") + 2);
        }
        return result;
    }
}
