/*
 * Reads a HintEditText's text as numbers and checks an entered amount. submit accepts only a value
 * above zero. Zero only switches the edit box's bottom line through showBottomLine(false), while a
 * negative value shows the given error message.
 */
package com.evtedex.commonlib.view.openaccount;

import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.StringUtil;

import java.math.BigDecimal;

/**
 * 辅助类
 */
public class HintEditTextHelper {
    private final HintEditText editText;

    public static HintEditTextHelper create(HintEditText editText) {
        return new HintEditTextHelper(editText);
    }


    public HintEditTextHelper(HintEditText editText) {
        this.editText = editText;
    }


    public BigDecimal getInputBigDecimal() {
        return BigDecimalUtility.toBigDecimal(editText.getText());
    }

    public int getInputInteger() {
        return StringUtil.parseInt(editText.getText(), 0);
    }

    public void showErrorLine() {
        // Passes false to showBottomLine, the value submit uses to mark a zero amount.
        editText.getEditText().showBottomLine(false);
    }

    public boolean submit(String errMsg) {
        BigDecimal fundAmount = getInputBigDecimal();
        // compareTo needs a non-null value from getInputBigDecimal.
        if (fundAmount.compareTo(BigDecimal.ZERO) > 0) {
            return true;
        } else {
            if (fundAmount.compareTo(BigDecimal.ZERO) == 0) {
                //需要设置为错误
                showErrorLine();
            } else {
                editText.setErrorMessage(errMsg);
            }
            return false;
        }
    }


}
