/*
 * Turns ViewEvent codes sent by a view model into UI actions on the host context: setting the page
 * title, showing or hiding loading, closing the page, and several ways of showing an error built
 * from a Throwable. onViewModelEvent switches on event.what and returns true for every code it
 * recognizes and false otherwise, so a caller can tell which events were left unhandled. Actions
 * that need a BaseActivity or FragmentActivity are skipped when the context is not one, but the
 * event still counts as handled. In every error case the displayed text is
 * ErrorUtils.checkErrorType(throwable, context).message.
 */
package com.evtedex.base.viewbinding;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.R;
import com.evtedex.commonlib.barrage.L;
import com.evtedex.commonlib.model.ViewEvent;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.dialog.BBAEDialog;

public class BaseEventHandler {

    /**
     * Held for the handler's whole life and cast to BaseActivity or FragmentActivity at each use
     * that needs more than a Context.
     */
    private final Context context;

    public BaseEventHandler(Context context) {
        this.context = context;
    }

    /**
     * Builds a one-button dialog whose message is the resolved error text; either Runnable may be
     * null, in which case it is simply skipped.
     */
    private void showErrorDialog(FragmentActivity activity, Throwable throwable, Runnable onShowRunnable, Runnable onClickRunnable) {
        BBAEDialog dialog = new BBAEDialog()
                .setMessage(ErrorUtils.checkErrorType(throwable, activity).message)
                .addLightActionButton(activity.getString(R.string.i_know), (d, which, view) -> {
                    if (onClickRunnable != null)
                        onClickRunnable.run();
                    // The click callback runs before dismissal, so it still sees the dialog on
                    // screen.
                    d.dismiss();
                });

        if (onShowRunnable != null)
            dialog.addOnReadyListener(onShowRunnable);

        // Goes through the support fragment manager, which is why callers must pass a
        // FragmentActivity.
        dialog.show(activity.getSupportFragmentManager());
    }

    public boolean onViewModelEvent(final ViewEvent event) {
        L.ti("BaseEventHandler", "onViewModelEvent: " + event.what);
        switch (event.what) {
            case BaseEventWhat.PAGE_TITLE:
                // The event value must be a CharSequence here; any other type makes this cast
                // throw ClassCastException.
                if (this.context instanceof BaseActivity)
                    ((BaseActivity) this.context).setCenterTitleView((CharSequence) event.castValue());
                return true;

            case BaseEventWhat.PAGE_TITLE_RES_ID:
                if (this.context instanceof BaseActivity)
                    ((BaseActivity) this.context).setCenterTitleView(this.context.getString((Integer) event.castValue()));
                return true;

            case BaseEventWhat.SHOW_LOADING:
                if (this.context instanceof BaseActivity)
                    ((BaseActivity) this.context).showLoading();
                return true;

            case BaseEventWhat.DISMISS_LOADING:
                if (this.context instanceof BaseActivity)
                    ((BaseActivity) this.context).dissmissLoading();
                return true;

            case BaseEventWhat.CLOSE_PAGE:
                if (this.context instanceof BaseActivity)
                    ((BaseActivity) this.context).finish();
                return true;

            case BaseEventWhat.RESPONSE_ERROR_TIPS:
                // Unlike the toast cases below, this popup needs a BaseActivity and does nothing
                // on a plain Context.
                if (this.context instanceof BaseActivity)
                    ((BaseActivity) this.context).showPopErrorTips(
                            ErrorUtils.checkErrorType((Throwable) event.castValue(), this.context).message);
                return true;

            case BaseEventWhat.RESPONSE_ERROR_CENTER_LONG_TOAST:
                // Toasts only need a Context, so the three toast cases run for any host.
                ToastUtils.showLongToastInCenter(
                        ErrorUtils.checkErrorType((Throwable) event.castValue(), this.context).message,
                        this.context);
                return true;

            case BaseEventWhat.RESPONSE_ERROR_CENTER_SHORT_TOAST:
                ToastUtils.showShortToastInCenter(
                        ErrorUtils.checkErrorType((Throwable) event.castValue(), this.context).message,
                        this.context);
                return true;

            case BaseEventWhat.RESPONSE_ERROR_TOAST:
                ToastUtils.showToast(this.context,
                        ErrorUtils.checkErrorType((Throwable) event.castValue(), this.context).message);
                return true;

            case BaseEventWhat.RESPONSE_ERROR_DIALOG:
                // The show and click callbacks are taken from the event itself; on a host that is
                // not a FragmentActivity nothing is shown.
                if (this.context instanceof FragmentActivity) {
                    showErrorDialog((FragmentActivity) this.context,
                            (Throwable) event.castValue(),
                            event.onDialogShown,
                            event.onDialogButtonClick);
                }
                return true;

            case BaseEventWhat.RESPONSE_ERROR_AUTO_DIALOG:
                // The value must be a Throwable; it is read once because all three branches below
                // use it.
                final Throwable throwable = (Throwable) event.castValue();
                // Dialog-type errors get a dialog with no callbacks; otherwise a BaseActivity
                // shows a popup and any other context a toast. For example, a dialog-type error on
                // a host that is a BaseActivity but not a FragmentActivity falls through to the
                // popup.
                if (ErrorUtils.isDialogError(throwable) && this.context instanceof FragmentActivity) {
                    showErrorDialog((FragmentActivity) this.context, throwable, null, null);
                } else if (this.context instanceof BaseActivity) {
                    ((BaseActivity) this.context).showPopErrorTips(
                            ErrorUtils.checkErrorType(throwable, this.context).message);
                } else {
                    ToastUtils.showToast(this.context,
                            ErrorUtils.checkErrorType(throwable, this.context).message);
                }
                return true;
        }

        // Unmatched codes, such as ACTION_RESET (99999), return false.
        return false;
    }

}
