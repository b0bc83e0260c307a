/*
 * Handles a failed image download on the main thread by hiding the loading indicator and showing
 * an error toast built from the exception. An exception from either step is caught and printed, so
 * it does not propagate out of the main thread's message loop.
 */
package com.evtedex.commonlib.share.activity;

import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;

import java.io.IOException;

class ShowFailureRunnable implements Runnable {
    final ShareImageCallback callback;
    final IOException exception;

    ShowFailureRunnable(ShareImageCallback callback, IOException e) {
        this.callback = callback;
        this.exception = e;
    }

    @Override
    public void run() {
        try {
            callback.activity.dissmissLoading();
            ToastUtils.showError(callback.activity.mContext, ErrorUtils.checkErrorType(exception, callback.activity.mContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
