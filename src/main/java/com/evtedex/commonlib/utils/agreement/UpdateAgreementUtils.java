/*
 * Runs an agreement-update flow. It fetches the current agreement from the server through
 * ApiWrapper and shows its page in a WebViewDialog. When the user agrees, the flow either finishes
 * or opens a signature dialog that loads the user's signature image and submits it; when the user
 * refuses, a confirmation dialog opens. The fetched SignAgreement, the three dialogs and the
 * listener are fields shared by every step, so needUpdateAgreement or updateServiceAgreement must
 * run first to set the listener and signAgreement. Every request is added to the caller's
 * CompositeDisposable, and loading, completion, rejection and errors are reported through
 * UpdateAgreementRefresh.
 */
package com.evtedex.commonlib.utils.agreement;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.evtedex.commonlib.R;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.model.SignAgreement;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.commonlib.view.dialog.WebViewDialog;
import com.evtedex.commonlib.view.sign.ImageViewDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.CompositeDisposable;

public class UpdateAgreementUtils {

    /**
     * Supplied by the caller and not created here; each request in this class is added to it, so
     * disposing it ends any pending request.
     */
    protected CompositeDisposable mCompositeSubscription;
    private final Context context;
    /**
     * Latest agreement from the server. It is null until the first fetch returns and is replaced
     * on each later fetch.
     */
    private SignAgreement signAgreement;
    private WebViewDialog protocolDialog;
    private ImageViewDialog signDialog;
    /**
     * Holds whichever confirmation variant was built last; showCancelDialog rebuilds it on each
     * call, so it always matches the current availableToDisagree.
     */
    private TwoTextDialog confirmDialog;
    private UpdateAgreementRefresh refreshListener;
    /**
     * Read once in the constructor; it only picks the neutral button color, SC5 when true and SC2
     * otherwise.
     */
    private boolean whiteStyle = false;

    public UpdateAgreementUtils(Context context, CompositeDisposable compositeSubscription) {
        this.context = context;
        whiteStyle = SPUtility.getBoolean2SP("isWhiteStyle");
        mCompositeSubscription = compositeSubscription;
    }

