/*
 * Passes the context and the whole error to ToastUtils.showError, instead of showing a dialog.
 */
package com.evtedex.commonlib.utils.notice;

import android.content.Context;

import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.utils.ToastUtils;

public class ToastNotice implements ErrorNotice {

    @Override
    public void show(Context context, ResponseError err) {
        ToastUtils.showError(context, err);
    }
}
