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
     * Shows nothing when no activity is on top. The dialog is built once against the first top
     * activity and reused on later calls, even if another activity is on top by then.
     */
    protected void showLoading() {
        Context context = getTopActivity();
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setTipTextViewText(context.getString(R.string.loading));
        }
        loadingDialog.show();
    }
}