    /**
     * Variant used when refusal is allowed. "Sure" submits with action 1, so a successful response
     * ends in notifyRejected; "not now" only closes this dialog and leaves the agreement dialog
     * open.
     */
    private void buildDisagreeDialog() {
        confirmDialog = new TwoTextDialog(context);
        confirmDialog.setFirstText(context.getString(R.string.disProtocolUpdate_allowIn));
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.setNegativeButtonClolr(context.getResources()
                .getColor(whiteStyle ? R.color.SC5 : R.color.SC2));
        confirmDialog.setPositiveButtonColor(context.getResources()
                .getColor(R.color.SC10));
        confirmDialog.setNegativeTextClick(context.getString(R.string.sure), view -> {
            submitSignature(1);
            dismissConfirmDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        confirmDialog.setPositiveTextClick(context.getString(R.string.dlg_not_now), view -> {
            dismissConfirmDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Returns without building anything when there is no agreement or URL, leaving protocolDialog
     * null, so callers null-check before showing. cancelable is false in the mandatory flow and
     * true in the service-agreement flow.
     */
    private void buildProtocolDialog(View.OnClickListener negtive, View.OnClickListener positive, boolean cancelable) {
        if (signAgreement == null || signAgreement.protocolUrl == null) return;
        protocolDialog = new WebViewDialog(context, false, R.style.Dialog_Transparent);
        protocolDialog.setTitle(context.getString(R.string.userset_agreement_update));
        protocolDialog.setUrl(signAgreement.protocolUrl);
        protocolDialog.setCanceledOnTouchOutside(false);
        protocolDialog.setCancelable(cancelable);
        protocolDialog.setNegativeTextClick(context.getString(R.string.userset_agree_refuse), negtive);
        protocolDialog.setPositiveTextClick(context.getString(R.string.userset_agree_version), positive);
    }

    /**
     * Variant used when refusal is not allowed. Confirming closes both dialogs and reports reject
     * locally without any request; cancelling returns to the agreement dialog.
     */
    private void buildRejectDialog() {
        confirmDialog = new TwoTextDialog(context);
        confirmDialog.setTitle(context.getString(R.string.userset_reject_title));
        confirmDialog.setFirstText(context.getString(R.string.js_disProtocolUpdate));
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.setNegativeButtonClolr(context.getResources()
                .getColor(R.color.SC10));
        confirmDialog.setPositiveButtonColor(context.getResources()
                .getColor(whiteStyle ? R.color.SC5 : R.color.SC2));
        confirmDialog.setNegativeTextClick(context.getString(R.string.userset_agrement_cancle), view -> {
            dismissConfirmDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        confirmDialog.setPositiveTextClick(context.getString(R.string.userset_agrement_ok), view -> {
            dismissConfirmDialog();
            dismissProtocolDialog();
            notifyRejected();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    private void dismissProtocolDialog() {
        if (protocolDialog != null) {
            protocolDialog.dismiss();
        }
    }

    private void dismissSignDialog() {
        if (signDialog != null) {
            signDialog.dismiss();
        }
    }

    private void hideLoading() {
        if (refreshListener != null){
            refreshListener.dismissLoading();
        }
    }

    /**
     * Built lazily on the first showSignDialog and then reused; its only button submits with
     * action 0.
     */
    private void initSignDialog() {
        signDialog = new ImageViewDialog(context);
        signDialog.setFirstText(context.getString(R.string.userset_agreement_submit));
        signDialog.setSecText(context.getString(R.string.userset_agreement_updatemsg));
        signDialog.setCanceledOnTouchOutside(false);
        signDialog.setCancelable(false);
        bindSignDialogClick();
    }

    /**
     * True when needSignNonPro is false; callers combine it with needSign, and it assumes
     * signAgreement is set.
     */
    private boolean isNonProSignOptional() {
        return !signAgreement.needSignNonPro;
    }

    /**
     * Switches the sign dialog's spinner on, then clears it on either completion or error. A null
     * bitmap leaves the current image unchanged; both callers run showSignDialog first, so
     * signDialog already exists.
     */
    private void loadSignature() {
        ImageViewDialog.loading(signDialog, true);
        mCompositeSubscription.add(ApiWrapper.getInstance()
                .getSignature()
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        ImageViewDialog.loading(signDialog, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ImageViewDialog.loading(signDialog, false);
                    }

                    @Override
                    public void onNext(Object o) {
                        onSignature((Bitmap) o);
                    }

                    public void onSignature(Bitmap bitmap) {
                        if (signDialog != null && bitmap != null) {
                            signDialog.setImageView(bitmap);
                        }
                    }
                }));
    }

    private void showLoading() {
        if (refreshListener != null) {
            refreshListener.loading();
        }
    }

    /**
     * Service-agreement variant: back press can close it, and refuse just closes the dialog with
     * no confirmation and no reject callback. Its agree branch matches onAgreeClicked.
     */
    private void showProtocolDialog() {
        if (protocolDialog == null) {
            buildProtocolDialog(v -> {
                dismissProtocolDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }, v -> {
                if (signAgreement.needSign && isNonProSignOptional()) {
                    showSignDialog();
                    loadSignature();
                } else {
                    dismissProtocolDialog();
                    notifyUpdateCompleted();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }, true);
        }
        // Checked again because buildProtocolDialog may have declined to create the dialog.
        if (protocolDialog != null) {
            protocolDialog.show();
            adaptDialogForWindow(protocolDialog);
        }
    }

    private void showSignDialog() {
        if (signDialog == null) {
            initSignDialog();
        }
        // Shown before loadSignature runs, so the image and spinner apply to a dialog that already
        // exists.
        signDialog.show();
        adaptDialogForWindow(signDialog);
    }

    /**
     * Sends availableToDisagree with the rejection; signAgreement must be non-null here.
     */
    private void notifyRejected() {
        if (refreshListener != null) {
            refreshListener.reject(signAgreement.availableToDisagree);
        }
    }

    private void notifyUpdateError(Throwable throwable) {
        if (refreshListener != null) {
            refreshListener.updateError(throwable);
        }
    }

    private void notifyUpdateCompleted() {
        if (refreshListener != null) {
            refreshListener.updateCompleted();
        }
    }

    private void bindSignDialogClick() {
        if (signDialog != null) {
            signDialog.setPositiveClick(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    dismissSignDialog();
                    submitSignature(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Action 0 comes from the sign dialog and 1 from the disagree dialog. On a response it hides
     * loading, closes the agreement dialog and reports reject for 1 or completion otherwise,
     * whatever Boolean comes back. On error it only hides loading and shows a toast, leaving
     * dialogs as they are.
     */
    private void submitSignature(final Integer action) {
        showLoading();
        mCompositeSubscription.add(ApiWrapper.getInstance()
                .updateSignature(signAgreement.signVersion, action)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        ToastUtils.showError(context, ErrorUtils.checkErrorType(e, context));
                    }

                    @Override
                    public void onNext(Object o) {
                        onSubmitted((Boolean) o);
                    }

                    public void onSubmitted(Boolean aBoolean) {
                        hideLoading();
                        dismissProtocolDialog();
                        // action is an Integer, so the null check guards the unboxing in action ==
                        // 1.
                        if (action != null && action == 1) {
                            notifyRejected();
                        } else {
                            notifyUpdateCompleted();
                        }
                    }
                }));
    }

    /**
     * Acts only on API 35 and above. It sets light or dark bar icons from the theme and installs a
     * listener that paints the decor view's background and pads it by the system bars. For
     * example, insets of 24 top and 48 bottom give padding 24 and 48, and the left and right
     * padding stay unchanged.
     */
    public void adaptDialogForWindow(Dialog dialog){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM){
            Window window = dialog.getWindow();
            if (window != null){
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
                insetsController.setAppearanceLightNavigationBars(ThemeCompat.isWhite());
                insetsController.setAppearanceLightStatusBars(ThemeCompat.isWhite());
                ViewCompat.setOnApplyWindowInsetsListener(decorView, (v1, insets1) -> {
                    v1.setBackgroundColor(ThemeCompat.titleBackgroundColor(context));

                    Insets statusBars = insets1.getInsets(WindowInsetsCompat.Type.statusBars());
                    int statusBarHeight = statusBars.top;

                    Insets navBars = insets1.getInsets(WindowInsetsCompat.Type.navigationBars());
                    int navBarHeight = navBars.bottom;

                    v1.setPadding(v1.getPaddingLeft(), statusBarHeight, v1.getPaddingRight(), navBarHeight);
                    // Insets are returned unconsumed, so child views still receive them.
                    return insets1;
                });

            }
        }
    }

    public SignAgreement getSignAgreement() {
        return signAgreement;
    }

    /**
     * A non-null URL marks an agreement to show; it is the same condition buildProtocolDialog
     * requires.
     */
    public boolean hasNewAgreement() {
        return signAgreement != null && signAgreement.protocolUrl != null;
    }

    /**
     * Reflects only the agreement dialog, not the confirmation or sign dialogs.
     */
    public boolean isDialogShowing() {
        return protocolDialog != null && protocolDialog.isShowing();
    }

    public boolean needSignNonPro() {
        return signAgreement != null && signAgreement.needSignNonPro;
    }

    /**
     * Older spelling of {@link #needUpdateAgreement(UpdateAgreementRefresh)}.
     */
    public void needUpdteAgreement(UpdateAgreementRefresh refresh) {
        needUpdateAgreement(refresh);
    }

    /**
     * Stores the listener, then fetches with group "1". Each result closes and drops the old
     * agreement dialog so the next show builds one for the new URL; without a URL the flow
     * completes at once. Errors go to updateError and no dialog is shown.
     */
    public void needUpdateAgreement(UpdateAgreementRefresh refresh) {
        refreshListener = refresh;
        mCompositeSubscription.add(ApiWrapper.getInstance()
                .getNeedReSign("1")
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyUpdateError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        onAgreement((SignAgreement) o);
                    }

                    public void onAgreement(SignAgreement model) {
                        dismissProtocolDialog();
                        protocolDialog = null;
                        signAgreement = model;
                        if (hasNewAgreement()) {
                            showAgreementDialog();
                        } else {
                            notifyUpdateCompleted();
                        }
                    }
                }));
    }

    /**
     * Mandatory flow: back press cannot close it, and refuse opens the confirmation dialog instead
     * of closing. Nothing is shown when the agreement has no URL.
     */
    public void showAgreementDialog() {
        if (protocolDialog == null) {
            buildProtocolDialog(this::onRejectClicked, this::onAgreeClicked, false);
        }
        if (protocolDialog != null) {
            protocolDialog.show();
            adaptDialogForWindow(protocolDialog);
        }
    }

    /**
     * A null signAgreement takes the reject variant. The dialog is built fresh on every call.
     */
    public void showCancelDialog() {
        if (signAgreement != null && signAgreement.availableToDisagree) {
            buildDisagreeDialog();
        } else {
            buildRejectDialog();
        }
        confirmDialog.show();
        adaptDialogForWindow(confirmDialog);
    }

    /**
     * With needSign true and needSignNonPro false, signing opens. With needSign false, or with
     * needSignNonPro true, the dialog closes and completion is reported without any request.
     */
    private void onAgreeClicked(View v) {
        if (signAgreement.needSign && isNonProSignOptional()) {
            showSignDialog();
            loadSignature();
        } else {
            dismissProtocolDialog();
            notifyUpdateCompleted();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onRejectClicked(View v) {
        showCancelDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same fetch-and-replace steps as needUpdateAgreement, but it uses the given group and shows
     * the cancelable service-agreement dialog.
     */
    public void updateServiceAgreement(UpdateAgreementRefresh refresh, String group) {
        refreshListener = refresh;
        mCompositeSubscription.add(ApiWrapper.getInstance()
                .getProtocolDetail(group)
                .subscribeWith(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        notifyUpdateError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        onAgreement((SignAgreement) o);
                    }

                    public void onAgreement(SignAgreement model) {
                        dismissProtocolDialog();
                        protocolDialog = null;
                        signAgreement = model;
                        if (hasNewAgreement()) {
                            showProtocolDialog();
                        } else {
                            notifyUpdateCompleted();
                        }
                    }
                }));
    }

    /**
     * loading and dismissLoading bracket only the submitSignature request; reject receives whether
     * refusal was allowed.
     */
    public interface UpdateAgreementRefresh {
        void dismissLoading();

        void loading();

        void reject(boolean canDisAgree);

        void updateCompleted();

        void updateError(Throwable throwable);
    }

}
