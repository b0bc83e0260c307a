/*
 * Returns true and sets a check_input_error message formatted with the field title only when the
 * InputView is empty and is also an Android View; otherwise it returns false.
 */
package com.evtedex.commonlib.utils;

import android.view.View;

import com.evtedex.commonlib.R;
import com.evtedex.view.interfaces.InputView;

public class InputViewUtils {

    /**
     * 判断输入框是否为空并显示异常提示
     */
    public static boolean isEmptyAndShowError(InputView inputView) {
        boolean isEmpty = inputView.isEmpty();
        if (isEmpty && (inputView instanceof View)) {
            inputView.setError(S.t0(R.string.check_input_error, ((View) inputView).getContext(), inputView.getTitle()));
            return true;
        }
        return false;
    }
}
