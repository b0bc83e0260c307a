package com.evtedex.commonlib.scheme;

import android.app.Activity;
import android.content.Context;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.dialog.LoadingDialog;

/**
 * @Description: 异步处理SchemeHandler基类
 */
public abstract class AbsAsyncSchemeHandler extends AbsSchemeHandler {

    private LoadingDialog loadingDialog;
    private Context loadingDialogContext;

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void showError(Throwable error) {
        Activity activity = getTopActivity();
        if (activity != null) {
            ErrorUtils.showNotice(activity, error);
        }
    }

    /**
     * Shows nothing when no activity is on top. The dialog is reused on later calls and rebuilt
     * against the current top activity when that activity has changed.
     */
    protected void showLoading() {
        Context context = getTopActivity();
        if (context == null) {
            return;
        }
        if (loadingDialog == null || loadingDialogContext != context) {
            dismissLoading();
            loadingDialog = new LoadingDialog(context);
            loadingDialogContext = context;
            loadingDialog.setTipTextViewText(context.getString(R.string.loading));
        }
        loadingDialog.show();
    }
}
