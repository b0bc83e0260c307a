/*
 * Runs a server check of the user's info and investment market around a loading indicator and
 * returns an Observable of whether the caller may go on. The indicator is shown as soon as
 * checkInfoAndMarket is called and hidden when the stream ends. When the response says the info is
 * still needed, the code opens the account-completion route and emits false.
 */
package com.evtedex.validator;

import android.content.Context;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.utils.FlutterRouteUtil;
import com.evtedex.commonlib.view.dialog.LoadingDialog;

import io.reactivex.Observable;

/**
 * 用户账户检查。
 *
 * 请记得在调用 checkInfoAndMarket 之前调用 setLoadingView,
 * 否则将使用 LoadingDialog
 */
public class AccountChecker {

    /** 上下文 */
    private final Context context;

    /** loading 样式，未设置使用 默认的 LoadingDialog */
    private ILoadingView loadingView;

    /**
     * Fallback indicator. It is created lazily on first use and then reused, and it is only
     * touched when loadingView is null.
     */
    private LoadingDialog loadingDialog;

    public interface ILoadingView {
        /** 显示或取消加载动画 */
        void show(boolean show);
    }

    public AccountChecker(Context context) {
        this.context = context;
    }

    /** 展示加载动画 */
    private void showLoading(boolean show) {
        // A custom loading view takes precedence, so in that case the fallback dialog is never
        // created.
        if (this.loadingView != null) {
            this.loadingView.show(show);
            return;
        }

        //没设置 loadingView, 使用 LoadingDialog
        if (this.loadingDialog == null) {
            // Created once and made non-cancelable, so the user can't dismiss it while the request
            // is running.
            this.loadingDialog = new LoadingDialog(context);
            this.loadingDialog.setCancelable(false);
            this.loadingDialog.setTipTextViewText(context.getString(R.string.loading));
        }
        if (show) {
            this.loadingDialog.show();
        } else {
            // Dismiss is only called while the dialog is showing, so a hide request without a
            // prior show does nothing.
            if (this.loadingDialog.isShowing()) {
                this.loadingDialog.dismiss();
            }
        }
    }

    /** 检查个人信息和投资市场 */
    public Observable<Boolean> checkInfoAndMarket() {
        showLoading(true);
        // doFinally runs on completion, error or disposal, so the indicator is hidden in every
        // case; map turns the response into the boolean.
        return ApiWrapper.getInstance().showInfoAndMarket()
                .doFinally(() -> showLoading(false))
                .map(showInfo -> {
                    if (showInfo.isNeedQuestionAndMarket()) {
                        // Navigation happens inside map as a side effect, and false tells the
                        // caller to stop its own flow.
                        FlutterRouteUtil.toCompleteAccount(context, showInfo.questionAndMarketSelection, null);
                        return false;
                    }else {
                        return true;
                    }
                });
    }

    /**
     * Returns this so it can be chained, for example new
     * AccountChecker(ctx).setLoadingView(v).checkInfoAndMarket().
     */
    public AccountChecker setLoadingView(ILoadingView loadingView) {
        this.loadingView = loadingView;
        return this;
    }
}
